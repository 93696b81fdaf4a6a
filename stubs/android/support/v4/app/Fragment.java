/*
 * Stand-in for the Android support library's Fragment: the framework's android.app.Fragment under
 * the support library's name, so its lifecycle calls, getActivity() and getFragmentManager() are
 * the framework's.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
