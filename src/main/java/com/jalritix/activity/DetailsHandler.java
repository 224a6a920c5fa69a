/*
 * Applies fetched notice details to the details screen. Message 1 carries a Dynamicdetailed whose
 * title, creation time, optional image and HTML content fill the activity's views. A null or
 * unsuccessful result only shows a failure toast, and other message codes are ignored.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.jalritix.bean.Dynamicdetailed;
import com.jalritix.util.LoginHelper;
import com.bumptech.glide.Glide;

class DetailsHandler extends Handler {
	final DetialsActivity activity;
	
	DetailsHandler(DetialsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Dynamicdetailed dynamicdetailed = (Dynamicdetailed) msg.obj;
			if (dynamicdetailed == null || !dynamicdetailed.isSuccess()) {
				LoginHelper.showToast(activity, "获取数据失败");
				break;
			}
			Dynamicdetailed.NoticeMsgEntity noticeMsg = dynamicdetailed.getNoticeMsg();
			activity.titleView.setText(noticeMsg.getTitle());
			activity.timeView.setText(noticeMsg.getCreateTimeStr());
			
			// 根据图片链接地址使用第三方库异步加载网络图片并显示
			if(noticeMsg.getShowImg() != null && !noticeMsg.getShowImg().equals("")) {
				// Glide loads the image asynchronously, with the launcher icon as a placeholder; a
				// null or empty link hides the view instead.
				Glide.with(activity).load(noticeMsg.getShowImg()).placeholder(R.mipmap.ic_launcher).into(activity.imageView);
			} else {
				// 如果没有图片链接 则隐藏图片
				activity.imageView.setVisibility(View.GONE);
			}
			
			activity.contentView.setText(Html.fromHtml(noticeMsg.getContent()));
			break;

		default:
			break;
		}
	}
	
}
