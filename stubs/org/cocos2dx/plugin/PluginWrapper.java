/*
 * init and setGLSurfaceView only log, where the plugin layer stores the context and view.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

/**
 * Stand-in for the Cocos2d-x plugin layer: it has no plugins, so it handles no activity result
 * and only logs what it is given.
 */
public class PluginWrapper {
    private static final String TAG = "PluginWrapper";

    public static void init(Context context) {
        Log.d(TAG, "init " + context);
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        Log.d(TAG, "setGLSurfaceView " + view);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
        return false;
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}
