package com.jalritix.activity;

import android.support.v7.widget.RecyclerView;

class ZZbillScrollListener extends RecyclerView.l {
    final ZZbillActivity activity;

    ZZbillScrollListener(ZZbillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        activity.pageNo = activity.layoutManager.k();
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);
        if (activity.pageNo != 0) {
            if (newState == 0) { // SCROLL_STATE_IDLE
                if (activity.pageNo == activity.billHelper.a() - 1) {
                    activity.params.put("startNo",
                            (activity.pageNo + 1) + "");
                    ZZbillActivity.requestBills(activity, activity.params, 2);
                }

            }
        }
    }

}
