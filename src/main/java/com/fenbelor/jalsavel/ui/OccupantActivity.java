/*
 * Form for claiming a scanned Wi-Fi network: it collects an applicant phone, the Wi-Fi password,
 * merchant name and address, an industry and a business-licence photo, then passes them in a
 * KsOccMode to JalsavelSdk.connectOccWifi with OccupantScanListener. The scanned network arrives
 * as a WifiInfo2 intent extra. The photo comes either from the camera, written to a fixed file on
 * external storage, or from the album through the media store; both paths decode it subsampled,
 * turn it upright from its EXIF orientation and show it in ivTakePhoto. photoPath links choosing
 * the photo to submitting, and submission does not proceed until it is set.
 */
package com.fenbelor.jalsavel.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.jalsavel.R;
import com.jalsavel.content.WifiScanUtils;
import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.util.AvatarPickerDialog;
import com.fenbelor.jalsavel.util.SdCardUtils;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.LoadingDialog;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OccupantActivity extends ThemeActivity {

	/**
	 * Request codes onActivityResult switches on: album results carry a content Uri in the intent,
	 * while camera results are read back from imageUri.
	 */
	private static final int REQUEST_ALBUM = 10000;
	private static final int REQUEST_CAMERA = 10001;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_INDUSTRY = 1;
	LoadingDialog progressDialog;
	/**
	 * Points at the camera output file prepared in onClick; the camera branch of onActivityResult
	 * reads the photo from its path.
	 */
	private Uri imageUri;
	private TextView tvSignalName;
	private EditText etPhone;
	private EditText etWifiPassword;
	private EditText etMerchantName;
	private EditText etMerchantAddress;
	EditText etIndustryMessage;
	private ImageView ivTakePhoto;
	private Button btnApply;
	Button btnIndustryMessage;
	/**
	 * Set by either photo path and checked by submitApplication; while it is null or empty the
	 * application is refused.
	 */
	private String photoPath;
	/**
	 * Starts as the first entry of industryCodes, which pairs with the first name in
	 * industryNames.
	 */
	String industryCode;
	/**
	 * "0" when a photo is attached and "1" when one is missing; only the "0" case reaches
	 * KsOccMode.occIsImg.
	 */
	private String applyStatus;
	private String date;
	/**
	 * industryCodes and industryNames are read together by position, six each, so an entry added
	 * to one needs its partner at the same index in the other.
	 */
	String[] industryCodes = new String[] { 
		"Z_0_0_0", "F_52_0_0", "H_61_612_6120",
		"H_62_0_0", "O_79_794_7940", "R_89_0_0" };
	String[] industryNames = new String[] { "其他行业", "零售业",
			"一般旅馆", "餐饮业", "理发及美容服务", "娱乐业" };
	private WifiInfo2 scanResult;
	String phone;
	Handler mHandler = new OccupantHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_occupant);
		init();
	}

	/**
	 * Needs the starting intent to carry a WifiInfo2 under "mKsScanResult", since its SSID is
	 * shown at once.
	 */
	private void init() {
		mActionBar.setTitle("占领WiFi");
		industryCode = "Z_0_0_0";
		scanResult = (WifiInfo2) getIntent()
				.getSerializableExtra("mKsScanResult");
		tvSignalName =  (TextView) findViewById(R.id.tv_signal_name);
		tvSignalName.setText(scanResult.SSID);
		etPhone =  (EditText) findViewById(R.id.edt_occupant_phone);
		etWifiPassword = (EditText) findViewById(R.id.edt_occupant_password);
		etMerchantName =  (EditText) findViewById(R.id.edt_merchant_name);
		etMerchantAddress =  (EditText) findViewById(R.id.edt_merchant_address);
		etIndustryMessage = (EditText) findViewById(R.id.edt_industry_message);
		ivTakePhoto =  (ImageView) findViewById(R.id.takephoto);
		btnIndustryMessage =  (Button) findViewById(R.id.btn_industry_message);
		btnApply =  (Button) findViewById(R.id.btn_occupant_application);

		ivTakePhoto.setOnClickListener(this);
		btnIndustryMessage.setOnClickListener(this);
		btnApply.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Creates "occupantImage" at the external storage root if it is missing and points
		// imageUri at it; if that throws, imageUri keeps its earlier value and the picker still
		// opens.
		case R.id.takephoto:
			File file = new File(Environment.getExternalStorageDirectory(),
					"occupantImage");
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				imageUri = Uri.fromFile(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AvatarPickerDialog.showAvatarDialog(this, imageUri);
			 
			break;
		case R.id.btn_industry_message:
			showDialog(DIALOG_INDUSTRY);
			break;
		case R.id.btn_occupant_application:
			submitApplication();
			break;
		}
	}

	/**
	 * Checks in order: blank phone, blank password, trimmed password under 8 characters, missing
	 * photo; the first failure shows a message and stops. Example: "  abc1234 " trims to 7
	 * characters and is rejected.
	 */
	private void submitApplication() {
		phone = etPhone.getText().toString();
		String pwd = etWifiPassword.getText().toString();
		String merchantName = etMerchantName.getText().toString();
		String merchantAddress = etMerchantAddress.getText().toString();
		String industryMessage = etIndustryMessage.getText().toString();
		if (phone.trim().equals("")) {
			etPhone.setFocusable(true);
			etPhone.setFocusableInTouchMode(true);
			Toast.makeText(this, "请输入申请人手机号！", Toast.LENGTH_SHORT).show();
		} else if (pwd.trim().equals("")) {
			etWifiPassword.setFocusable(true);
			etWifiPassword.setFocusableInTouchMode(true);
			Toast.makeText(this, "请输入WiFi密码！", Toast.LENGTH_SHORT).show();
		} else if (pwd.trim().length() < 8) {
			Toast.makeText(this, "密码不能少于8位！", Toast.LENGTH_SHORT).show();
		} else if (photoPath == null || photoPath.equals("")) {
			applyStatus = "1";
			ToastUtils.showTip(OccupantActivity.this, "请上传营业执照！");
		} else {
			applyStatus = "0";
			progressDialog = LoadingDialog.create(OccupantActivity.this,
					"申请占领中…");
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			// A 14-digit local timestamp, year down to seconds, stored as occDate.
			date = format.format(new Date());
			KsOccMode mKsOccMode = new KsOccMode();
			mKsOccMode.occDate = date;
			mKsOccMode.occIndId = industryCode;
			mKsOccMode.occIndName = industryMessage;
			mKsOccMode.occIsImg = applyStatus;
			mKsOccMode.occMAdd = merchantAddress;
			mKsOccMode.occMName = merchantName;
			mKsOccMode.occPhone = phone;
			// The password is stored as typed, untrimmed, and it is also written into scanResult
			// before the conversion, so the network record sent to the SDK carries it.
			mKsOccMode.occPassword = pwd;  
			mKsOccMode.occMPhone = phone;
			if (photoPath != null && !photoPath.equals("")) {
				mKsOccMode.occPicPath = photoPath;
			} 
			scanResult.password = pwd;
			
			JalsavelSdk.getInstance(this).connectOccWifi(
					WifiScanUtils.toScanResult(scanResult), mKsOccMode,
					new OccupantScanListener(this));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	// 处理从相册选取或拍照得到的图片
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than 0, the cancel code, is processed; a cancelled pick or shot changes
		// nothing.
		if (resultCode != 0) {
			switch (requestCode) {
			case REQUEST_ALBUM:
				this.loadPhotoFromIntent(data);
				break;
			case REQUEST_CAMERA:
				if (SdCardUtils.isSdCardAvailable()) {
					try {
						// 加载从Uri获取到的路径
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// Sample size 3 makes the decoder load a reduced image instead of the
						// full-resolution photo.
						opt.inSampleSize = 3;
						photoPath = imageUri.getPath();
						Bitmap bitmap = BitmapFactory
								.decodeFile(photoPath, opt);
						int rotation = readPhotoRotation(photoPath);
						if (rotation != 0) {
							// Rotation happens before display so photos taken sideways appear
							// upright; a decode that returned null is skipped.
							bitmap = rotateBitmap(bitmap, rotation);
						}
						if (bitmap != null) { 
							ivTakePhoto.setImageBitmap(bitmap);
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up the file path of the chosen image through its DATA column; a null or empty cursor
	 * shows a message and leaves photoPath unchanged.
	 */
	private void loadPhotoFromIntent(Intent data) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// 查询选中图片
		Cursor c = managedQuery(data.getData(), filePathColumn, null, null,
				null);
		if (c == null || !c.moveToFirst()) {
			Toast.makeText(this, "无法读取所选图片！", Toast.LENGTH_SHORT).show();
			return;
		}
		int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		c.moveToFirst();
		// 返回 String 类型
		photoPath = c.getString(columnIndex);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 3;
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, opt);
		int rotation = readPhotoRotation(photoPath);
		if (rotation != 0) {
			bitmap = rotateBitmap(bitmap, rotation);
		}
		ivTakePhoto.setImageBitmap(bitmap);
	}

	/**
	 * Converts the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180,
	 * ROTATE_270 gives 270, and a null path, a missing tag, a flip orientation or an IOException
	 * all give 0.
	 */
	public static int readPhotoRotation(String filepath) {
		int rotate = 0;
		if (filepath == null) {
			return rotate;
		}
		try {
			ExifInterface exifInterface = new ExifInterface(filepath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * Returns a new rotated copy with filtering on, so a 4000x3000 bitmap rotated by 90 comes back
	 * 3000x4000; a null bitmap is returned as null.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
		// 按给定角度旋转图片
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	/**
	 * Only DIALOG_INDUSTRY builds a dialog, a list of industryNames handled by
	 * OccupantTypeClickListener; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog mDialog = null;
		switch (id) {
		case DIALOG_INDUSTRY:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(industryNames, new OccupantTypeClickListener(
					this));
			mDialog = builder.create();
			break;

		default:
			break;
		}
		return mDialog;
	}
}
