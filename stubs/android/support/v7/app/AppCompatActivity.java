/*
 * Stand-in for the Android support library's AppCompatActivity: a FragmentActivity with no action
 * bar of its own.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
