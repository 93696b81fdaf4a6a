/*
 * Stand-in for the Android support library's AlertDialog under the names of the lost obfuscated
 * build: b.a is its Builder, handed to the framework's android.app.AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class b {

    public static class a {

        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a b(View view) {
            builder.setView(view);
            return this;
        }

        public AlertDialog b() {
            return builder.create();
        }
    }
}
