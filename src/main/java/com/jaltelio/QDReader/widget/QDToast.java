/*
 * Static helpers around Toast.makeText; the boolean overload shows a LENGTH_SHORT toast whatever
 * success holds.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.widget.Toast;

public class QDToast {
    public static void Show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void Show(Context context, String text, boolean success) {
        Show(context, text, Toast.LENGTH_SHORT);
    }
}
