/*
 * Holds an int account type and a long balance, the same two fields as Sumbalance, though the two
 * classes are not linked.
 */
package com.fenbelor.jalsavel.gsondata.model;

/**
 * 用户积分
 */
public class AccountIntegralObj {

    private int acctype;
    private long sumbalance;
    public AccountIntegralObj() {

    }



    public int getAcctype() {
        return acctype;
    }

    public void setAcctype(int acctype) {
        this.acctype = acctype;
    }

    public long getSumbalance() {
        return sumbalance;
    }

    public void setSumbalance(long sumbalance) {
        this.sumbalance = sumbalance;
    }







}
