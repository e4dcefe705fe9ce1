/*
 * Maps a row of the OFFLINE table through xUtils annotations; the fields are plain columns with no
 * behaviour.
 */
package com.fenbelor.kuaishanglib.atom.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "OFFLINE")
public class OfflineRecord {

    @Id
    public int id;

    @Column(column = "WIFITYPEID")
    public String wifitypeid;

    @Column(column = "USERID")
    public String userId;

    @Column(column = "ORDERIDFIRST")
    public String orderIdFirst;

    @Column(column = "ORDERIDPREV")
    public String orderIdPrev;

    @Column(column = "BATCHNO")
    public String batchNo;

    @Column(column = "DATAID")
    public int dataId;

    @Column(column = "CARDNO")
    public String cardNo;

    @Column(column = "OFFLINETIME")
    public String offlineTime;

    @Column(column = "WIFIID")
    public String wifiId;
}
