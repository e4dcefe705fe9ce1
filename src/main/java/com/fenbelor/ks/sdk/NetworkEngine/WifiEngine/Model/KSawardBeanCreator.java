package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the twelve strings in the order KSawardBean.writeToParcel writes them.
 */
class KSawardBeanCreator implements Parcelable.Creator<KSawardBean> {

    @Override
    public KSawardBean createFromParcel(Parcel source) {
        KSawardBean bean = new KSawardBean();
        bean.setApppresentid(source.readString());
        bean.setSumbalance(source.readString());
        bean.setWifitypeid(source.readString());
        bean.setApppresentamount(source.readString());
        bean.setPersentid(source.readString());
        bean.setAppid(source.readString());
        bean.setApppresentstatus(source.readString());
        bean.setApppresentcreatetime(source.readString());
        bean.setApppresentupdatetime(source.readString());
        bean.setBusworkid(source.readString());
        bean.setApppresentexpiretime(source.readString());
        bean.setApppresentemid(source.readString());
        return bean;
    }

    @Override
    public KSawardBean[] newArray(int size) {
        return new KSawardBean[size];
    }
}
