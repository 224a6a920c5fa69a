package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's route planner (its server is not available here). A drive
 * or walk search with both end points known answers, on the main thread, one straight route from
 * start to end; a search with an end point missing answers RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (listener == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        if (found(result, option.from, option.to)) {
            result.routeLines.add(new DrivingRouteLine(option.from.getLocation(), option.to.getLocation()));
        }
        final OnGetRoutePlanResultListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (listener == null) {
            return false;
        }
        final WalkingRouteResult result = new WalkingRouteResult();
        if (found(result, option.from, option.to)) {
            result.routeLines.add(new WalkingRouteLine(option.from.getLocation(), option.to.getLocation()));
        }
        final OnGetRoutePlanResultListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    /** No result reaches the listener after this. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static boolean found(SearchResult result, PlanNode from, PlanNode to) {
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return false;
        }
        return true;
    }
}
