/*
 * Stand-in for the Android support library's AppCompatActivity: a FragmentActivity (i), with no
 * action bar of its own.
 */
package android.support.v7.app;

import android.support.v4.app.i;

public class AppCompatActivity extends i {
}
