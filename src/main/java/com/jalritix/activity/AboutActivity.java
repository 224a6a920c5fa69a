/*
 * Shows a fixed block of introductory text on a screen without a title bar, with two image buttons
 * whose click listeners each receive this activity. The activity registers itself with the
 * ActivityCollector singleton when created and removes itself when destroyed.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.util.ActivityCollector;

public class AboutActivity extends BaseActivity {
	private ImageButton backButton;
	private ImageButton callButton;
	private TextView contentView;
	private String aboutText = "        示例企业，成立于2003年5月12日，下属子公司有示例分支企业，注册资金2500万元，是河南省一家专业从事物联网产品研发生产、应用软件开发、平台服务运营的技术创新型企业。公司由河南省工信厅认定为软件企业，拥有十多项软件著作权。现已通过ISO9000(2000版)质量管理体系认证。主营河南省ETC客服系统，金融系统视频监控系统，承担了郑州市十大民生工程——示例客户单位肉菜追溯系统、农委的农产品质量安全追溯体系、郑州市城市配送公共信息服务平台等项目。设有技术部、软件研发部、ETC运营中心、运维部、工程部、财务部、总经理办公室、人力资源部等职能部门。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		backButton = (ImageButton) this.findViewById(R.id.imb_about_back);
		backButton.setOnClickListener(new AboutFinishListener(this));
		callButton = (ImageButton) this.findViewById(R.id.imb_call_gs);
		callButton.setOnClickListener(new AboutCallClickListener(this));
		contentView = (TextView) this.findViewById(R.id.tv_about);
		contentView.setText(aboutText);
		contentView.setTextScaleX(1);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate, so the collector no longer holds this
		// screen once it is destroyed.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
