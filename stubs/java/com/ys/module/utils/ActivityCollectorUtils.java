// Stand-in for the maker's ActivityCollectorUtils: keeps the open activities in start order and finishes all of
// them or all but the newest. Finished ones are dropped from the list, destroyed ones removed.
package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityCollectorUtils {
    private static final List<Activity> activities = new ArrayList<>();

    private static void prune() {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) it.remove();
        }
    }

    public static void addActivity(Activity activity) {
        prune();
        if (!activities.contains(activity)) activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        prune();
        for (Activity a : new ArrayList<>(activities)) a.finish();
        activities.clear();
    }

    public static void finishOther() {
        prune();
        for (int i = 0; i < activities.size() - 1; i++) activities.get(i).finish();
        prune();
    }
}
