/*
 * Feeds a RecyclerView with parking or fuel bill rows plus one trailing footer. getItemCount adds
 * one slot for the footer, and getItemViewType gives type 1 only to the last position.
 * onCreateViewHolder builds a bill row or the footer, and onBindViewHolder fills bill rows and
 * tags each row view with its position. The adapter itself handles clicks on every bill row and
 * forwards the tagged position to the listener set through setOnItemClickListener.
 */
package com.jalritix.adapter;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.ZZbillBean;

import java.util.ArrayList;
import java.util.List;

public class ParkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    
    /**
     * The constructor replaces this with the caller's list and uses it directly.
     */
    private List<ZZbillBean.ParkMsgEntity> items = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored until then.
     */
    private OnItemClickListener itemClickListener = null;
    
    public ParkAdapter(List<ZZbillBean.ParkMsgEntity> items){
        this.items = items;
    }
    
    //返回Item的数量
    @Override
    public int getItemCount(){
        // The extra slot holds the footer, so an empty list shows only the footer.
        return items.size() + 1;
    }
    
    //返回Item的类型
    @Override
    public int getItemViewType(int position){
        // With 5 bills the count is 6, and only position 5 is the footer.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }
    
    //绑定数据到视图
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        // The footer's position equals items.size(), so this check keeps it from indexing past the
        // list.
        if (holder instanceof ParkViewHolder) {
            String type = items.get(position).getCostType();
            // The trade value goes through a string to a float and is divided by 100, so 1250
            // shows as 12.5.
            String money = Float.parseFloat(items.get(position).getTradeValue() + "") / 100 + "";
            // substring(5, 16) drops the first five characters and keeps the next eleven. Both
            // time strings must be at least 16 characters long, or the call throws.
            String inTime = items.get(position).getEntryTime().substring(5, 16);
            String outTime = items.get(position).getOutTime().substring(5, 16);
            String status = items.get(position).getParkName();
            String carCode = items.get(position).getCarCode();
            
            // Only the exact string "1" picks the park icon; null or any other value picks the oil
            // icon.
            if ("1".equals(type)) {
                ((ParkViewHolder)holder).typeImage.setImageResource(R.mipmap.icon_park);
            } else {
                ((ParkViewHolder)holder).typeImage.setImageResource(R.mipmap.icon_oil);
            }
            
            ((ParkViewHolder)holder).moneyView.setText(money);
            ((ParkViewHolder)holder).inTimeView.setText("进:" + inTime);
            ((ParkViewHolder)holder).outTimeView.setText("出:" + outTime);
            ((ParkViewHolder)holder).statusView.setText(status);
            ((ParkViewHolder)holder).typeView.setText(carCode);
            ((ParkViewHolder)holder).itemView
                    .setTag(Integer.valueOf(position));
        }
    }
    
    
    
    //创建View，被LayoutManager所用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType){
        
        //判断是否是footer
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_recycle_item,null);
            //宽度即设置为fill_parent
            v.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT));
            // The listener is attached once, at creation. The position it reports comes from the
            // tag set at each bind, so a recycled row reports its current position.
            v.setOnClickListener(this);
            holder = new ParkViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.footerview,null);
            //宽度即设置为fill_parent
            v.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT));
            ContentLoadingProgressBar progressbar = (ContentLoadingProgressBar)v
                    .findViewById(R.id.c_progressbar);
            // The count includes the footer, so the progress bar is hidden when there are fewer
            // than 20 bills. This check runs only when the footer holder is created.
            if (getItemCount() < 21) {
                progressbar.setVisibility(View.GONE);
            }
            holder = new FooterViewHolder(v);
        }
        return holder;
    }
    
    
    
    
    class ParkViewHolder extends RecyclerView.ViewHolder{
        ImageView typeImage;
        /**
         * payTimeView is hidden in the constructor and is not set during binding.
         */
        TextView moneyView,inTimeView,outTimeView,payTimeView,statusView,typeView;
        
        //构造函数
        public ParkViewHolder(View item){
            super(item);
            typeImage = (ImageView)item.findViewById(R.id.iv_type_photo);
            moneyView = (TextView)item.findViewById(R.id.tv_payMoney);
            moneyView.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
            inTimeView = (TextView)item.findViewById(R.id.tv_inTime);
            inTimeView.setTextColor(0xff999999);
            inTimeView.setVisibility(View.VISIBLE);
            outTimeView = (TextView)item.findViewById(R.id.tv_outTime);
            outTimeView.setTextColor(0xff999999);
            outTimeView.setVisibility(View.VISIBLE);
            payTimeView = (TextView)item.findViewById(R.id.tv_payTime);
            payTimeView.setVisibility(View.GONE);
            statusView = (TextView)item.findViewById(R.id.tv_payStatus);
            statusView.setTextColor(0xff666666);
            typeView = (TextView)item.findViewById(R.id.tv_payType);
            typeView.setTextColor(0xff999999);
        }
    }
    
    //上拉加载更多
    class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(View footerView){
            super(footerView);
            
        }
    }
    
    @Override
    public void onClick(View v){
        if (itemClickListener != null) {
            // The cast unboxes the Integer tag set in onBindViewHolder. Only bill rows get this
            // listener, so the footer never reaches here.
            itemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
    
    // 自定义的OnItemClickListener接口
    public interface OnItemClickListener{
        // 自定义的单击事件
        void onItemClick(View moneyView,int i);
    }
    
}
