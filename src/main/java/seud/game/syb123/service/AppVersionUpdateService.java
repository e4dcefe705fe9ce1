/*
 * Downloads a new APK of this app, shows progress in notification 0 and opens the system installer
 * only when the file's signing certificates match those of the running app. onStartCommand posts
 * the progress notification and starts a thread, whose DownloadTask calls startDownload. That
 * thread reports through an UpdateHandler, created with the service on its thread, which edits or
 * replaces the notification and stops the service on cancel. The handler sets the shared cancelled
 * flag, and the download loop reads it after every read. Tapping the notification broadcasts
 * UPDATE_ACTION, which the receiver registered in onCreate turns into a finish message.
 */
package seud.game.syb123.service;

import com.fenbelor.kuaishanglib.util.ReceiverUtils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.fenbelor.jalsavel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import seud.game.syb123.util.AppUtils;
import com.jalsavel.content.ServerSettings;

public class AppVersionUpdateService extends Service {
	
	final static public String UPDATE_ACTION = "seud.game.syb123.updata_new";
	final static private String APK_FILE_NAME = "jalsavel.apk";
	final static private String CHANNEL_ID = "app_update";
	
	 final static private int STEP_BEGIN = 0;
	 final static private int STEP_DONE = 1;
	 
	/**
	 * These codes are protected so that UpdateHandler, in the same package, can switch on them.
	 */
	protected final static int MSG_PROGRESS = 2;
	protected final static int MSG_FINISH = 3;
	protected final static int MSG_CANCEL = 4;
	
	private Context mContext = this;
	Notification mNotification;
	
	NotificationManager mNotificationManager;
	/**
	 * Set by the MSG_CANCEL handler and by showNotification(STEP_DONE); when the download loop
	 * sees it true, it deletes the partial file and stops.
	 */
	boolean cancelled;
	
	File apkFile;
	private int totalSize; // 文件总大小
	private int downloadedBytes; // 当前下载的字节数
	private int bytesRead; // 当前刚下载的字节数
	private int progress; // 进度

