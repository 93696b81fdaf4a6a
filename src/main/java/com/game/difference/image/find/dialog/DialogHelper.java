/*
 * Shows the game's popups over menu-type fragments. Each public show method stores the calling
 * fragment in a shared static field and, when that fragment has a fragment manager, shows a new
 * DialogFragmentHolder built for a fixed integer index under one tag. The holder keeps only that
 * index in its arguments. When the framework later calls onCreateDialog, it reads the index back,
 * inflates the matching layout through the stored fragment's activity, fills in its text and wires
 * buttons that call back into that fragment before dismissing. Because the host is a static field
 * rather than an argument, a show method must run before its dialog is built, and the most recent
 * call wins.
 */
package com.game.difference.image.find.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.difference.image.find.App;
import com.game.difference.image.find.utils.rate.RatePrompt;
import com.game.difference.image.find.data.repository.analytics.AnalyticsRepoImpl;
import com.game.difference.image.find.view.fragment.GameFragment;
import com.game.difference.image.find.view.fragment.ListGameFragment;
import com.game.difference.image.find.view.fragment.base.MenuFragment;
import com.game.difference.image.find.view.fragment.StartFragment;

import spot.the.difference.game.R;

public class DialogHelper {
    /**
     * Every dialog is shown under this same tag, so the fragment manager cannot tell the popups
     * apart by tag.
     */
    private static String DIALOG_TAG = "dialog_tag";
    /**
     * Holds the host for whichever dialog is built next. Every show method writes it, and
     * onCreateDialog and every click handler read it. Handlers read it at click time, so they act
     * on the host current when the button is pressed, not necessarily the one that opened the
     * dialog.
     */
    private static Fragment fragment;

