/*
 * Mutable parameter holder passed from callers into KsOperator and its tasks. KsOperator reads the
 * scene and the listener once, at construction, and writes a new KnetProxy back through setContent
 * each time it computes an option code. The tasks read the scan result, interval, user id, open id
 * and app key from it. Nothing is validated or synchronized, and the no-argument constructor
 * leaves every reference null, the interval 0 and every flag false.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;
import com.fenbelor.kuaishanglib.business.OptionCodes.OptionScene;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.kuaishanglib.content.KnetProxy;

import java.util.List;

/**
 *
 * 操作参数
 */
public class OperatorConfig {
    private boolean ready;
    private boolean isConnected;
    private String wifiName;
    private List<KScanResult> scanResults;

    public OperatorConfig() {

    }

    //扫描标志
    private boolean scanning;
    /**
     * Overwritten by KsOperator on every option-code computation, so a value a caller sets here
     * does not last.
     */
    private KnetProxy content;
    // 自定义间隔扫描
    private int interval;


    // 业务类型
    private OptionScene optionConfig;
    private String openId;
    private String appKey;
    /**
     * ConnectTask and DisconnectTask derive their option code from this value and also pass the
     * whole config on; it may be null.
     */
    private KScanResult scanResult;
    private KsOccMode occMode;
    private String password;
    private boolean authorized;

    private boolean loggedIn;
    private String token;

    /**
     * Copied by KsOperator's constructor, so replacing it afterwards does not affect an operator
     * that already exists.
     */
    private BaseConnectionListener store;



    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public List<KScanResult> getScanResults() {
        return scanResults;
    }

    public void setScanResults(List<KScanResult> scanResults) {
        this.scanResults = scanResults;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }


    public KnetProxy getContent() {
        return content;
    }

    public void setContent(KnetProxy content) {
        this.content = content;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    /**
     * KsOperator's constructor reads both values from the config, so this constructor sets them
     * before an operator is built from it.
     */
    public OperatorConfig(BaseConnectionListener store, OptionScene optionConfig) {
        this.store = store;
        this.optionConfig = optionConfig;

    }

    public OptionScene getOptionConfig() {
        return optionConfig;
    }

    public void setOptionConfig(OptionScene optionScene) {
        this.optionConfig = optionScene;
    }

    private boolean isDisabled() {
        return false;
    }

    public KScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(KScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public KsOccMode getOccMode() {
        return occMode;
    }

    public void setOccMode(KsOccMode occMode) {
        this.occMode = occMode;
    }


    /**
     * userId is declared further down; UserScanTask passes it to queryWifiOption, and it stays
     * null unless it is set.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public BaseConnectionListener getStore() {
        return store;
    }

    public void setStore(BaseConnectionListener store) {
        this.store = store;
    }

    private String userId;


    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
