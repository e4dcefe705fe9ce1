/*
 * Calls addListener with the option code, a fixed true flag and the manager of the proxy installed
 * while computing that code.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class RestartTask implements Runnable {
    final KsOperator operator;

    RestartTask(KsOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).addListener(operator.getOptionCode(), true, operator.content.getManager());
    }
}
