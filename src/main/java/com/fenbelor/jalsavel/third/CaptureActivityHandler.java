package com.fenbelor.jalsavel.third;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.fenbelor.jalsavel.FindScanActivity;
import com.fenbelor.jalsavel.R;

/**
 * Runs the scan on the screen's main thread: starts the preview, hands each preview frame to its
 * decode thread (FindScanZbarManager inside the screen's crop frame) and gives a read text to the
 * screen. R.id.decode_failed asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

	private final FindScanActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;

	public CaptureActivityHandler(FindScanActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper());
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			activity.handleResult((String) message.obj);
		} else if (message.what == R.id.decode_failed) {
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		}
	}

	/**
	 * Stops the preview and the decode thread; no result comes after this returns.
	 */
	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	/** Decodes one frame (arg1 x arg2, landscape) on the decode thread. */
	private final class DecodeHandler extends Handler {

		private final FindScanZbarManager zbar = new FindScanZbarManager();

		DecodeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what != R.id.decode) {
				return;
			}
			String result = null;
			if (activity.isCropReady()) {
				// the crop frame is given on the portrait screen, so the frame is turned first
				result = zbar.decode((byte[]) message.obj, message.arg1, message.arg2, true,
						activity.getCropLeft(), activity.getCropTop(), activity.getCropWidth(), activity.getCropHeight());
			}
			if (result != null) {
				CaptureActivityHandler.this.obtainMessage(R.id.decode_succeeded, result).sendToTarget();
			} else {
				CaptureActivityHandler.this.sendEmptyMessage(R.id.decode_failed);
			}
		}
	}
}
