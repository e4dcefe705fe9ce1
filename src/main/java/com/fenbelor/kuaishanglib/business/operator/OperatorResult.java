/*
 * Holds the outcome of an operation: an error code, optional scan data, an authorization flag and
 * a text message. Each static factory creates a new instance and sets only the fields it names.
 * Every other field keeps its default: error 0, lists and info null, authorized false.
 */
package com.fenbelor.kuaishanglib.business.operator;

import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

/**
 * 操作结果
 */
public class OperatorResult {
    private int error;
    private KScanResult scanResult;
    private List<KScanResult> scanResults;
    private boolean authorized;
    private String info;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public KScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(KScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public List<KScanResult> getScanResults() {
        return scanResults;
    }

    public void setScanResults(List<KScanResult> scanResults) {
        this.scanResults = scanResults;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }


    /**
     * Holds account entries rather than scan results and is filled only by withScanItems or its
     * setter.
     */
    private List<StructAccount> scanItems;

    public List<StructAccount> getScanItems() {
        return scanItems;
    }

    public void setScanItems(List<StructAccount> scanItems) {
        this.scanItems = scanItems;
    }

    public static OperatorResult withError(int errorCode) {
        OperatorResult res = new OperatorResult();
        res.setError(errorCode);
        return res;
    }

    public static OperatorResult withErrorInfo(int errorCode, String info) {
        OperatorResult res = new OperatorResult();
        res.setError(errorCode);
        res.setInfo(info);
        return res;
    }

    /**
     * withScanResults(list, 0) gives an instance with error 0 that keeps that same list reference,
     * because the setter only assigns it.
     */
    public static OperatorResult withScanResults(List<KScanResult> results, int errorCode) {
        OperatorResult res = new OperatorResult();
        res.setError(errorCode);
        res.setScanResults(results);
        return res;
    }

    /**
     * The error stays 0 here, so a caller that checks only getError sees success even when
     * authorized is false.
     */
    public static OperatorResult withInfoAuthorized(String info, boolean authorized) {
        OperatorResult res = new OperatorResult();
        res.setInfo(info);
        res.setAuthorized(authorized);
        return res;
    }

    /**
     * Only the single result is set; getScanResults stays null and the error stays 0.
     */
    public static OperatorResult withScanResult(KScanResult result) {
        OperatorResult res = new OperatorResult();
        res.setScanResult(result);
        return res;
    }

    public static OperatorResult withScanItems(List<StructAccount> list) {
        OperatorResult res = new OperatorResult();
        res.setScanItems(list);
        return res;
    }
}
