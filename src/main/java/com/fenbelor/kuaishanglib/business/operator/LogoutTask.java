/*
 * Has BusinessManager recheck the Wi-Fi state for the operator's option code; logout takes no
 * config, so the scene captured by the operator decides the code.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.BusinessManager;

class LogoutTask implements Runnable {
    final KsOperator operator;

    LogoutTask(KsOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        BusinessManager.getInstance(operator.mContext).recheckWifiState(operator.getOptionCode());
    }
}
