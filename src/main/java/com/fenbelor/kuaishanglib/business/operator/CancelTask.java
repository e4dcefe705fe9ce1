/*
 * Stops WifiOptionManager's automatic scan for the operator's option code; getOptionCode runs
 * before content.getManager(), so the manager comes from the proxy it has just created.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class CancelTask implements Runnable {
    final KsOperator operator;

    CancelTask(KsOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).closeAutoScan(operator.getOptionCode(), operator.content.getManager());
    }
}
