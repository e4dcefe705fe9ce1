/*
 * Groups three element lists (Lotarray, GArray, Gcarray) with an int named hasnext. Each getter
 * returns the stored list reference itself, so callers share it and can change it. A list that was
 * never set stays null.
 */
package com.fenbelor.jalsavel.gsondata.model;

import com.fenbelor.jalsavel.gsondata.GArray;
import com.fenbelor.jalsavel.gsondata.Gcarray;
import com.fenbelor.jalsavel.gsondata.Lotarray;

import java.util.List;

public class Gift extends KsModel {
    private  List<Lotarray> lotarray;
    private List<GArray> garray;
    private List<Gcarray> gcarray;
    /**
     * This is an int rather than a boolean, so any value can be stored; nothing here limits it to
     * 0 or 1.
     */
    private int hasnext;
    public List<Lotarray> getLotarray() {
        return lotarray;
    }

    public void setLotarray(List<Lotarray> lotarray) {
        this.lotarray = lotarray;
    }

    public List<GArray> getGarray() {
        return garray;
    }

    public void setGarray(List<GArray> garray) {
        this.garray = garray;
    }

    public List<Gcarray> getGcarray() {
        return gcarray;
    }

    public void setGcarray(List<Gcarray> gcarray) {
        this.gcarray = gcarray;
    }

    public int getHasnext() {
        return hasnext;
    }

    public void setHasnext(int hasnext) {
        this.hasnext = hasnext;
    }


}
