/*
 * Base fragment for menu screens. It reports resume and pause to the YandexMetrica analytics
 * library and offers shared actions: opening the developer's store page, showing a rewarded video
 * through the app's ad manager, and starting a rate prompt. Each action also logs an analytics
 * event or falls back to a message when it cannot run.
 */
package com.game.difference.image.find.view.fragment.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.game.difference.image.find.App;
import com.game.difference.image.find.data.repository.analytics.AnalyticsRepoImpl;
import com.game.difference.image.find.dialog.DialogHelper;
import com.game.difference.image.find.utils.rate.RatePrompt;
import com.yandex.metrica.YandexMetrica;

public class MenuFragment extends Fragment {

    public void openDeveloperPage() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // If no app on the device can handle the link, the exception is caught and a short toast
        // is shown instead. The analytics event is logged in either case.
        try {
            getActivity().startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
        AnalyticsRepoImpl.getInstance().logEvent("button_more_games");
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.onResumeActivity(getActivity());
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, mirroring onResume, which reports after
        // super.onResume.
        YandexMetrica.onPauseActivity(getActivity());
        super.onPause();
    }

    /**
     * The fragment argument is ignored; shows the rewarded video, or the dialog when none is
     * loaded.
     */
    public void showRewardedVideo(MenuFragment fragment) {
        if (!App.getAdManager().showRewardedVideo()) {
            DialogHelper.showRewardVideoNotLoaded(this);
        }
    }

    public void rateGame() {
        YandexMetrica.reportEvent("GAME_RATE");
        // A new RatePrompt is built on every call; it keeps its count in the shared preferences.
        RatePrompt ratePrompt = new RatePrompt(3, this);
        ratePrompt.show();
    }
}
