// Stand-in for VoiceWaveView (me.xfans.lib.voicewaveview), which no registry serves: only the members this
// app calls. It draws a row of bars: header bars, body bars and footer bars, each height a percentage of
// the view's height. While started, the body bars are animated according to the wave mode.
package me.xfans.lib.voicewaveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {
    private final List<Integer> headerWaveList = new ArrayList<>();
    private final List<Integer> bodyWaveList = new ArrayList<>();
    private final List<Integer> footerWaveList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineColor = Color.BLUE;
    private float lineWidth = 10f;
    private float lineSpace = 10f;
    private int showGravity = Gravity.LEFT | Gravity.BOTTOM;
    private WaveMode waveMode = WaveMode.UP_DOWN;
    private long duration = 200L;
    private float phase = 0f;
    private ValueAnimator animator;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public float getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        invalidate();
    }

    public int getShowGravity() {
        return showGravity;
    }

    public void setShowGravity(int showGravity) {
        this.showGravity = showGravity;
        invalidate();
    }

    public WaveMode getWaveMode() {
        return waveMode;
    }

    public void setWaveMode(WaveMode waveMode) {
        this.waveMode = waveMode;
        invalidate();
    }

    // The time one full animation cycle takes.
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<Integer> getBodyWaveList() {
        return bodyWaveList;
    }

    public void addHeader(int height) {
        headerWaveList.add(height);
        invalidate();
    }

    public void addBody(int height) {
        bodyWaveList.add(height);
        invalidate();
    }

    public void addFooter(int height) {
        footerWaveList.add(height);
        invalidate();
    }

    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(1L, duration));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private float bodyHeight(int i) {
        int n = bodyWaveList.size();
        float value = bodyWaveList.get(i);
        if (animator == null || n == 0) {
            return value;
        }
        if (waveMode == WaveMode.LEFT_RIGHT) {
            // Heights travel to the right: each bar blends from its left neighbour's height to its own.
            float shifted = phase * n;
            int step = (int) shifted;
            float frac = shifted - step;
            float from = bodyWaveList.get(((i - step) % n + n) % n);
            float to = bodyWaveList.get(((i - step - 1) % n + n) % n);
            return from + (to - from) * frac;
        }
        // UP_DOWN: every body bar swings between full and a fifth of its height.
        float scale = 0.2f + 0.8f * (float) Math.abs(Math.cos(Math.PI * (phase + (float) i / n)));
        return value * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = headerWaveList.size() + bodyWaveList.size() + footerWaveList.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float total = count * lineWidth + (count - 1) * lineSpace;
        int horizontal = showGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = showGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float x = left;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x = left + (width - total) / 2f;
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            x = left + width - total;
        }
        paint.setColor(lineColor);
        for (int i = 0; i < count; i++) {
            float percent;
            if (i < headerWaveList.size()) {
                percent = headerWaveList.get(i);
            } else if (i < headerWaveList.size() + bodyWaveList.size()) {
                percent = bodyHeight(i - headerWaveList.size());
            } else {
                percent = footerWaveList.get(i - headerWaveList.size() - bodyWaveList.size());
            }
            float barHeight = Math.max(lineWidth, height * Math.min(100f, percent) / 100f);
            float barTop;
            if (vertical == Gravity.TOP) {
                barTop = top;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                barTop = top + (height - barHeight) / 2f;
            } else {
                barTop = top + height - barHeight;
            }
            float r = lineWidth / 2f;
            canvas.drawRoundRect(x, barTop, x + lineWidth, barTop + barHeight, r, r, paint);
            x += lineWidth + lineSpace;
        }
    }
}
