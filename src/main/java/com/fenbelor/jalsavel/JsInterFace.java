package com.fenbelor.jalsavel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fenbelor.jalsavel.util.Logger;
import com.fenbelor.ks.sdk.AppContext;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/**
 * The "ksuser" object of the web screen's pages (WebContentActivity). Pages call it on the
 * bridge's thread, so each call is handed to the screen's main thread. The answers come back to
 * the page through the page's own functions, which the screen calls: appendFile (the login's code,
 * a picked picture), getFilePath (a photo), searchResult (a contact's phone number),
 * shareSuccess/shareFail (a share).
 */
class JsInterFace {

	/** The login; the screen hands its result to the page as appendFile({"code": "0" or "1"}). */
	static final int REQUEST_LOGIN = 2;
	/** A picture from the gallery; the page gets appendFile({"success", "zoomImage"}). */
	static final int REQUEST_PICK_IMAGE = 6;
	/** A photo from the camera; the page gets getFilePath(path of a scaled copy). */
	static final int REQUEST_CAMERA = 7;
	/** A contact; the page gets searchResult(phone number). */
	static final int REQUEST_CONTACT = 9;

	/** Authority of the app's FileProvider (manifest), through which the camera writes the photo. */
	static final String FILE_PROVIDER = "com.fenbelor.jalsavel.fileprovider";

	private final WebContentActivity activity;

	JsInterFace(WebContentActivity activity) {
		this.activity = activity;
	}

	private void post(Runnable task) {
		activity.handler.post(task);
	}

	/**
	 * Called by the screen's own script when a page is shown: the page's title (the screen's title
	 * extra when the page has none) becomes the screen's title and, when it differs from the last
	 * one, the newest entry of the title history that back walks. url is the page's address before
	 * any '#'; the title alone decides.
	 */
	@JavascriptInterface
	public void getTitle(final String title, String url) {
		post(new Runnable() {
			@Override
			public void run() {
				String shown = TextUtils.isEmpty(title) ? (activity.title == null ? "" : activity.title) : title;
				List<String> history = activity.titleHistory;
				if (history.isEmpty() || !history.get(history.size() - 1).equals(shown)) {
					history.add(shown);
				}
				activity.titleText.setText(shown);
				activity.updateRightButton();
			}
		});
	}

	/**
	 * ksuser.getBaseUser(): the page asks for the signed-in user. The page is loaded again with the
	 * user's id and login token (userid, token), from which its server shows that user's page.
	 * With nobody signed in the login opens instead (see login).
	 */
	@JavascriptInterface
	public void getBaseUser() {
		post(new Runnable() {
			@Override
			public void run() {
				if (AppContext.isLogin()) {
					activity.webView.loadUrl(withUser(activity.currentUrl));
				} else {
					startLogin();
				}
			}
		});
	}

	/** ksuser.login(): opens the login; the page then gets appendFile({"code": "0"}) when it succeeded. */
	@JavascriptInterface
	public void login() {
		post(new Runnable() {
			@Override
			public void run() {
				startLogin();
			}
		});
	}

	/** ksuser.share(subject, text, message, image): opens the share board; text is the link shared. */
	@JavascriptInterface
	public void share(final String subject, final String text, final String message, final String image) {
		post(new Runnable() {
			@Override
			public void run() {
				activity.share(subject, text, message, image);
			}
		});
	}

	/** ksuser.pickImage(): picks a picture from the gallery for the page. */
	@JavascriptInterface
	public void pickImage() {
		post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
			}
		});
	}

	/**
	 * ksuser.takePhoto(): takes a photo for the page. The camera writes it where the screen reads
	 * it: WebContentActivity.jpg in the image cache's folder.
	 */
	@JavascriptInterface
	public void takePhoto() {
		post(new Runnable() {
			@Override
			public void run() {
				File photo = new File(ImageLoader.getInstance().getDiskCache().getDirectory(),
						WebContentActivity.class.getSimpleName() + ".jpg");
				Uri output = FileProvider.getUriForFile(activity, FILE_PROVIDER, photo);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivityForResult(intent, REQUEST_CAMERA);
			}
		});
	}

	/** ksuser.searchContact(): picks a contact, whose phone number the page gets. */
	@JavascriptInterface
	public void searchContact() {
		post(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
						REQUEST_CONTACT);
			}
		});
	}

	private void startLogin() {
		activity.startActivityForResult(new Intent(activity, FloatLoginActivity.class), REQUEST_LOGIN);
	}

	/** url with the signed-in user's userid and token in its query (in place of any it had). */
	static String withUser(String url) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon().clearQuery();
		for (String name : uri.getQueryParameterNames()) {
			if (!"userid".equals(name) && !"token".equals(name)) {
				for (String value : uri.getQueryParameters(name)) {
					builder.appendQueryParameter(name, value);
				}
			}
		}
		return builder.appendQueryParameter("userid", AppContext.getUserId())
				.appendQueryParameter("token", AppContext.getUserToken()).build().toString();
	}

	/**
	 * The gallery answers with the picture's address (a content Uri); the screen reads a file path
	 * ("imagePath"). The picture is copied to a file in the cache and its path put in data.
	 */
	static Intent withImagePath(Context context, Intent data) {
		if (data == null || data.getData() == null) {
			return data;
		}
		File file = new File(context.getCacheDir(), UUID.randomUUID() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(data.getData());
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			data.putExtra("imagePath", file.getAbsolutePath());
		} catch (IOException e) {
			Logger.logThrowable(e);
		} finally {
			close(in);
			close(out);
		}
		return data;
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Logger.logThrowable(e);
			}
		}
	}
}
