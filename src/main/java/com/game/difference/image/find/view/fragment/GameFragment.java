/*
 * Screen for playing one level. It loads the two level pictures into a pair of CircleViews whose
 * zoom and pan mirror each other. It takes the level's points and found list from the shared
 * GameModel. For a level that is not complete, it hands touch handling to LevelLoader, which calls
 * back through GameCallback. Hints reveal one unfound point at a time. Finding the fifth point, by
 * hint or by callback, runs the completion steps: reward, saving, animation and sounds. The level
 * is saved on each pause, and resetLevel clears it and refills the database behind a
 * touch-blocking overlay.
 */
package com.game.difference.image.find.view.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.game.difference.image.find.App;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.data.task.RefreshDbTask;
import com.game.difference.image.find.game.GameModel;
import com.game.difference.image.find.utils.ads.AdManager;
import com.game.difference.image.find.utils.animation.Animations;
import com.game.difference.image.find.helper.coins.CoinsManager;
import com.game.difference.image.find.dialog.DialogHelper;
import com.game.difference.image.find.sound.SoundManager;
import com.game.difference.image.find.view.custom.CircleView;
import com.game.difference.image.find.view.custom.GradientTextView;
import com.game.difference.image.find.view.fragment.base.MenuFragment;
import com.game.difference.image.find.view.level.callback.GameCallback;
import com.game.difference.image.find.view.level.layout.LevelLayoutUtils;
import com.game.difference.image.find.view.level.util.LevelLoader;

import java.io.Serializable;
import java.util.List;

import spot.the.difference.game.R;

public class GameFragment extends MenuFragment implements View.OnClickListener, GameCallback, Serializable {

    /**
     * Shared model from App; selectLevel must run before getLevel or getFoundPoints are used.
     */
    private GameModel gameSession;
    private CircleView topCircle, bottomCircle;
    private RelativeLayout levelCompleteLayout, dbPopulateLayout;
    private RelativeLayout topToolbar, bottomToolbar;
    private int levelNumber;
    private ImageButton freeCoinsButton, hintButton;
    private Button nextLevelButton;
    /**
     * The level's own point array; hints set found flags on it in place.
     */
    private Point2[] pointDifferences;
    /**
     * The same list instance is given to both circles, so one add shows in both pictures on their
     * next redraw.
     */
    private List<Point2> foundPoints;
    private CoinsManager coinsManager;
    private AdManager adManager;

    private ImageView backButton, moneyIcon;
    private GradientTextView moneyText;
    private SoundManager soundManager;
    private GradientTextView titleText;

