package com.fenbelor.jalsavel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 选择图片的对话框: 从相册选择 (结果请求码 10000) 或拍照存到给定的 Uri (请求码 10001)
 */
public class AvatarPickerDialog {

	public static final int REQUEST_ALBUM = 10000;
	public static final int REQUEST_CAMERA = 10001;

	public static void showAvatarDialog(final Activity activity, final Uri imageUri) {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "从相册选择", "拍照" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, REQUEST_ALBUM);
						} else {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
							activity.startActivityForResult(intent, REQUEST_CAMERA);
						}
					}
				}).show();
	}

	private AvatarPickerDialog() {
	}
}
