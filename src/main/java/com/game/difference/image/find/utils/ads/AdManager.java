/*
 * Owns the app's AdMob interstitial and rewarded video ads through one lazily built instance.
 * Construction initialises the SDK and starts loading both ads. Listeners reload after each close
 * and retry 10 seconds after each failure, so the next ad is requested again without any caller
 * action. Callers mark each level entry with onLevelEntered and then call showInterstitial, which
 * shows an ad only on certain entries. showRewardedVideo plays a video whose reward adds coins
 * through the game model.
 */
package com.game.difference.image.find.utils.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.game.difference.image.find.App;
import com.game.difference.image.find.game.GameModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.yandex.metrica.YandexMetrica;

public class AdManager {

    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * The context from the first getInstance call; later calls ignore their argument.
     */
    private Context context;
    private static AdManager instance;
    /**
     * Static and starting at -1, so the first onLevelEntered call makes it 0.
     */
    private static int levelsEntered = -1;
    private final String interstitialTag = "TAG_INTERSTITIAL";
    /**
     * Starts true, so no interstitial shows before the first onLevelEntered; it is reset to false
     * on each entry and set true once an ad is shown.
     */
    private boolean interstitialShown = true;

    private AdManager(Context context) {
        this.context = context;
        initAds();
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    private void initAds() {

        MobileAds.initialize(context, ""); // AdMob app id

        // init interstitial
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(""); // АДМОБ : рекламный блок
        loadInterstitial();
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(interstitialTag, "The interstitial LOAD!!!!!!!!!");
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh interstitial after each close so one can be ready for a later
                // entry.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int code) {
                super.onAdFailedToLoad(code);
                Log.d(interstitialTag, "*********************** interstitial - onAdFailedToLoad()");
                // new Handler() binds to the calling thread's Looper, so the retry runs on the
                // thread that delivered this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // retry after 10 seconds
                        loadInterstitial();
                    }
                }, 10000);
            }
        });

        // init reward video ad
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("TAG", "*********************** onRewardedVideoAdLoaded()");
            }


            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reloads after every close, whether or not the video was watched, so
                // showRewardedVideo can succeed next time.
                loadRewardedVideo();
                Log.d("TAG", "*********************** onRewardedVideoAdClosed()");
            }

            /*
            * success to receive a reward - needs to add coins to user's balance
            * */
            @Override
            public void onRewarded(RewardItem rewardItem) {

                // Coins go to the storage of the model that App returns for the stored context.
                GameModel model = App.getGameModel(context);

                Log.d("TAG", "*********************** onRewarded, Game balance before: " + model.getStorage().getBalance());
                model.getStorage().addCoins();
                Log.d("TAG", "*********************** onRewarded,  Game balance after: " + model.getStorage().getBalance());
                YandexMetrica.reportEvent("GAME_ADMOB_onRewarded: + coins to user");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

                Log.d("TAG", "*********************** onRewardedVideoAdLeftApplication()");
            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

                // Both branches retry the same way after 10 seconds; they differ only in what is
                // logged.
                if (errorCode == 3 || errorCode == 2) {
                    // retry after 10 seconds for error codes 2 and 3
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardedVideo();
                        }
                    }, 10000);
                    Log.e("TAG", "*********************** onRewardedVideoAdFailedToLoad(): code: " + errorCode);

                } else {
                    // retry after 10 seconds too, so a failing request is not sent again at once
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardedVideo();
                        }
                    }, 10000);
                    Log.e("TAG", "*********************** onRewardedVideoAdFailedToLoad()");
                    Log.e("TAG", "*********************** onRewardedVideoAdFailedToLoad(): code: " + errorCode);
                }
            }
        });
        // Loaded only after the listener is set, so load results reach the callbacks above.
        loadRewardedVideo();
    }


    private void loadRewardedVideo() {
        rewardedVideoAd.loadAd("",
                new AdRequest.Builder().build());
    }

    /**
     * Returns false without showing anything when no video has finished loading, so the caller
     * learns that no video was shown.
     */
    public boolean showRewardedVideo() {

        if (rewardedVideoAd.isLoaded()) {
            Log.d("TAG", "**************************** mRewardedVideoAd.show()");
            rewardedVideoAd.show();
            return true;
        } else {
            return false;
        }
    }

    public void showInterstitial() {

        if (interstitialAd == null) {
            return;
        }
        // shown at most once per level entry, on the first entry and every third one
        if (interstitialAd.isLoaded() && (levelsEntered == 0 || levelsEntered % 3 == 0) && !interstitialShown) {
            interstitialAd.show();
            interstitialShown = true;
        } else {
            Log.d(interstitialTag, "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * LISTENER - on completing level (go to next level)
     */
    public void onLevelEntered() {
        // Opens a new chance for an interstitial: the counter step decides eligibility, and
        // clearing the flag allows one show.
        levelsEntered++;
        Log.d(interstitialTag, "sCountEnterLevel detectCompleteLevel :" + levelsEntered);
        interstitialShown = false;
    }


    private void loadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .build());
    }
}
