/*
 * Implements Operation by wrapping each request in a small Runnable and handing it to a pool of
 * eight threads shared by all operators, so every call returns at once and the work runs later.
 * The tasks reach mContext and content through package access and compute their option code on the
 * pool thread. Each option-code computation builds a new KnetProxy, keeps it in content and writes
 * it into the config given at construction. As a result, content changes on every task run, and
 * concurrent tasks from one operator overwrite each other's proxy.
 */
package com.fenbelor.kuaishanglib.business.operator;

import android.content.Context;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.business.OptionCodes;
import com.fenbelor.kuaishanglib.business.OptionCodes.OptionScene;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.kuaishanglib.content.KnetProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KsOperator implements Operation {
    private static final String TAG = " KSOpertor ";

    Context mContext;
    private OperatorConfig params;
    private OptionScene optionConfig;

    private static final int THREAD_COUNT = 8;
    /**
     * Static, so all operators share these THREAD_COUNT threads; tasks may run in parallel and
     * finish in any order.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);
    private BaseConnectionListener store;
    /**
     * Set only by generateOptionCode and getOptionCode and null until one of them runs; every task
     * that reads it calls getOptionCode first.
     */
    KnetProxy content;


    public KsOperator(Context mContext,OperatorConfig param) {
        this.params = param;
        this.mContext = mContext;
        // The scene and the listener are copied here once, so later setOptionConfig or setStore
        // calls on param do not reach this operator.
        this.optionConfig = param.getOptionConfig();
        this.store = param.getStore();
    }

    @Override
    public String generateOptionCode(KScanResult info) {
        // Unlike getOptionCode, the scan result takes part in choosing the code, and it may be
        // null.
        String optionCode = OptionCodes.getOptionCode(mContext, optionConfig,info);
        JalsavelSdk.log(TAG + "getOptionCode " + optionCode);
        content = new KnetProxy(store, optionCode);
        params.setContent(content);
        return optionCode;
    }

    @Override
    public String getOptionCode() {
        String optionCode = OptionCodes.getOptionCode(mContext, optionConfig,null);
        JalsavelSdk.log(TAG + "getOptionCode " + optionCode);
        content = new KnetProxy(store, optionCode);
        params.setContent(content);
        return optionCode;
    }

    private void submitLogin(OperatorConfig param) {
        executor.execute(new LoginTask(this, param));
    }

    @Override
    public void logout() {
        executor.execute(new LogoutTask(this));
    }

    @Override
    public void login(OperatorConfig param) {
        submitLogin(param);
    }

    /**
     * pause, reset, start, restart, cancel and idle ignore their param; their tasks see only the
     * state this operator captured at construction.
     */
    @Override
    public void pause(OperatorConfig param) {
        executor.execute(new PauseTask(this));
    }

    @Override
    public void reset(OperatorConfig param) {
        executor.execute(new ResetTask(this));
    }

    @Override
    public void connect(OperatorConfig param) {
        executor.execute(new ConnectTask(this, param));
    }

    @Override
    public void disconnect(OperatorConfig param) {
        executor.execute(new DisconnectTask(this, param));
    }

    @Override
    public void start(OperatorConfig param) {
        executor.execute(new StartTask(this));
    }

    @Override
    public void restart(OperatorConfig param) {
        executor.execute(new RestartTask(this));
    }

    @Override
    public void execute(OperatorConfig param) {
        executor.execute(new ExecuteTask(this, param));
    }

    @Override
    public void scanWithInterval(OperatorConfig param) {
        executor.execute(new IntervalScanTask(this, param));
    }

    @Override
    public void cancel(OperatorConfig param) {
        executor.execute(new CancelTask(this));
    }

    @Override
    public void idle(OperatorConfig param) {
        executor.execute(new IdleTask(this));
    }

    @Override
    public void startForUser(OperatorConfig param) {
        executor.execute(new UserScanTask(this, param));
    }

    @Override
    public void configure(OperatorConfig param) {
        executor.execute(new ConfigureTask(this, param));
    }
}
