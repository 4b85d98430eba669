/*
 * A Dialog: show() displays it at once, where the library's interstitial needs a loaded ad.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network's interstitial: no ad is fetched; when shown it covers the screen
 * with one solid placeholder with the word "Ad", until it is tapped.
 */
public class InterstitialAd extends Dialog {
    public InterstitialAd(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.BLUE);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setText("Ad");
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(placeholder);
    }
}
