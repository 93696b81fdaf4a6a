/*
 * Base for the app's Robolectric tests. Before each test, AsyncTask work is made to run at once.
 * After each test, the database helper is closed and the static singletons are cleared through
 * reflection, so the next test builds them anew. The helpers launch screens, click views, read the
 * tagged dialog, draw the window and tap a picture at picture coordinates, and most end by running
 * the main looper.
 */
package com.game.difference.image.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.game.difference.image.find.data.db.LevelDbHelper;
import com.game.difference.image.find.data.db.LevelRepository;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.repository.analytics.AnalyticsRepoImpl;
import com.game.difference.image.find.game.storage.Storage;
import com.game.difference.image.find.sound.SoundManager;
import com.game.difference.image.find.utils.ads.AdManager;
import com.game.difference.image.find.view.activity.StartActivity;
import com.game.difference.image.find.view.custom.CircleView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;

import spot.the.difference.game.R;

/**
 * Runs the app under Robolectric with its background tasks run at once, and forgets the app's
 * process-wide singletons after each test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

    protected Context context;

    @Before
    public void runTasksAtOnce() {
        // Background work then runs on the calling thread; anything it posts back to the main
        // looper still waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void forgetSingletons() throws Exception {
        // The old helper is taken from its static field and closed, so the next test opens a fresh
        // one; when none was made, nothing is closed.
        LevelDbHelper helper = (LevelDbHelper) set(LevelDbHelper.class, "instance", null);
        if (helper != null) helper.close();
        // The fields are found by name, so renaming one makes getDeclaredField throw and the
        // teardown fail.
        for (String name : new String[] {"gameModel", "soundManager", "adManager", "tracker"}) set(App.class, name, null);
        set(SoundManager.class, "instance", null);
        set(AdManager.class, "instance", null);
        set(AdManager.class, "levelsEntered", -1);
        set(AnalyticsRepoImpl.class, "instance", null);
    }

    /**
     * Works only on static fields, since get and set receive no object. setAccessible reaches
     * private fields, and a boxed value such as -1 is unwrapped for an int field. The previous
     * value is returned.
     */
    protected static Object set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /**
     * Runs the tasks now due on the paused main looper; tasks posted with a delay wait until the
     * clock moves.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A first launch: the start screen, with the levels seeded. */
    protected ActivityController<StartActivity> start() {
        // setup() takes the activity through create, start and resume; idle() then runs what those
        // steps posted.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        idle();
        return controller;
    }

    /** The activity that the given one started, opened through its lifecycle. */
    protected <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Each call takes the next recorded start from the queue; with none, the intent is null
        // and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The dialog shown last. */
    protected static Dialog dialog(Activity activity) {
        // Only a dialog fragment added under the tag dialog_tag is found. With none, null is
        // returned, and dialogText and clickDialog then throw.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_tag");
        return fragment == null ? null : fragment.getDialog();
    }

    protected static String dialogText(Activity activity) {
        return ((TextView) dialog(activity).findViewById(R.id.text_dialog)).getText().toString();
    }

    protected static void clickDialog(Activity activity, int id) {
        dialog(activity).findViewById(id).performClick();
        idle();
    }

    protected Storage storage() {
        return new Storage(context);
    }

    protected LevelRepository levels() {
        return new LevelRepository(context);
    }

    protected Level level(int number) {
        return levels().getLevel(number);
    }

    /** Draws the screen once, as the device would, so that the pictures are laid out. */
    protected static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Drawing the window into an offscreen bitmap of its size runs each view's onDraw, as a
        // real frame would.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A single tap on the picture at picture pixels x, y. */
    protected static void tap(CircleView view, float x, float y) {
        // The picture must be drawn and ready first; otherwise the converted point can be null and
        // the next line throws.
        PointF point = view.sourceToViewCoord(x, y);
        long time = SystemClock.uptimeMillis();
        // Down and up land on one spot 50 ms apart, so the detector sees a tap, not a scroll or a
        // long press.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        // Advancing 400 ms passes the default 300 ms double-tap timeout, and only then does the
        // detector report onSingleTapConfirmed, the event LevelLoader handles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
