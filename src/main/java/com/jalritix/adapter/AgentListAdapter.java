/*
 * Feeds a RecyclerView with one row per agent entry plus one trailing footer row. getItemCount
 * adds one slot for the footer, and getItemViewType gives type 1 only to the last position.
 * onCreateViewHolder inflates either an agent row or the footer for that type, and
 * onBindViewHolder fills only agent rows. Each bound row gets a LocateClickListener and a
 * CallClickListener built with this adapter, and LocateClickListener reads the adapter's context
 * field to start activities and dialogs.
 */
package com.jalritix.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.WebServiceBean;

import java.util.ArrayList;
import java.util.List;

public class AgentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * The constructor replaces this empty list with the caller's list, and the adapter reads that
     * same list object rather than a copy.
     */
    private List<WebServiceBean.AgentMapMsgEntity> agents = new ArrayList<>();
    /**
     * Package-visible so LocateClickListener can build its intent and dialog from it.
     */
    Context context;
    
    public AgentListAdapter(List<WebServiceBean.AgentMapMsgEntity> agents, Context context){
        this.agents = agents;
        this.context = context;
    }
    
    //返回Item的数量
    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty agent list still yields 1 and shows the footer
        // alone.
        return agents.size()+1;
    }
    
    //返回Item的类型
    @Override
    public int getItemViewType(int position) {
        // With 3 agents the count is 4, so only position 3 returns the footer type 1 and positions
        // 0 to 2 return 0.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }
    
    //绑定数据到视图
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's position equals agents.size(), so this check keeps it from indexing past
        // the list.
        if (holder instanceof AgentViewHolder) {
            String name = agents.get(position).getAgentName();
            String address = agents.get(position).getAddress();
            String phone = agents.get(position).getLinkPhone();
            String time = agents.get(position).getRunTime();
            //经纬度
            final double endLongitude = agents.get(position).getAgentX();
            final double endLatitude = agents.get(position).getAgentY();
            // The distance goes through a string to a Float and is shown in metres, or in
            // kilometres above 1000: 2500 shows as 2.5 km, while exactly 1000 still shows as
            // 1000.0 m.
            final Float distance = Float.parseFloat(agents.get(position).getDistance()+"");
            if(distance>1000){
                ((AgentViewHolder) holder).distanceView.setText("距        离："+distance/1000+" 公里");
            }else{
                ((AgentViewHolder) holder).distanceView.setText("距        离："+distance+" 米");
            }
            
            ((AgentViewHolder) holder).nameView.setText(name);
            ((AgentViewHolder) holder).addressView.setText(address);
            ((AgentViewHolder) holder).timeView.setText("营业时间："+time);
            ((AgentViewHolder) holder).locateButton.setOnClickListener(new LocateClickListener(this,distance,endLatitude,endLongitude));
            ((AgentViewHolder) holder).callButton.setOnClickListener(new CallClickListener(this, phone));
        }
    }
    
    
    
    //创建View，被LayoutManager所用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //判断是否是footer
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType, and only 0 and 1 are handled here; any other value
        // would return a null holder.
        if(viewType == 0){
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_network,null);
            //宽度即设置为fill_parent
            v.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            holder = new AgentViewHolder(v);
        }else if(viewType == 1){
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.footerview,null);
            //宽度即设置为fill_parent
            v.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            ContentLoadingProgressBar progressbar = (ContentLoadingProgressBar)v.findViewById(R.id.c_progressbar);
            // getItemCount includes the footer, so the progress bar is hidden when there are fewer
            // than 20 agents, and 20 agents give 21 and keep it visible. This check runs only when
            // the footer holder is created, not when it is rebound.
            if(getItemCount()<21){
                progressbar.setVisibility(View.GONE);
            }
            holder = new FooterViewHolder(v);
        }
        return holder;
    }
    
    
    
    /**
     * Finds the row's four text views and two buttons once, at creation, so that binding only sets
     * values.
     */
    class AgentViewHolder extends RecyclerView.ViewHolder{
        TextView nameView,addressView,timeView,distanceView;
        ImageButton locateButton,callButton;
        
        //构造函数
        public AgentViewHolder(View item) {
            super(item);
            nameView = (TextView)item.findViewById(R.id.tv_name);
            addressView = (TextView)item.findViewById(R.id.tv_address);
            timeView = (TextView)item.findViewById(R.id.tv_time);
            distanceView = (TextView)item.findViewById(R.id.tv_distance);
            locateButton = (ImageButton)item.findViewById(R.id.iv_location);
            callButton = (ImageButton)item.findViewById(R.id.iv_call);
        }
    }
    
    //上拉加载更多
    class FooterViewHolder extends RecyclerView.ViewHolder{
        /**
         * The footer holder keeps no view references, since the footer is never bound.
         */
        public FooterViewHolder(View footerView) {
            super(footerView);
            
        }
    }
    
    
    
    
}
