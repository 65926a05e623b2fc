// Stand-in for LineChart (com.github.mikephil.charting.charts, MPAndroidChart), which no registry serves:
// only the members this app calls. It draws its LineData with Canvas: optional grid background, y grid lines
// on rounded ticks, axis lines and labels (x labels at the entries' x values through the axis formatter),
// each line straight or as a smooth curve, optional circles, values and legend, and the no-data text when
// there is nothing to draw. animateY grows the lines from the bottom. There is no zoom or drag.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class LineChart extends View {
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private float extraBottomOffset;
    private float phaseY = 1f;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ValueFormatter valueFormatter = new ValueFormatter();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    // Extra room below the chart, in dp.
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        phaseY = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static float niceStep(float raw) {
        double exp = Math.floor(Math.log10(raw));
        double base = Math.pow(10, exp);
        double f = raw / base;
        double nice = f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10;
        return (float) (nice * base);
    }

    private static List<Entry> sorted(ILineDataSet set) {
        List<Entry> list = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            list.add(set.getEntryForIndex(i));
        }
        list.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(noDataTextColor);
                textPaint.setTextSize(dp(12));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, w / 2f, h / 2f, textPaint);
            }
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        TreeSet<Float> xValues = new TreeSet<>();
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                xValues.add(e.getX());
            }
        }
        float xLo = xMin - xAxis.getSpaceMin();
        float xHi = xMax + xAxis.getSpaceMax();
        if (xHi - xLo <= 0f) {
            xLo -= 1f;
            xHi += 1f;
        }
        float lo = yMin;
        float hi = yMax;
        if (hi - lo < 1e-6f) {
            float pad = Math.max(1f, Math.abs(lo) * 0.1f);
            lo -= pad;
            hi += pad;
        } else {
            float range = hi - lo;
            lo -= range * 0.1f;
            hi += range * 0.1f;
        }
        if (yMin >= 0f && lo < 0f) {
            lo = 0f;
        }
        float step = niceStep((hi - lo) / 5f);
        float yLo = (float) (Math.floor(lo / step) * step);
        float yHi = (float) (Math.ceil(hi / step) * step);
        List<Float> ticks = new ArrayList<>();
        for (float t = yLo; t <= yHi + step / 2f; t += step) {
            ticks.add(t);
        }

        float pad = dp(8);
        YAxis labelAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
        textPaint.setTextSize(dp(labelAxis.getTextSize()));
        float yLabelWidth = 0f;
        for (float t : ticks) {
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(labelAxis.getValueFormatter().getFormattedValue(t)));
        }
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled();
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xLabelHeight = xLabels ? dp(xAxis.getTextSize()) + dp(4) : 0f;
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) + dp(8) : 0f;
        RectF content = new RectF(
                pad + (leftLabels ? yLabelWidth + dp(4) : 0f),
                pad + (xOnTop ? xLabelHeight : 0f),
                w - pad - (rightLabels ? yLabelWidth + dp(4) : 0f),
                h - pad - (xOnTop ? 0f : xLabelHeight) - dp(extraBottomOffset) - legendHeight);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        final float fxLo = xLo;
        final float fxRange = xHi - xLo;
        final float fyLo = yLo;
        final float fyRange = yHi - yLo;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        if (labelAxis.isEnabled() && labelAxis.isDrawGridLinesEnabled()) {
            setLinePaint(labelAxis.getGridColor(), labelAxis.getGridLineWidth());
            if (labelAxis.isGridDashedLineEnabled()) {
                paint.setPathEffect(new DashPathEffect(new float[]{labelAxis.getGridDashLength(),
                        labelAxis.getGridDashSpace()}, labelAxis.getGridDashPhase()));
            }
            for (float t : ticks) {
                float y = content.bottom - (t - fyLo) / fyRange * content.height();
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setPathEffect(null);
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            setLinePaint(xAxis.getGridColor(), xAxis.getGridLineWidth());
            for (float x : xValues) {
                float px = content.left + (x - fxLo) / fxRange * content.width();
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled() && yLo < 0f && yHi > 0f) {
            setLinePaint(axisLeft.getZeroLineColor(), 1f);
            float y = content.bottom - (0f - fyLo) / fyRange * content.height();
            canvas.drawLine(content.left, y, content.right, y, paint);
        }

        canvas.save();
        canvas.clipRect(content.left, content.top - dp(4), content.right, content.bottom);
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = sorted(set);
            if (entries.isEmpty()) {
                continue;
            }
            path.reset();
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = content.left + (e.getX() - fxLo) / fxRange * content.width();
                float py = content.bottom - (e.getY() - fyLo) * phaseY / fyRange * content.height();
                if (i == 0) {
                    path.moveTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float cx = (prevX + px) / 2f;
                    path.cubicTo(cx, prevY, cx, py, px, py);
                } else {
                    path.lineTo(px, py);
                }
                prevX = px;
                prevY = py;
            }
            setLinePaint(set.getColor(), set.getLineWidth());
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(path, paint);
            for (Entry e : entries) {
                float px = content.left + (e.getX() - fxLo) / fxRange * content.width();
                float py = content.bottom - (e.getY() - fyLo) * phaseY / fyRange * content.height();
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(px, py, dp(4), paint);
                }
                if (set.getValueTextSize() > 0f) {
                    textPaint.setColor(set.getValueTextColor());
                    textPaint.setTextSize(dp(set.getValueTextSize()));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(valueFormatter.getFormattedValue(e.getY()), px, py - dp(6), textPaint);
                }
            }
        }
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            setLinePaint(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth());
            float y = xOnTop ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            setLinePaint(axisLeft.getAxisLineColor(), axisLeft.getAxisLineWidth());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            setLinePaint(axisRight.getAxisLineColor(), axisRight.getAxisLineWidth());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }

        drawYLabels(canvas, axisLeft, leftLabels, ticks, content, fyLo, fyRange, true);
        drawYLabels(canvas, axisRight, rightLabels, ticks, content, fyLo, fyRange, false);
        if (xLabels) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = xOnTop ? content.top - dp(4) : content.bottom + dp(2) + dp(xAxis.getTextSize());
            float lastRight = -Float.MAX_VALUE;
            for (float x : xValues) {
                String label = xAxis.getValueFormatter().getFormattedValue(x);
                float px = content.left + (x - fxLo) / fxRange * content.width();
                float half = textPaint.measureText(label) / 2f;
                if (px - half < lastRight + dp(4)) {
                    continue;
                }
                canvas.drawText(label, px, baseline, textPaint);
                lastRight = px + half;
            }
        }
        if (legend.isEnabled()) {
            textPaint.setColor(legend.getTextColor());
            textPaint.setTextSize(dp(legend.getTextSize()));
            textPaint.setTextAlign(Paint.Align.LEFT);
            float size = dp(legend.getTextSize());
            float x = content.left;
            float baseline = h - pad - dp(extraBottomOffset);
            paint.setStyle(Paint.Style.FILL);
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - size, x + size, baseline, paint);
                x += size + dp(4);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label) + dp(12);
            }
        }
    }

    private void setLinePaint(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean show, List<Float> ticks, RectF content,
                             float yLo, float yRange, boolean left) {
        if (!show) {
            return;
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? content.left - dp(4) : content.right + dp(4);
        for (float t : ticks) {
            float y = content.bottom - (t - yLo) / yRange * content.height();
            canvas.drawText(axis.getValueFormatter().getFormattedValue(t), x, y + textPaint.getTextSize() / 3f, textPaint);
        }
    }
}
