/*
 * Fills a SparseArray with the Chinese description of ErrorCodes codes, keyed by each code's
 * integer value, and serves as the table ErrorCodes.getMessage reads. Every entry is put in the
 * constructor, so the table is complete as soon as the object exists.
 */
package com.fenbelor.kuaishanglib.atom.entity;

import android.util.SparseArray;

class ErrorMessageMap extends SparseArray<String>{
	ErrorMessageMap(){
		// This entry must stay, because getMessage falls back to it for every unlisted code.
		put(ErrorCodes.unknownErrorCode, "未知异常");
		put(ErrorCodes.systemErrorCode, "系统异常");
		put(ErrorCodes.functionUnavailableCode, "功能不可用");
		put(ErrorCodes.bizTypeUnhandledCode, "业务类型没有被处理");
		put(ErrorCodes.noUploadFileCode, "请求没有上传");
		put(ErrorCodes.receiveFileFailCode, "接收失败");
		put(ErrorCodes.ssidListInvalidCode, "SSID列表无效");
		
		// Keys need not be added in numeric order; SparseArray keeps them sorted for its
		// binary-search lookup.
		put(ErrorCodes.emptyRecordSetCode,"执行结果为空");
		put(ErrorCodes.appKeyMissingCode,"AppKey不存在");
		put(ErrorCodes.openIdTypeInvalidCode,"无效的用户联合登陆方式ID");
		put(ErrorCodes.wifiTypeNoDataCode,"Wifi类型ID对应的数据流量渠道ID不存在");
		put(ErrorCodes.noValidSsidCode,"SSID在数据库中不存在或者不可用");
		put(ErrorCodes.imeiMacMissingCode,"imei和mac都不存在");
		put(ErrorCodes.tooFrequentCode,"过于频繁访问服务器");
		put(ErrorCodes.invalidUserIdCode,"无效的用户ID");
		put(ErrorCodes.noBalanceCode,"用户账号没有剩余流量");
		put(ErrorCodes.emptyStringParamCode,"字符串类型参数为空");
		put(ErrorCodes.desDecryptFailCode,"DES解密失败");
		put(ErrorCodes.emptyParamCode,"参数为空");
		put(ErrorCodes.createUserFailCode,"创建用户失败");
		put(ErrorCodes.invalidPackageSignCode,"无效的包签名");
		put(ErrorCodes.invalidSessionCode,"无效的session");
		put(ErrorCodes.systemOfflineCode,"系统下线");
		put(ErrorCodes.systemRecycledCode,"系统回收");
		put(ErrorCodes.initDataErrorCode,"初始化数据错误");
		put(ErrorCodes.deviceInvalidCode,"设备无效");
		put(ErrorCodes.accessLimitedCode,"暂时限制访问");
		put(ErrorCodes.invalidOrderCode,"无效的订单");
		put(ErrorCodes.noPortalCode,"portal为空");
		put(ErrorCodes.wifiOccupiedCode,"wifi 已经被占领");
		put(ErrorCodes.no3gAuthorityCode,"没有免流权限");
		put(ErrorCodes.vpnServerErrorCode,"免流服务器错误");
		
	}
}
