// Stand-in for FlycoAnimation's SlideTopEnter: slides the view in from above.
package com.flyco.animation.SlideEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopEnter extends BaseAnimatorSet {

    @Override
    public Animator createAnimator(View view) {
        float h = 250 * view.getResources().getDisplayMetrics().density;
        return ObjectAnimator.ofFloat(view, "translationY", -h, 0f);
    }
}
