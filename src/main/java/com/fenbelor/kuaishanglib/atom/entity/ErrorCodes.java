/*
 * Defines the integer result codes exchanged with the server and turns a code into a Chinese
 * description through getMessage. successCode is 0 and every other code lies between 50000 and
 * 50048, many paired with a short English message constant. The static messages table is an
 * ErrorMessageMap built once when the class loads. getMessage looks the code up there and falls
 * back to the text stored under unknownErrorCode. The English message constants are separate
 * strings and are not what getMessage returns.
 */
package com.fenbelor.kuaishanglib.atom.entity;

import android.util.SparseArray;

public class ErrorCodes {
	/**系统成功 */
	public final static int successCode = 0;
	/**未知异常*/
	public final static int unknownErrorCode = 50000;
	/**系统异常 */
	public final static int systemErrorCode = 50001;
	
	/**功能不可用*/
	public final static int functionUnavailableCode = 50010;
	public final static String functionUnavailableMessage = "This function is not available";
	
	
	/**命令没有被处理*/
	public final static int bizTypeUnhandledCode = 50020;
	public final static String bizTypeUnhandledMessage = "Command from client is not processed";
	
	/**没有上传文件 */
	public final static int noUploadFileCode = 50021;
	public final static String noUploadFileMessage = "No file from client is found";
	
	/**保存上传文件失败 */
	public final static int receiveFileFailCode = 50022;
	public final static String receiveFileFailMessage = "Fail to receive file";
	
	/**SSID列表无效 */
	public final static int ssidListInvalidCode = 50023;
	public final static String ssidListInvalidMessage = "The list of ssid is invalid";
	
	/**数据库查询返回记录集为空 */
	public final static int emptyRecordSetCode = 50024;
	public final static String emptyRecordSetMessage = "Record set from db is empty";
	
	/**AppKey不存在 */
	public final static int appKeyMissingCode = 50025;
	public final static String appKeyMissingMessage = "app key does not exist";
	
	/**AppKey无效 */
	public final static int appKeyInvalidCode = 50041;
	public final static String appKeyInvalidMessage = "app key is invalid";
	
	/**无效的用户联合登陆方式ID */
	public final static int openIdTypeInvalidCode = 50026;
	public final static String openIdTypeInvalidMessage = "open_id_type_id is invalid";

	/**Wifi类型ID对应的数据流量渠道ID不存在 */
	public final static int wifiTypeNoDataCode = 50027;
	public final static String wifiTypeNoDataMessage = "No data id for wifi type id";
	
	/**SSID在数据库中不存在或者不可用 */
	public final static int noValidSsidCode = 50028;
	public final static String noValidSsidMessage = "No valid SSID in DB";
	
	/**imei和mac都不存在 */
	public final static int imeiMacMissingCode = 50029;
	public final static String imeiMacMissingMessage = "None of imei and mac is found";
	
	/**过于频繁访问服务器 */
	public final static int tooFrequentCode = 50030;
	public final static String tooFrequentMessage = "Too frequent visit server";
	
	/**无效的用户ID */
	public final static int invalidUserIdCode = 50031;
	public final static String invalidUserIdMessage = "Invalid user id";
	
	/**用户账号没有剩余流量 */
	public final static int noBalanceCode = 50032;
	public final static String noBalanceMessage = "No money in user account";
	
	/**字符串类型参数为空*/
	public final static int emptyStringParamCode = 50033;
	public final static String emptyStringParamMessage = "Empty string parameter";
	
	/**DES解密失败 */
	public final static int desDecryptFailCode = 50034;
	public final static String desDecryptFailMessage = "DES Decrypt fail";
	
	/**参数为空*/
	public final static int emptyParamCode = 50035;
	public final static String emptyParamMessage = "EMPTY PARAMETER";
	
	/**创建用户失败*/
	public final static int createUserFailCode = 50036;
	public final static String createUserFailMessage = "create user fail";
	
	/**无效的包签名*/
	public final static int invalidPackageSignCode = 50037;
	public final static String invalidPackageIdMessage = "Invalid Package id";
	
	/**无效的session*/
	public final static int invalidSessionCode = 50038;
	public final static String invalidSessionMessage = "Invalid SESSION";
	
	
	/**系统下线*/
	public final static int systemOfflineCode = 50039;
	public final static String systemOfflineMessage = "Sys Off Line";
	
	/**系统回收*/
	public final static int systemRecycledCode = 50040;
	public final static String systemRecycledMessage = "Sys Redundance Card";
	
	
	/**初始化数据错误 */
	public final static int initDataErrorCode = 50041;
	public final static String initInfoErrorMessage = "Init Info ERR";
	
	/**设备无效*/
	public final static int deviceInvalidCode = 50042;
	
	/**暂时限制访问 */
	public final static int accessLimitedCode = 50043;
	
	
	/**无效的订单*/
	public final static int invalidOrderCode = 50044;
	public final static String invalidOrderMessage = "invalid order";
	
	/**portal为空*/
	public final static int noPortalCode = 50045;
	public final static String noPortalMessage = "no_portal";
	
	/**wifi 已经被占领*/
	public final static int wifiOccupiedCode = 50046;
	public final static String wifiOccupiedMessage = "wifi has occ";
	
	/**没有免流权限*/
	public final static int no3gAuthorityCode = 50047;
	public final static String no3gAuthorityMessage = "3g no authority";
	
	/**免流服务器错误*/
	public final static int vpnServerErrorCode = 50048;
	public final static String vpnServerErrorMessage = "vpn server error";
	
	
	/**
	 * Built during class initialisation. ErrorMessageMap reads the code constants above, which are
	 * compile-time constants, so their values are already fixed when it runs. Only the
	 * ErrorMessageMap constructor writes entries into this table.
	 */
	private static SparseArray<String> messages = new ErrorMessageMap();
	
	/**
	 * Returns the Chinese text for errorCode. For a code with no entry, e.g. 12345,
	 * SparseArray.get gives null and the text for 50000 is returned instead. The result is
	 * therefore non-null as long as the unknown-error entry stays in the map.
	 */
	public static String getMessage(int errorCode){
		if(messages.get(errorCode) == null){
			return messages.get(unknownErrorCode);
		}
		return messages.get(errorCode);
	}
}
