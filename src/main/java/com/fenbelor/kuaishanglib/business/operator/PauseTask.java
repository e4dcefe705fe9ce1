/*
 * Calls WifiOptionManager.addWifiListener with the operator's option code and the manager of the
 * proxy that computing that code has just installed.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class PauseTask implements Runnable {
    final KsOperator operator;

    PauseTask(KsOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).addWifiListener(operator.getOptionCode(), operator.content.getManager());
    }
}
