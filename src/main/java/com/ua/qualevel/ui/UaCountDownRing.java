/*
 * Draws a ring as a stroked arc from the top, sweeping clockwise by progress times 360 degrees and
 * turned about its center by the rotation angle. Each setter stores its value and invalidates the
 * view. A set shader factory is used on the first draw with a nonzero width.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring drawn as an arc of progress (0 to 1) that can be turned by an angle; its paint can come
 * from a shader factory, such as a fading sweep.
 */
public class UaCountDownRing extends View {

    public interface ShaderFactory {
        Shader createShader(float centerX, float centerY);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ShaderFactory shaderFactory;
    private float progress = 1f;
    private float rotationAngle;

    public UaCountDownRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is six density-independent pixels, so at density 2 it is 12 px wide.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFDC001C);
    }

    public void setShaderFactory(ShaderFactory shaderFactory) {
        this.shaderFactory = shaderFactory;
        paint.setShader(null);
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..1: 1.3 draws a full ring and -0.2 draws nothing.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke width so the stroke's outer edge stays inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (shaderFactory != null && paint.getShader() == null && getWidth() > 0) {
            paint.setShader(shaderFactory.createShader(bounds.centerX(), bounds.centerY()));
        }
        canvas.save();
        canvas.rotate(rotationAngle, bounds.centerX(), bounds.centerY());
        // The arc starts at -90 degrees, the top; progress 0.25 sweeps 90 degrees to the
        // right-hand side.
        canvas.drawArc(bounds, -90, 360 * progress, false, paint);
        canvas.restore();
    }
}
