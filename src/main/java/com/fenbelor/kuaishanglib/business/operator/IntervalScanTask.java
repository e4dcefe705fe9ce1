/*
 * Starts WifiOptionManager's periodic scan with the interval taken from params, which is 0 if it
 * was never set; the option code is computed first, so the manager passed comes from the proxy
 * just created.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class IntervalScanTask implements Runnable {
    final KsOperator operator;
    private final OperatorConfig params;

    IntervalScanTask(KsOperator operator, OperatorConfig params) {
        this.operator = operator;
        this.params = params;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).startAutoScan(operator.getOptionCode(), params.getInterval(), operator.content.getManager());
    }
}
