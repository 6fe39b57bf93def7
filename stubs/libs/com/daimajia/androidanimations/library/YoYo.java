// Stand-in for AndroidViewAnimations 2.x (not served by Maven Central): plays a technique on a view with property animators.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

public class YoYo {

    public interface AnimatorCallback {
        void call(Animator animator);
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private float pivotX = Float.MAX_VALUE;
        private float pivotY = Float.MAX_VALUE;
        private Interpolator interpolator;
        private AnimatorCallback onEnd;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Float.MAX_VALUE keeps the view's own pivot. */
        public AnimationComposer pivot(float pivotX, float pivotY) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            return this;
        }

        public AnimationComposer interpolate(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationComposer onEnd(AnimatorCallback callback) {
            this.onEnd = callback;
            return this;
        }

        public YoYoString playOn(View target) {
            if (pivotX != Float.MAX_VALUE) {
                target.setPivotX(pivotX);
            }
            if (pivotY != Float.MAX_VALUE) {
                target.setPivotY(pivotY);
            }
            Animator animator = technique.animatorFor(target);
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (onEnd != null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onEnd.call(animation);
                    }
                });
            }
            animator.start();
            return new YoYoString(animator);
        }
    }

    /** A playing animation. */
    public static final class YoYoString {
        private final Animator animator;

        YoYoString(Animator animator) {
            this.animator = animator;
        }

        /** Stops it where it is (its end callback runs). */
        public void stop() {
            // The library's stop() also resets the view to its starting state; here the view keeps
            // its current frame.
            animator.cancel();
        }
    }
}
