/*
 * A TextView of fixed size, whereas the library's AdView is a ViewGroup sized by an AdSize.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner: no ad is fetched; it shows one solid 320x50 dp bar with the
 * word "Ad", and logs pause, resume and destroy.
 */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setWidth((int) (320 * density));
        setHeight((int) (50 * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.YELLOW);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    public void pause() {
        Log.d("AdView", "pause");
    }

    public void resume() {
        Log.d("AdView", "resume");
    }

    public void destroy() {
        Log.d("AdView", "destroy");
    }
}
