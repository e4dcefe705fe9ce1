/*
 * Pairs an int wifitypeid with a double amount. Because it is a double, fractional amounts keep
 * their decimals but are subject to binary floating-point rounding.
 */
package com.fenbelor.jalsavel.gsondata.model;

public class Presnent {

    private int wifitypeid;

    private double apppresentamount;

    public int getWifitypeid() {
        return wifitypeid;
    }

    public void setWifitypeid(int wifitypeid) {
        this.wifitypeid = wifitypeid;
    }

    public double getApppresentamount() {
        return apppresentamount;
    }

    public void setApppresentamount(double apppresentamount) {
        this.apppresentamount = apppresentamount;
    }


}
