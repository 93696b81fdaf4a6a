/*
 * Stand-in for the Android support library's FragmentManager: the calls that the game makes,
 * handed to the framework's android.app.FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        // A stub DialogFragment under the tag throws ClassCastException here; the library returns
        // it.
        return (Fragment) manager.findFragmentByTag(tag);
    }
}
