/*
 * Holds one static helper for short user messages.
 */
package vellevo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class JUtils {
    /**
     * Shows a short toast. It is posted to the main thread, so any thread may call this.
     */
    public static void showToastMessage(final Context context, final String message) {
        // A new Handler on the main looper is made for each call. The toast appears only when the
        // main thread runs the posted task, so the caller returns before it shows.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