    public static GameFragment newInstance(int levelNumber) {
        GameFragment gameFragment = new GameFragment();
        Bundle args = new Bundle();
        args.putInt("level_number", levelNumber);
        gameFragment.setArguments(args);
        return gameFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, levelNumber stays 0, and that value is passed on to CoinsManager.
        if (getArguments() != null) {
            levelNumber = getArguments().getInt("level_number");
        }
        coinsManager = new CoinsManager(getActivity(), levelNumber);
        soundManager = App.getSoundManager();
        adManager = AdManager.getInstance(getActivity());
        // An interstitial is requested on every creation of this fragment, including each new
        // level.
        adManager.showInterstitial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        topCircle = view.findViewById(R.id.imageViewTop);
        bottomCircle = view.findViewById(R.id.imageViewBottom);

        topCircle.setOnClickListener(this);
        bottomCircle.setOnClickListener(this);

        topToolbar = view.findViewById(R.id.top_toolbar);
        bottomToolbar = view.findViewById(R.id.bottom_toolbar);
        levelCompleteLayout = view.findViewById(R.id.level_complete_layout);

        titleText = view.findViewById(R.id.text_title);
        String title = (String) titleText.getText();
        // Appends the number to the layout's title text; for example, a title of "Level" for level
        // 12 shows "Level 12".
        titleText.setText(title + " " + levelNumber);
        moneyIcon = view.findViewById(R.id.moneyIcon);
        moneyText = view.findViewById(R.id.text_money);

        // Sized to 70% of the icon; a 100 px icon gives 70 px. A WRAP_CONTENT size (-2) would
        // become (int) -1.4 = -1, which is MATCH_PARENT.
        moneyText.getLayoutParams().width = (int) (moneyIcon.getLayoutParams().width * 0.7f);
        moneyText.getLayoutParams().height = (int) (moneyIcon.getLayoutParams().height * 0.7f);

        freeCoinsButton = view.findViewById(R.id.free_coins);
        freeCoinsButton.setOnClickListener(this);
        hintButton = view.findViewById(R.id.button_hint);
        hintButton.setOnClickListener(this);
        backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        nextLevelButton = view.findViewById(R.id.button_choose_next_level);
        nextLevelButton.setOnClickListener(this);

        LevelLayoutUtils.loadPictures(topCircle, bottomCircle, levelNumber);
        topCircle.setMinimumScaleType(2);
        bottomCircle.setMinimumScaleType(2);
        topCircle.setMinimumDpi(100);
        bottomCircle.setMinimumDpi(100);
        // Binding both ways lets whichever picture the player moves drive the other one.
        bindZoomListeners(topCircle, bottomCircle);
        bindZoomListeners(bottomCircle, topCircle);

        gameSession = App.getGameModel(getActivity());
        gameSession.selectLevel(levelNumber);
        pointDifferences = gameSession.getLevel().getPoints();
        foundPoints = gameSession.getFoundPoints();
        topCircle.setPointDifferenceList(foundPoints);
        bottomCircle.setPointDifferenceList(foundPoints);

        LevelLayoutUtils.layoutImages(getActivity(), topCircle, bottomCircle, topToolbar, bottomToolbar);
        if (!gameSession.getLevel().isComplete()) {
            // The loader is built only for its side effects, and the fragment keeps no reference
            // to it.
            new LevelLoader(gameSession, this, topCircle, bottomCircle, pointDifferences, foundPoints);
        } else {
            // An already-completed level shows the completed layout at once, with no animation and
            // no hint.
            hintButton.setEnabled(false);
            levelCompleteLayout.setVisibility(View.VISIBLE);
        }

        if (!coinsManager.isInstructionShown()) {
            DialogHelper.showInstruction(this);
        }

        dbPopulateLayout = view.findViewById(R.id.db_populate);
        dbPopulateLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch the overlay gets, so taps do not pass
                // through it while it is shown.
                return true;
            }
        });
        playMusic();
        return view;
    }

    private void updateMoney() {
        gameSession.getStorage().updateMoneyView(moneyText);
    }

    private void showPointsForAnimation(List<Point2> list) {
        topCircle.setPointDifferenceListForAnimation(list);
        bottomCircle.setPointDifferenceListForAnimation(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_coins:
                soundManager.playButton();
                DialogHelper.showRewardVideo(this);
                break;
            case R.id.button_hint:
                soundManager.playButton();
                DialogHelper.showHint(this);
                break;
            case R.id.button_choose_next_level:
                soundManager.playButton();
                // Both the next-level and back buttons just finish the activity.
                getActivity().finish();
                break;
            case R.id.back_button:
                soundManager.playButton();
                getActivity().finish();
                break;
        }
    }

    // Keeps the follower view's scale and center in sync with the leader view
    private void bindZoomListeners(final SubsamplingScaleImageView leaderView, final SubsamplingScaleImageView followerView) {
        leaderView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float v, int i) {
                // A scale change is paired with the leader's current center, so the follower lands
                // on the same spot.
                PointF center = leaderView.getCenter();
                followerView.setScaleAndCenter(v, center);
            }

            @Override
            public void onCenterChanged(PointF pointF, int i) {
                float scale = leaderView.getScale();
                followerView.setScaleAndCenter(scale, pointF);
            }
        });
    }

    public void useHint() {
        // When payForHint fails, the low-money dialog is shown and no point is revealed.
        if (!gameSession.getStorage().payForHint()) {
            DialogHelper.showLowMoneyRewardVideo(this);
            return;
        }

        // Reveals only the first unfound point in array order and then returns; if all points are
        // already found, the loop ends with nothing revealed.
        for (Point2 point : pointDifferences) {
            if (point.isFound()) continue;
            point.setFound(true);
            foundPoints.add(point);
            // Writes the array back into the level so the next updateLevel saves the new found
            // flag.
            gameSession.getLevel().setPoints(pointDifferences);
            showPointsForAnimation(foundPoints);
            topCircle.invalidate();
            bottomCircle.invalidate();
            // Five means the last point; with 4 found, a hint brings the count to 5 and completes
            // the level instead of playing the open sound.
            if (foundPoints.size() == 5) {
                onLevelComplete();
            } else {
                soundManager.playOpen();
            }
            updateMoney();
            return;
        }
    }

    private void onLevelComplete() {
        // The pending-unlock flag is read by ListGameFragment.onResume, which opens the next level
        // when the player goes back to the list.
        gameSession.getProgress().setUnlockPending(true);
        gameSession.getStorage().addReward();
        gameSession.getLevel().setComplete(true);
        // Saves the completed flag immediately rather than waiting for onPause.
        gameSession.getLevels().updateLevel(gameSession.getLevel());
        Animations.animateLevelComplete(topCircle, bottomCircle, levelCompleteLayout);
        hintButton.setEnabled(false);
        levelCompleteLayout.setVisibility(View.VISIBLE);
        updateMoney();
        rateGame();

        // When onLevelCompleted returns true, the refresh-levels dialog is offered.
        if (gameSession.getProgress().onLevelCompleted()) {
            DialogHelper.showRefreshLevels(this);
        }
        adManager.onLevelEntered();
        soundManager.playWin();
    }

    @Override
    public void onAllPointsFound() {
        onLevelComplete();
    }

    @Override
    public void onFastClick() {
        soundManager.playFast();
        DialogHelper.showFastClick(this);
    }

    private void playMusic() {
        App.getSoundManager().playLevel();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMoney();
    }

    @Override
    public void onPause() {
        // Saves found flags and completion before the fragment leaves the screen, so progress
        // survives closing the activity.
        gameSession.getLevels().updateLevel(gameSession.getLevel());
        super.onPause();
    }

    public void resetLevel() {
        // The overlay goes up before the reset so it blocks touches while RefreshDbTask runs.
        dbPopulateLayout.setVisibility(View.VISIBLE);
        Level level = gameSession.getLevel();
        gameSession.getLevel().setComplete(false);
        level.setOpen(true);
        level.setComplete(false);
        Point2[] points = level.getPoints();
        // Clears every found flag so the level can be played again from the start.
        for (Point2 point : points) {
            point.setFound(false);
        }
        gameSession.getLevels().updateLevel(level);
        new RefreshDbTask(getActivity(), dbPopulateLayout).execute();
        // Clearing the progress complete flag hides StartFragment's refresh button on its next
        // resume.
        App.getGameModel(getActivity()).getProgress().setComplete(false);
    }
}
