/*
 * Stand-in for the Android support library's DialogFragment under the names of the lost
 * obfuscated build that the game calls; the work is handed to android.app.DialogFragment.
 */
package android.support.v4.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final Dialog c() {
        return getDialog();
    }

    public void b() {
        dismiss();
    }

    public void b(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void a(android.app.FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public final Bundle j() {
        return getArguments();
    }

    public final Resources n() {
        return getResources();
    }

    public void g(Bundle args) {
        setArguments(args);
    }
}
