/*
 * Animations for one item in the level list: animateStars turns a range of the item's five star
 * views gold and pops them in one after another, and animateUnlock plays the unlock effect on the
 * lock, the level picture and the card. Both find their views by id inside the holder's item view.
 */
package com.game.difference.image.find.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.game.difference.image.find.view.level.LevelAdapter;

import java.util.ArrayList;
import java.util.List;

import spot.the.difference.game.R;

public class ItemAnimations {

    public static void animateStars(int foundBefore, int foundAfter, LevelAdapter.LevelViewHolder holder) {

        ImageView star1 = holder.itemView.findViewById(R.id.star_view_1);
        ImageView star2 = holder.itemView.findViewById(R.id.star_view_2);
        ImageView star3 = holder.itemView.findViewById(R.id.star_view_3);
        ImageView star4 = holder.itemView.findViewById(R.id.star_view_4);
        ImageView star5 = holder.itemView.findViewById(R.id.star_view_5);
        List<ImageView> starViews = new ArrayList<>();
        starViews.add(star1);
        starViews.add(star2);
        starViews.add(star3);
        starViews.add(star4);
        starViews.add(star5);

        // The range is zero-based and end-exclusive: before 1 and after 3 animates the second and
        // third stars. It needs 0 <= foundBefore <= foundAfter <= 5, or subList throws; equal
        // values animate nothing.
        List<ImageView> sublist = starViews.subList(foundBefore, foundAfter);
        List<Animator> animatorSets = new ArrayList<>();
        for (int i = 0; i<sublist.size(); i++) { // from startScoreIndex to finalScore, the positions of array to-be-animated

            sublist.get(i).setImageResource(R.drawable.star_gold);
            // Hidden first and shown only when its own set starts, so stars later in the sequence
            // stay hidden until their turn.
            sublist.get(i).setVisibility(View.INVISIBLE);

            final View star = sublist.get(i);//i-ый элемент этого sublist-списка превраить в CUR переменную
            final AnimatorSet as = new AnimatorSet();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(star, View.ALPHA, 0f, 1f);
            // Each star shrinks from six times its size to normal while fading in.
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(star, View.SCALE_X, 6f, 1f);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(star, View.SCALE_Y, 6f, 1f);

            as.playTogether(alphaAnimator, scaleAnimatorX, scaleAnimatorY);
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    star.setVisibility(View.VISIBLE);
                }
            });
            animatorSets.add(as);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // Applied to every child set, so each star takes 500 ms; two stars finish after 1000 ms.
        animatorSet.setDuration(500);
        animatorSet.playSequentially(animatorSets);
        animatorSet.start();
    }


    public static void animateUnlock(RecyclerView.ViewHolder viewHolder, Context context) { // анимация после того, как игрок открыл новую сцену (уровень залочен - отлочен)
        View lockImage = viewHolder.itemView.findViewById(R.id.lock_image);
        // Each lookup returns early when its view is missing, which also skips every later step.
        if (lockImage == null)
            return;
        Animations.playTransparentAndScale(context, lockImage);
        // The tween plays from XML while these lines set the properties the view keeps afterwards:
        // the lock hidden and the picture fully opaque.
        lockImage.setVisibility(View.INVISIBLE);


        View levelImage = viewHolder.itemView.findViewById(R.id.image);
        if (levelImage == null)
            return;
        Animations.playTransparent(context, levelImage);
        levelImage.setAlpha(1f);

        CardView cardView = viewHolder.itemView.findViewById(R.id.card_view);
        if (cardView == null)
            return;
        Animations.playScaleAndRotate(context, cardView);
    }
}
