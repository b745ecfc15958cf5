/*
 * Process-wide list of live activities in creation order, where the tail is the current activity.
 * All list access goes through the monitor of the one shared instance. Lookups count back from the
 * tail. Finishing all works on a copy, so the removals that each finish triggers cannot disturb
 * the loop.
 */
package com.brivivia.framework.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's live activities in the order they were created; the last one is the current.
 * BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
public class ActivityHolder {

    private static final ActivityHolder sInstance = new ActivityHolder();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are skipped, so an activity added twice still needs only one removal.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * @return the most recently created activity still alive, or null when there is none
     */
    public synchronized Activity getCurrentActivity() {
        return getActivityOfAfter(0);
    }

    /**
     * Counts back from the current activity: 0 is the current one, 1 the one under it, and so on.
     *
     * @return null when fewer activities are held
     */
    public synchronized Activity getActivityOfAfter(int index) {
        // Example: with three activities held, index 1 gives position 1, the middle one, and index
        // 3 gives -1 and so null.
        int position = mActivities.size() - 1 - index;
        if (index < 0 || position < 0) {
            return null;
        }
        return mActivities.get(position);
    }

    /**
     * Finishes every activity held now; each one leaves the list in its own onDestroy.
     */
    public void finishCurrAllActivities() {
        List<Activity> activities;
        synchronized (this) {
            activities = new ArrayList<>(mActivities);
        }
        // Walks from the newest to the oldest and skips activities that are already finishing.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
