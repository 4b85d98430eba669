/*
 * Robolectric tests of AppActivity. Each test builds the activity through its lifecycle, calls its
 * static native entry points, and checks the outcome through Robolectric shadows, the log, or a
 * recording subclass. Work posted to the main looper runs only when a test calls idle(), so
 * toast() and several checks idle first. Billing tests put a TestStore into the private mHelper
 * field by reflection after setup, replacing whatever helper onCreate made before any purchase
 * starts.
 */
package vellevo.tressure;

import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vending.billing.iap.TestStore;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import vellevo.utils.Ads;
import vellevo.utils.AnalyticsAdmobApp;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** Records what would reach the native game, so that the purchase outcomes can be told apart. */
    public static class RecordingActivity extends AppActivity {
        /**
         * Holds the SKU for each reported success and "failed" for each reported failure, in call
         * order.
         */
        final List<String> reports = new ArrayList<String>();

        @Override
        public void purchaseFinished(String nameIAP) {
            reports.add(nameIAP);
        }

        @Override
        public void purchaseFailt() {
            reports.add("failed");
        }
    }

    private static AppActivity start() {
        // setup() drives create, start and resume, so the returned activity is resumed and
        // visible.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Robolectric builds only activities the package manager knows, so the manifest entry of
     * AppActivity, with its metadata, is registered again under the subclass name.
     */
    private static RecordingActivity startWith(TestStore store) throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = packageManager.getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), AppActivity.class), PackageManager.GET_META_DATA);
        // Renaming the copied entry gives RecordingActivity the metadata that
        // Cocos2dxActivity.onCreate reads for the library name.
        info.name = RecordingActivity.class.getName();
        shadowOf(packageManager).addOrUpdateActivity(info);
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // Set after setup, so every later purchase goes to the test store.
        field("mHelper").set(activity, store);
        return activity;
    }

    private static Field field(String name) throws Exception {
        // Throws NoSuchFieldException if the field is renamed, which fails the test instead of
        // skipping the check.
        Field field = AppActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static String toast() {
        // Toasts are posted to the main looper, so queued tasks run first. The result is null when
        // no toast has been shown.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Flattens ShadowLog entries to "tag: message" so tests can look for exact lines.
     */
    private static List<String> logs() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.tag + ": " + item.msg);
        }
        return lines;
    }

    @Test
    public void startShowsTheGameInEnglishWithBillingSetUp() throws Exception {
        // German is set first, so the English check can pass only if the activity itself sets the
        // locale.
        Locale.setDefault(Locale.GERMAN);
        AppActivity activity = start();
        assertSame(activity, AppActivity.me);
        assertTrue(activity.getApplication() instanceof AnalyticsAdmobApp);
        assertEquals("en", Locale.getDefault().getLanguage());
        // Before the window has focus only the layout flags are set; focus adds the hiding flags,
        // as the next test checks.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, activity.getWindow().getDecorView().getSystemUiVisibility());
        // The game's GL view is child 0 of the content view; a banner, once shown, is added after
        // it.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // true means the billing setup callback reported success.
        assertTrue((Boolean) field("mIapSupported").get(activity));
    }

    @Test
    public void focusTurnsOnStickyImmersiveMode() {
        AppActivity activity = start();
        activity.onWindowFocusChanged(true);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void lifecycleReachesAdsPluginsBillingAndFacebook() throws Exception {
        TestStore store = new TestStore();
        RecordingActivity activity = startWith(store);
        // The banner is shown first because Ads ignores lifecycle calls until a banner exists, and
        // the AdView log lines would not appear.
        AppActivity.nativeShowBanner();
        activity.onPause();
        activity.onResume();
        // The request code is checked only for reaching the store and both wrappers unchanged.
        activity.onActivityResult(10001, Activity.RESULT_OK, null);
        activity.onSaveInstanceState(new Bundle());
        activity.onDestroy();
        assertEquals(10001, store.lastRequestCode);
        // onDestroy must clear the billing helper.
        assertNull(field("mHelper").get(activity));
        for (String line : new String[] {"AdView: pause", "AdView: resume", "AdView: destroy", "PluginWrapper: onPause",
                "PluginWrapper: onResume", "PluginWrapper: onDestroy", "PluginWrapper: onActivityResult 10001",
                "FacebookWrapper: onActivityResult 10001", "FacebookWrapper: onSaveInstanceState"}) {
            // Passing the line as the message names the missing log entry when this fails.
            assertTrue(line, logs().contains(line));
        }
    }

    @Test
    public void nativeShowToastShowsTheText() {
        start();
        AppActivity.nativeShowToast("Level up");
        assertEquals("Level up", toast());
    }

    @Test
    public void nativeOpenUrlStartsViewIntent() {
        AppActivity activity = start();
        AppActivity.nativeOpenUrl("https://example.com/more");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/more"), intent.getData());
    }

    @Test
    public void unpaidPurchaseFailsWithToast() {
        AppActivity activity = start();
        // Without a TestStore the purchase flow ends in an error, which the activity must report
        // with the failure toast.
        AppActivity.nativePurchase("gems_100");
        assertEquals(activity.IAP_PURCHASE_FAILT, toast());
    }

    @Test
    public void paidOrOwnedItemIsConsumedThenReported() throws Exception {
        TestStore store = new TestStore();
        RecordingActivity activity = startWith(store);
        // gems_100 goes through a paid flow. coins_500 is already owned, so the activity must
        // consume it without a flow, which purchaseFlows being 1 checks.
        AppActivity.nativePurchase("gems_100");
        store.own("coins_500");
        AppActivity.nativePurchase("coins_500");
        // No toast, so both consumes succeeded.
        assertNull(toast());
        assertEquals(Arrays.asList("gems_100", "coins_500"), activity.reports);
        assertEquals(1, store.purchaseFlows);
        // Both SKUs are gone from the inventory, so each was consumed before it was reported.
        assertNull(store.queryInventory(false, null).getPurchase("gems_100"));
        assertNull(store.queryInventory(false, null).getPurchase("coins_500"));
    }

    @Test
    public void cancelIsSilentAndOtherFailuresToast() throws Exception {
        TestStore store = new TestStore();
        RecordingActivity activity = startWith(store);
        // With this response the purchase must end silently: no toast and no report.
        store.purchaseResponse = -1005;
        AppActivity.nativePurchase("gems_100");
        assertNull(toast());
        store.purchaseResponse = 0;
        // The flow succeeds but the consume fails, which must give the completion-failure toast.
        store.consumeFails = true;
        AppActivity.nativePurchase("gems_100");
        assertEquals(activity.IAP_PURCHASE_COMPLETE_FAILT, toast());
        // The activity must turn the query's IabException into the query-problem toast.
        store.queryFails = true;
        AppActivity.nativePurchase("gems_100");
        assertEquals(activity.IAP_PURCHASE_QUERY_PROBLEM, toast());
        // Marked unsupported, billing must give the not-supported toast whatever the store would
        // answer.
        field("mIapSupported").set(activity, false);
        AppActivity.nativePurchase("gems_100");
        assertEquals(activity.IAP_PURCHASE_NOT_SUPPORTED, toast());
        // Across the four attempts the game hears exactly one failure and no success.
        assertEquals(Arrays.asList("failed"), activity.reports);
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Builds a connected or disconnected NetworkInfo of the given type; subtype 0 and
        // available true play no part in the checks.
        return ShadowNetworkInfo.newInstance(null, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void connectedByWifiElseMobileElseActiveNetwork() {
        AppActivity activity = start();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Active and mobile networks are cleared, so only Wi-Fi decides the first two results.
        connectivity.setActiveNetworkInfo(null);
        connectivity.setNetworkInfo(TYPE_MOBILE, null);
        connectivity.setNetworkInfo(TYPE_WIFI, network(TYPE_WIFI, true));
        assertTrue(AppActivity.NativeIsConnectInternet());
        connectivity.setNetworkInfo(TYPE_WIFI, network(TYPE_WIFI, false));
        assertFalse(AppActivity.NativeIsConnectInternet());
        // Wi-Fi is now disconnected, so a connected mobile network alone must give true.
        connectivity.setNetworkInfo(TYPE_MOBILE, network(TYPE_MOBILE, true));
        assertTrue(AppActivity.NativeIsConnectInternet());
        connectivity.setNetworkInfo(TYPE_MOBILE, network(TYPE_MOBILE, false));
        // With Wi-Fi and mobile both disconnected, a connected active network of another type must
        // still give true.
        connectivity.setActiveNetworkInfo(network(TYPE_ETHERNET, true));
        assertTrue(AppActivity.NativeIsConnectInternet());
    }

    @Test
    public void nativeVibrationVibratesForTheGivenTime() {
        AppActivity activity = start();
        AppActivity.nativeVibration(200);
        // The 200 ms must reach the vibrator unchanged.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void bannerShowsAtTopCentreAndHidesFromTheGlThread() throws Exception {
        AppActivity activity = start();
        AppActivity.nativeShowBanner();
        // Idle first, so a banner added by a posted task is in place before the lookup.
        idle();
        // Child 1 of the content view, after the GL view at index 0.
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // A separate thread plays the GL thread, so hideAds() must post the change rather than
        // touch the view there.
        Thread glThread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppActivity.nativeHideAds();
            }
        });
        glThread.start();
        // join() waits only for the post; idle() then runs it on the main looper, and only then is
        // the banner GONE.
        glThread.join();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsAtMostOncePerInterval() {
        start();
        AppActivity.nativeShowAds();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Object first = ShadowDialog.getLatestDialog();
        // idleFor advances the clock that elapsedRealtime() reads. At 30 000 ms the next allowed
        // time of 60 000 is not reached, so no new dialog appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Ads.INTERSTITIAL_INTERVAL_MS / 2));
        AppActivity.nativeShowAds();
        idle();
        assertSame(first, ShadowDialog.getLatestDialog());
        // Another 30 000 ms reaches exactly 60 000, and since the check is >=, a new dialog shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Ads.INTERSTITIAL_INTERVAL_MS / 2));
        AppActivity.nativeShowAds();
        idle();
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nativeAnalyticsSendsEventThroughAppTracker() {
        AppActivity activity = start();
        AppActivity.nativeAnalytics("Shop", "BuyGems");
        idle();
        // The event must reach the app tracker with category before action, the order the logged
        // map keeps.
        assertTrue(logs().contains("Tracker: APP_TRACKER {category=Shop, action=BuyGems}"));
        AnalyticsAdmobApp app = (AnalyticsAdmobApp) activity.getApplication();
        // Two requests give the same tracker, so every event goes through one instance.
        assertSame(app.getTracker(AnalyticsAdmobApp.TrackerName.APP_TRACKER), app.getTracker(AnalyticsAdmobApp.TrackerName.APP_TRACKER));
    }
}
