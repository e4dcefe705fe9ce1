/*
 * Collects a trade id, an int amount, an int total named sumblance, and two lists of Presnent and
 * Sumbalance entries. The single total is an int while each Sumbalance entry holds a long, so only
 * the list form can hold a value above Integer.MAX_VALUE.
 */
package com.fenbelor.jalsavel.gsondata.model;

import java.util.List;

/**
 * object 转换实体bean
 */
public class InteraglInfo extends KsModel {
    private int amount;
    private String tradeid;
    private int sumblance;
    private List<Presnent> presnent;
    private List<Sumbalance> sumarray;

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getSumblance() {
        return sumblance;
    }

    public void setSumblance(int sumblance) {
        this.sumblance = sumblance;
    }

    public List<Presnent> getPresnent() {
        return presnent;
    }

    public void setPresnent(List<Presnent> presnent) {
        this.presnent = presnent;
    }

    public List<Sumbalance> getSumarray() {
        return sumarray;
    }

    public void setSumarray(List<Sumbalance> sumarray) {
        this.sumarray = sumarray;
    }



}
