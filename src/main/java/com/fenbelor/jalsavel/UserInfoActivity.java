/*
 * Edits the user's profile. Menu clicks open sub-screens for area, date, name, gender and hobbies,
 * and camera or gallery requests fetch a photo that is cropped to 320x320. onActivityResult
 * dispatches each result by request code or result code, updates the view and sends the changed
 * field to AppContext.updateUserInfo under a "client_" key. A cropped photo is saved as a JPEG in
 * the image loader's disk cache and uploaded. onCreate fills the view from AppContext.getUserInfo.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;
import com.fenbelor.jalsavel.component.UserInfoComponent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import seud.game.syb123.util.IoUtils;

public class UserInfoActivity extends UserInfoComponent {
	/**
	 * Holds the value sent to the server after a gender result: "0", "1" or "2", not the displayed
	 * text.
	 */
	private String gender;
	/**
	 * Holds the comma-separated hobbies returned by the hobby screen, then the "|"-separated form
	 * that is uploaded.
	 */
	private String hobby;
	String province;
	String city;
	String district;
	String userName;

	/**
	 * Starts the system crop action with a 1:1 aspect and 320x320 output. return-data asks for the
	 * bitmap itself in the result, which comes back as request code 2.
	 */
	private void cropImage(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * Builds the path dir/userId.jpg in the image loader's disk cache and creates the empty file
	 * if it is absent. A creation failure is only printed, and the Uri is still returned. Because
	 * the name depends only on the user id, onActivityResult rebuilds the same path to find the
	 * camera photo.
	 */
	private static Uri createPhotoUri() {
		// 拍照之后保存的图片地址
		String dir = ImageLoader.getInstance().getDiskCache().getDirectory()
				.getAbsolutePath();
		File file = new File(new StringBuilder(dir).append(File.separator)
				.append(AppContext.getUserId()).append(".jpg").toString());
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Uri photoUri = Uri.fromFile(file);
		return photoUri;
	}

	@Override
	public final Object trackEvent(String messageCode, Object eventObject) {
		// Each editor is opened with its own request code: 17 area, 15 date, 12 name, 13 gender,
		// 16 hobby. Area and date results are recognised later by result code (5 and 20), not by
		// these request codes.
		if (messageCode.equals("menu_click")) {
			String code = (String) eventObject;

			if (code.equals("layoutAddress")) {

				Intent intent = new Intent(this, UserInfoAreaActivity.class);
				intent.putExtra("province", province);
				intent.putExtra("city", city);
				intent.putExtra("district", district);
				startActivityForResult(intent, 17);
			} else if (code.equals("layoutBrother")) {
				// getBrother returns the shown text; when it is the "点击设置" placeholder, no
				// "brotherStr" extra is sent.
				String districts = getBrother();
				Intent intent = new Intent(this, FloatDataSelectActivity.class);
				if ("点击设置".equals(districts)) {
					startActivityForResult(intent, 15);
				} else {
					intent.putExtra("brotherStr", districts);
					startActivityForResult(intent, 15);
				}
			}

			else if (code.equals("layoutName")) {

				Intent intentName = new Intent(new Intent(this,
						UserNameResetActivity.class));

				intentName.putExtra("name", getName());
				startActivityForResult(intentName, 12);
			} else if (code.equals("layoutGender")) {
				Intent intentGender = new Intent(this, GenderSelectActivity.class);
				intentGender.putExtra("sex", getGender());
				startActivityForResult(intentGender, 13);

			} else if (code.equals("layoutHobby")) {
				Intent intenthobby = new Intent(this, HobbySelectActivity.class);
				if (getHobby() != null && getHobby() != "") {
					intenthobby.putExtra("hobby", getHobby());
				} else {
					intenthobby.putExtra("hobby", "");
				}
				startActivityForResult(intenthobby, 16);

			}

		}
		return super.trackEvent(messageCode, eventObject);
	}

	@Override
	protected final void takePhoto() {
		// The camera writes the full image to the file from createPhotoUri, and the result arrives
		// as request code 1.
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		// 指定调用相机拍照后照片的储存路径
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, createPhotoUri());
		startActivityForResult(getImageByCamera, 1);
	}

	@Override
	protected final void pickPhoto() {
		Intent getImage = new Intent(Intent.ACTION_PICK);
		getImage.setType("image/*");
		// The chosen image's Uri comes back as request code 0 and is passed to cropImage.
		startActivityForResult(getImage, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo is found by rebuilding the user-id path rather than by reading data, so this
		// step sits before the data null check.
		if (requestCode == 1 && resultCode == RESULT_OK) {

			AppLog.log("app", "拍照拍照！！！！");
			cropImage(createPhotoUri());
		}
		// Results without a data Intent skip everything below, including hidePopup.
		if (data != null) {
			// hide the popup
			hidePopup();
			// handle the result from sub page
			switch (requestCode) {
			// Name, gender and hobby results are picked by request code here. Area and date
			// results are picked by result code further down, and that check runs for every result
			// that has data.
			case 12:
				userName = data.getStringExtra("userName");
				if (!TextUtils.isEmpty(userName)) {
					setName(userName);
					Map<String, Object> param = new HashMap<String, Object>();
					param.put("client_username", userName);
					AppContext.updateUserInfo(param, new SdkCallback<Object>() {
						@Override
						public void onSuccess(Object t) {
							ToastUtil.show(getApplicationContext(), "修改用户名成功");
						}

						@Override
						public void onFailure(String msg) {
							ToastUtil.show(getApplicationContext(), "修改用户名失败");

						}
					});
				}
				break;
			case 13:
				gender = data.getStringExtra("userGender");
				if (!TextUtils.isEmpty(gender)) {
					// setGender gets the display text, then the field is mapped for the server:
					// the gender_boy string gives "0", gender_girl gives "1" and anything else
					// gives "2".
					setGender(gender);
					if (this.gender.equals(getString(R.string.gender_boy))) {// 0男
																			// 1女2保密
						this.gender = "0";
					} else if (this.gender.equals(getString(R.string.gender_girl))) {
						this.gender = "1";
					} else {
						this.gender = "2";
					}
					Map<String, Object> param = new HashMap<String, Object>();
					param.put("client_usergender", gender);
					AppContext.updateUserInfo(param, new SdkCallback<Object>() {
						@Override
						public void onSuccess(Object t) {
							ToastUtil.show(getApplicationContext(), "修改性别成功");
						}

						@Override
						public void onFailure(String msg) {
							ToastUtil.show(getApplicationContext(), "修改性别失败");
						}
					});
				}
				break;
			case 16:
				hobby = data.getStringExtra("userHobby");
				if (!TextUtils.isEmpty(hobby)) {
					// For example, "a,b" is shown as two hobbies and sent as "a|b", the separator
					// that onCreate splits on.
					String[] tempSplit = hobby.split(",");
					setHobbies(tempSplit);
					hobby = hobby.replace(",", "|");
					Map<String, Object> param = new HashMap<String, Object>();
					param.put("client_userhobby", this.hobby);
					AppContext.updateUserInfo(param, new SdkCallback<Object>() {
						@Override
						public void onSuccess(Object t) {
							ToastUtil.show(getApplicationContext(), "修改兴趣爱好成功");
						}

						@Override
						public void onFailure(String msg) {
							ToastUtil.show(getApplicationContext(), "修改兴趣爱好失败");
						}
					});
				}
				break;
			}
			Log.i("BBB", "userInfo: userName:" + userName + " userGender:"
					+ this.gender + " userHobby:" + this.hobby);
			// Result code 5 comes from UserInfoAreaActivity.returnResult, and 20 carries year,
			// month and day extras. A result code of 0 (RESULT_CANCELED) skips the area, date and
			// image steps.
			if (resultCode != 0) {
				if (resultCode == 5) {

					String province = data.getStringExtra("province");
					String city = data.getStringExtra("city");
					String district = data.getStringExtra("district");
					// All three parts must be non-empty. Province "A", city "B" and district "C"
					// are shown as "A B C" and sent as "A-B-C", which onCreate turns back into
					// spaces.
					if (!TextUtils.isEmpty(province)
							&& !TextUtils.isEmpty(city)
							&& !TextUtils.isEmpty(district)) {
						setAddress(province + " " + city + " " + district);
						Map param = new HashMap();
						param.put("client_area", province + "-" + city
								+ "-" + district);
						AppContext.updateUserInfo(param, new SdkCallback<Object>() {
							@Override
							public void onSuccess(Object t) {
								ToastUtil.show(getApplicationContext(), "修改地址成功");
							}

							@Override
							public void onFailure(String msg) {
								ToastUtil.show(getApplicationContext(), "修改地址失败");
							}
						});
					}
				} else if (resultCode == 20) {
					String y = data.getStringExtra("year");
					String m = data.getStringExtra("month");
					String d = data.getStringExtra("day");

					if (!TextUtils.isEmpty(y) && !TextUtils.isEmpty(m)
							&& !TextUtils.isEmpty(d)) {
						setBrotherInfo(y, m, d);
						Map param = new HashMap();
						// Values are joined without padding: "1990", "5" and "1" are sent as
						// "1990-5-1".
						param.put("client_userborn", y + "-" + m + "-"
								+ d);
						AppContext.updateUserInfo(param, new SdkCallback<Object>() {
							@Override
							public void onSuccess(Object t) {
								ToastUtil.show(getApplicationContext(), "修改生日成功");
							}

							@Override
							public void onFailure(String msg) {
								ToastUtil.show(getApplicationContext(), "修改生日失败");
							}
						});
					}

				}
				// Request code 0 is a gallery pick whose Uri goes on to the crop screen; request
				// code 2 is the crop result.
				if (requestCode == 0) {
					AppLog.log("app", "图库图库！！！！");
					Uri sourceUri = data.getData();
					cropImage(sourceUri);
				} else if (requestCode == 2) {
					AppLog.log("app", "上传上传！！！！");
					Bundle extras = data.getExtras();
					// The bitmap is in the "data" extra because cropImage set return-data.
					Bitmap head = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Quality 100 is the highest JPEG quality. The bytes are buffered in memory
					// and then written to a file with a random UUID name, so each upload gets a
					// new file.
					head.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					String dir = ImageLoader.getInstance().getDiskCache()
							.getDirectory().getAbsolutePath();
					final File file = new File(new StringBuilder(dir)
							.append(File.separator)
							.append(UUID.randomUUID().toString()).append(".jpg")
							.toString());
					if (!file.exists()) {
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						fos.write(baos.toByteArray());
						fos.flush();
						fos.close();
						baos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						ToastUtil.show(getApplicationContext(), "上传头像失败");
						return;
					} catch (IOException e) {
						e.printStackTrace();
						ToastUtil.show(getApplicationContext(), "上传头像失败");
						return;
					} finally {
						// closeQuietly covers the case where write or flush throws before
						// fos.close() is reached.
						IoUtils.closeQuietly(fos);
					}
					// The upload runs only if the file was written. The icon is decoded from
					// the file only after a successful upload.
					AppContext.uploadImage(file.getName(), file.getAbsolutePath(),
							new SdkCallback<Object>() {
								@Override
								public void onSuccess(Object t) {
									setIcon(BitmapFactory
											.decodeFile(file.getAbsolutePath()));
									ToastUtil.show(getApplicationContext(),
											"上传头像成功");
								}

								@Override
								public void onFailure(String msg) {
									ToastUtil.show(getApplicationContext(),
											"上传头像失败");
								}
							});
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The avatar is loaded with loadImageSync inside the callback, gender goes through
		// setGenderByCode, and an area of "A-B-C" is shown as "A B C". The hobby string is split
		// with a regex, so the pipe is escaped; a bare "|" would split between every character.
		AppContext.getUserInfo(AppContext.getUserId(), new SdkCallback<UserVoice>() {

			@Override
			public void onSuccess(UserVoice t) {
				setIcon(ImageLoader.getInstance().loadImageSync(
						t.getUserImg(),
						new DisplayImageOptions.Builder().cacheInMemory(true)
								.build()));
				setName(t.getUserName());
				setGenderByCode(String.valueOf(t.getUserGender()));
				setAddress(t.getUserArea().replace("-", " "));
				setBrotherInfo(String.valueOf(t.getUserYear()),
						String.valueOf(t.getUserMonth()),
						String.valueOf(t.getUserDay()));
				if (t.getUserHobby() != null && !"".equals(t.getUserHobby())) {
					String[] s = t.getUserHobby().split("\\|");
					setHobbies(s);
				}
			}

			// A failed load is ignored, so none of the profile fields are filled in.
			@Override
			public void onFailure(String msg) {

			}
		});
	}
}
