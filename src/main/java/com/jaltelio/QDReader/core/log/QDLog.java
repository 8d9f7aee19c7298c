/*
 * Sends error-level messages to the Android log under the QDReader tag.
 */
package com.jaltelio.QDReader.core.log;

import android.util.Log;

public class QDLog {
    public static void e(String msg) {
        Log.e("QDReader", msg);
    }
}
