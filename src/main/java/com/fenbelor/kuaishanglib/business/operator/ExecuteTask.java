/*
 * Calls WifiOptionManager.connectWifiOption with the operator's option code, computed without a
 * scan result, and the config given to this task rather than the operator's own config.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class ExecuteTask implements Runnable {
    final KsOperator operator;
    private final OperatorConfig params;

    ExecuteTask(KsOperator operator, OperatorConfig params) {
        this.operator = operator;
        this.params = params;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).connectWifiOption(operator.getOptionCode(), params);
    }
}
