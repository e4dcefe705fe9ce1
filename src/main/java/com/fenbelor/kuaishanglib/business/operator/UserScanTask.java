/*
 * Queries WifiOptionManager with the option code, the user id from this task's params and the
 * manager of the new proxy; the user id is null if it was never set.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.business.WifiOptionManager;

class UserScanTask implements Runnable {
    final KsOperator operator;
    private final OperatorConfig params;

    UserScanTask(KsOperator operator, OperatorConfig params) {
        this.operator = operator;
        this.params = params;
    }

    @Override
    public void run() {
        WifiOptionManager.getInstance(operator.mContext).queryWifiOption(operator.getOptionCode(), params.getUserId(), operator.content.getManager());
    }
}
