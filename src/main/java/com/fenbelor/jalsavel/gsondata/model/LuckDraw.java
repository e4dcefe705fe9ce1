/*
 * Pairs an IntegralAcitvities record with an Account. The empty constructor sets neither, so both
 * start null and change only through their setters.
 */
package com.fenbelor.jalsavel.gsondata.model;

import com.fenbelor.jalsavel.gsondata.Account;

/**
 * 抽奖完成抽奖实体bean
 */
public class LuckDraw extends KsModel {

    private IntegralAcitvities activities;
    private Account account;

    public LuckDraw() {
    }
    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public IntegralAcitvities getActivities() {
        return activities;
    }

    public void setActivities(IntegralAcitvities activities) {
        this.activities = activities;
    }


}
