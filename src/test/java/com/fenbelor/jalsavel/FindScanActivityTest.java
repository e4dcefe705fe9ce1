package com.fenbelor.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import com.fenbelor.jalsavel.third.CameraManager;
import com.fenbelor.jalsavel.ui.KApplication;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The scan screen: camera frames read by the native bar code reader; a URL opens the web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class FindScanActivityTest {

	/** Code 128 bar and space widths (modules) of "http://a.b/" and of "hello". */
	private static final String URL = "2112141224111241121241121112423212211132221132221211241222311214211132221311232331112";
	private static final String TEXT = "2112141224111122142211142211141341111312222331112";

	/** A 640x480 camera frame (NV21) with the code across its rows, 2 pixels a module. */
	private static byte[] frame(String widths) {
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		int y = 90;
		boolean bar = true;
		for (char c : widths.toCharArray()) {
			for (int n = (c - '0') * 2; n > 0; n--, y++) {
				if (bar) {
					Arrays.fill(frame, y * 640, y * 640 + 640, (byte) 0);
				}
			}
			bar = !bar;
		}
		return frame;
	}

	@Test
	public void scannedUrlOpensTheWebPageAndOtherTextIsRefused() throws Exception {
		// silent ringer: no beep (its sound file cannot be opened under this JVM)
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		final FindScanActivity scan = Robolectric.buildActivity(FindScanActivity.class).setup().get();
		scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.capture_preview)).getHolder());
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");

		shadowOf(camera).invokePreviewCallback(frame(TEXT));
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return scan.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE;
			}
		});
		assertNull(shadowOf(scan).getNextStartedActivity());

		shadowOf(camera).invokePreviewCallback(frame(URL));
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(scan).peekNextStartedActivity() != null;
			}
		});
		Intent page = shadowOf(scan).getNextStartedActivity();
		assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://a.b/", page.getStringExtra("url"));
	}
}
