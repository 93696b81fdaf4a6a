/*
 * Level-selection grid. Its adapter is built once from LevelRepository and kept across resumes. On
 * each resume it opens a level unlocked by a finished game and checks only the last tapped level
 * against fresh database data. When that level changed, it animates the star count and copies the
 * new points into the adapter. Paid unlocks open the next level through GameModel and refresh the
 * matching grid cell.
 */
package com.game.difference.image.find.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.game.difference.image.find.App;
import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.game.GameModel;
import com.game.difference.image.find.utils.animation.ItemAnimations;
import com.game.difference.image.find.dialog.DialogHelper;
import com.game.difference.image.find.sound.SoundManager;
import com.game.difference.image.find.view.custom.GradientTextView;
import com.game.difference.image.find.view.fragment.base.MenuFragment;
import com.game.difference.image.find.view.level.LevelAdapter;
import com.game.difference.image.find.view.level.LevelClickListener;
import com.game.difference.image.find.view.level.layout.LevelLayoutUtils;

import java.util.ArrayList;
import java.util.List;

import spot.the.difference.game.R;

public class ListGameFragment extends MenuFragment implements View.OnClickListener, LevelClickListener {

    /**
     * -1 means no level tapped yet. The value indexes both the adapter list and the fresh database
     * list, so both must keep the same order.
     */
    private int selectedPosition;
    private LevelAdapter adapter;
    private RecyclerView recyclerView;
    private GameModel gameSession;
    private ImageButton freeCoinsButton, moreGamesButton;
    private ImageView backButton, moneyIcon;
    private GradientTextView moneyText;
    private SoundManager soundManager;

    public static ListGameFragment newInstance() {
        return new ListGameFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedPosition = -1;
        soundManager = App.getSoundManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_game, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), LevelLayoutUtils.getColumnCount(getActivity())));

        moneyIcon = view.findViewById(R.id.moneyIcon);
        moneyText = view.findViewById(R.id.text_money);

        // Same 70% sizing as on the game screen.
        moneyText.getLayoutParams().width = (int) (moneyIcon.getLayoutParams().width * 0.7f);
        moneyText.getLayoutParams().height = (int) (moneyIcon.getLayoutParams().height * 0.7f);
        backButton = view.findViewById(R.id.back_button_list);
        backButton.setOnClickListener(this);
        freeCoinsButton = view.findViewById(R.id.free_coins);
        moreGamesButton = view.findViewById(R.id.button_more_games);

        freeCoinsButton.setOnClickListener(this);
        moreGamesButton.setOnClickListener(this);

        gameSession = App.getGameModel(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameSession.getProgress().isUnlockPending()) {
            int level = gameSession.unlockNextLevel();
            // unlockNextLevel returns a 1-based level number, or -1 when nothing opened; level 7
            // maps to position 6.
            if (level != -1) {
                refreshItem(level - 1);
                if (adapter != null) {
                    // Only the open flag is patched in the adapter's copy, because refreshList
                    // does not replace whole items.
                    adapter.getLevels().get(level - 1).setOpen(true);
                }
            }
        }
        refreshList();
        updateMoney();
    }

    private void refreshList() {
        List<Level> list = new LevelRepository(getActivity()).getAllLevels();
        // A null result is treated as an empty grid.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (adapter == null) {
            // The adapter is created only on the first resume; later resumes reuse it and update
            // only the selected item.
            adapter = new LevelAdapter(list, getActivity(), this);
            recyclerView.setAdapter(adapter);
        } else {
            if (selectedPosition != -1) {
                Level adapterLevel = adapter.getLevels().get(selectedPosition);
                Level level = list.get(selectedPosition);
                // If the saved level differs from the adapter's copy, the stars are animated
                // first, then only its points are copied across, so the next comparison starts
                // from the new state.
                if (!adapterLevel.equals(level)) {
                    updateProgress(adapterLevel, level);
                    adapter.getLevels().get(selectedPosition).setPoints(list.get(selectedPosition).getPoints());
                }
            }
        }
    }

    /**
     * Counts found flags in both levels over the length of the older array; for example, 2 before
     * and 4 after animates the stars from 2 to 4. Nothing animates if the cell is off screen.
     */
    private void updateProgress(Level levelBefore, Level levelAfter) {
        int foundBefore = 0;
        int foundAfter = 0;
        for (int i = 0; i < levelBefore.getPoints().length; i++) {
            if (levelBefore.getPoints()[i].isFound()) {
                foundBefore++;
            }
            if (levelAfter.getPoints()[i].isFound()) {
                foundAfter++;
            }
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (holder == null) return;
        ItemAnimations.animateStars(foundBefore, foundAfter, (LevelAdapter.LevelViewHolder) holder);
    }

    private void updateMoney() {
        // moneyText is null until onCreateView has run.
        if (moneyText == null) return;
        gameSession.getStorage().updateMoneyView(moneyText);
    }

    public void unlockNextLevel() {
        // Spends money only when a level was opened; with -1 nothing is charged.
        if (!gameSession.getStorage().canAffordUnlock()) {
            DialogHelper.showLowMoneyRewardVideo(this);
            return;
        }
        // Affordability is checked first, and money is spent only after an unlock actually
        // happens.
        int lastOpenedLevel = gameSession.unlockNextLevel();
        if (lastOpenedLevel != -1) {
            gameSession.getStorage().spendMoney();
            updateMoney();
            adapter.getLevels().get(lastOpenedLevel - 1).setOpen(true);
            refreshItem(lastOpenedLevel - 1);
        }
    }

    private void refreshItem(int position) {
        // Does nothing before the view exists.
        if (recyclerView == null) return;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // An off-screen cell is rebound later through notifyItemChanged, while a visible cell
        // plays the unlock animation.
        if (holder == null) {
            if (adapter == null) return;
            adapter.notifyItemChanged(position);
        } else {
            ItemAnimations.animateUnlock(holder, getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_coins:
                soundManager.playButton();
                DialogHelper.showRewardVideo(this);
                Log.d("TAG", "*********************Button reward click");
                break;
            case R.id.button_more_games:
                soundManager.playButton();
                openDeveloperPage();
                Log.d("TAG", "*********************Button button_more_games click");
                break;
            case R.id.back_button_list:
                soundManager.playButton();
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLevelSelected(int position) {
        // Stored so the next onResume knows which level to compare.
        selectedPosition = position;
    }
}
