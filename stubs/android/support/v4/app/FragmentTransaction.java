/*
 * Stand-in for the Android support library's FragmentTransaction under the names of the lost
 * obfuscated build: a(...) adds, b() commits, through android.app.FragmentTransaction.
 */
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public int b() {
        return transaction.commit();
    }
}
