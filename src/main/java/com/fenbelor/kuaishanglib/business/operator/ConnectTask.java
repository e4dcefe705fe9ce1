/*
 * Connects through WifiOptionManager.connectWifi using an option code generated from the scan
 * result in params, which also installs a new proxy on the operator before the call.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class ConnectTask implements Runnable {
    final KsOperator operator;
    private final OperatorConfig params;

    ConnectTask(KsOperator operator, OperatorConfig params) {
        this.operator = operator;
        this.params = params;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).connectWifi(operator.generateOptionCode(params.getScanResult()), params);
    }
}
