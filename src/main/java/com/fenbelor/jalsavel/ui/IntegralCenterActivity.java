/*
 * Shows the points center screen. On creation it reads a per-user, per-day sign-in flag from
 * preferences and requests the points list, whose reply fills the sign-in and share reward texts.
 * Replies come back through onPostExecute, which routes them by request code: the list reply goes
 * to the two text fields and the sign-in reply goes to handleSigninResult. Each of the three rows
 * first checks that the user is bound and offers a login dialog otherwise. The rows then send the
 * sign-in request, open the share screen or open the points detail page. signedToday is shared by
 * all these paths and blocks a second sign-in request on the same day.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ShareKSActivity;
import com.jalsavel.content.ErrorCodes;
import com.jalsavel.content.UrlConstants;
import com.fenbelor.jalsavel.gsondata.Parray;
import com.fenbelor.jalsavel.gsondata.model.Integrate;
import com.fenbelor.jalsavel.gsondata.model.InteraglInfo;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.jalsavel.util.PreferenceUtil;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.AskDialog;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

import org.json.JSONObject;

public class IntegralCenterActivity extends ThemeActivity {
    private TextView signinGiveText, shareGiveText;
    /**
     * Passed to the list request builder as the list type.
     */
    private static int integralListType = 1;
    boolean signedToday;
    private static final int WIFI_INTEGRAL_LIST_SERVICE = 1;
    UMSocialService mController;
    /**
     * SIGNIN_REQ_CODE tags the sign-in request so onPostExecute can route its reply; the list
     * request is sent with "1", which matches WIFI_INTEGRAL_LIST_SERVICE.
     */
    static final String SIGNIN_REQ_CODE = "reqCodeSignin",
            GIVE_REQ_CODE = "reqCodeGive";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getString(R.string.ks_integral_center));
        setContentView(R.layout.activity_integral_center);
        // initView must run before the request so that the text fields exist and signedToday is
        // set by the time the reply arrives.
        initView();
        requestServer("1", "http://api.service.example/ua/server/app/ua/service/integral/integral_list_service",
                JsonRequests.getInstance().buildLuckDrawRequest(integralListType));
    }

    private void initView() {
        // The key joins "sign", the date recorded at app start and the user id, so the flag is
        // kept per user per day; a missing key reads as false.
        signedToday = PreferenceUtil.getBoolean3(this, "user_info", "sign" + KApplication.currentDate + getUser_2().getId(),
                false);
        signinGiveText = (TextView) findViewById(R.id.tv_signin_give);
        shareGiveText = (TextView) findViewById(R.id.tv_share_give);

        if (signedToday) {
            signinGiveText.setText("今日已签到");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostExecute(String reqCode, JSONObject result) {
        super.onPostExecute(reqCode, result);
        // The list request was sent with code "1", and String.valueOf(1) gives the same string.
        if (reqCode.equals(String.valueOf(WIFI_INTEGRAL_LIST_SERVICE))) {
            Integrate integrate = JsonRequests.getInstance().parseIntegral_list_service(result.toString());
            if (integrate != null) {
                // Entry id 10 carries the sign-in reward memo and id 20 the share reward memo; a
                // missing entry leaves that text empty.
                Parray signInParray = findParrayById(integrate.getParray(), 10);
                Parray shareParray = findParrayById(integrate.getParray(), 20);
                // Once the user has signed in today, the "signed in today" text stays in place of
                // the reward memo.
                if (!signedToday) {
                    signinGiveText.setText(signInParray == null ? "" : signInParray.getMemo());
                }
                shareGiveText.setText(shareParray == null ? "" : shareParray.getMemo());
            }
        } else if (SIGNIN_REQ_CODE.equals(reqCode)) {
            handleSigninResult(result.toString());
        }
    }

    /**
     * Only status "0" counts as signed in: the flag is set in memory and saved under the same key
     * initView reads. Error code "00000" then opens the share screen, and any other code shows its
     * looked-up message. Any other status changes nothing. A reply that fails to parse or has no
     * status shows a retry toast.
     */
    private void handleSigninResult(String json) {
        InteraglInfo result = JsonRequests.getInstance().parseGift_Integral_service(json);
        if (result != null && result.getStatus() != null) {
            if (result.getStatus().equals("0")) {
                signedToday = true;
                signinGiveText.setText("今日已签到");
                PreferenceUtil.putPreference(this, "user_info", "sign" + KApplication.currentDate + getUser_2().getId(), true);
                if ("00000".equals(result.getErrorcode())) {
                    startActivity(new Intent(this, ShareKSActivity.class));
                } else {
                    ToastUtils.showErrorToast(this, ErrorCodes.lookupMessage(result.getErrorcode()));
                }
            }
        } else {
            ToastUtils.showToast(this, "请求失败，请稍后重试");
        }
    }

    private void showLoginDialog() {
        AskDialog.showAskDialog(this, "登录", "请先登录快上", new IntegralLoginDialogListener(this), "注册", "登录");
    }

    /**
     * Returns the first entry whose id equals the given id, or null for a null list, an empty list
     * or no match.
     */
    private Parray findParrayById(List<Parray> src, int id) {
        if (src == null || src.size() < 1) {
            return null;
        }
        for (Parray item : src) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sign_in:
                if (!getUser_2().isBound()) {
                    showLoginDialog();
                    return;
                } else {
                    // Returning here skips super.onClick, unlike the other paths.
                    if (signedToday) {
                        signinGiveText.setText("今日已签到");
                        return;
                    } else {
                        // Sends the gift request with "10", the same id the list reply uses for
                        // the sign-in entry.
                        requestServer(SIGNIN_REQ_CODE, "http://api.service.example/ua/server/app/ua/service/gift/integral_service", JsonRequests.getInstance().buildPresentRequest("10"));
                    }
                }
                break;
            case R.id.rl_share_jalsavel:
                if (!getUser_2().isBound()) {
                    // A user who is not logged in may still go on to share; the dialog only offers
                    // login for the points.
                    AskDialog.showAskDialog(this, "登录", "登录后分享快上，可获得丰厚积分",
                            new IntegralShareDialogListener(this), "继续分享", "登录");
                } else {
                    Intent intent = new Intent(this, ShareKSActivity.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.rl_share_integral_center:
                //积分明细
                if (!getUser_2().isBound()) {
                    showLoginDialog();
                } else {
                    startNoCacheWebActivity(getString(R.string.integral_detail), UrlConstants.INTEGRAL_LIST_PAGE_URL);
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }
}
