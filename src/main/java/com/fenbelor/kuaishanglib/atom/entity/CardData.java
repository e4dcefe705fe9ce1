/*
 * Plain holder pairing a numeric data id with a card number and a batch number; either constructor
 * can fill it.
 */
package com.fenbelor.kuaishanglib.atom.entity;

/**
 * @ClassName: CardData
 */
public class CardData
{
    public int dataId;
    public String cardNo;
    public String batchNo;

    public CardData(){}

    public CardData(int dataId, String cardNo, String batchNo){
        this.dataId = dataId;
        this.cardNo = cardNo;
        this.batchNo = batchNo;
    }
}
