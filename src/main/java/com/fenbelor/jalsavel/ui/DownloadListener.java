/*
 * Reacts to download events for the about screen. It shows a toast when a download starts and when
 * it fails, and installs the APK when it completes, using the URI the download helper reports for
 * that id. Tapping a pending notification opens the downloads view. Every handler calls the
 * adapter's version first; those that act then return early if the fragment has no activity,
 * because each action needs one.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.framework.admin.ApkInstaller;
import com.fenbelor.framework.admin.DownloadHelper;
import com.fenbelor.framework.util.DownloadUtils;
import com.fenbelor.jalsavel.util.ToastUtils;

class DownloadListener extends DownloadHelper.DownloadListenerAdapter {
	final AboutFragment owner;
	DownloadListener(AboutFragment owner){
		this.owner=owner;
	}
		@Override
		public void onDownloadStart() {
			super.onDownloadStart();
			if (owner.getActivity() == null) {
				return;
			}
			ToastUtils.show(owner.getActivity(), "下载中...");
		}

		@Override
		public void onDownloadComplete(long downloadId) {
			super.onDownloadComplete(downloadId);
			if (owner.getActivity() == null) {
				return;
			}
			ApkInstaller.install(owner.getActivity(), DownloadHelper.getInstance(owner.getActivity()).getUriForDownloadedFile(downloadId));
		}

		@Override
		public void onDownloadError(int error) {
			super.onDownloadError(error);
			if (owner.getActivity() == null) {
				return;
			}
			ToastUtils.show(owner.getActivity(), "下载失败!");
		}

		@Override
		public void onNotificationClickedPending(long id) {
			super.onNotificationClickedPending(id);
			if (owner.getActivity() == null) {
				return;
			}
			DownloadUtils.showDownloads(owner.getActivity());
		}

		@Override
		public void onNotificationClickedCompleted(long id) {
			super.onNotificationClickedCompleted(id);
		}
}
