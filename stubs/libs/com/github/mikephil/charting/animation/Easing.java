// Stand-in for Easing (com.github.mikephil.charting.animation, MPAndroidChart), which no registry serves:
// only the members this app calls. An easing function is a TimeInterpolator for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;
}
