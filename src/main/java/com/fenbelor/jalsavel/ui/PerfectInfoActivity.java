/*
 * Profile-completion screen: the user enters a phone number, requests an SMS captcha and sets a
 * password. onCreate binds the views and attaches click, checked-change, focus and text listeners,
 * several of them helper classes that receive this activity. Sending a captcha needs a network
 * connection and a number that matches the pattern; it starts a ten-minute countdown and asks the
 * SDK to send the code, with the reply going to CaptchaCallback. The register button compares the
 * typed code with captchaCode. The countdown timer is cancelled before each new one starts and
 * when the activity is destroyed.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.AppUtils;
import com.fenbelor.jalsavel.util.PhoneUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PerfectInfoActivity extends com.fenbelor.jalsavel.ui.BaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener {
    private ImageView backButton;
    private TextView dividerView;
    private TextView titleView;
    private TextView contractView;
    private CheckBox passwordHideBox;

    EditText phoneEdit;
    ImageView clearPhoneButton;
    EditText codeEdit;
    EditText passwordEdit;
    Button sendCaptchaButton;
    Button registerButton;
    TextView tipView;

    /**
     * Seconds left in the captcha countdown; 0 when no countdown is running.
     */
    int countdownSeconds = 0;
    private final
    int modeOne = 1;
    private final
    int modeTwo = 2;
    /**
     * At most one timer exists at a time; null means no countdown is running.
     */
    private CountDownTimer countdownTimer = null;
    /**
     * The expected captcha. While it is empty, register always fails, because an empty typed code
     * is rejected before the comparison.
     */
    String captchaCode = "";
    private String phoneNumber;

    /**
     * Can be called when no timer exists. Setting the field to null is what lets the send path
     * create a fresh timer.
     */
    final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Makes the tip visible; nothing here hides it again.
     */
    private void showTip(String message) {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(message);
    }

    /**
     * Static, so helper classes that hold the activity can zero the countdown. Returns the new
     * value.
     */
    static int resetCountdown(PerfectInfoActivity activity) {
        activity.countdownSeconds = 0;
        return 0;
    }

    Handler handler = new PerfectInfoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_third);
        getSupportActionBar().hide();

        backButton = (ImageView) findViewById(R.id.img_title_back);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.tv_title_text);
        titleView.setText("完善资料");

        dividerView = (TextView) findViewById(R.id.tv_title_divider);
        dividerView.setVisibility(View.VISIBLE);

        contractView = (TextView) findViewById(R.id.tv_service_contract_third);
        contractView.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.et_phone_third);
        codeEdit = (EditText) findViewById(R.id.et_code_third);
        passwordEdit = (EditText) findViewById(R.id.et_password_third);

        clearPhoneButton = (ImageView) findViewById(R.id.btn_empty_edt_third);
        passwordHideBox = (CheckBox) findViewById(R.id.btn_password_hide_third);
        sendCaptchaButton = (Button) findViewById(R.id.btn_send_captcha_third);
        tipView = (TextView) findViewById(R.id.tv_tip_third);
        registerButton = (Button) findViewById(R.id.btn_regist_third);

        CheckBox agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree_third);
        agreeCheckBox
                .setOnCheckedChangeListener(new AgreeCheckedListener(this));

        backButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);

        passwordHideBox
                .setOnCheckedChangeListener(new PasswordHideListener(this));

        sendCaptchaButton.setOnClickListener(this);

        registerButton.setOnClickListener(this);

        phoneEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);

        // A view keeps only one focus listener, so this replaces the activity listener set a few
        // lines above; codeEdit's listener is replaced the same way.
        phoneEdit
                .setOnFocusChangeListener(new PhoneFocusListener(this));

        phoneEdit.addTextChangedListener(new InfoPhoneTextWatcher(this));

        codeEdit
                .setOnFocusChangeListener(new CodeFocusListener(this));

        // codeEdit and passwordEdit each get their own instance of the same watcher class.
        codeEdit.addTextChangedListener(new PasswordTextWatcher(this));

        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before teardown so it stops ticking for a finished activity.
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View focusedView, boolean hasFocus) {
        focusedView.getId();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.img_title_back:
                finish();
                break;
            case R.id.btn_send_captcha_third:
                // Matches a '1', then one of 3, 5, 7 or 8, then nine digits: 11 characters in
                // total. A number whose second digit is 4 fails.
                Pattern pattern = Pattern.compile("[1][3578]\\d{9}");
                Matcher matcher = pattern.matcher(phoneEdit.getText()
                        .toString());

                // The network is checked first, so an offline user sees the network tip rather
                // than the phone-number tip.
                if ((AppUtils.isWifiConnected(this)) || (AppUtils.isMobileConnected(this))) {
                    if ((phoneEdit.getText().length() == 11)
                            && (matcher.matches())) {
                        // Any running countdown is cancelled first, so the null check below always
                        // creates a new timer.
                        cancelCountdown();
                        sendCaptchaButton.setEnabled(false);

                        // 10 × 60 = 600 seconds, so the timer runs for 600 × 1000 = 600000 ms.
                        countdownSeconds = (10 * 60);
                        if (countdownTimer == null) {
                            countdownTimer = new CaptchaCountDownTimer(this,
                                    countdownSeconds * 1000);
                            countdownTimer.start();
                        }

                        // The number is trimmed and checked again. If PhoneUtils.isValid rejects
                        // it, no request is sent, but the button stays disabled and the countdown
                        // keeps running.
                        phoneNumber = phoneEdit.getText().toString().trim();
                        if (PhoneUtils.isValid(phoneNumber))
                            AppContext.sendCaptcha(phoneNumber,
                                    new CaptchaCallback(this));
                    } else {
                        showTip("请输入正确的手机号码");
                    }
                } else {
                    showTip("请连接网络后重试");
                }
                break;
            case R.id.btn_regist_third:
                String code = codeEdit.getText().toString().trim();
                // The typed code must be non-empty and exactly equal to captchaCode; any mismatch
                // shows the error toast and stops here.
                if (code.isEmpty() || !code.equals(captchaCode)) {
                    Toast.makeText(this, "验证码不正确", Toast.LENGTH_LONG).show();
                    break;
                }

                // Passwords shorter than 6 characters get a toast; 6 or more pass without a
                // message.
                if (passwordEdit.getText().toString().length() < 6) {
                    Toast.makeText(this, "密码长度不正确", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.tv_service_contract_third:
                // Opens the agreement page with an empty title through the base activity's web
                // viewer.
                showWebPage("", AppContext.getUrl("/NH5/WEBH5/description/agreement.htm"));
                break;

            case R.id.btn_empty_edt_third:
                phoneEdit.setText("");
        }
    }
}
