/*
 * Shows the current user's profile area (name, avatar, points and traffic balances, hotspot count)
 * and routes taps to web pages, settings or a login prompt. onResume calls onRefresh, which for a
 * bound user posts two requests with this fragment as the callback; onPostExecute tells the
 * replies apart by the task-type strings "8" and "9". Avatar changes pass through a chain of
 * activity results: pick or capture, then a 320x320 crop, then the bitmap is cached under the
 * user's remark and shown. Red-point hints are hidden by flags kept in the MineConfig preferences.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.callback.TaskCallback;
import com.jalsavel.content.ServerUrls;
import com.fenbelor.jalsavel.gsondata.model.AccountIntegral;
import com.fenbelor.jalsavel.gsondata.model.AccountIntegralObj;
import com.fenbelor.jalsavel.gsondata.model.OccWifi;
import com.fenbelor.jalsavel.util.ApiRequest;
import com.fenbelor.jalsavel.util.AvatarPickerDialog;
import com.fenbelor.jalsavel.util.ImageCache;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.jalsavel.util.PreferenceUtil;
import com.fenbelor.jalsavel.util.SdCardUtils;
import com.fenbelor.jalsavel.widget.AskDialog;

import java.io.File;

import org.json.JSONObject;

public class MineFragment extends BaseWebFragment implements
        TaskCallback, ImageCache.ImageCallback {

    /**
     * Points at a file named faceImage on external storage and is passed to the avatar dialog and
     * to the crop step for camera results; it stays null if creating the file fails.
     */
    Uri faceImageUri;
    /**
     * Request code for the crop activity; it must differ from 10000, 10001 and 11, which are also
     * used by this fragment.
     */
    private static final int REQUEST_CROP = 2;

    private RelativeLayout userInfoLayout;
    private TextView settingsText, passwordChangeText, userNameText;
    private TextView integralText;
    private TextView trafficText;
    private TextView myWifisText;
    private ImageView userFaceImage;
    private View signRedPoint, wheelRedPoint;
    private RelativeLayout signTrafficLayout, signInLayout, integralWheelLayout,
            signOccLayout;

    private Resources resources;
    /**
     * Set in onAttach by casting the host, so a host that is not a HomeActivity throws
     * ClassCastException there.
     */
    HomeActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HomeActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Does nothing for an unbound user, so the balance and hotspot views keep their previous text.
     * Each request passes its constant as a string task type, which onPostExecute uses to pick the
     * parser.
     */
    public void onRefresh() {
        if (getUser().isBound()) {

            ApiRequest
                    .post(String.valueOf(WIFI_ACCOUNT_SERVICE),
                            "http://ua.appserver.example/ua/server/app/ua/service/acc/ks_account_service", this,
                            JsonRequests.getInstance().buildAccountTypesRequest(
                                    KApplication.getOpenId()));

            ApiRequest.post(String.valueOf(WIFI_ACCOUNT_OCC_LIST_SERVICE),
                    "http://ua.appserver.example/ua/server/app/ua/service/wifi/user_wifi_occ_list_service", this,
                    JsonRequests.getInstance().buildRankRequest());

        }
    }

    /**
     * Sent as task type "8" and compared in onPostExecute; it must stay distinct from
     * WIFI_ACCOUNT_OCC_LIST_SERVICE.
     */
    private static final int WIFI_ACCOUNT_SERVICE = 8;

    private static final int WIFI_ACCOUNT_OCC_LIST_SERVICE = 9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // initViews must run first because bindClickListeners attaches listeners to the views it
        // looks up.
        initViews(view);
        bindClickListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Every listener is this fragment, so onClick tells the sources apart by comparing view
     * identity.
     */
    private void bindClickListeners() {
        this.userInfoLayout.setOnClickListener(this);
        this.settingsText.setOnClickListener(this);
        this.passwordChangeText.setOnClickListener(this);
        this.userFaceImage.setOnClickListener(this);
        this.signTrafficLayout.setOnClickListener(this);
        this.signInLayout.setOnClickListener(this);
        this.integralWheelLayout.setOnClickListener(this);
        this.signOccLayout.setOnClickListener(this);
    }

    private void initViews(View view) {
        resources = mActivity.getResources();
        // createNewFile returns false without error if the file already exists. Any exception only
        // leaves faceImageUri null.
        File tempImageFile = new File(Environment.getExternalStorageDirectory(), "faceImage");
        try {
            tempImageFile.createNewFile();
            faceImageUri = Uri.fromFile(tempImageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        userInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_user_info);
        userFaceImage = (ImageView) view.findViewById(R.id.img_user_face);
        settingsText = (TextView) view.findViewById(R.id.tv_setting);
        signTrafficLayout = (RelativeLayout) view
                .findViewById(R.id.rl_sign_traffic);
        signInLayout = (RelativeLayout) view.findViewById(R.id.rl_sign_in);

        this.signOccLayout = (RelativeLayout) view.findViewById(R.id.rl_sign_occ);
        integralWheelLayout = (RelativeLayout) view
                .findViewById(R.id.rl_integral_wheel);

        integralText = (TextView) view.findViewById(R.id.tv_integral);
        trafficText = (TextView) view.findViewById(R.id.tv_traffic_management);
        passwordChangeText = (TextView) view
                .findViewById(R.id.tv_password_change);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);

        this.myWifisText = (TextView) view.findViewById(R.id.tv_mywifis);


        signRedPoint = view.findViewById(R.id.view_red_point1);
        wheelRedPoint = view.findViewById(R.id.view_red_point2);
        // Each red point starts visible and is hidden once its flag is true; onClick sets the flag
        // on the first tap of that entry.
        boolean isWheelClick = PreferenceUtil.getBoolean(activity, "MineConfig", "RedPointWheel", false);
        if (isWheelClick) {
            wheelRedPoint.setVisibility(View.GONE);
        }
        boolean isSignClick = PreferenceUtil.getBoolean(activity, "MineConfig", "RedPointSignin", false);
        if (isSignClick) {
            signRedPoint.setVisibility(View.GONE);
        }

        // The avatar is loaded from ImageCache keyed by the remark, the same key used when a
        // cropped image is stored in onActivityResult.
        if (activity.getCurrentUser().isBound()) {
            ImageCache.loadCachedImage(userFaceImage, resources, getUser()
                    .getRemark());
            userNameText
                    .setText(activity.getCurrentUser().getNickName() != null ? activity
                            .getCurrentUser().getNickName() : activity.getCurrentUser()
                            .getUserName());
            userNameText.setText(activity.getCurrentUser().getRemark());
        } else {
            userNameText.setText("未登录");
        }
    }

    /**
     * Views are matched by identity. Most entries open a no-cache web page for a bound user and
     * show the login dialog otherwise. super.onClick runs after every branch, matched or not.
     */
    @Override
    public void onClick(View v) {
        if (userInfoLayout == v) {
            // A bound user tapping this area gets no action from this branch.
            if (!activity.getCurrentUser().isBound()) {
                showLoginDialog();
            }

        } else if (settingsText == v) {
            openSettings();
        } else if (passwordChangeText == v) {
            if (activity.getCurrentUser().isBound() == true) {
                startNoCacheWebActivity("修改密码", ServerUrls.FIX_PASSWORD_PAGE_URL);
            } else {
                showLoginDialog();
            }
        } else if (userFaceImage == v) {
            if (activity.getCurrentUser().isBound() == true) {
                AvatarPickerDialog.showAvatarDialog(this, faceImageUri);
            } else {
                showLoginDialog();
            }
        }

        else if (integralWheelLayout == v) {
            // The flag is saved and the red point hidden before the bound check, so the hint
            // disappears even when the user is sent to log in.
            PreferenceUtil.putPreference(activity, "MineConfig", "RedPointWheel", true);
            wheelRedPoint.setVisibility(View.GONE);
            if (activity.getCurrentUser().isBound() == true) {
                startNoCacheWebActivity("积分转轮", ServerUrls.LOTTERY_PAGE_URL);
            } else {
                showLoginDialog();
            }
        }

        else if (this.myWifisText == v || this.signOccLayout == v) {
            if (getUser().isBound()) {
                this.startNoCacheWebActivity("我的热点", "http://ua.appserver.example/h5/WEBH5/myhot/myhot.html");
            } else {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                this.startActivityForResult(intent, 11);
            }
        }

        else if (signTrafficLayout == v) {
            if (activity.getCurrentUser().isBound() == true) {
                startNoCacheWebActivity("流量管理", ServerUrls.FLOW_MANAGE_PAGE_URL);
            } else {
                showLoginDialog();
            }
        } else if (signInLayout == v) {
            // The sign-in entry opens the integral center without checking whether the user is
            // bound.
            PreferenceUtil.putPreference(activity, "MineConfig", "RedPointSignin", true);
            signRedPoint.setVisibility(View.GONE);
            openIntegralCenter();
        }

        super.onClick(v);
    }

    private void openIntegralCenter() {
        Intent intent = new Intent(mActivity, IntegralCenterActivity.class);
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(mActivity, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Same as tapping the avatar, except that an unbound user gets a toast instead of the login
     * dialog.
     */
    public void pickFaceImage() {
        if (activity.getCurrentUser().isBound() == true) {
            AvatarPickerDialog.showAvatarDialog(this, faceImageUri);
        } else {
            Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoginDialog() {
        AskDialog.showAskDialog(activity, "登录", "请先登录快上", new LoginDialogListener(this),
                "注册", "登录");
    }

    /**
     * Any result other than RESULT_CANCELED is handled. Request 10000 carries the picked image's
     * Uri in data, and 10001 uses the photo written to faceImageUri. Both go to cropImage, whose
     * result comes back as REQUEST_CROP. super is always called at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 10000:
                    cropImage(data.getData());
                    break;
                case 10001:
                    // Without an SD card a long toast is shown and the crop is skipped.
                    if (!SdCardUtils.hasSdCard()) {
                        Toast.makeText(mActivity, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_LONG).show();
                        break;
                    }
                    cropImage(faceImageUri);
                    break;
                case REQUEST_CROP:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The bitmap arrives inline under "data" because cropImage sets
                            // return-data to true.
                            Bitmap bitmap = extras.getParcelable("data");
                            ImageCache.cacheAndShow(bitmap, userFaceImage,
                                    resources, getUser().getRemark());
                            activity.onSuccess();
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches the system crop action with a 1:1 aspect ratio and 320x320 output, returning the
     * bitmap in the result instead of a file. The result arrives in onActivityResult under
     * REQUEST_CROP.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);

        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public void onSuccess() {
        // Reloads the avatar from the cache under the same remark key used when the crop result
        // was stored.
        ImageCache.loadCachedImage(userFaceImage, resources,
                getUser().getRemark());
        userNameText
                .setText(activity.getCurrentUser().getNickName() != null ? activity
                        .getCurrentUser().getNickName() : activity.getCurrentUser()
                        .getUserName());
        userNameText.setText(activity.getCurrentUser().getRemark());
    }

    @Override
    public void onFailure() {
        userNameText.setText("未登录");
        userFaceImage.setImageResource(R.drawable.user_face_default);
        integralText.setText("");
        trafficText.setText("");
    }

    @Override
    public void onPreExecute(boolean shouldRetry) {
    }

    /**
     * For task "8" the reply must parse to a non-null AccountIntegral with status "0". Each
     * balance entry with acctype 70 sets the points text and is also saved under
     * user_info/integral, and acctype 97 sets the traffic text. Other types are ignored.
     */
    @Override
    public void onPostExecute(String taskType, JSONObject result) {
        if (taskType.equals(String.valueOf(WIFI_ACCOUNT_SERVICE))) {

            AccountIntegral integral = JsonRequests.getInstance()
                    .parseIntegral_account_service(result.toString());

            if (integral != null && "0".equals(integral.getStatus())) {

                for (final AccountIntegralObj obj : integral.getSumbalance()) {
                    if (obj != null) {
                        if (obj.getAcctype() == 70) // 70 积分
                        {
                            PreferenceUtil.putPreference(
                                    mActivity,
                                    "user_info",
                                    "integral",
                                    "" + obj.getSumbalance());
                            integralText.setText(obj == null ? "" : obj
                                    .getSumbalance() + " 积分");

                        } else if (obj.getAcctype() == 97) // 97：流量(小时)
                        {
                            // The balance is divided by 3600 using integer division: 7200 shows 2,
                            // and 5399 shows 1.
                            trafficText
                                    .setText(obj == null ? ""
                                            : (obj.getSumbalance() / 3600L) + " 小时");
                        }
                    }

                }
            }
        } else if (taskType.equals(String
                .valueOf(WIFI_ACCOUNT_OCC_LIST_SERVICE))) {
            // Task "9" shows the hotspot count as a plain number; a null parse leaves the text
            // unchanged.
            OccWifi occWifi = JsonRequests.getInstance().parseOccWifi(result.toString());

            if (occWifi != null) {
                this.myWifisText.setText(new StringBuilder(String.valueOf(occWifi.getCount())).toString());
            }
        }
    }

    @Override
    public void onProgressUpdate(long arg1, long arg2, boolean arg3) {
    }

    @Override
    public void onCancelled(String arg1) {
    }

}
