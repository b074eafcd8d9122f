/*
 * Extends LoadHideHelper with a show animation that places the view a short way above its resting
 * position, snaps it into place, then fades it to full opacity.
 */
package com.jalnovia.applyse.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;

public class UpHideHelper extends LoadHideHelper {

    final float PROPORTION = 0.8f;

    private final float mDensity;

    public UpHideHelper(View target, Resources resources) {
        super(target);
        mDensity = resources.getDisplayMetrics().density;
    }

    @Override
    public Animator makeShowAnimation(View v) {
        // Starts at -256 dp times 0.2, about -51 dp, which is -102.4 px at density 2. A zero
        // duration makes the move instant, so only the fade is visible, and playSequentially runs
        // the fade after the move.
        ObjectAnimator inFromAbove = ObjectAnimator.ofFloat(v, "translationY",
                -256 * mDensity * (1 - PROPORTION), 0);
        inFromAbove.setDuration(0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(inFromAbove, alpha);
        return set;
    }

}
