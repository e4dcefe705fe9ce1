/*
 * Wraps one Gcarray value in the field gcode, which stays null until setGcode is called.
 */
package com.fenbelor.jalsavel.gsondata.model;

import com.fenbelor.jalsavel.gsondata.Gcarray;

public class GiftCard extends KsModel {
    private Gcarray gcode;
    public GiftCard() {

    }

    public Gcarray getGcode() {
        return gcode;
    }

    public void setGcode(Gcarray gcode) {
        this.gcode = gcode;
    }



}
