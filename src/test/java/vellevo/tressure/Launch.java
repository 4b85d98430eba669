/*
 * Finds the launcher activity through the package manager's launch intent, so it runs whichever
 * class the manifest marks rather than one named in code. The activity is built with that intent
 * through to resumed. Then the application class, the activity and the decor view tree are
 * printed, each view with its system UI flags in hex. ShadowLog.stream echoes every Log call to
 * standard output as it happens, so the lifecycle lines appear before the tree.
 */
package vellevo.tressure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would: the manifest's launcher activity in its application, with the
 * native game stand-in, brought to resumed; prints the log and the views. No Test in the name keeps
 * it out of the test run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println(app.getClass().getName() + " resumed " + activity.getClass().getName());
        // Starting at the decor view also shows the window's own frames above the content.
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Depth-first, adding two spaces per level, so each child prints under its parent, indented.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view + " ui flags 0x" + Integer.toHexString(view.getSystemUiVisibility()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
