/*
 * Bridges a traffic-acceleration library's callbacks to a WifiFragment screen by reading and
 * writing that fragment's views and flags directly. notifyStatus and notifyConfig keep the 3G
 * button and the stored remaining traffic in step with the user's account. startVpn and code 233
 * of notifyError switch the screen between its connected and idle looks. A -2002 info while no
 * manual connect is flagged arms one retry, and the next 233 error spends it by calling connect3G.
 */
package com.fenbelor.jalsavel.ui;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.LoadingDialog;
import com.fenbelor.kuaishanglib.ktraffic.KtrafficCallbackAdapter;
import com.fenbelor.kuaishanglib.ktraffic.KtrafficInfo;

import java.math.BigDecimal;

class AccelerateCallback extends KtrafficCallbackAdapter {

    /**
     * Set only by notifyInfo on code -2002, and cleared once notifyError has made its single
     * connect3G retry.
     */
    boolean needTryConnect;
    final WifiFragment accelerateActivity;

    AccelerateCallback(WifiFragment paramAccelerateActivity) {
        this.accelerateActivity = paramAccelerateActivity;
    }

    @Override
    public void notifyStatus(int paramInt, KtrafficInfo paramKtrafficInfo) {
        // Selection needs remaining traffic above zero, but the status below needs at least 1.0,
        // so with 0.5 left the button is selected yet tagged -9005.
        if ((this.accelerateActivity.getUser().isLoggedIn()) && (this.accelerateActivity.getUser().isMobileBound()) && (this.accelerateActivity.getUser().getRemainingTraffic() > 0.0D))
            this.accelerateActivity.button3G.setSelected(true);
        else
            this.accelerateActivity.button3G.setSelected(false);
        // The account checks run in order, so the first unmet one picks the code. Only a passing
        // account with status 0 and a non-empty networkType stores that value in the static
        // sPassword3G. The final code, whether replaced or from the library, becomes the button's
        // tag.
        if (!this.accelerateActivity.getUser().isLoggedIn())
            paramInt = -9003;
        else if (!this.accelerateActivity.getUser().isMobileBound())
            paramInt = -9004;
        else if (this.accelerateActivity.getUser().getRemainingTraffic() < 1.0D)
            paramInt = -9005;
        else if ((paramInt == 0) && (!TextUtils.isEmpty(paramKtrafficInfo.networkType)))
            WifiFragment.sPassword3G = paramKtrafficInfo.networkType;
        this.accelerateActivity.button3G.setTag(Integer.valueOf(paramInt));
    }

    @Override
    public void notifyConfig(KtrafficInfo paramKtrafficInfo) {
        if (paramKtrafficInfo != null)
            try {
                // The value is parsed, divided by 1024 and rounded to two places with mode 4 (half
                // up): "1536" gives 1.50 and "2047" gives 2.00. An unparsable or null value is
                // printed and leaves the stored traffic unchanged.
                BigDecimal localBigDecimal = new BigDecimal(Double.parseDouble(paramKtrafficInfo.spareKtraffic) / 1024.0D).setScale(2, 4);
                this.accelerateActivity.getUser().setRemainingTraffic(localBigDecimal.doubleValue());
                this.accelerateActivity.updateDataUsage();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
    }

    @Override
    public void stopVpn() {
        if (this.accelerateActivity.loginDialogHelper != null)
            this.accelerateActivity.loginDialogHelper.dismiss();
    }

    @Override
    public void notifyError(int paramInt, String paramString) {
        // Code 233 restores the idle look: the button is deactivated, the progress bar is emptied
        // and turned blue, the timer stops, the 3G panel is hidden and the Wi-Fi buttons are
        // enabled again.
        if (233 == paramInt) {
            if (this.needTryConnect) {
                this.accelerateActivity.connect3G();
                this.needTryConnect = false;
                this.accelerateActivity.manualConnectFlag = true;
            }
            this.accelerateActivity.wifiConnectedFlag = true;
            this.accelerateActivity.button3G.setActivated(false);
            this.accelerateActivity.loginDialogHelper.dismiss();
            this.accelerateActivity.progressWheel.setProgress(0);
            this.accelerateActivity.progressWheel.setBarColor(this.accelerateActivity.getResources().getColor(R.color.new_blue));
            this.accelerateActivity.chronometer3G.stop();
            this.accelerateActivity.scrollView3G.setVisibility(8);
            this.accelerateActivity.connectWifiStateButton.setEnabled(true);
            this.accelerateActivity.shakeButton.setEnabled(true);
            this.accelerateActivity.updateDataUsage();
        } else {
            // Any other code shows its message in the loading dialog, which is created on first
            // use and reused afterwards.
            if (this.accelerateActivity.loginDialogHelper == null) {
                this.accelerateActivity.loginDialogHelper = LoadingDialog.createWithMessage(this.accelerateActivity.homeActivity, paramString);
            } else {
                this.accelerateActivity.loginDialogHelper.setMessage(paramString);
                this.accelerateActivity.loginDialogHelper.show();
            }
        }
    }

    @Override
    public void notifyInfo(int paramInt, String paramString) {
        if (this.accelerateActivity.loginDialogHelper != null)
            this.accelerateActivity.loginDialogHelper.dismiss();
        // -2002 before a manual connect only arms the retry, and other codes go to
        // handleErrorCode. Once manualConnectFlag is true, every code is dropped after the dialog
        // closes.
        if ((-2002 == paramInt) && (!this.accelerateActivity.manualConnectFlag)) {
            this.needTryConnect = true;
            return;
        }
        if (!this.accelerateActivity.manualConnectFlag) {
            this.accelerateActivity.handleErrorCode(paramInt);
            return;
        }
    }

    @Override
    public void startVpn() {
        // Switches to the connected look: the timer restarts from the current elapsedRealtime, the
        // scan list is emptied, the Wi-Fi buttons are disabled and the bar turns green.
        this.accelerateActivity.button3G.setActivated(true);
        this.accelerateActivity.wifiConnectedFlag = false;
        if (this.accelerateActivity.loginDialogHelper != null)
            this.accelerateActivity.loginDialogHelper.dismiss();
        ToastUtils.showLongToast(this.accelerateActivity.homeActivity, "连接快上移动网络成功");
        this.accelerateActivity.scrollView3G.setVisibility(View.VISIBLE);
        this.accelerateActivity.chronometer3G.setBase(SystemClock.elapsedRealtime());
        this.accelerateActivity.chronometer3G.start();
        if (this.accelerateActivity.scanResults != null) {
            this.accelerateActivity.scanResults.clear();
        }
        this.accelerateActivity.connectWifiStateButton.setEnabled(false);
        this.accelerateActivity.shakeButton.setEnabled(false);
        this.accelerateActivity.progressWheel.setBarColor(this.accelerateActivity.getResources().getColor(R.color.spring_green));
        this.accelerateActivity.updateDataUsage();
    }
}
