/*
 * Keeps one banner and the interstitial timer in static fields shared by all callers, so init()
 * must run before any other method, since each of them uses the activity it stores. The banner is
 * built on the first show and added over the content view, and later shows only make it visible
 * again. Pause, resume and destroy reach the banner only once it exists. After onDestroy() the
 * next show builds and adds a fresh banner.
 */
package vellevo.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The game's ads: a banner at the top centre over the game, and an interstitial shown at most once
 * per interval. The activity hands itself in with init(); until a banner exists, the lifecycle
 * calls do nothing.
 */
public class Ads {
    /**
     * One minute between interstitials: 60 * 1000 = 60 000 ms.
     */
    public static final long INTERSTITIAL_INTERVAL_MS = 60 * 1000;

    private static Activity sActivity;
    private static AdView sBanner;
    /**
     * Earliest elapsedRealtime() value at which an interstitial may show; 0 lets the first call
     * through.
     */
    private static long sNextInterstitialTime;

    public static void init(Activity activity) {
        sActivity = activity;
        // Forgets any banner from an earlier activity, so the next show adds a new one to this
        // activity.
        sBanner = null;
        sNextInterstitialTime = 0;
    }

    public static void showAdsTopCenter() {
        if (sBanner == null) {
            sBanner = new AdView(sActivity);
            sActivity.addContentView(sBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        sBanner.setVisibility(View.VISIBLE);
    }

    public static void showInterstialTime() {
        // elapsedRealtime() counts from boot and does not follow wall-clock changes, so setting
        // the clock back or forward cannot shorten the wait.
        long now = SystemClock.elapsedRealtime();
        if (now >= sNextInterstitialTime) {
            // Example: a show at 10 000 ms sets 70 000, so a call at 40 000 shows nothing and one
            // at 70 000 shows again.
            sNextInterstitialTime = now + INTERSTITIAL_INTERVAL_MS;
            new InterstitialAd(sActivity).show();
        }
    }

    /**
     * The caller may be the GL thread, so the banner is hidden on the UI thread.
     */
    public static void hideAds() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the posted task runs, so a banner destroyed in the
                // meantime is skipped.
                if (sBanner != null) {
                    sBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void onResume() {
        if (sBanner != null) {
            sBanner.resume();
        }
    }

    public static void onPause() {
        if (sBanner != null) {
            sBanner.pause();
        }
    }

    public static void onDestroy() {
        if (sBanner != null) {
            sBanner.destroy();
            // Nulling lets a later showAdsTopCenter() build a new banner instead of reusing a
            // destroyed one.
            sBanner = null;
        }
    }
}
