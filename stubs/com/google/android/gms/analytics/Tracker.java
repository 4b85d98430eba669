/*
 * Built directly; the library creates trackers through GoogleAnalytics.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service's tracker: no hit leaves the device; send() logs the hit it
 * is given.
 */
public class Tracker {
    private final String mTrackingId;

    public Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> params) {
        Log.i("Tracker", mTrackingId + " " + params);
    }
}
