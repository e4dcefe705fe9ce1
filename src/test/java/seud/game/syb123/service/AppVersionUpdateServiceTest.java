package seud.game.syb123.service;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import seud.game.syb123.config.Config;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppVersionUpdateServiceTest {

	private final StandInServer server = new StandInServer();
	private Application app;

	@Before
	public void start() throws Exception {
		server.start(18765);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature("0a0b")};
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Downloads the newest release; an APK signed as the app is offered to the installer, another is not. */
	private Intent update(String signature) throws Exception {
		byte[] apk = ("release 2 signed " + signature).getBytes("UTF-8");
		server.state().<Integer, byte[]>map("app.releases").put(2, apk);
		File target = new File(app.getExternalCacheDir(), "jalsavel.apk");
		PackageInfo archive = new PackageInfo(); // what the device's APK parser reads from the download
		archive.signatures = new Signature[] {new Signature(signature)};
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(target.getPath(), archive);
		// the update found: the download URL of release 2, the app being 1
		Config.cacheDir = "http://api.service.example/quickUpServer/apk/jalsavel.apk?versionCode=1";
		AppVersionUpdateService service = Robolectric.buildService(AppVersionUpdateService.class).create().startCommand(0, 1).get();
		idleUntil(() -> service.cancelled); // MSG_FINISH handled: the download is over
		assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
		Intent started;
		while ((started = shadowOf(app).getNextStartedActivity()) != null && !Intent.ACTION_VIEW.equals(started.getAction())) {
		}
		return started;
	}

	@Test
	public void ownSignedReleaseIsOfferedToInstall() throws Exception {
		Intent install = update("0a0b");
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().toString().endsWith("jalsavel.apk"));
	}

	@Test
	public void foreignSignedReleaseIsNot() throws Exception {
		assertNull(update("0c0d"));
	}
}
