package com.fenbelor.jalsavel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenbelor.jalsavel.FloatLoginActivity;
import com.fenbelor.jalsavel.OptionActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.UserVoice;
import com.fenbelor.jalsavel.component.MineComponent;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * "我的" tab: the logged-in user's name, phone, points and balances, the rows opening the H5
 * pages, and the avatar (picked or taken, then uploaded).
 */
public class MineFragment extends MineComponent {

	/** Key of the balance query (AppContext.queryBalance). */
	static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
	static final int REQUEST_PICK = 10000;
	static final int REQUEST_CAMERA = 10001;
	/** MineComponent opens the message screen with this request. */
	static final int REQUEST_MESSAGE = 4;
	/** The avatar kept on this device. */
	static final String AVATAR_FILE = "avatar.jpg";

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * Shows the logged-in user (then asks the server for the details and balances) or the
	 * logged-out state.
	 */
	void refresh() {
		if (!AppContext.isLogin()) {
			showLoggedOut();
			return;
		}
		showLoggedIn();
		updateMessageDot();
		AppContext.queryBalance(PRODUCT_KEY, new SdkCallback<Map<String, Object>>() {
			@Override
			public void onSuccess(Map<String, Object> balances) {
				if (getView() != null) {
					updateUserInfo(balances);
				}
			}

			@Override
			public void onFailure(String msg) {
				showMessage(msg);
			}
		});
		AppContext.getUserInfo(AppContext.getUserId(), new SdkCallback<UserVoice>() {
			@Override
			public void onSuccess(UserVoice user) {
				if (getView() == null) {
					return;
				}
				setName(TextUtils.isEmpty(user.getUserName()) ? getString(R.string.reset_user_name) : user.getUserName());
				if (!TextUtils.isEmpty(user.getUserImg())) {
					loadAvatar(user.getUserImg());
				} else if (!TextUtils.isEmpty(KApplication.localAvatarPath)) {
					showAvatar(KApplication.localAvatarPath);
				}
			}

			@Override
			public void onFailure(String msg) {
				showMessage(msg);
			}
		});
	}

	@Override
	protected void openUrl(String title, String url) {
		openWebPage(title, url);
	}

	@Override
	protected void takePhoto() {
		dismissPopup();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	@Override
	protected void pickPhoto() {
		dismissPopup();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}

	/** Shows the avatar kept on this device at path. */
	@Override
	protected void showAvatar(String data) {
		loadAvatar(Uri.fromFile(new File(data)).toString());
	}

	@Override
	public void login() {
		startActivity(new Intent(getActivity(), FloatLoginActivity.class));
	}

	@Override
	protected void openSettings() {
		startActivity(new Intent(getActivity(), OptionActivity.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MESSAGE) {
			updateMessageDot();
		} else if (resultCode == Activity.RESULT_OK && data != null) {
			File avatar = new File(getActivity().getFilesDir(), AVATAR_FILE);
			try {
				if (requestCode == REQUEST_PICK && data.getData() != null) {
					copy(getActivity().getContentResolver().openInputStream(data.getData()), avatar);
				} else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
						&& data.getExtras().get("data") instanceof Bitmap) {
					OutputStream out = new FileOutputStream(avatar);
					try {
						((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
					} finally {
						out.close();
					}
				} else {
					return;
				}
			} catch (IOException e) {
				showMessage(e.getMessage());
				return;
			}
			uploadAvatar(avatar.getAbsolutePath());
		}
	}

	/** Keeps the new avatar on this device, shows it and sends it to the server. */
	private void uploadAvatar(String path) {
		KApplication.localAvatarPath = path;
		showAvatar(path);
		AppContext.uploadImage(AppContext.getUserId() + ".jpg", path, new SdkCallback<Object>() {
			@Override
			public void onSuccess(Object url) {
				if (getView() != null) {
					loadAvatar(String.valueOf(url));
				}
			}

			@Override
			public void onFailure(String msg) {
				showMessage(msg);
			}
		});
	}

	private void showMessage(String msg) {
		if (getActivity() != null && !TextUtils.isEmpty(msg)) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	private static void copy(InputStream in, File to) throws IOException {
		if (in == null) {
			throw new IOException("no image");
		}
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
