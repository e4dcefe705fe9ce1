/*
 * Pairs a list of IntegralTrade records with an int named hasnext. Both are stored and returned
 * unchanged, and the list is null until it is set.
 */
package com.fenbelor.jalsavel.gsondata.model;

import com.fenbelor.jalsavel.gsondata.IntegralTrade;

import java.util.List;

public class IntegralDetal extends KsModel {
    private int hasnext;
    private List<IntegralTrade> tradearray;

    public int getHasnext() {
        return hasnext;
    }

    public void setHasnext(int hasnext) {
        this.hasnext = hasnext;
    }

    public List<IntegralTrade> getTradearray() {
        return tradearray;
    }

    public void setTradearray(List<IntegralTrade> tradearray) {
        this.tradearray = tradearray;
    }


}
