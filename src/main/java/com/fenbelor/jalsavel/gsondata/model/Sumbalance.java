/*
 * Pairs an int account type with a long balance; InteraglInfo keeps a list of these in its
 * sumarray field.
 */
package com.fenbelor.jalsavel.gsondata.model;

public class Sumbalance {
    private int acctype;
    private long sumbalance;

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
