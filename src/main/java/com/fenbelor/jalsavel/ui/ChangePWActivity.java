/*
 * Lets a signed-in user change their password. The phone field is filled from the current user and
 * locked, and a submit click validates the old and new passwords before a JSON request with both
 * hashed passwords goes out through requestServer. The inherited callback onPostExecute unlocks
 * the inputs, then either stores the new password and closes, or shows the server's error message.
 * While the device is offline, each resume shows a network warning and starts a countdown timer,
 * which is cancelled on destroy or before a new one starts.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.jalsavel.content.ErrorCodes;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.LoadingDialog;
import seud.game.syb123.util.AppUtils;
import seud.wo1m.a.a.a.PrefsStore;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePWActivity extends ThemeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle("密码修改");
        setContentView(R.layout.activity_change_pw);
        initView();
    }

    private void initView() {
        phoneEdit = (EditText) findViewById(R.id.login_register_user_phone);
        // The number is shown read-only because requestPasswordChange sends it as the account id.
        phoneEdit.setText(getCurrentUser().getPhoneNumber());
        phoneEdit.setEnabled(false);
        oldPwdEdit = (EditText) findViewById(R.id.edt_changepw_odlpw);
        newPwdEdit = (EditText) findViewById(R.id.edt_changepw_newpw);
        submitButton = (Button) findViewById(R.id.btn_register_finish);
        phoneErrorTips = (TextView) findViewById(R.id.tv_error_phone_number_tips);
        authCodeErrorTips = (TextView) findViewById(R.id.tv_error_authcode_tips);
        netErrorTips = (TextView) findViewById(R.id.tv_error_net_tips);
        // Only the submit button and the network tip are wired, and their clicks arrive in
        // onClick.
        setViewsClickListener(submitButton, netErrorTips);
    }

    private void requestPasswordChange(Context context, String oldPw, String newPw) {
        JSONObject data = new JSONObject();
        // If any put or encoding step throws, the trace is printed and the request is still sent
        // with the fields added so far.
        try {
            data.put("bappuid", this.getCurrentUser().getPhoneNumber());
            data.put("bappkey", "YOUR_APP_KEY");
            // Both passwords go through AppUtils.md5Base64 and are then URL-encoded as UTF-8, so
            // reserved characters in the result travel percent-escaped.
            data.put("oldpwd", URLEncoder.encode(AppUtils.md5Base64(oldPw), "UTF-8"));
            data.put("newpwd", URLEncoder.encode(AppUtils.md5Base64(newPw), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestServer("changed", "http://ua.service.example/ua/server/app/ua/service/reg/bus_user_pwd_service", data);
    }

    @Override
    public void onPostExecute(String code, JSONObject result) {
        // onClick locked the inputs while the request ran, so they are unlocked here whatever the
        // outcome.
        oldPwdEdit.setEnabled(true);
        newPwdEdit.setEnabled(true);
        int apiStatus = -1;
        String errorCode = "111111";
        // The defaults stand when parsing fails. A missing status or a missing errorcode both lead
        // to the error branch, because either exception resets apiStatus to -1.
        try {
            apiStatus = result.getInt("status");
            errorCode = result.getString("errorcode");
        } catch (JSONException e) {
            apiStatus = -1;
        }

        if (apiStatus == 0) {
            ToastUtils.showMessage(this, "密码修改成功");
            // newPassword was saved in onClick before the request, since the response does not
            // carry it.
            PrefsStore.saveString(this, "user_pwd", this.newPassword);
            finish();
        } else {
            ToastUtils.showError(this, ErrorCodes.lookupMessage(errorCode));
        }
        super.onPostExecute(code, result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_finish: {
                if(!isNetworkAvailable()) {
                    ToastUtils.showError(ChangePWActivity.this, "请检查网络！");
                    return;
                }
                if (mlLoadingDialog != null) {
                    mlLoadingDialog.dismiss();
                }
                String oldPw = oldPwdEdit.getText().toString();
                String newPw = newPwdEdit.getText().toString();
                // Any failure of the old password shows one generic message. For the new password
                // the validator's own text is prefixed, so "abc" gives "新" + "密码不能少于6位".
                if(validatePassword(oldPw) != null) {
                    ToastUtils.showMessage(this, "原密码错误");
                    break;
                } else if(validatePassword(newPw) != null) {
                    ToastUtils.showMessage(this, "新" + validatePassword(newPw));
                    break;
                } else if(oldPw.equals(newPw)) {
                    ToastUtils.showMessage(this, "新密码不能同于原密码");
                    break;
                }
                // The new password is stored so onPostExecute can persist it on success, and the
                // inputs are locked to stop edits during the request.
                this.newPassword = newPw;
                oldPwdEdit.setEnabled(false);
                newPwdEdit.setEnabled(false);
                requestPasswordChange(this, oldPw, newPw);
            }
            break;
        }
        // super.onClick runs on every path, including the validation breaks.
        super.onClick(v);
    }

    /**
     * 校验密码，合法时返回 null，否则返回错误提示
     */
    private String validatePassword(String password) {
        // An empty or null password fails first. Otherwise anything under 6 characters fails, so
        // "12345" is rejected and "123456" passes.
        if (TextUtils.isEmpty(password)) {
            return "密码不能为空";
        } else if (password.length() < 6) {
            return "密码不能少于6位";
        }
        return null;
    }
    /**
     * 检查网络是否可用
     */
    final boolean isNetworkAvailable() {
        int networkType = AppUtils.getActiveNetworkType(this);
        // A type of -1 from AppUtils.getActiveNetworkType is treated as no connection.
        return networkType != -1;
    }

    /**
     * 开启网络开始读秒计时器
     */
    final void startCountdown() {
        // Cancelling first keeps at most one timer alive. The value 5000 ms is both the total
        // length and the tick interval.
        cancelCountdown();
        countdownTimer = new ChangePwCountDownTimer(this, 5000, 5000);
        countdownTimer.start();
    }

    /**
     * 停止读秒计时
     */
    final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The field is cleared even when it is already null, so startCountdown always builds a
        // fresh timer.
        countdownTimer = null;
    }

    @Override
    protected void onResume() {
        //如果网络不可用，那么显示错误提示
        if (!isNetworkAvailable()) {
            // The check runs on each resume, so the warning reflects the network state after the
            // user returns from elsewhere.
            netErrorTips.setVisibility(View.VISIBLE);
            startCountdown();
        } else {
            netErrorTips.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending timer from firing after the activity is gone.
        cancelCountdown();
        super.onDestroy();
    }

    private Button submitButton;
    private EditText phoneEdit;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private TextView phoneErrorTips;
    private TextView authCodeErrorTips;
    /**
     * This view is package-private, unlike the other views.
     */
    TextView netErrorTips;
    private boolean submitting = false;
    private LoadingDialog mlLoadingDialog;

    private String newPassword;
    //用户无网络时读秒
    private CountDownTimer countdownTimer;

}
