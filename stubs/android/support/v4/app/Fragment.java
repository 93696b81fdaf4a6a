/*
 * Stand-in for the Android support library's Fragment under the names of the lost obfuscated
 * build that the game calls; the work is handed to the framework's android.app.Fragment.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        v();
    }

    public void v() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        w();
    }

    public void w() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        x();
    }

    public void x() {
        super.onStop();
    }

    public final i m() {
        return (i) getActivity();
    }

    public final Context l() {
        return getContext();
    }

    public final Resources n() {
        return getResources();
    }

    public final android.app.FragmentManager o() {
        return getFragmentManager();
    }

    public final Bundle j() {
        return getArguments();
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
