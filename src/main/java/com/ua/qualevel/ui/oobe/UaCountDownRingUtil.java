package com.ua.qualevel.ui.oobe;

import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.ua.qualevel.ui.UaCountDownRing;

public class UaCountDownRingUtil {

    /**
     * A sweep from transparent start color to the full end color around the ring.
     */
    public static UaCountDownRing.ShaderFactory getFadingShaderFactory(final int startColor, final int endColor) {
        return new UaCountDownRing.ShaderFactory() {
            @Override
            public Shader createShader(float centerX, float centerY) {
                return new SweepGradient(centerX, centerY,
                        new int[]{startColor & 0x00FFFFFF, startColor, endColor},
                        new float[]{0f, 0.5f, 1f});
            }
        };
    }
}
