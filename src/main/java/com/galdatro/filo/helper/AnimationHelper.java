package com.galdatro.filo.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.galdatro.dorfaklib.utils.Convertor;

/**
 * Slides the bottom panels of the players (menu, share, download) in and out over a dimmed
 * background.
 */
public class AnimationHelper {

    private static final long DURATION = 300;

    /**
     * Shows the background and slides the panel up from below its own bottom edge.
     */
    public static void showInputView(Context context, View background, View panel) {
        // Until the panel has been laid out its height is 0, so a fixed distance is used then.
        float distance = panel.getHeight() > 0 ? panel.getHeight() : Convertor.dpToPx(context, 300);
        background.setAlpha(0f);
        background.setVisibility(View.VISIBLE);
        panel.setTranslationY(distance);
        panel.setVisibility(View.VISIBLE);

        AnimatorSet show = new AnimatorSet();
        show.setDuration(DURATION);
        show.playTogether(ObjectAnimator.ofFloat(background, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panel, "translationY", distance, 0f));
        show.start();
    }

    /**
     * Slides the panel down out of sight and fades the background; both end up GONE.
     */
    public static void hideInputView(Context context, final View background, final View panel) {
        float distance = panel.getHeight() > 0 ? panel.getHeight() : Convertor.dpToPx(context, 300);

        AnimatorSet hide = new AnimatorSet();
        hide.setDuration(DURATION);
        hide.playTogether(ObjectAnimator.ofFloat(background, "alpha", background.getAlpha(), 0f),
                ObjectAnimator.ofFloat(panel, "translationY", panel.getTranslationY(), distance));
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                panel.setVisibility(View.GONE);
                panel.setTranslationY(0f);
                background.setVisibility(View.GONE);
                background.setAlpha(1f);
            }
        });
        hide.start();
    }
}
