package com.fenbelor.jalsavel.gsondata;

/**
 * Rank.uarray 的一项 (用户排行); 没有调用方读取其中的字段
 */
public class UArray {
}
