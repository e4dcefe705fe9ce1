/*
 * Carries one activity's values as they are given: string identifiers and times, boxed counts and
 * amounts, and a memo. No checks link these values. LuckDraw keeps an instance of this class in
 * its activities field.
 */
package com.fenbelor.jalsavel.gsondata.model;

/**
 * 积分转吃抽奖结果及信息
 */
public class IntegralAcitvities {

    /**
     * Times are kept as raw strings, and nothing here parses or compares exprietime and starttime.
     * Their format is whatever the setter receives.
     */
    private String exprietime ;
    private String giftid;
    private String gpid;
    private String refflag;
    /**
     * Counts and amounts use Integer, so an unset value reads as null rather than 0. Unboxing such
     * a getter result into an int throws NullPointerException.
     */
    private Integer gifttype;
    private String giftname;
    private Integer totalcount;
    /**
     * No rule ties residuscount to totalcount, so a residual above the total or below zero is
     * stored unchanged.
     */
    private Integer residuscount;
    private Integer needamount;
    private String starttime;
    private String actionid;
    private String memo;

    public String getExprietime() {
        return exprietime;
    }

    public void setExprietime(String exprietime) {
        this.exprietime = exprietime;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public Integer getGifttype() {
        return gifttype;
    }

    public void setGifttype(Integer gifttype) {
        this.gifttype = gifttype;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public Integer getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(Integer totalcount) {
        this.totalcount = totalcount;
    }

    public Integer getResiduscount() {
        return residuscount;
    }

    public void setResiduscount(Integer residuscount) {
        this.residuscount = residuscount;
    }

    public Integer getNeedamount() {
        return needamount;
    }

    public void setNeedamount(Integer needamount) {
        this.needamount = needamount;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRefflag() {
        return refflag;
    }

    public void setRefflag(String refflag) {
        this.refflag = refflag;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }
}
