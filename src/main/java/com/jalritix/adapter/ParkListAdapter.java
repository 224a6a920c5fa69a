/*
 * RecyclerView adapter over a list of car parks. Each row shows the title, the address, and a line
 * with the free-space count and the price. Binding a row attaches a ParkListItemClickListener that
 * records the row's position.
 */
package com.jalritix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.PosInfoBean;

import java.util.List;

/**
 * Car parks found near the member, one per row. A tap hands the park back to the map screen.
 */
public class ParkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These fields are package-visible so that ParkListItemClickListener can read the park list
     * and finish the activity.
     */
    final List<PosInfoBean.ParkMapMsgEntity> parks;
    final Activity activity;

    public ParkListAdapter(List<PosInfoBean.ParkMapMsgEntity> parks, Activity activity) {
        this.parks = parks;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return parks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout parameters, with attachToRoot set to
        // false because RecyclerView attaches the row itself.
        return new ParkViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_park_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosInfoBean.ParkMapMsgEntity park = parks.get(position);
        // There is only one view type, so every holder made by onCreateViewHolder is a
        // ParkViewHolder and this cast holds.
        ParkViewHolder parkHolder = (ParkViewHolder) holder;
        parkHolder.titleView.setText(park.getTitle());
        parkHolder.addressView.setText(park.getAddress());
        parkHolder.numView.setText("空车位数：" + park.getNullParkNum() + "  收费标准：" + park.getPrice());
        // Each bind creates a new listener that captures this row's position. The index is read
        // from parks only on a tap, so the list must still hold the same park at that index then.
        holder.itemView.setOnClickListener(new ParkListItemClickListener(this, position));
    }

    /**
     * Looks up the three TextViews once per created row, so onBindViewHolder only sets their text.
     */
    class ParkViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, addressView, numView;

        ParkViewHolder(View item) {
            super(item);
            titleView = (TextView) item.findViewById(R.id.tv_park_title);
            addressView = (TextView) item.findViewById(R.id.tv_park_address);
            numView = (TextView) item.findViewById(R.id.tv_park_num);
        }
    }
}
