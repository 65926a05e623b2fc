// Stand-in for citypickerview's wheel (com.lljjcoder.citypickerview), which no registry serves: only the members this app calls.
package com.lljjcoder.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel drawn with Canvas: five rows with the current item between two lines in the
 * middle, shaded towards the edges with the colours given to setShadowColor. Dragging or flinging
 * scrolls it; tapping a row scrolls to that row; it always settles on a whole item. Each change of
 * the current item, by the user or by setCurrentItem, is reported to the changing listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem;
    private int offset;
    private int[] shadowColors = {0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF};
    private VelocityTracker velocity;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean justifying;
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    /** Sets the items; the current item is kept when it still exists, else the last item is taken. */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        viewAdapter = adapter;
        scroller.forceFinished(true);
        offset = 0;
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves straight to the item (clamped to the item range). */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        offset = 0;
        moveTo(clamp(index));
        invalidate();
    }

    /** Colours of the shading, from the top and bottom edges towards the middle row. */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, count() - 1));
    }

    private int itemHeight() {
        return (int) (textPaint.getTextSize() * 2.2f);
    }

    private void moveTo(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /** Positive dy moves the rows down, towards earlier items. */
    private void scrollByPixels(int dy) {
        if (count() == 0) {
            offset = 0;
            return;
        }
        int h = itemHeight();
        int item = currentItem;
        offset += dy;
        while (offset > h / 2 && item > 0) {
            item--;
            offset -= h;
        }
        while (offset < -h / 2 && item < count() - 1) {
            item++;
            offset += h;
        }
        offset = Math.max(-h, Math.min(h, offset));
        moveTo(item);
        invalidate();
    }

    private void justify(int dy) {
        justifying = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, dy, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByPixels(y - lastScrollerY);
            lastScrollerY = y;
            boolean atEnd = (currentItem == 0 && offset > 0) || (currentItem == count() - 1 && offset < 0);
            if (!justifying && atEnd) {
                scroller.forceFinished(true);
            }
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished() && !dragging) {
            if (offset != 0 && !justifying) {
                justify(-offset);
            } else if (justifying) {
                justifying = false;
                offset = 0;
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                justifying = false;
                dragging = false;
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollByPixels((int) (event.getY() - lastY));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float vy = velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging && Math.abs(vy) > minFling) {
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, (int) vy, 0, 0, -100000, 100000);
                    postInvalidateOnAnimation();
                } else if (!wasDragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int rows = Math.round((event.getY() - getHeight() / 2f - offset) / itemHeight());
                    int target = clamp(currentItem + rows);
                    justify(-(target - currentItem) * itemHeight() - offset);
                } else {
                    justify(-offset);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, (int) textPaint.measureText(viewAdapter.getItemText(i).toString()));
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight() + itemHeight(), widthMeasureSpec);
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        int reach = getHeight() / (2 * h) + 2;
        for (int i = currentItem - reach; i <= currentItem + reach; i++) {
            if (i < 0 || i >= count()) {
                continue;
            }
            float y = centerY + (i - currentItem) * h + offset;
            textPaint.setColor(i == currentItem && Math.abs(offset) < h / 2 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(viewAdapter.getItemText(i).toString(), centerX, y + baseline, textPaint);
        }
        float lineTop = centerY - h / 2f;
        float lineBottom = centerY + h / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, linePaint);
        if (lineTop > 0) {
            shadowPaint.setShader(new LinearGradient(0, 0, 0, lineTop, shadowColors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), lineTop, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, lineBottom, shadowColors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, lineBottom, getWidth(), getHeight(), shadowPaint);
        }
    }
}
