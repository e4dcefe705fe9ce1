/*
 * Contract that KsOperator implements: two methods return an option code, one with a scan result
 * and one without, and the rest start an operation from an OperatorConfig, except logout, which
 * takes none. In KsOperator every void method only queues its work on a thread pool.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.atom.model.KScanResult;

public interface Operation {

    String generateOptionCode(KScanResult info);

    void login(OperatorConfig param);

    void pause(OperatorConfig param);

    void reset(OperatorConfig param);

    void connect(OperatorConfig param);

    void disconnect(OperatorConfig param);

    void start(OperatorConfig param);

    void restart(OperatorConfig param);

    void execute(OperatorConfig param);

    void scanWithInterval(OperatorConfig param);

    void cancel(OperatorConfig param);

    void logout();

    void idle(OperatorConfig param);

    void startForUser(OperatorConfig param);

    String getOptionCode();

    void configure(OperatorConfig param);

}