    /**
     * Index 1; shown only when the fragment's getFragmentManager() is non-null, otherwise nothing
     * happens and no dialog is created.
     */
    public static void showHowToPlay(MenuFragment menuFragment) {
        fragment = menuFragment;
        if (fragment.getFragmentManager() != null)
            createDialog(1).show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Index 5 is the hint popup. Its confirm button treats the stored host as a GameFragment and
     * calls useHint on it.
     */
    public static void showHint(MenuFragment menuFragment) {
        fragment = menuFragment;
        if (fragment.getFragmentManager() != null)
            createDialog(5).show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Index 2 is a low-balance prompt whose confirm button asks the stored host, as a
     * MenuFragment, to show a rewarded video.
     */
    public static void showLowMoneyRewardVideo(MenuFragment menuFragment) {
        fragment = menuFragment;
        if (fragment.getFragmentManager() != null)
            createDialog(2).show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Index 3 is a single-button notice that only dismisses on OK.
     */
    public static void showRewardVideoNotLoaded(MenuFragment menuFragment) {
        fragment = menuFragment;
        if (fragment.getFragmentManager() != null)
            createDialog(3).show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Index 4 is a rewarded-video offer. Besides starting the video, its confirm button logs an
     * analytics event chosen by the host's concrete type.
     */
    public static void showRewardVideo(MenuFragment menuFragment) {
        fragment = menuFragment;
        if (fragment.getFragmentManager() != null)
            createDialog(4).show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Index 7 is a single-button instruction popup.
     */
    public static void showInstruction(MenuFragment menuFragment) {
        fragment = menuFragment;
        if (fragment.getFragmentManager() != null)
            createDialog(7).show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Index 8; setCancelable(false) is set before showing, and the later and never buttons cast the
     * stored fragment to MenuFragment.
     */
    public static void showRateApp(MenuFragment menuFragment) {
        fragment = menuFragment;
        // The holder is created even when getFragmentManager() turns out to be null, in which case it
        // is simply dropped.
        DialogFragmentHolder dialogFragmentHolder = createDialog(8);
        // With cancelable off, neither the back key nor a touch outside closes the popup, so it
        // ends only through one of its three buttons, each of which calls dismiss.
        dialogFragmentHolder.setCancelable(false);
        if (fragment.getFragmentManager() != null)
            dialogFragmentHolder.show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Index 6 is an unlock offer whose confirm button treats the host as a ListGameFragment.
     */
    public static void showOpenLevel(MenuFragment menuFragment) {
        fragment = menuFragment;
        if (fragment.getFragmentManager() != null)
            createDialog(6).show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Reads the balance from the game model's storage to choose between two layouts. A balance of
     * 49 gives index 10, the rewarded-video variant, while a balance of 50 or more gives index 9,
     * the single-button notice. Either one is made non-cancelable.
     */
    public static void showFastClick(MenuFragment menuFragment) {
        fragment = menuFragment;
        DialogFragmentHolder dialogFragmentHolder;
        // Offer a rewarded video instead when the balance is too low
        if (App.getGameModel(fragment.getActivity()).getStorage().getBalance() < 50)
            dialogFragmentHolder = createDialog(10);
        else
            dialogFragmentHolder = createDialog(9);
        dialogFragmentHolder.setCancelable(false);
        if (fragment.getFragmentManager() != null)
            dialogFragmentHolder.show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Index 11 is a reset confirmation, and what OK does depends on whether the host is a
     * StartFragment or a GameFragment.
     */
    public static void showRefreshLevels(MenuFragment menuFragment) {
        fragment = menuFragment;
        if (fragment.getFragmentManager() != null)
            createDialog(11).show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Every show method goes through here. The index is the only state the holder carries, and
     * onCreateDialog recognises 1 through 11, building a plain empty AlertDialog for any other
     * value.
     */
    private static DialogFragmentHolder createDialog(int index) {
        return DialogFragmentHolder.newInstance(index);
    }


    /**
     * One class for every popup; onCreateDialog(Bundle) selects the layout and button handlers from
     * the stored index.
     */
    public static class DialogFragmentHolder extends DialogFragment {

        /**
         * Clears the window background so the dialog frame draws nothing behind the inflated
         * layout. getDialog() and its window may both be null, hence the two checks. The view
         * itself still comes from super.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (getDialog() != null) {
                Window window = getDialog().getWindow();
                if (window != null)
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        /**
         * The key is private to the holder. newInstance writes under this constant while
         * onCreateDialog reads the literal string, so both must change together.
         */
        private static final String key_index = "dialog_index";

        /**
         * The index goes into the arguments under "dialog_index", the same key that
         * onCreateDialog(Bundle) reads back.
         */
        public static DialogFragmentHolder newInstance(int index) {
            // Passing the index through arguments rather than a constructor lets the framework
            // rebuild the fragment with its index after recreation. The static host is not part of
            // that saved state.
            DialogFragmentHolder f = new DialogFragmentHolder();
            Bundle args = new Bundle();
            args.putInt(key_index, index);
            f.setArguments(args);
            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // With no arguments the index stays -1, and a bundle lacking the key yields 0 from
            // getInt. Neither value matches a branch, so both fall through to the empty dialog at
            // the end.
            int index = -1;
            if (getArguments() != null)
                index = getArguments().getInt("dialog_index");
            // The fragment field is static and shared by every dialog, so whichever show method
            // ran last decides the host; a dialog recreated after the host is gone, or whose host
            // has no activity to inflate through, is dismissed with a plain dialog in its place.
            if (fragment == null || fragment.getActivity() == null) {
                // dismiss() removes the fragment, but the framework still needs a Dialog returned,
                // so the base implementation supplies one.
                dismiss();
                return super.onCreateDialog(savedInstanceState);
            }
            Activity activity = fragment.getActivity();

            // Each branch follows one pattern: a builder on the host's activity, a layout inflated
            // with no parent (the AlertDialog supplies one through setView), buttons and a text
            // view found by shared ids, text set, listeners attached, then create(). Every layout
            // must have a FrameLayout root and contain the looked-up ids, or the cast or the later
            // calls throw.
            if (index == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams")
                FrameLayout frameLayout = (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_how_to_play, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                // Four integers are passed in this order, and the string resource must consume
                // them in that order. Fewer arguments than placeholders makes String.format throw.
                textView.setText(String.format(getResources().getString(R.string.how_to_play), 5, 30, 50, 200));

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                // create() only builds the dialog. DialogFragment shows it and owns its lifecycle,
                // so buttons close it through the fragment's dismiss() rather than the dialog's.
                return builder.create();
            } else if (index == 5) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams")
                FrameLayout frameLayout = (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_hint, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                Button noButton = frameLayout.findViewById(R.id.button_discard);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                // The value 50 here also appears as the threshold in showFastClick and in the
                // reward-video and fast-click texts. These literals are independent, so changing
                // one leaves the others as they are.
                textView.setText(String.format(
                        getResources().getString(R.string.dialog_open_point_text), 50));

                // The hint is applied before the popup closes, and the cast uses the host stored
                // at click time.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GameFragment) fragment).useHint();
                        dismiss();
                    }
                });
                // Declining only closes the popup.
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams")
                FrameLayout frameLayout = (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_reward_video_low_money, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                Button noButton = frameLayout.findViewById(R.id.button_discard);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                textView.setText(String.format(getResources().getString(R.string.dialog_alert_reward_video), 50));

                // Passes the host to its own showRewardedVideo first, then closes the popup.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MenuFragment) fragment).showRewardedVideo((MenuFragment) fragment);
                        dismiss();
                    }
                });
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 8) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams")
                FrameLayout frameLayout = (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_rate_app, null);

                Button rateButton = frameLayout.findViewById(R.id.button_ok);
                Button laterButton = frameLayout.findViewById(R.id.button_later);
                Button neverButton = frameLayout.findViewById(R.id.button_never);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                // The rate text takes no format arguments, unlike the popups that substitute 50.
                textView.setText(getResources().getString(R.string.dialog_rate_massage));

                rateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri marketUri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                        // If no installed app handles the market scheme, startActivity throws
                        // ActivityNotFoundException. The catch shows a short toast instead, and
                        // the popup closes either way.
                        try {
                            fragment.getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(fragment.getActivity(), "Unable to find market app", Toast.LENGTH_SHORT).show();
                        }
                        dismiss();
                    }
                });
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new RatePrompt is made on each click with 0 and the host cast to
                        // MenuFragment. remindLater here and neverAsk below are the only calls
                        // made on it.
                        new RatePrompt(0, (MenuFragment) fragment).remindLater();
                        dismiss();
                    }
                });
                neverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new RatePrompt(0, (MenuFragment) fragment).neverAsk();
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams") FrameLayout frameLayout =
                        (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_reward_video_not_loaded, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                textView.setText(getResources().getString(R.string.dialog_rewarded_not_loaded));

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 4) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams")
                FrameLayout frameLayout = (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_reward_video, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                Button laterButton = frameLayout.findViewById(R.id.button_discard);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                textView.setText(
                        String.format(getResources().getString(R.string.dialog_rewarded_video), 50));

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MenuFragment) fragment).showRewardedVideo((MenuFragment) fragment);
                        dismiss();
                    // Reached after dismiss(); the check reads the shared static field, which a
                    // later show call may have changed.
                    if (fragment == null)
                        return;

                    // Exactly one event name is logged per click, chosen by the host's class.
                    // GameFragment gives rewarded_video_menu, ListGameFragment gives
                    // rewarded_video_level and StartFragment gives rewarded_video_lobby. Any other
                    // host logs nothing, and the Log.e lines only mirror that choice to logcat.
                    if (fragment instanceof GameFragment) {
                        AnalyticsRepoImpl.getInstance().logEvent("rewarded_video_menu");
                        Log.e("Tag", "logEventClickOnButton: mFragment instanceof GameFragment");
                    } else if (fragment instanceof ListGameFragment) {
                        AnalyticsRepoImpl.getInstance().logEvent("rewarded_video_level");
                        Log.e("Tag", "logEventClickOnButton: mFragment instanceof ListGameFragment");
                    } else if (fragment instanceof StartFragment) {
                        AnalyticsRepoImpl.getInstance().logEvent("rewarded_video_lobby");
                        Log.e("Tag", "logEventClickOnButton: mFragment instanceof StartFragment");
                    }
                    }
                });
                // Declining closes without logging any event.
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 7) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams")
                FrameLayout frameLayout = (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_instruction, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                textView.setText(getResources().getString(R.string.dialog_instruction));

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 9) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams")
                FrameLayout frameLayout = (FrameLayout)
                        fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_fast_click_standart, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                // Index 9 is the non-cancelable fast-click notice used when the balance is at
                // least 50, and OK is its only exit.
                textView.setText(getResources().getString(R.string.dialog_fast_click));

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 10) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams") FrameLayout frameLayout =
                        (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_fast_click_low_money, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                Button cancelButton = frameLayout.findViewById(R.id.button_discard);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                // Index 10 is its low-balance counterpart: the same warning plus an offer of a
                // rewarded video, with 50 substituted into the text.
                textView.setText(String.format(
                        getResources().getString(R.string.dialog_fast_click_watch_video), 50));

                // Confirming starts the rewarded video on the host, as in indexes 2 and 4, and
                // then closes.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MenuFragment) fragment).showRewardedVideo((MenuFragment) fragment);
                        dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 6) {
                // This branch builds with the activity checked above; the others call
                // fragment.getActivity() again.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                @SuppressLint("InflateParams")
                FrameLayout frameLayout = (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_open_level, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                Button cancelButton = frameLayout.findViewById(R.id.button_discard);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                // The level number is the first locked level, which the unlock opens, followed by
                // 200.
                textView.setText(String.format(getResources().getString(R.string.dialog_open_level_text), App
                        .getGameModel(fragment.getActivity()).getProgress().getCurrentLevel(), 200));

                // If the host is not a ListGameFragment, the cast throws ClassCastException, which
                // is caught and logged. The popup still closes, and nothing is unlocked.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ((ListGameFragment) fragment).unlockNextLevel();
                        } catch (ClassCastException e) {
                            Log.e("ClassCastException", e.toString());
                        }
                        dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            } else if (index == 11) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                @SuppressLint("InflateParams") FrameLayout frameLayout =
                        (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_refresh_levels, null);

                Button okButton = frameLayout.findViewById(R.id.button_ok);
                Button cancelButton = frameLayout.findViewById(R.id.button_discard);
                TextView textView = frameLayout.findViewById(R.id.text_dialog);

                textView.setText(getResources().getString(R.string.text_reset_game));

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The isInstance checks pick the action: a StartFragment host gets
                        // startDbPopulate, a GameFragment host gets resetLevel, and any other host
                        // only closes the popup.
                        if (StartFragment.class.isInstance(fragment)) {
                            ((StartFragment) fragment).startDbPopulate();
                        } else if (GameFragment.class.isInstance(fragment)) {
                            ((GameFragment) fragment).resetLevel();
                        }
                        dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(frameLayout);
                return builder.create();
            }
            // Reached for any index outside 1 to 11. It returns an empty AlertDialog with no view
            // or buttons, built on the host activity.
            return new AlertDialog.Builder(fragment.getActivity()).create();
        }


    }
}
