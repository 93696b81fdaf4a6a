/*
 * Stand-in for the Android support library's DialogFragment: the framework's
 * android.app.DialogFragment under the support library's name.
 */
package android.support.v4.app;

/**
 * Not a support Fragment here, unlike the library's DialogFragment.
 */
public class DialogFragment extends android.app.DialogFragment {
}