	private UpdateReceiver receiver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new UpdateReceiver();
		registerUpdateReceiver();
		mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.update_channel), NotificationManager.IMPORTANCE_LOW));
		}
	}

	/**
	 * Runs on the download thread. It resets the counters and streams the resolved URL into
	 * jalsavel.apk in the external cache dir. It installs the file only if it still exists and
	 * passes hasOwnSignature. Any exception sends MSG_CANCEL, and finally closes whichever streams
	 * were opened.
	 */
	final void startDownload(final String apkUrl) {
		totalSize = 0;
		downloadedBytes = 0;
		bytesRead = 0;
		progress = 0;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			// 构造URL
			URL url = new URL(ServerSettings.resolve(apkUrl));
			// 打开连接
			URLConnection con = url.openConnection();
			// 获得文件的长度
			con.connect();
			totalSize = con.getContentLength();
			// 输入流
			is = con.getInputStream();
			if (is == null) {
				throw new RuntimeException("stream is null");
			} 
			if (is != null) {
				apkFile = new File(getExternalCacheDir(),
						APK_FILE_NAME);
				File file1 = new File(getExternalCacheDir(),APK_FILE_NAME);
                    if(file1.exists()){
                        file1.delete();
                    }
                 // 输出流
                fos = new FileOutputStream(apkFile);
				//1M
				int bufSize = 1024*1024;
				// Each read fills at most 1,048,576 bytes; a read returning 0 or -1 ends the loop.
				byte[] buffer = new byte[bufSize];
				while ((bytesRead = is.read(buffer)) > 0) {
					// 如果半途cancel了，删除文件
					if (cancelled) {
						apkFile.delete();
						break;
					}
					// 写入文件
					fos.write(buffer, 0, bytesRead);
					downloadedBytes += bytesRead;
					publishProgress(MSG_PROGRESS);
				}
				
				// A deleted or wrongly signed file is never offered for install; even after
				// installApk, this thread still goes on to send the finish or cancel message.
				if(apkFile.exists() && hasOwnSignature(apkFile)){
					installApk();
				}
				// 如果用户没有取消, 换成下载完毕的通知 (安装窗口已由installApk打开)
				if (!cancelled) {
					handler.sendEmptyMessage(MSG_FINISH);

				} else {
					handler.sendEmptyMessage(MSG_CANCEL);
					apkFile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MSG_CANCEL);
		} finally {
			// 关闭到文件的输出流
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 关闭输入流
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new UpdateHandler(this);
	

	// 向handler发送文件下载进度
	private void publishProgress(int msgWhat) {
		// For example, 5,242,880 of 20,971,520 bytes gives 0.25 × 100 = 25; a message goes out
		// only when this whole percentage rises above the last one sent, so reads within one
		// percent post nothing.
		int newProgress = (int) (((double) downloadedBytes / (double) totalSize) * 100);
		// 只有进度增长了才向主进程报告
		if ((newProgress > progress)) {
			progress = newProgress;
			Message msg = new Message();
			msg.what = msgWhat;
			msg.arg1 = progress;
			// Both byte counts are divided by 1,048,576 to get MiB and passed to AppUtils.roundTo
			// with 1, then joined as "<downloaded>MB / <total>MB" for the notification's rate
			// text.
			double downloadedByte = AppUtils.roundTo((downloadedBytes / (1024.0*1024.0)),1);
			double totalByte = AppUtils.roundTo((totalSize / (1024.0*1024.0)),1);
			msg.obj = Double.toString(downloadedByte) + "MB / " + Double.toString(totalByte) + "MB";
			handler.sendMessage(msg);
		}
	}

	/**
	 * Reads signing certificates from the downloaded archive and from the installed package, and
	 * returns true only when both arrays are equal element by element in order. An archive that
	 * can't be parsed, one with no signatures, or a missing own package gives false.
	 */
	private boolean hasOwnSignature(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, own.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Hands the file to the installer through a FileProvider URI with authority package name +
	 * ".fileprovider" and read permission granted. NEW_TASK is needed because a Service has no
	 * activity task. The service is then stopped while the download thread keeps running.
	 */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
		stopService(new Intent(this, AppVersionUpdateService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 首先为进度更新设定一个进行中状态的Notification
		cancelled = false;
		showNotification(STEP_BEGIN);
		mNotificationManager.notify(0, mNotification);

		// 开始下载......
		Thread downloadThread = new Thread(new DownloadTask(this));
		downloadThread.start();
		return super.onStartCommand(intent, flags, startId);
	}

	
	
	public void registerUpdateReceiver() {  
		IntentFilter mFilter = new IntentFilter();  
		mFilter.addAction(UPDATE_ACTION);  
		// UPDATE_ACTION comes only from this service's own notification
		ReceiverUtils.registerNotExported(this, receiver, mFilter, null);
	}
	
	/**
	 * Only builds mNotification for the given step and doesn't post it; a type other than
	 * STEP_BEGIN or STEP_DONE leaves it unchanged.
	 */
	public void showNotification(int type) {
		RemoteViews views;

		switch (type) {
		case STEP_DONE:
			String tickerDone = getResources().getString(R.string.down_load_ok);
			long whenDone = System.currentTimeMillis();
			mNotification = new NotificationCompat.Builder(mContext, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher)
					.setTicker(tickerDone).setWhen(whenDone).build();
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			// 将cancelled置为true
			cancelled = true;
			break;

		case STEP_BEGIN:
			String ticker = getResources().getString(R.string.down_load_begin);
			long when = System.currentTimeMillis();
			mNotification = new NotificationCompat.Builder(mContext, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher)
					.setTicker(ticker).setWhen(when).build();
			mNotification.flags = Notification.FLAG_NO_CLEAR
					| Notification.FLAG_ONGOING_EVENT;
			views = new RemoteViews(mContext.getPackageName(),
					R.layout.download_notification_layout);
			String title = getResources().getString(
					R.string.down_load_begin_with_title);
			views.setTextViewText(R.id.fileName, title);
			// UpdateHandler later edits this RemoteViews' rate and progress views, so STEP_BEGIN
			// must be built before any progress message arrives.
			mNotification.contentView = views;

			Intent i = new Intent(UPDATE_ACTION);
			mNotification.contentIntent = PendingIntent.getBroadcast(mContext, 0, i,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			break;

		}
	}
	
	class UpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A tap mid-download becomes MSG_FINISH, whose STEP_DONE notification sets cancelled,
			// so the loop deletes the partial file and then sends MSG_CANCEL.
			if (intent.getAction().equals(UPDATE_ACTION)) {
				Message msg = new Message();
				msg.what = MSG_FINISH;
				handler.sendMessage(msg);
			}
		}
	}
	
	final void openFile(File apkFile) {
		if (apkFile == null || !apkFile.exists() || !hasOwnSignature(apkFile)) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// 通过getMimeType()方法可以取得Mime Type
		String type = getMimeType(apkFile);
		// 设置intent的file与MimeType
		intent.setDataAndType(Uri.fromFile(apkFile), type);
		startActivity(intent);
	}

	@SuppressLint("DefaultLocale")
	private String getMimeType(File apkFile2) {
		String type = "*";
		String fName = apkFile2.getName();

		// 获取后缀名前的分隔符"."在fName中的位置。
		int dotIndex = fName.lastIndexOf(".");
		/* 获取文件的后缀名 */
		String end = fName.substring(dotIndex + 1, fName.length()).toLowerCase();
		if (end.equals("apk"))
			type = "application/vnd.android.package-archive";
		
		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopService(new Intent(this, AppVersionUpdateService.class));
		if(receiver != null){
			unregisterReceiver(receiver); 
		}
	}

}
