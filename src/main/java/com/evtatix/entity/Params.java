package com.evtatix.entity;

/**
 * 服务器返回的请求统计，客户端不读取其内容。
 */
public class Params {
}
