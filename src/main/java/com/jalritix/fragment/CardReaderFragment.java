/*
 * Shop sub-page for card readers. It inflates the shared product-list layout, fills the ListView
 * from a ProductAdapter, sets the list height to the total of its rows and routes row taps to
 * CardReaderItemClickListener.
 */
package com.jalritix.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.adapter.ProductAdapter;

public class CardReaderFragment extends BaseFragment {

    @Override
    public View createView() {
        View layout = View.inflate(getActivity(), R.layout.page_adapter_shangcheng, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_msg);
        ListView listView = (ListView) layout.findViewById(R.id.listview);
        ProductAdapter adapter = new ProductAdapter(getActivity());
        listView.setAdapter(adapter);
        // This runs after setAdapter on purpose, because setListViewHeight does nothing when
        // getAdapter returns null.
        setListViewHeight(listView);
        listView.setOnItemClickListener(new CardReaderItemClickListener(this));
        tv.setText("这个是读卡器的界面");
        return layout;
    }

    @Override
    public void initViews() {
    }
    /**
     * The height is the sum of each row measured unconstrained, plus one divider between each pair
     * of rows, plus 5. For example, 2 rows of 80 with a divider of 1 give 160 + 1 + 5 = 166.
     */
    public void setListViewHeight(ListView listview) {
        ListAdapter adapter= listview.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0);
            height += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = height + (listview.getDividerHeight() * (adapter.getCount() - 1));
        params.height+=5;
        listview.setLayoutParams(params);
    }
}
