/*
 * Hosts the Cocos2d-x game as an Android activity and connects its native code to platform
 * services. Static native* methods, called from native code, forward through the static me
 * reference to instance methods that show toasts, open links, check connectivity, vibrate, show
 * ads, log analytics events and start in-app purchases. A purchase goes from purchase through a
 * synchronous inventory query, then the billing flow whose result returns through
 * onActivityResult, then an asynchronous consume. It ends in the native purchaseFinished or
 * purchaseFailt callbacks. Lifecycle callbacks keep the ad, plugin and Facebook wrappers in step
 * with the activity and re-apply full-screen flags when focus returns.
 */
package vellevo.tressure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.iap.IabException;
import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;
import com.android.vending.billing.iap.Inventory;
import com.android.vending.billing.iap.Purchase;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import vellevo.utils.Ads;
import vellevo.utils.AnalyticsAdmobApp;
import vellevo.utils.GameHelper;
import vellevo.utils.JUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {
    RelativeLayout frame = null;

    public final boolean DEBUG_PURCHASE_ENABLE = false;
    public final boolean CHEAT_INSTALLED_CHECK = false;
    /**
     * Set at the end of onCreate and read by every static native* bridge below, so those bridges
     * may only be called once an instance has finished onCreate; the last created instance wins.
     */
    public static AppActivity me;

    public final String IAP_TAG_NAME_PURCHASE = "SampleStudio";
    public final String FREEDOM_INSTALLED_CAN_NOT_PURCHASE = "Cannot process to purchase!";
    /**
     * Passed unchanged to the IabHelper constructor in setUpIAP.
     */
    public final String IAP_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqBQoRV01G+45m5hGOfEBnCnbWoiuf91Log0vF9lcwi/RwA/orOFRycr9gGFu1fIpdGeE0UhVGM6h+31gqNBObghamSBnqLb3y4TFx2PHUG0/TEsO74k73LQ671hdTWX1F592s3oEXIx7GQ6hkGDx59jT0Pf5Q4mVUjXWSaeDRVEMa/GZP0TwPbOB4JJtBQVyfCtSgi42cQwQ69lg3deR0FHIHiV/rIaBq7jXD618iYmAxBG9dJIQWUsOaaEH36lcf0kthg7fEr34xMi7lyAX3lTDezG83upEBMUCY3nedxa1ydlEOi/Ojz2vcTunlsd6kQpCNBvvnNVG4Ed7HfH5xwIDAQAB";

    public final String IAP_PURCHASE_COMPLETE_FAILT = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";
    public final String IAP_PURCHASE_FAILT = "Purchase failed";
    public final String IAP_PURCHASE_QUERY_PROBLEM = "There was a problem when contacting with Google Play service";
    public final String IAP_PURCHASE_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";
    private List<String> listMoreSuk = new ArrayList<String>();
    /**
     * Created in setUpIAP and set back to null in onDestroy after dispose; the billing callbacks
     * check it for null so that results arriving after teardown are ignored.
     */
    private IabHelper mHelper = null;
    /**
     * Stays false until the asynchronous setup callback reports success, so a purchase requested
     * before setup finishes, or after a failed setup, only shows the not-supported toast.
     */
    private boolean mIapSupported = false;
    // The request code can be set to any integer
    private final int RC_REQUEST = 10001;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate so the English locale is already the default and in the base
        // resources when the Cocos2d-x activity builds its views.
        createDefaultLocale();
        super.onCreate(savedInstanceState);
        showSystemUI();
        setUpIAP();
        Ads.init(this);
        me = this;
    }

    protected void createDefaultLocale() {
        String languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        // A fresh Configuration with only the locale set is applied, so the call changes the
        // locale along with the display metrics passed in.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------------------------------------------
    // SYSTEM UI
    // ---------------------------------------------------------------------------------------------------
    @SuppressLint("NewApi")
    private void hideSystemUI() {
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Adds the hide flags to the layout flags, so both bars are hidden and the game lays
            // out under them; any exception from the window is ignored.
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // nav bar 
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        // Hide the status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("NewApi")
    private void showSystemUI() {
        // Only the layout flags are set, so the content is drawn under the status and navigation
        // bars while the bars stay visible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // nav bar 
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // status bar
                );
            } catch (Exception e) {
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when focus is gained, because the system may show the bars again after a
        // dialog or app switch; IMMERSIVE_STICKY lets a swipe show the bars briefly before they
        // hide again.
        if (hasFocus && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // nav bar 
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                );
            } catch (Exception e) {
               
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PluginWrapper gets the result first and the superclass only sees it when the plugin
        // reports it unhandled; the billing helper and Facebook wrapper then receive every result
        // regardless.
        if (!PluginWrapper.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        // Lets IabHelper finish a flow started by launchPurchaseFlow with RC_REQUEST, which
        // triggers the OnIabPurchaseFinishedListener in onPurchaseRequested.
        mHelper.handleActivityResult(requestCode, resultCode, data);
        FacebookWrapper.onAcitivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ads.onResume();
        PluginWrapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ads.onPause();
       
        PluginWrapper.onPause();
    }

    @Override
    protected void onDestroy() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
        Ads.onDestroy();
        PluginWrapper.onDestroy();
        // Exceptions from dispose are swallowed, and the field is nulled afterwards so that
        // pending purchase or consume callbacks see null and return without acting.
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (Exception e) {

            }
            mHelper = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FacebookWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    // ---------------------------------------------------------------------------------------------------
    // IN-APP PURCHASE
    // ---------------------------------------------------------------------------------------------------

    protected void setUpIAP() {
        try {
            mHelper = new IabHelper(this, IAP_PUBLIC_KEY);
            mHelper.enableDebugLogging(false, IAP_TAG_NAME_PURCHASE);
            // Setup completes asynchronously; the listener records support only while the helper
            // still exists, and an exception thrown while constructing or starting leaves
            // mIapSupported false.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (mHelper != null) {
                        mIapSupported = result.isSuccess();
                    }
                }
            });
        } catch (Exception e) {
            // Problem

        }
    }

    /**
     * Checks support before the helper because mIapSupported is only true once setup has succeeded
     * on a non-null helper.
     */
    protected void onPurchaseRequested(String pIAP_Produc) {
        if (!mIapSupported) {
            // in app purchase not supported
            JUtils.showToastMessage(this, IAP_PURCHASE_NOT_SUPPORTED);
        } else if (mHelper == null) {
            // error when initializing
            JUtils.showToastMessage(this, IAP_PURCHASE_NOT_SUPPORTED);
        } else {
            try {

                // check to see if the item was previously purchased
                Inventory inventory = mHelper.queryInventory(false, null);
                // already purchased, go to purchase succeeded
                Purchase purchase = inventory.getPurchase(pIAP_Produc);
                if (purchase != null) {
                    onPurchaseSuccess(purchase);
                } else {
                    // otherwise, launch acquiring
                    String payload = "";
                    // The payload is always empty; the result comes back through onActivityResult
                    // with request code RC_REQUEST.
                    mHelper.launchPurchaseFlow(this, pIAP_Produc, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                            if (mHelper != null) {
                                // A failure with response -1005 is only logged, so the native side
                                // is told about failures other than that one but not about it.
                                if (result.isFailure()) {
                                    Log.d("iap", "purchase finished result: " + result.getMessage());

                                    // -1005: user cancelled
                                    if (result.getResponse() != -1005) {
                                        JUtils.showToastMessage(AppActivity.this, IAP_PURCHASE_FAILT);
                                        purchaseFailt();
                                    }
                                } else {
                                    onPurchaseSuccess(info);
                                }
                            }
                        }
                    }, payload);
                }
            } catch (IabException e) {
                // A failed inventory query shows the contact-problem toast without calling
                // purchaseFailt, so native code gets no failure callback on this path.
                e.printStackTrace();
                JUtils.showToastMessage(this, IAP_PURCHASE_QUERY_PROBLEM);
            }
        }
    }

    protected void onPurchaseSuccess(final Purchase pPurchase) {
        // The consume is started from the UI thread whichever thread called in, whether the
        // inventory-query path or the purchase-flow callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() { // purchase succeed
                mHelper.consumeAsync(pPurchase, new IabHelper.OnConsumeFinishedListener() {
                    @Override
                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                        if (mHelper != null) {
                            if (result.isSuccess()) {
                                // The SKU is taken from the consumed purchase returned by the
                                // helper and passed to native code, which credits the item.
                                purchaseFinished(purchase.getSku());
                            } else {
                                // consume failed
                                JUtils.showToastMessage(AppActivity.this, IAP_PURCHASE_COMPLETE_FAILT);
                                purchaseFailt();

                            }
                        }
                    }
                });
            }
        });
    }
    // ---------------------------------------------------------------------------------------------------
    // API CALLS FROM CPP
    // ---------------------------------------------------------------------------------------------------
    

    public native void purchaseFinished(String nameIAP);
    /**
     * Declared native, so the game's native library supplies purchaseFinished and purchaseFailt;
     * Java calls them to report a consumed purchase by SKU or a failed purchase.
     */
    public native void purchaseFailt();

    public native void testJavaNative();

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // PluginWrapper and FacebookWrapper are set up here, when the surface is created, so they
        // are ready before the later lifecycle and result callbacks forward to them.
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(glSurfaceView);
        FacebookWrapper.onCreate(this);
        return glSurfaceView;
    }

    void showToast(final String mes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.this, mes, Toast.LENGTH_SHORT).show();
            }
        });

    }

    void openURL(String strUrl) {
        // Opens the URL with whatever app handles ACTION_VIEW; if no app matches, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
        startActivity(intent);
    }

    void purchase(String sku) {
        onPurchaseRequested(sku);

    }

    /**
     * Tries Wi-Fi, then mobile data, then the active network, and returns true as soon as one
     * reports connected. For example, with Wi-Fi off and mobile data connected, the second check
     * sets ok and the active-network lookup is skipped.
     */
    boolean isConnectInternet() {
        boolean ok = false;
        ConnectivityManager connectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check Wifi
        NetworkInfo networkInfoWifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfoWifi == null || !networkInfoWifi.isConnected()) {
            // Check mobile data
            NetworkInfo networkInfoMobile = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfoMobile == null || !networkInfoMobile.isConnected()) {
                // Check Other network ...
                NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {

                } else {
                    ok = true;
                }
            } else {
                ok = true;
            }
        } else {
            ok = true;
        }
        return ok;

    }

    void vibration(long time) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for the given milliseconds
        v.vibrate(time);

    }

    void shareFBImage() {

    }

    void shareFBText() {

    }

    void submitScore(int score) {

    }

    void showLeaderBoard(int score) {

    }

    /**
     * Posted to the UI thread so Ads works with views on that thread even when a native bridge
     * calls from another thread.
     */
    void showBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Ads.showAdsTopCenter();
            }
        });
    }

    void showAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Ads.showInterstialTime();
            }
        });
    }

    /**
     * Unlike showBanner and showAds, this calls Ads directly on the calling thread.
     */
    void hideAds() {
        Ads.hideAds();
    }

    void analytic(final String nameScene, final String actionName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Relies on the Application object being an AnalyticsAdmobApp; the cast throws
                // ClassCastException otherwise.
                Tracker t = ((AnalyticsAdmobApp) getApplication()).getTracker(AnalyticsAdmobApp.TrackerName.APP_TRACKER);
                t.enableAdvertisingIdCollection(true);
                // Each call sends one event with the scene name as category and the action name as
                // action.
                t.send(new HitBuilders.EventBuilder().setCategory(nameScene).setAction(actionName).build());
            }
        });
    }

    void showSMSPayment(int amout) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        return;

    }

    void showCardPayment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Each static bridge from here on dereferences me, so a call made before onCreate has run
     * throws NullPointerException.
     */
    public static void nativeShowToast(String ms) {
        me.showToast(ms);
    }

    public static void nativeOpenUrl(String pUrl) {
        me.openURL(pUrl);
    }

    public static void nativePurchase(String sku) {
        me.purchase(sku);
    }

    /**
     * Forwards to isConnectInternet, so the answer reflects Wi-Fi, mobile data or any other active
     * connection.
     */
    public static boolean NativeIsConnectInternet() {
        return me.isConnectInternet();
    }

    public static void nativeVibration(long time) {
        me.vibration(time);
    }

    public static void nativeShareText() {
        me.shareFBText();
    }

    public static void nativeShowLeaderBoard(int score) {
        me.showLeaderBoard(score);
    }

    public static void nativeSubmitScore(int score) {
        me.submitScore(score);
    }

    public static void nativeShowBanner() {
        me.showBanner();
    }

    public static void nativeShowAds() {
        me.showAds();
    }

    public static void nativeHideAds() {
        me.hideAds();
    }

    public static void nativeAnalytics(String nameScene, String actionName) {
        me.analytic(nameScene, actionName);

    }

    public static void nativeShowSMSPayment(int amout) {
        me.showSMSPayment(amout);
    }

    public static void nativeShowCardPayment() {
        me.showCardPayment();

    }
}
