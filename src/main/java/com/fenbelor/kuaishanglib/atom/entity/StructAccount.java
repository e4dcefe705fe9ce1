/*
 * Maps one account row to the STRUCTACCOUNT table through the xUtils database annotations; each
 * field is stored under the column its annotation names, for example available under hava.
 */
package com.fenbelor.kuaishanglib.atom.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * @ClassName: StructAccount
 */
@Table(name = "STRUCTACCOUNT")
public class StructAccount
{
    /**
     * Primary key column; the five-argument constructor leaves it, userid and time null, so a
     * caller fills them in separately.
     */
    @Id
    public String id;// 主键
    @Column(column = "userid")
    public String userid;
    @Column(column = "wifitype")
    public String wifiType;
    @Column(column = "hava")
    public String available;
    @Column(column = "deduct")
    public String deduct;
    @Column(column = "spare")
    public String spare;
    @Column(column = "unitid")
    public String unitId;
    @Column(column = "time")
    public String time;// 时间

    public StructAccount()
    {
    }

    public StructAccount(String wifiType, String available,
                         String deduct, String spare, String unitId)
    {
        super();
        this.wifiType = wifiType;
        this.available = available;
        this.deduct = deduct;
        this.spare = spare;
        this.unitId = unitId;
    }

    /**
     * Labels each value with its column name rather than its field name, and ends with a newline
     * after the closing brace.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("StructAccount{").append("\n");
        sb.append("\tid:").append(this.id).append("\n");
        sb.append("\tuserid:").append(this.userid).append("\n");
        sb.append("\twifitype:").append(this.wifiType).append("\n");
        sb.append("\thava:").append(this.available).append("\n");
        sb.append("\tdeduct:").append(this.deduct).append("\n");
        sb.append("\tspare:").append(this.spare).append("\n");
        sb.append("\tunitid:").append(this.unitId).append("\n");
        sb.append("\ttime:").append(this.time).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
