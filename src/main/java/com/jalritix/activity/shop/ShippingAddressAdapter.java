/*
 * List adapter for the shipping address screen that always reports ten rows, inflates each from
 * one layout, and makes each row's edit button open the edit-address screen through the stored
 * context.
 */
package com.jalritix.activity.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.jalritix.activity.R;

public class ShippingAddressAdapter extends BaseAdapter {
    public ShippingAddressAdapter(Context context) {
        this.context = context;
    }


    /**
     * Package-private so the row click listener can start the edit activity from it.
     */
    Context context;


    @Override
    public int getCount() {
        // The row count is fixed at ten.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets a holder stored as its tag; a recycled row reads the holder back, which
        // saves the findViewById call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_shippingaddress, null);
            viewHolder.shipAddressEditButton = (ImageButton) convertView.findViewById(R.id.ib_shipaddress_xiugai);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, replacing the previous listener on a recycled button.
        viewHolder.shipAddressEditButton.setOnClickListener(new ChangeAddressClickListener(this));
        return convertView;
    }

    class ViewHolder {
        ImageButton shipAddressEditButton;
    }
}
