/*
 * Submitted by KsOperator.idle; its run body is empty, so it holds a pool thread only briefly and
 * does no work.
 */
package com.fenbelor.kuaishanglib.business.operator;

class IdleTask implements Runnable {
    final KsOperator operator;

    IdleTask(KsOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {

    }
}
