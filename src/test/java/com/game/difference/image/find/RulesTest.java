/*
 * Checks the rules beneath the screens: LevelDao storage, the bundled XML levels, LoadStatsTask's
 * progress, GameModel unlocking, Storage coin arithmetic and AdManager's interstitial frequency.
 */
package com.game.difference.image.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.difference.image.find.data.db.LevelDao;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;
import com.game.difference.image.find.data.task.LevelXmlReader;
import com.game.difference.image.find.data.task.LoadStatsTask;
import com.game.difference.image.find.game.GameModel;
import com.game.difference.image.find.game.storage.Storage;
import com.game.difference.image.find.utils.ads.AdManager;
import com.game.difference.image.find.view.level.LevelProgress;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class RulesTest extends AppTestCase {

    /**
     * X is 100 * i + number, so level 3 gets points at x 3, 103, 203, 303 and 403 with y 50 to 54,
     * which keeps levels unequal under equals.
     */
    private static Level newLevel(int number, boolean open, boolean complete) {
        Level level = new Level();
        level.setNumber(number);
        level.setOpen(open);
        level.setComplete(complete);
        Point2[] points = new Point2[5];
        for (int i = 0; i < 5; i++) {
            points[i] = new Point2();
            points[i].setX(100 * i + number);
            points[i].setY(50 + i);
        }
        level.setPoints(points);
        return level;
    }

    private void store(Level... stored) {
        for (Level level : stored) levels().insertLevel(level);
    }

    @Test
    public void daoStoresALevelAndCountsByHighestNumber() {
        LevelDao dao = LevelDao.getInstance(context);
        assertEquals(0, dao.countLevels());
        assertNull(dao.findLevel(3));

        Level level = newLevel(3, true, false);
        dao.insertLevel(level);
        dao.insertLevel(newLevel(7, false, false));
        assertEquals(level, dao.findLevel(3));
        // Two rows but a count of 7: countLevels reports the highest stored number, not the number
        // of rows.
        assertEquals(7, dao.countLevels());

        level.setComplete(true);
        level.getPoints()[2].setFound(true);
        dao.updateLevel(level);
        // The level read back must carry the completed flag and the found point, so an update
        // stores the point state too.
        assertEquals(level, dao.findLevel(3));
        assertEquals(2, dao.getAllLevels().size());
    }

    @Test
    public void xmlReaderReadsEveryRecordAndOpensTheFirstFive() {
        List<Level> read = new LevelXmlReader(context).readLevels();
        assertEquals(75, read.size());
        Level first = read.get(0);
        assertEquals(1, first.getNumber());
        assertEquals(459, first.getPoints()[0].getX());
        assertEquals(118, first.getPoints()[0].getY());
        assertFalse(first.getPoints()[0].isFound());
        assertFalse(first.isComplete());
        // Record 5 is open and record 6 locked, the boundary of the first five open levels.
        assertTrue(read.get(4).isOpen());
        assertFalse(read.get(5).isOpen());
    }

    @Test
    public void statsCountFinishedLevelsAndFindTheFirstLockedOne() {
        store(newLevel(1, true, true), newLevel(2, true, false), newLevel(4, false, false), newLevel(3, false, false));
        LevelProgress progress = App.getGameModel(context).getProgress();
        new LoadStatsTask(context).execute();
        idle();
        // The current level is 3, the lowest locked number, though level 4 was inserted first.
        assertEquals(3, progress.getCurrentLevel());
        assertFalse(progress.isComplete());
        assertFalse(progress.onLevelCompleted());

        for (Level level : levels().getAllLevels()) {
            level.setComplete(true);
            levels().updateLevel(level);
        }
        new LoadStatsTask(context).execute();
        idle();
        // With all four complete and none locked, the current level becomes 5, one past the four
        // stored levels.
        assertEquals(5, progress.getCurrentLevel());
        assertTrue(progress.isComplete());
    }

    @Test
    public void unlockingOpensTheLastLevelThenNothing() {
        store(newLevel(1, true, true), newLevel(2, true, true), newLevel(3, false, false));
        GameModel model = App.getGameModel(context);
        idle();
        // Level 3 is the only locked one, so it is the level unlockNextLevel opens.
        assertEquals(3, model.getProgress().getCurrentLevel());
        model.getProgress().setUnlockPending(true);

        assertEquals(3, model.unlockNextLevel());
        assertTrue(level(3).isOpen());
        assertFalse(level(3).isComplete());
        assertFalse(model.getProgress().isUnlockPending());
        // With no locked level left, a second call returns -1.
        assertEquals(-1, model.unlockNextLevel());
    }

    @Test
    public void coinsPayOnlyWhatTheBalanceCovers() {
        // Trace: addReward gives 30; a hint costs 50, so it fails and keeps 30; addCoins adds 50
        // to make 80 and the hint then leaves 30; three addCoins make 180, under the 200 unlock;
        // addReward makes 210; spendMoney takes 200, leaving 10.
        Storage storage = storage();
        storage.addReward();
        assertFalse(storage.payForHint());
        assertEquals(30, storage.getBalance());
        storage.addCoins();
        assertTrue(storage.payForHint());
        assertEquals(30, storage.getBalance());

        for (int i = 0; i < 3; i++) storage.addCoins();
        assertFalse(storage.canAffordUnlock());
        storage.addReward();
        assertTrue(storage.canAffordUnlock());
        storage.spendMoney();
        assertEquals(10, storage.getBalance());
    }

    @Test
    public void interstitialShowsOnceOnTheFirstAndEveryThirdEntry() {
        AdManager ads = AdManager.getInstance(context);
        // Each entry appends one mark per showInterstitial call: S when no "wasn't loaded" log
        // appeared, - otherwise. Entries 0, 3 and 6 give S-, the rest --.
        StringBuilder shown = new StringBuilder();
        for (int entry = 0; entry <= 6; entry++) {
            ads.onLevelEntered();
            for (int call = 0; call < 2; call++) {
                ShadowLog.clear();
                ads.showInterstitial();
                boolean notShown = ShadowLog.getLogsForTag("TAG_INTERSTITIAL").stream()
                        .anyMatch(log -> log.msg.contains("wasn't loaded"));
                shown.append(notShown ? '-' : 'S');
            }
        }
        assertEquals("S-----S-----S-", shown.toString());
    }
}
