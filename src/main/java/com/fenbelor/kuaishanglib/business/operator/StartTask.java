/*
 * Calls WifiOptionManager.registerListener with the operator's option code and the manager from
 * the proxy that getOptionCode has just created.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class StartTask implements Runnable {
    final KsOperator operator;

    StartTask(KsOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).registerListener(operator.getOptionCode(), operator.content.getManager());
    }
}
