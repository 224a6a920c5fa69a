/*
 * Inflates the shared product-list layout, binds a ProductAdapter to its ListView and sets the
 * header text. Unlike the shop sub-pages, it does not resize the list and attaches no item-click
 * listener.
 */
package com.jalritix.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.adapter.ProductAdapter;

public class HomeFragment2 extends BaseFragment {
    
    @Override
    public View createView() {
        View layout = View.inflate(getActivity(), R.layout.page_adapter_shangcheng, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_msg);
        ListView listView = (ListView) layout.findViewById(R.id.listview);
        ProductAdapter adapter = new ProductAdapter(getActivity());
        listView.setAdapter(adapter);
        tv.setText("这个是首页界面");
        return layout;
    }

    @Override
    public void initViews() {
        
    }

}
