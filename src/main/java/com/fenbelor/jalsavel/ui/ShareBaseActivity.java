package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.util.ShareHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 带分享面板的页面: 分享内容先由 ShareHelper 设定, 再打开面板发出.
 */
public abstract class ShareBaseActivity extends ThemeActivity {

	/** 分享面板正在显示 */
	boolean shareBoardShowing = false;

	/**
	 * 打开分享面板, 分享结果交给 listener
	 */
	public void openShareBoard(SnsPostListener listener) {
		UMSocialService service = ShareHelper.getShareService(this);
		service.setShareBoardListener(new ShareBaseBoardListener(this));
		service.openShare(this, listener);
	}
}
