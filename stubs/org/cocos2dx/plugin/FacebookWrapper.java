/*
 * Each method writes one debug line under the FacebookWrapper tag.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Cocos2d-x plugin layer's Facebook wrapper: no sign-in service is reached; it
 * logs what it is given.
 */
public class FacebookWrapper {
    private static final String TAG = "FacebookWrapper";

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity);
    }

    public static void onAcitivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }
}
