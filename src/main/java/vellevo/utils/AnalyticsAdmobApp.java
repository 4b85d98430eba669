/*
 * Caches trackers in a map that only getTracker() touches, under the instance lock.
 */
package vellevo.utils;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The game's application: it holds the analytics trackers, one per name, each made the first
 * time it is asked for.
 */
public class AnalyticsAdmobApp extends Application {
    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * synchronized, so two threads asking at once cannot each build a tracker for the same name.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            // The enum constant's name becomes the tracking id, for example "APP_TRACKER".
            mTrackers.put(trackerId, new Tracker(trackerId.name()));
        }
        return mTrackers.get(trackerId);
    }
}
