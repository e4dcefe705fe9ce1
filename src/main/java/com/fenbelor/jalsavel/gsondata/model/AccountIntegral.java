/*
 * Holds a single list of AccountIntegralObj entries, each pairing an int account type with a long
 * balance.
 */
package com.fenbelor.jalsavel.gsondata.model;

import java.util.List;

/**
 * 用户积分
 */
public class AccountIntegral extends KsModel {
    private List<AccountIntegralObj> sumbalance;

    public List<AccountIntegralObj> getSumbalance() {
        return sumbalance;
    }

    public void setSumbalance(List<AccountIntegralObj> sumbalance) {
        this.sumbalance = sumbalance;
    }


}
