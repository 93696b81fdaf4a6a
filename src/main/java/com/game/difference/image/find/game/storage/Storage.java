package com.game.difference.image.find.game.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

/**
 * The player's coins, kept in the default shared preferences.
 */
public class Storage {

    /**
     * Key of the balance in the default shared preferences. A missing key reads as zero coins.
     */
    private static final String BALANCE = "coins_balance";
    private static final int VIDEO_COINS = 50;
    private static final int LEVEL_REWARD = 30;
    private static final int HINT_PRICE = 50;
    private static final int UNLOCK_PRICE = 200;

    private SharedPreferences preferences;

    public Storage(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getBalance() {
        return preferences.getInt(BALANCE, 0);
    }

    /**
     * apply writes to disk in the background, but the in-memory preferences change at once, so the
     * next getBalance already sees the new value.
     */
    private void setBalance(int balance) {
        preferences.edit().putInt(BALANCE, balance).apply();
    }

    /** A rewarded video's coins. */
    public void addCoins() {
        setBalance(getBalance() + VIDEO_COINS);
    }

    /** A finished level's coins. */
    public void addReward() {
        setBalance(getBalance() + LEVEL_REWARD);
    }

    /** Pays for a hint when the balance covers it, and says whether it did. */
    public boolean payForHint() {
        // The deduction happens only when the balance covers the price, so this method never takes
        // the balance below zero.
        if (getBalance() < HINT_PRICE) return false;
        setBalance(getBalance() - HINT_PRICE);
        return true;
    }

    public boolean canAffordUnlock() {
        return getBalance() >= UNLOCK_PRICE;
    }

    /** Pays for opening a level. */
    public void spendMoney() {
        // There is no balance check here. Called with 150 coins, this leaves 150 - 200 = -50.
        setBalance(getBalance() - UNLOCK_PRICE);
    }

    public void updateMoneyView(TextView textView) {
        textView.setText(String.valueOf(getBalance()));
    }
}
