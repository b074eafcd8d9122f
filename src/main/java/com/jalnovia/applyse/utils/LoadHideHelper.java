/*
 * Switches one view between hidden (alpha 0, INVISIBLE) and shown (alpha 1, VISIBLE), either at
 * once or with a fade.
 */
package com.jalnovia.applyse.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Hides a view while its content loads and shows it again, with or without an animation.
 */
public class LoadHideHelper {

    private final View target;

    public LoadHideHelper(View target) {
        // Leaves the view as it is until hide or show is called.
        this(target, false);
    }

    /**
     * @param hideNow true hides the view at once, until its first show
     */
    public LoadHideHelper(View target, boolean hideNow) {
        this.target = target;
        if (hideNow) {
            hideWithoutAnimation();
        }
    }

    public void show() {
        // The view is made visible before the fade starts, so the alpha change can be seen.
        target.setVisibility(View.VISIBLE);
        makeShowAnimation(target).start();
    }

    /**
     * Fades the view in from the alpha it was hidden at.
     */
    public Animator makeShowAnimation(View v) {
        // Only the end value 1 is given, so the animator starts from the view's current alpha. A
        // view already at 1 shows no fade.
        return ObjectAnimator.ofFloat(v, "alpha", 1);
    }

    public void showWithoutAnimation() {
        target.setAlpha(1);
        target.setVisibility(View.VISIBLE);
    }

    public void hideWithoutAnimation() {
        target.setAlpha(0);
        // INVISIBLE keeps the view's layout space, so the surrounding layout does not move while
        // it loads.
        target.setVisibility(View.INVISIBLE);
    }
}
