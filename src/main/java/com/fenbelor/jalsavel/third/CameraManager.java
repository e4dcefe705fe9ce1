package com.fenbelor.jalsavel.third;

import android.app.Application;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The one back camera of the scan screen: opened on its preview surface, its preview size (the
 * camera's landscape resolution), and single preview frames handed to a decoding handler.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private Camera camera;
	private Point resolution;
	private boolean previewing;

	private CameraManager() {
	}

	/**
	 * Made once per process (the camera is the application's); later calls keep the first.
	 */
	public static void init(Application application) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the camera on the surface and reads its preview size. Throws IOException when there is
	 * no camera to open or the surface cannot take the preview.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			return;
		}
		Camera opened = Camera.open();
		if (opened == null) {
			throw new IOException("no back camera");
		}
		try {
			opened.setPreviewDisplay(holder);
		} catch (IOException e) {
			opened.release();
			throw e;
		}
		Camera.Parameters parameters = opened.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			opened.setParameters(parameters);
		}
		// the screen is portrait, the camera's picture landscape
		opened.setDisplayOrientation(90);
		Camera.Size size = opened.getParameters().getPreviewSize();
		resolution = new Point(size.width, size.height);
		camera = opened;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * The preview size, landscape (x wider than y); null before openDriver.
	 */
	public Point getResolution() {
		return resolution;
	}

	synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what, with the frame's width and height as
	 * arg1 and arg2 and its bytes (NV21, luminance first) as obj.
	 */
	synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			final Point size = resolution;
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
				}
			});
		}
	}
}
