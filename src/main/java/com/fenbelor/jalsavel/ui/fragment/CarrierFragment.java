/*
 * Carrier data-connection screen. It works out the operator, shows it in a spinner, and when the
 * connect button is pressed it checks login, balance and the mobile-data setting before
 * connecting. recordEvent receives menu clicks as string flags and routes them. Connecting and
 * disconnecting go through the SDK with sdkCallback, while uiHandler receives status messages
 * keyed by the what codes declared as fields. onActivityCreated and recordEvent share the
 * operatorType codes "1", "2" and "3". setPrepaidEnabled and setTrafficEnabled share one timer
 * slot, so starting either one cancels the other.
 */
package com.fenbelor.jalsavel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.jalsavel.FloatLoginActivity;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.component.CarrierComponent;
import com.fenbelor.jalsavel.util.AppUtils;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class CarrierFragment extends CarrierComponent
{
    /**
     * Message codes for uiHandler; onResume sends the literal 2, which equals msgUpdateStatus.
     */
    public final int msgUpdateStatus = 2;
    public final int msgShowLoading = 3;
    public final int msgVpnStarted = 10022;
    public final int msgVpnStopped = 10021;
    public final int msgConnectFailed = 10023;
    public final int msgConnectOk = 10024;
    public final int msgDataChanged = 10025;
    public final int msgLoginNeeded = 10001;
    public final int msgLoginOk = 10002;
    public final int msgLoginFailed = 10003;
    /**
     * "1", "2" or "3", taken from the detected operator name or from a menu choice; null when no
     * operator name is available.
     */
    String operatorType;
    /**
     * 0 means the connect button starts a connection; any other value makes it disconnect.
     */
    public int vpnState = 0;
    /**
     * Points at the fragment that most recently ran onActivityCreated.
     */
    public static CarrierFragment instance = null;
    /**
     * A balance of exactly 0 blocks connecting and shows the underfed dialog instead.
     */
    float balance = 0;
    float balanceThreshold = 0;
    int loginState = 1;
    public Handler uiHandler = new CarrierHandler(this);
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private HomeActivity homeActivity;
    private final SdkCallback sdkCallback = new CarrierSdkCallback(this);
    private String operatorName;

    /**
     * Reads the mobile-data setting through the reflective getMobileDataEnabled. Passing a null
     * argument array to getMethod means no parameters. Any exception, such as a missing method or
     * a denied call, leaves the result false.
     */
    private boolean isMobileDataEnabled()
    {
        boolean isMobileDataEnable = false;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        Class cmClass = cm.getClass();
        Class[] argClasses = null;
        Object[] argObject = null;
        try
        {
            Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
            isMobileDataEnable = (Boolean) method.invoke(cm, argObject);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return isMobileDataEnable;
    }

    // China Telecom is not supported; every other operator starts connecting after a short delay.
    private void startConnect()
    {
        if (this.operatorType == "3") {
            hostActivity.showDialog(getActivity().getString(R.string.warm_prompt), getActivity().getString(R.string.sorry_untelecom),
                    getActivity().getString(R.string.tv_login_ok), new UnsupportedCarrierListener(this));
        } else {
            // The button is disabled, the status shows connecting and the traffic timer starts at
            // once; the actual connect runs in ConnectRunnable 300 ms later.
            setConnectButtonEnabled(false);
            setDataState(getActivity().getString(R.string.connecting));
            setTrafficEnabled(true);
            new Handler().postDelayed(new ConnectRunnable(this), 300L);
        }
    }

    /**
     * Static, so helper classes that hold the fragment can disable the button.
     */
    static void disableConnect(CarrierFragment fragment) {
        fragment.setConnectButtonEnabled(false);
    }

    /**
     * Writes and returns 1, the initial login state.
     */
    static int resetLoginState(CarrierFragment fragment) {
        fragment.loginState = 1;
        return 1;
    }

    /**
     * homeActivity is assigned only in recordEvent, so this and stopVpn pass whatever that method
     * last stored.
     */
    protected final void startVpn(String username) {
        AppContext.connect(this.homeActivity, username, this.sdkCallback);
    }

    protected final void stopVpn() {
        AppContext.disconnect(this.homeActivity, this.sdkCallback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The name is compared with three resource strings, mapped to codes "1", "2" and "3". For
        // code 3 the spinner shows the unsupported label, and a name that matches none of them
        // leaves operatorType as it was.
        this.operatorName = AppUtils.getOperatorName(hostActivity);
        if (this.operatorName != null) {
            if (this.operatorName
                    .equals(getActivity().getString(R.string.data_pop_moblie)))
                this.operatorType = "1";
            else if (this.operatorName
                    .equals(getActivity().getString(R.string.data_pop_link)))
                this.operatorType = "2";
            else if (this.operatorName
                    .equals(getActivity().getString(R.string.data_pop_telecom)))
            {
                setSpinnerText(getActivity().getString(R.string.data_pop_untelecom));
                this.operatorType = "3";
            }
            // For code 3 the unsupported label set above stays; in every other case the spinner
            // shows the raw operator name.
            if (this.operatorType != "3")
                setSpinnerText(this.operatorName);
            // The dropdown is locked when an operator name was found and unlocked when it was not.
            setDropdownEnabled(false);
        }
        else
        {
            this.operatorType = null;

            setSpinnerText(getActivity().getString(R.string.select_operator));

            setDropdownEnabled(true);
        }

        instance = this;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppLog.log("dev", "34G页面OnResum()");
        // Reapplies the rotating state after the fragment returns.
        if (isRotating())
            setRotating(true);
        // When logged in, the fragment is marked connected and the balance query's result goes to
        // BalanceCallback; otherwise only a status-update message is posted.
        if (AppContext.isLoggedIn())
        {
            markConnected();

            AppContext.queryBalance("YOUR_PRODUCT_KEY", new BalanceCallback(this));
        }
        else
        {
            this.uiHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public final Object recordEvent(String action, Object value)
    {
        // The cast runs on every event and throws ClassCastException if the host is not a
        // HomeActivity.
        this.homeActivity = ((HomeActivity)this.hostActivity);

        if (action.equals("menu_click")) {
            String flag = (String)value;
            // The "img_btn_down" flag is ignored, and unknown flags fall through. Every event,
            // handled or not, still goes to the superclass at the end.
            if (!flag.equals("img_btn_down"))
                if (flag.equals("tv_data_mobile")) {
                    togglePopup(getView());
                    this.operatorType = "1";
                    setSpinnerText(getActivity().getString(R.string.data_pop_moblie));
                } else if (flag.equals("tv_data_unicom")) {
                    togglePopup(getView());
                    this.operatorType = "2";
                    setSpinnerText(getActivity().getString(R.string.data_pop_link));
                } else if (flag.equals("tv_data_telecom")) {
                    togglePopup(getView());
                    this.operatorType = "3";
                    setSpinnerText(getActivity().getString(R.string.data_pop_untelecom));
                } else if (flag.equals("btn_connect")) {
                    AppContext.onEvent("count_carrierfragment_btn_connect");
                    Log.e("vpn", "flag:" + this.vpnState);
                    if (this.vpnState == 0) {
                        if (AppContext.isLoggedIn()) {
                            // The balance is compared with 0 exactly; any positive or negative
                            // value goes on to the data check.
                            if (this.balance == 0) {
                                String warmprompt = getActivity().getString(R.string.underfed);
                                hostActivity.showDialog(getActivity().getString(R.string.warm_prompt),warmprompt,getActivity().getString(R.string.tv_login_ok), new UnderfedDialogListener(this));
                            } else {
                                if (isMobileDataEnabled()) {
                                    startConnect();
                                } else {
                                    Context ctx = homeActivity;
                                    try {
                                        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                                        Class cmClass = cm.getClass();
                                        Class[] argClasses = new Class[1];
                                        argClasses[0] = Boolean.TYPE;
                                        Method method = cmClass.getMethod("setMobileDataEnabled",
                                                argClasses);
                                        method.invoke(cm, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        System.out.println("移动数据设置错误: " + e.toString());
                                    }
                                    startConnect();
                                }


                            }
                        } else {
                            hostActivity.showDialog(getActivity().getString(R.string.warm_prompt),
                                    getActivity().getString(R.string.no_login_please_login),getActivity().getString(R.string.tv_login_ok), new LoginDialogListener(this));
                        }


                    } else {
                        // The state is reset and the failure message posted before the SDK
                        // disconnect is requested.
                        this.vpnState = 0;

                        this.uiHandler.sendEmptyMessage(msgConnectFailed);
                        stopVpn();
                    }
                } else if (flag.equals("img_btn_data_more")) {
                    AppContext.onEvent("count_carrierfragment_img_btn_right");
                    openWebPage("", AppContext.getUrl("/NH5/WEBH5/active/index.html"));
                } else if (flag.equals("tv_nologin_text")) {
                    Intent intent = new Intent(getActivity(), FloatLoginActivity.class);
                    startActivity(intent);
                }
        }
        return super.recordEvent(action, value);
    }

    @Override
    protected final void setPrepaidEnabled(boolean enableDraw)
    {
        // Resets the inherited counter and cancels any earlier timer, which cannot be reused once
        // cancelled. Passing false therefore just stops the refresh.
        this.connectedSeconds = 0;

        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }

        if (enableDraw) {
            this.refreshTask = new PrepaidTimerTask(this);
            // A daemon timer whose task first runs after 10 ms and then every 1000 ms.
            this.refreshTimer = new Timer(true);
            this.refreshTimer.schedule(this.refreshTask, 10L, 1000L);
        }
    }

    @Override
    protected final void setTrafficEnabled(boolean enableDraw)
    {
        this.connectedSeconds = 0;

        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }

        if (enableDraw) {
            // Same timer pattern as setPrepaidEnabled, but it schedules the traffic task in the
            // shared slot.
            this.refreshTask = new TrafficTimerTask(this);
            this.refreshTimer = new Timer(true);
            this.refreshTimer.schedule(this.refreshTask, 10L, 1000L);
        }
    }

}
