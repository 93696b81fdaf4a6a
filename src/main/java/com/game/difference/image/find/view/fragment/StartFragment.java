/*
 * Main menu screen. It wires the menu buttons to dialogs, a new ListGameActivity, the developer
 * page and the sound toggle. It runs the slide-and-spin animation when created and again each time
 * the bottom image is tapped. The refresh button appears only while GameModel progress is
 * complete, checked on each resume. startDbPopulate shows a touch-blocking overlay, runs
 * RefreshDbTask, clears the complete flag and hides the refresh button.
 */
package com.game.difference.image.find.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.difference.image.find.App;
import com.game.difference.image.find.data.task.RefreshDbTask;
import com.game.difference.image.find.utils.animation.Animations;
import com.game.difference.image.find.dialog.DialogHelper;
import com.game.difference.image.find.sound.SoundManager;
import com.game.difference.image.find.view.activity.ListGameActivity;
import com.game.difference.image.find.view.fragment.base.MenuFragment;

import spot.the.difference.game.R;

public class StartFragment extends MenuFragment implements View.OnClickListener {

    private ImageButton startButton, howToPlayButton, soundButton, refreshButton;
    private ImageButton freeCoinsButton, moreGamesButton;
    private ImageView bottomImage, mediumImage, topImage, starImage;

    private TextView versionText;
    private SoundManager soundManager;
    private RelativeLayout dbPopulateLayout;

    public static StartFragment newInstance() {
        StartFragment startFragment = new StartFragment();
        // The arguments bundle is empty; nothing reads from it.
        Bundle args = new Bundle();
        startFragment.setArguments(args);
        return startFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundManager = App.getSoundManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start, container, false);

        versionText = view.findViewById(R.id.text_version);
        // The version label is set here in code rather than from the layout.
        versionText.setText("Ver. 1.7.1");

        startButton = view.findViewById(R.id.button_start);
        startButton.setOnClickListener(this);

        howToPlayButton = view.findViewById(R.id.button_how_to_play);
        howToPlayButton.setOnClickListener(this);

        freeCoinsButton = view.findViewById(R.id.free_coins);
        freeCoinsButton.setOnClickListener(this);

        moreGamesButton = view.findViewById(R.id.button_more_games);
        moreGamesButton.setOnClickListener(this);

        soundButton = view.findViewById(R.id.image_sound);
        soundButton.setOnClickListener(this);

        refreshButton = view.findViewById(R.id.image_refresh);
        refreshButton.setOnClickListener(this);

        bottomImage = view.findViewById(R.id.imageBottom);
        mediumImage = view.findViewById(R.id.imageMedium);
        topImage = view.findViewById(R.id.imageTop);
        starImage = view.findViewById(R.id.imageStar);

        // Plays once each time the view is created.
        Animations.animateSlideAndSpin(getContext(), bottomImage, mediumImage, topImage, starImage);

        bottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animations.animateSlideAndSpin(getActivity(), bottomImage, mediumImage, topImage, starImage);
            }
        });

        dbPopulateLayout = view.findViewById(R.id.db_populate);
        dbPopulateLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch so the menu beneath cannot be used while the overlay is
                // shown.
                return true;
            }
        });

        // Makes the icon match the saved sound setting each time the view is built.
        soundManager.refreshIcon(soundButton);

        return view;
    }

    private void updateRefreshVisibility() {
        boolean refreshVisible = App.getGameModel(getActivity()).getProgress().isComplete();
        if (refreshVisible) {
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button from the layout, not just from sight.
            refreshButton.setVisibility(View.GONE);
        }
    }

    public void startDbPopulate() {
        // Shown before the task starts, and RefreshDbTask is given the overlay.
        dbPopulateLayout.setVisibility(View.VISIBLE);
        new RefreshDbTask(getActivity(), dbPopulateLayout).execute();
        App.getGameModel(getActivity()).getProgress().setComplete(false);
        refreshButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a game finished in another screen shows the refresh button
        // on return.
        updateRefreshVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_sound:
                // The click plays before the toggle, so turning sound off still clicks, while
                // turning it on is silent.
                soundManager.playButton();
                soundManager.toggleSound(soundButton);
                break;
            case R.id.image_refresh:
                soundManager.playButton();
                DialogHelper.showRefreshLevels(this);
                break;
            case R.id.free_coins:
                soundManager.playButton();
                DialogHelper.showRewardVideo(this);
                break;
            case R.id.button_how_to_play:
                soundManager.playButton();
                DialogHelper.showHowToPlay(this);
                break;
            case R.id.button_start:
                soundManager.playButton();
                Intent intent = new Intent(getActivity(), ListGameActivity.class);
                startActivity(intent);
                break;
            case R.id.button_more_games:
                soundManager.playButton();
                openDeveloperPage();
                break;
        }
    }
}
