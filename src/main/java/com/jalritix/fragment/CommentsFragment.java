/*
 * Shows a list backed by ProductAdapter under a fixed comments label. initViews does nothing, so
 * all setup happens when createView inflates the layout.
 */
package com.jalritix.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.adapter.ProductAdapter;

public class CommentsFragment extends BaseFragment {


    @Override
    public View createView() {
        View view = View.inflate(getActivity(), R.layout.page_adapter_shangcheng, null);

        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        ListView listView = (ListView) view.findViewById(R.id.listview);

        listView.setAdapter(new ProductAdapter(getActivity()));
        tv.setText("这个是评论的界面");
        return view;
    }

    @Override
    public void initViews() {

    }

}
