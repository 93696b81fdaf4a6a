/*
 * Static helpers that drive view animations for the game screens: a counter that steps a TextView
 * through integers, three wrappers that play tween animations from XML resources, a staggered
 * slide-in with a spin for four views, and the level-complete sequence. Each call starts its
 * animators at once and returns. The level-complete sequence chains its last step, revealing the
 * next-level button, onto the end of the ray rotation.
 */
package com.game.difference.image.find.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import spot.the.difference.game.R;

public class Animations {

    public static void animateNumber(final TextView textView, int startValue, int endValue) {

        // Each unit of change takes 100 ms: 5 to 12 runs 700 ms, and equal values give 0 ms, so
        // the text jumps straight to the end value.
        int duration = Math.abs(endValue-startValue)*100;
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields an Integer, so the text is a whole number at each frame.
                textView.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();

    }

    public static void playScaleAndRotate(Context context, View viewToPlay) {

        // Loads the tween from resources on each call and starts it on the view; a tween does not
        // change the view's own properties.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_and_rotate_animation);
        viewToPlay.startAnimation(animation);
    }

    public static void playTransparentAndScale(Context context, View viewToPlay) {

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.transperent_and_scale_animation);
        viewToPlay.startAnimation(animation);
    }

    public static void playTransparent(Context context, View viewToPlay) {

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.transperent_animation);
        viewToPlay.startAnimation(animation);
    }

    public static void animateSlideAndSpin(Context ctx, View dif1, View dif2, View dif3, View dif4) {

        // Starts one parent height above its place (Y from -1 times the parent height) and ends at
        // its own position, X unchanged, over one second.
        Animation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation1.setDuration(1000);

        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation2.setDuration(1000);
        // Staggers the second view 300 ms behind the first, and the third view 600 ms.
        animation2.setStartOffset(300); //dif2

        Animation animation3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation3.setDuration(1000);
        animation3.setStartOffset(600); //dif3

        //диффернет, который вращает
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(dif2, View.ROTATION_X, new float[]{0, -1080f});
        rotateAnimator.setDuration(1000);

        rotateAnimator.setStartDelay(1000);

        // The fourth and first views share one animation object and slide together with no offset.
        dif4.startAnimation(animation1);

        dif1.startAnimation(animation1);

        dif2.startAnimation(animation2);

        dif3.startAnimation(animation3);

        rotateAnimator.start();

    }


    /**
     * Plays the level-complete animation: flips both images, scales in the dialog shadow and text,
     * shows the sun rays and then reveals the next-level button.
     *
     * @param imageReveal1 first image, flipped forward
     * @param imageReveal2 second image, flipped backward
     * @param completeUi layout holding the level-complete views
     */
    public static void animateLevelComplete(
            final View imageReveal1, final View imageReveal2, final ViewGroup completeUi) {

        // flip both images
        ObjectAnimator rotateAnimator1 = ObjectAnimator.ofFloat(imageReveal1,
                "rotationX", 0, 360f);
        rotateAnimator1.setDuration(1200);
        rotateAnimator1.start();
        ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(imageReveal2,
                "rotationX", 0, -360f);
        rotateAnimator2.setDuration(1200);
        rotateAnimator2.start();

        // scale in the complete dialog with "light shadow" and "complete button"
        FrameLayout levelCompleteShadow = completeUi.findViewById(R.id.level_complete_shadow);

        Button levelCompleteText = completeUi.findViewById(R.id.level_complete_text);
        final Button nextLevelButton = completeUi.findViewById(R.id.button_choose_next_level); //comes on screen right after the rays stop rotating
        nextLevelButton.setVisibility(View.GONE); //hidden until the animation ends

        final ImageView sunRay = completeUi.findViewById(R.id.sun_ray);

        ObjectAnimator shadowAnimator = ObjectAnimator.ofFloat(levelCompleteShadow, "scaleY", 0f, 1f);
        shadowAnimator.setDuration(1200);
        shadowAnimator.start();

        ObjectAnimator textAnimatorY = ObjectAnimator.ofFloat(levelCompleteText, "scaleY", 0f, 1f);
        ObjectAnimator textAnimatorX = ObjectAnimator.ofFloat(levelCompleteText, "scaleX", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(textAnimatorY, textAnimatorX);
        animatorSet.setDuration(1200);
        animatorSet.start();

        // Made visible before its scale animators start at 0, so the rays grow from nothing.
        sunRay.setVisibility(View.VISIBLE);
        AnimatorSet rotatingRaysAnimatorSet = new AnimatorSet();
        //rays come in
        AnimatorSet comingInAS = new AnimatorSet();
        ObjectAnimator rayAnimatorY1 = ObjectAnimator.ofFloat(sunRay, "scaleY", 0f, 1f).setDuration(700);
        ObjectAnimator rayAnimatorX1 = ObjectAnimator.ofFloat(sunRay, "scaleX", 0f, 1f).setDuration(700);
        // Alpha tops out at 0.7, leaving the rays partly see-through, and the fade-out below
        // starts from that same value.
        ObjectAnimator rayAnimatorA1 = ObjectAnimator.ofFloat(sunRay, "alpha", 0f, 0.7f).setDuration(700);
        List<Animator> animList = new ArrayList<>();
        animList.add(rayAnimatorY1);
        animList.add(rayAnimatorX1);
        animList.add(rayAnimatorA1);
        comingInAS.playTogether(animList);
        //rays fade out
        AnimatorSet fadingBackAS = new AnimatorSet();
        ObjectAnimator rayAnimatorY = ObjectAnimator.ofFloat(sunRay, "scaleY", 1f, 0f).setDuration(1300);
        ObjectAnimator rayAnimatorX = ObjectAnimator.ofFloat(sunRay, "scaleX", 1f, 0f).setDuration(1300);
        ObjectAnimator rayAnimatorA = ObjectAnimator.ofFloat(sunRay, "alpha", 0.7f, 0f).setDuration(1300);
        animList = new ArrayList<>();
        animList.add(rayAnimatorY);
        animList.add(rayAnimatorX);
        animList.add(rayAnimatorA);
        fadingBackAS.playTogether(animList);

        // AnimatorSet.setDuration applies to each child, nested sets included, so the 700 ms and
        // 1300 ms set on the ray animators are replaced: rays grow in for 1200 ms, then shrink and
        // fade for 1200 ms, 2400 ms in all.
        rotatingRaysAnimatorSet.setDuration(1200);
        rotatingRaysAnimatorSet.playSequentially(comingInAS, fadingBackAS);
        rotatingRaysAnimatorSet.start();

        // Runs 2000 ms, so its end listener hides the rays before the 2400 ms scale-and-fade
        // sequence would finish.
        ObjectAnimator rotateAnimator = ObjectAnimator
                .ofFloat(sunRay, "rotation", 0f, 180f)
                .setDuration(2000);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Also called after a cancel, so the button appears either way.
                sunRay.setVisibility(View.GONE);
                ObjectAnimator buttonAnimatorY = ObjectAnimator.ofFloat(nextLevelButton, "scaleY", 0f, 1f);
                ObjectAnimator buttonAnimatorX = ObjectAnimator.ofFloat(nextLevelButton, "scaleX", 0f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(buttonAnimatorY, buttonAnimatorX);
                animatorSet.setDuration(600);
                animatorSet.start();

                // Made visible as the scale set starts from 0, so the button grows in over 600 ms
                // rather than appearing at full size.
                nextLevelButton.setVisibility(View.VISIBLE);
            }
        });
        rotateAnimator.start();

    }
}
