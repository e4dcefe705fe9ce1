/*
 * Shows a share dialog with four targets. Tapping one shares a fixed title, text and app download
 * link to WeChat moments, WeChat, QQ or Qzone through ShareHelper, and the close icon finishes.
 * Each share runs ShareHelper's init with this activity, then shareLink, then postToPlatform, in
 * that order.
 */
package com.fenbelor.jalsavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenbelor.jalsavel.util.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @Title: FloatSocialShareKSActivity
 * @Package com.fenbelor.jalsavel
 * @Description: 社交分享组件
 */
public class FloatSocialShareKSActivity extends Activity implements View.OnClickListener {

	private ImageView cancelImage;
	private RelativeLayout friendShareLayout,weixinShareLayout,qqShareLayout,qzoneShareLayout;
	
	private void share(SHARE_MEDIA shareType)
	{
		// init runs again on every share, before the link is set and posted.
		ShareHelper.init(this);
		
		ShareHelper.shareLink(getString(R.string.dialog_share_title), getString(R.string.dialog_share_content), "http://a.app.qq.com/o/simple.jsp?pkgname=com.fenbelor.jalsavel");
		// The outcome goes to a ShareCallback built with this activity.
		ShareHelper.postToPlatform(shareType, new ShareCallback(this));
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.img_shareks_cancel:
				this.finish();
				break;
			case R.id.layout_friend_share:
				// layout_friend_share maps to WEIXIN_CIRCLE, the moments feed, rather than a chat.
				this.share(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.layout_weixin_share:
				this.share(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.layout_qq_share:
				this.share(SHARE_MEDIA.QQ);
				break;
			case R.id.layout_qzone_share:
				this.share(SHARE_MEDIA.QZONE);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_ksapp);
		
		cancelImage=(ImageView)this.findViewById(R.id.img_shareks_cancel);
				
		friendShareLayout=(RelativeLayout)this.findViewById(R.id.layout_friend_share);
		weixinShareLayout=(RelativeLayout)this.findViewById(R.id.layout_weixin_share);
		qqShareLayout=(RelativeLayout)this.findViewById(R.id.layout_qq_share);
		qzoneShareLayout=(RelativeLayout)this.findViewById(R.id.layout_qzone_share);
		
		cancelImage.setOnClickListener(this);
		
		friendShareLayout.setOnClickListener(this);
		weixinShareLayout.setOnClickListener(this);
		qqShareLayout.setOnClickListener(this);
		qzoneShareLayout.setOnClickListener(this);
	}
}
