// Stand-in for AndroidViewAnimations 2.x (not served by Maven Central): the animations the app plays.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
    /** Grows in from the left while fading in. */
    ZoomInLeft,
    /** Shrinks away to the right while fading out. */
    ZoomOutRight;

    Animator animatorFor(View target) {
        float away = target.getWidth() > 0 ? target.getWidth() : target.getResources().getDisplayMetrics().widthPixels / 2f;
        AnimatorSet set = new AnimatorSet();
        // These are straight two-point tweens, while the library's ZoomInLeft and ZoomOutRight
        // pass through a middle keyframe at scale 0.475, and ZoomOutRight shrinks on to 0.1.
        if (this == ZoomInLeft) {
            set.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 1f),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 1f),
                    ObjectAnimator.ofFloat(target, "translationX", -away, 0f),
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
        } else {
            set.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.475f),
                    ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.475f),
                    ObjectAnimator.ofFloat(target, "translationX", 0f, away),
                    ObjectAnimator.ofFloat(target, "alpha", 1f, 0f));
        }
        return set;
    }
}
