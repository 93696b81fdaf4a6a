/*
 * Stand-in for the Android support library's FragmentActivity under the name of the lost
 * obfuscated build; its fragments are the framework's, run by android.app.Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class i extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
