/*
 * Loads the next page of park bills when the list comes to rest with its last row visible.
 * onScrolled records the last visible position, and onScrollStateChanged checks it when scrolling
 * stops.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class BillScrollListener extends RecyclerView.OnScrollListener {

	final ParkEtcBillTab owner;

	BillScrollListener(ParkEtcBillTab owner) {
		this.owner = owner;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		owner.lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);

		// Position 0, which is also the field's initial value, means at most the first row is
		// visible, so no paging happens.
		if (owner.lastVisibleItem == 0) {
			return;
		}

		if (owner.billType == 1 && newState == RecyclerView.SCROLL_STATE_IDLE && owner.lastVisibleItem == owner.parkAdapter.getItemCount() - 1) {

			// With rows 0 to 9 shown, page becomes "10". queryType 2 then appends the results.
			owner.page = "" + (owner.lastVisibleItem + 1);
			owner.fetchParkBills(owner.params, 2);
		}
	}
}
