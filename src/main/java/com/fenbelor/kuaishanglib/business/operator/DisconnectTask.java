/*
 * Hands params to WifiOptionManager.connectToScanResult with an option code derived from the scan
 * result that params carries; deriving the code also installs a new proxy on the operator.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class DisconnectTask implements Runnable {
    final KsOperator operator;
    private final OperatorConfig params;

    DisconnectTask(KsOperator operator, OperatorConfig params) {
        this.operator = operator;
        this.params = params;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).connectToScanResult(operator.generateOptionCode(params.getScanResult()), params);
    }
}
