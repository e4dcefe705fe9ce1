package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.Map;

/**
 * The account's 3G/4G data balance (server_g3flow, KB) shown in MB on the page's circle.
 */
class BalanceCallback implements SdkCallback<Map<String, Object>> {

    private final CarrierFragment fragment;

    BalanceCallback(CarrierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> balances) {
        Object flow = balances.get("server_g3flow");
        fragment.balance = flow instanceof Number ? ((Number) flow).floatValue() / 1024 : 0;
        if (fragment.getView() != null) {
            fragment.showData(fragment.balance);
        }
    }

    @Override
    public void onFailure(String msg) {
        if (fragment.getView() != null) {
            fragment.setDataState(msg);
        }
    }
}
