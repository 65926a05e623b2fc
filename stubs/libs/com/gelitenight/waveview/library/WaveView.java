// Stand-in for WaveView (com.gelitenight.waveview.library), which no registry serves: only the members
// this app calls and the animatable properties a helper drives (waterLevelRatio, waveShiftRatio,
// amplitudeRatio, showWave). It draws water up to the level ratio with a front and a behind sine wave,
// clipped to a circle or square, and an optional border.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio = 0f;
    private float amplitudeRatio = 0.05f;
    private float waveLengthRatio = 1f;
    private boolean showWave = true;
    private int behindWaveColor = Color.argb(40, 255, 255, 255);
    private int frontWaveColor = Color.argb(60, 255, 255, 255);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;
        invalidate();
    }

    public boolean isShowWave() {
        return showWave;
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float border = borderPaint.getStrokeWidth();
        clip.reset();
        if (shapeType == ShapeType.CIRCLE) {
            float radius = Math.min(w, h) / 2f - border;
            clip.addCircle(w / 2f, h / 2f, Math.max(0f, radius), Path.Direction.CW);
        } else {
            float side = Math.min(w, h);
            float left = (w - side) / 2f + border;
            float top = (h - side) / 2f + border;
            clip.addRect(left, top, left + side - 2 * border, top + side - 2 * border, Path.Direction.CW);
        }
        if (showWave) {
            canvas.save();
            canvas.clipPath(clip);
            drawWave(canvas, w, h, waveShiftRatio + 0.25f, behindWaveColor);
            drawWave(canvas, w, h, waveShiftRatio, frontWaveColor);
            canvas.restore();
        }
        if (border > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(w / 2f, h / 2f, (Math.min(w, h) - border) / 2f, borderPaint);
            } else {
                float side = Math.min(w, h) - border;
                float left = (w - side) / 2f;
                float top = (h - side) / 2f;
                canvas.drawRect(left, top, left + side, top + side, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, float w, float h, float shift, int color) {
        float waterTop = h * (1f - waterLevelRatio);
        float amplitude = h * amplitudeRatio;
        float length = Math.max(1f, w * waveLengthRatio);
        wave.reset();
        wave.moveTo(0, h);
        for (float x = 0; x <= w; x += 2f) {
            double angle = 2 * Math.PI * (x / length + shift);
            wave.lineTo(x, (float) (waterTop + amplitude * Math.sin(angle)));
        }
        wave.lineTo(w, h);
        wave.close();
        wavePaint.setColor(color);
        canvas.drawPath(wave, wavePaint);
    }
}
