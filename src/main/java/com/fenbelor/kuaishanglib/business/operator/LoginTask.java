/*
 * On a pool thread, logs the open id and app key from params, then passes the operator's option
 * code and those params to BusinessManager.dispatchAction.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.business.BusinessManager;

class LoginTask implements Runnable {
    final KsOperator operator;
    private final OperatorConfig params;

    LoginTask(KsOperator operator, OperatorConfig params) {
        this.operator = operator;
        this.params = params;
    }

    @Override
    public void run() {
        JalsavelSdk.log(" KSOpertor serviceAuthentication userLogin openId=" + params.getOpenId() + " appkey = " + params.getAppKey());
        // The option code is computed without a scan result, and computing it replaces the
        // operator's proxy before the dispatch.
        BusinessManager.getInstance(operator.mContext).dispatchAction(operator.getOptionCode(), params);
    }
}
