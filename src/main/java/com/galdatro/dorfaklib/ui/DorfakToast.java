package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the app: show for a short notice, showError (shown longer) for a failure.
 */
public class DorfakToast {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int idMessage) {
        Toast.makeText(context, idMessage, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showError(Context context, int idMessage) {
        Toast.makeText(context, idMessage, Toast.LENGTH_LONG).show();
    }
}
