/*
 * Groups three element lists (GArray, UArray, Lotarray) with an int hasNext. Gift shares the
 * GArray and Lotarray lists but has Gcarray where this class has UArray.
 */
package com.fenbelor.jalsavel.gsondata.model;

import com.fenbelor.jalsavel.gsondata.GArray;
import com.fenbelor.jalsavel.gsondata.Lotarray;
import com.fenbelor.jalsavel.gsondata.UArray;

import java.util.List;

public class Rank extends KsModel {

    private List<GArray> garray;
    private List<UArray> uarray;
    private List<Lotarray> lotarray;
    /**
     * This field is named hasNext with getHasNext, while Gift and IntegralDetal use hasnext and
     * getHasnext, so code that reads both must call different accessors.
     */
    private int hasNext;

    public List<GArray> getGarray() {
        return garray;
    }

    public void setGarray(List<GArray> garray) {
        this.garray = garray;
    }

    public List<UArray> getUarray() {
        return uarray;
    }

    public void setUarray(List<UArray> uarray) {
        this.uarray = uarray;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<Lotarray> getLotarray() {
        return lotarray;
    }

    public void setLotarray(List<Lotarray> lotarray) {
        this.lotarray = lotarray;
    }
}
