package com.fenbelor.jalsavel;

import com.fenbelor.jalsavel.ui.KApplication;

/**
 * 退出应用：关闭应用所有打开的界面
 */
class ExitHelper {

	static void onExit() {
		KApplication application = KApplication.getInstance();
		if (application != null) {
			application.exit();
		}
	}

	private ExitHelper() {
	}
}
