/*
 * Shows a shake-to-connect dialog. While the host HomeActivity's user is bound, a strong
 * accelerometer reading starts the SDK's intelligent Wi-Fi connect, and the result returns through
 * ShakeWifiListener and ShakeHandler as setState calls. The ShakeState field drives the views, and
 * only PRESHAKE and CONNECTFAIL accept shakes. A one-shot poll timer dismisses the dialog when it
 * ends, and a connect timer is started with each attempt and cancelled on failure or success. The
 * sensor listener is registered in onResume and removed in onPause, and the sound pool is released
 * in onDestroyView.
 */
package com.fenbelor.jalsavel.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

import java.util.HashMap;

import seud.game.syb123.util.VibrateUtil;

public class ShakeDialogFragment extends DialogFragment implements SensorEventListener, View.OnClickListener {
    /**
     * Static flag: true only after CONNECTSUCCESS. It is reset by OPENWIFIFAIL, PRESHAKE and
     * CONNECTFAIL, so it outlives this fragment.
     */
    public static boolean connected = false;
    private static final int FIRST_CODE = 1;
    private static final int SECOND_CODE = 2;
    private static final int THIRD_CODE = 3;
    private CountDownTimer connectTimer;
    private View loginButtons;
    private TextView hintSubText;
    private ImageButton closeButton;
    /**
     * Total length and tick interval of the poll timer, so it finishes once after 10 s.
     */
    private int pollIntervalMs = 10000;
    private CountDownTimer pollTimer;
    /**
     * Length of the connect timer, which ticks each second.
     */
    private int connectTimeoutMs = 60000;
    TextView hintText;
    private NetworkUtil shakeManager;
    private BaseConnectionListener wifiListener;
    private View rootView;
    /**
     * Only PRESHAKE and CONNECTFAIL let onSensorChanged start a connect.
     */
    private ShakeState state = ShakeState.INVALIDEUSER;
    @SuppressLint({"HandlerLeak"})
    Handler mHandler = new ShakeHandler(this);
    SensorManager sensorManager;
    SoundPool soundPool;
    /**
     * Maps a play code (0 for a shake, 1 for a success) to a SoundPool sound id.
     */
    HashMap<Integer, Integer> soundIds = new HashMap<>();
    private int blueColor;
    private int blackColor;
    private ImageView shakeImage;

