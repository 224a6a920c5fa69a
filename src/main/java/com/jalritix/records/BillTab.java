/*
 * Base for a bill list tab tied to an activity. Subclasses build their view in createView, then
 * fetch bills for a start and end range and a bill type in load.
 */
package com.jalritix.records;

import android.app.Activity;
import android.view.View;

import com.jalritix.util.DiskCache;

public abstract class BillTab {

    public String queryStart;
    public String queryEnd;

    public Activity activity;

    protected DiskCache requester;

    public BillTab(Activity activity) {
        this.activity = activity;
    }

    public abstract View createView();

    public abstract void load(String start, String end, int billType);

}
