// Stand-in for FlycoAnimation's SlideTopExit: slides the view out upwards.
package com.flyco.animation.SlideExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopExit extends BaseAnimatorSet {

    @Override
    public Animator createAnimator(View view) {
        float h = 250 * view.getResources().getDisplayMetrics().density;
        return ObjectAnimator.ofFloat(view, "translationY", 0f, -h);
    }
}
