/*
 * Calls WifiOptionManager.releaseAdmin with the operator's option code and, unlike most tasks,
 * does not read the operator's proxy.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class ResetTask implements Runnable {
    final KsOperator operator;

    ResetTask(KsOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).releaseAdmin(operator.getOptionCode());
    }
}
