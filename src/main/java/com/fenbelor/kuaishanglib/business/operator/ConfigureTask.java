/*
 * On a pool thread, passes the operator's freshly computed option code and this task's config to
 * WifiOptionManager.handleWifiAction; computing the code also replaces the operator's proxy.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class ConfigureTask implements Runnable {
    final KsOperator operator;
    private final OperatorConfig params;

    ConfigureTask(KsOperator operator, OperatorConfig params) {
        this.operator = operator;
        this.params = params;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).handleWifiAction(operator.getOptionCode(), params);
    }
}
