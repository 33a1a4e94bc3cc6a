// Stand-in for FlycoAnimation's BaseAnimatorSet: an animation the Flyco dialogs play on their view.
package com.flyco.animation;

import android.animation.Animator;
import android.view.View;

public abstract class BaseAnimatorSet {

    public abstract Animator createAnimator(View view);

    public void playOn(View view) {
        Animator animator = createAnimator(view);
        animator.setDuration(500);
        animator.start();
    }
}
