package com.jalritix.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in one static list, so that every instance sees the same activities.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<Activity>();
    private static final ActivityCollector instance = new ActivityCollector();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity, the given one among them.
     */
    public void finishAll(Context context) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