    enum ShakeState {
        INVALIDEUSER,
        OPENWIFIFAIL,
        PRESHAKE,
        CONNCENTING,
        CONNECTFAIL,
        CONNECTSUCCESS
    }

    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, and ColorDrawable(0) is fully transparent.
        // Touching outside the dialog does not close it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.item_shake, container, false);
        // Colours are read before checkLoginState, because setState uses them.
        this.blueColor = getActivity().getResources().getColor(R.color.new_blue);
        this.blackColor = getActivity().getResources().getColor(R.color.black_color);
        // The order matters: init finds the views that bindClickListeners and setState need, so it
        // must run first.
        init(this.rootView);
        bindClickListeners();
        checkLoginState();
        return this.rootView;
    }

    private void init(View view) {
        // Views are looked up on rootView, which onCreateView assigns before calling init.
        this.shakeImage = (ImageView) this.rootView.findViewById(R.id.iv_shake_context);
        this.hintText = (TextView) this.rootView.findViewById(R.id.tv_shake_hint);
        this.hintSubText = (TextView) this.rootView.findViewById(R.id.tv_shake_hint1);
        this.loginButtons = this.rootView.findViewById(R.id.ll_login_btns);
        this.closeButton = (ImageButton) this.rootView.findViewById(R.id.ib_shake_close);
        this.shakeManager = NetworkUtil.getInstance(getActivity());
        // The 10 s dismiss countdown starts as soon as the view is built, whatever the login
        // state.
        startPolling();
        this.sensorManager = (SensorManager) getActivity().getSystemService("sensor");
        initSound();
    }

    private void bindClickListeners() {
        this.rootView.findViewById(R.id.btn_shake_register).setOnClickListener(this);
        this.rootView.findViewById(R.id.btn_shake_login).setOnClickListener(this);
        this.wifiListener = new ShakeWifiListener(this);
        this.closeButton.setOnClickListener(this);
    }

    private void checkLoginState() {
        // Requires the host to be a HomeActivity; any other host throws ClassCastException.
        if (((HomeActivity) getActivity()).getLoginUser().isBound()) {
            setState(ShakeState.PRESHAKE);
        } else {
            setState(ShakeState.INVALIDEUSER);
        }
    }

    public void onResume() {
        // Sensor type 1 is the accelerometer, and rate 3 is SENSOR_DELAY_NORMAL. This registration
        // pairs with the unregister in onPause.
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(1), 3);
        super.onResume();
    }

    public void onPause() {
        this.sensorManager.unregisterListener(this);
        super.onPause();
    }

    public void onDestroyView() {
        if (this.soundPool != null) {
            this.soundPool.release();
        }
        super.onDestroyView();
    }

    final void setState(ShakeState state) {
        // Resets the shared view state first, so each case sets only what differs from the
        // defaults (black 17 sp text, buttons and sub text hidden).
        this.shakeImage.clearAnimation();
        this.state = state;
        this.loginButtons.setVisibility(View.GONE);
        this.hintSubText.setVisibility(View.GONE);
        this.hintText.setTextColor(this.blackColor);
        this.hintText.setTextSize(17);
        switch (state) {
            case INVALIDEUSER:
                this.shakeImage.setImageResource(R.drawable.img_shake_login);
                this.hintText.setText("没登录，摇不起来");
                this.hintSubText.setText("注册\n赠送20小时wifi流量");
                this.hintSubText.setVisibility(View.VISIBLE);
                this.loginButtons.setVisibility(View.VISIBLE);
                return;
            case OPENWIFIFAIL:
                connected = false;
                this.shakeImage.setImageResource(R.drawable.img_shake_fail);
                this.hintText.setText("WiFi打开失败");
                return;
            case PRESHAKE:
                connected = false;
                this.shakeImage.setImageResource(R.drawable.shake_hand);
                this.hintText.setText("摇一摇");
                this.hintSubText.setText("智能联网");
                this.hintSubText.setVisibility(View.VISIBLE);
                this.hintText.setTextColor(this.blueColor);
                this.hintText.setTextSize(20);
                Animation shakehand = AnimationUtils.loadAnimation(getActivity(), R.anim.shakehand);
                this.shakeImage.startAnimation(shakehand);
                return;
            case CONNCENTING:
                this.shakeImage.setImageResource(R.drawable.img_shake_connecting);
                this.hintText.setText("摇啊摇……");
                this.hintText.setTextColor(this.blueColor);
                return;
            // No hint text is set here: ShakeHandler writes the failure text before calling
            // setState, and this case leaves it in place.
            case CONNECTFAIL:
                connected = false;
                WifiFragment.sAutoConnectDone = false;
                this.shakeImage.setImageResource(R.drawable.img_shake_fail);
                cancelConnectTimer();
                return;
            case CONNECTSUCCESS:
                // Plays the success sound and clears the connect timer before the dialog closes.
                play(1);
                cancelConnectTimer();
                connected = true;
                WifiFragment.sAutoConnectDone = false;
                dismiss();
                return;
            default:
                return;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    final void startPolling() {
        // Creates a fresh one-shot timer whose onFinish stops polling and dismisses the dialog.
        this.pollTimer = new ShakeTimeoutTimer(this, (long) this.pollIntervalMs, (long) this.pollIntervalMs);
        this.pollTimer.start();
    }

    final void stopPolling() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
    }

    private void startConnectTimer() {
        // Cancels any running connect timer first, so at most one connect countdown is active.
        cancelConnectTimer();
        this.connectTimer = new ConnectTimeoutTimer(this, (long) this.connectTimeoutMs, 1000);
        this.connectTimer.start();
    }

    public void dismiss() {
        // Dismisses only a dialog that is showing while the fragment is resumed. For example, a
        // success arriving while paused leaves the dialog open.
        if (getDialog() != null && getDialog().isShowing() && isResumed()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelConnectTimer() {
        if (this.connectTimer != null) {
            this.connectTimer.cancel();
            this.connectTimer = null;
        }
    }

    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void onSensorChanged(SensorEvent event) {
        // Any sensor event in these states cancels the poll timer, even one below the shake
        // threshold.
        if (this.state == ShakeState.PRESHAKE || this.state == ShakeState.CONNECTFAIL) {
            stopPolling();
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            // Resting gravity is about 9.8 m/s², so only a real shake passes 12 on some axis; for
            // example, (3, 13.5, 2) triggers on y.
            if (sensorType == 1 && (Math.abs(values[0]) > 12 || Math.abs(values[1]) > 12 || Math.abs(values[2]) > 12)) {
                // The state switch to CONNCENTING closes the gate above, so further readings
                // cannot start a second connect.
                startConnectTimer();
                setState(ShakeState.CONNCENTING);
                VibrateUtil.vibrate2(getActivity(), 100);
                play(0);
                WifiFragment.sAutoConnectDone = true;
                JalsavelSdk.getInstance(getActivity()).intelligentConnect(this.wifiListener);
            }
        }
    }

    private void play(int code) {
        // code must already be a key in soundIds, because a missing key unboxes null and throws.
        // The sound plays at full volume on both channels, without looping, at rate 1.2.
        this.soundPool.play((Integer) this.soundIds.get(Integer.valueOf(code)), 1.0f, 1.0f, 0, 0, 1.2f);
    }

    private void initSound() {
        // The pool, which allows at most two simultaneous streams, is created before the loader
        // thread starts, so the thread has a pool to load into.
        this.soundPool = new SoundPool(2, 1, 5);
        new SoundLoaderThread(this).start();
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_shake_close:
                dismiss();
                return;
            case R.id.btn_shake_register:
                ((HomeActivity) getActivity()).startRegisterActivity();
                dismiss();
                return;
            case R.id.btn_shake_login:
                ((HomeActivity) getActivity()).startLoginActivity();
                dismiss();
                return;
            default:
                return;
        }
    }
}
