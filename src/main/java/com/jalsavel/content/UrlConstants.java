/*
 * Builds fixed service and page addresses by appending path segments to HOST and to derived bases:
 * one for the quickUpServer path, one for the account service path and one for the H5 pages. Every
 * field is computed once, when the class is initialised. A base must be declared above the fields
 * that read it, because initializers run in text order and Java rejects forward references in
 * them. Callers only read these strings, and nothing here sends requests.
 */
package com.jalsavel.content;

public class UrlConstants {

	/**
	 * HOST is a compile-time constant with no trailing slash, so each path appended to it begins
	 * with a slash. The bases QUICK_UP_SERVER_URL and H5_BASE_URL end in a slash, so paths
	 * appended to them do not start with one.
	 */
	public static final String HOST = "http://api.service.example";

	// ////////////////////////////////////////////////////////////
	// 服务器IP 端口
	private static final String QUICK_UP_SERVER_URL = new StringBuilder(HOST).append("/quickUpServer/").toString();

	// ////////////////////////////////////////////////////////////

	public static final String PRIVACY_REGISTER_URL = new StringBuilder(QUICK_UP_SERVER_URL).append("userProvacy/register.html").toString();

	/**
	 * These two page addresses are built on HOST directly rather than on H5_BASE_URL, so changing
	 * H5_BASE_URL does not move them.
	 */
	public static final String MY_HOT_URL = new StringBuilder(HOST).append("/h5/WEBH5/myhot/myhot.html").toString();
	public static final String WIFI_HOLD_URL = new StringBuilder(HOST).append("/h5/WEBH5/wifihold/wifihold.html").toString();

	/**
	 * The wifi and upload service addresses use their own path prefixes on HOST rather than the
	 * account service base declared below.
	 */
	public static final String WIFI_SERVICE_URL = new StringBuilder(HOST).append("/wifi/server/sdk/wifi/service/occ_wifi_service").toString();

	public static final String UPLOAD_SERVICE_URL = new StringBuilder(HOST).append("/upload/upload/sdk/wifi/service/occ_upload_service").toString();

	/**
	 * This address equals UA_SERVICE_URL plus the pwd service path, but it is spelled out from
	 * HOST, so a change to UA_SERVICE_URL does not reach it.
	 */
	public static final String PWD_MODIFY_URL = new StringBuilder(HOST).append("/ua/server/app/ua/service/pwd/user_pwd_modify_service").toString();

	// 隐私协议地址
	public static final String PRIVACY_AGREEMENT_URL = new StringBuilder(QUICK_UP_SERVER_URL).append("userProvacy/privacyAgreement.html")
			.toString();

	public static final String WIFI_SHARE_URL = new StringBuilder(QUICK_UP_SERVER_URL).append("userProvacy/wifiShare.html").toString();

	/**
	 * The site address stands alone and does not use HOST.
	 */
	public static final String WEBSITE_URL = "http://www.company.example";

	// 用户反馈地址
	public static final String ADD_FEEDBACK_URL = new StringBuilder(QUICK_UP_SERVER_URL).append("addFeedBack.do").toString();

	// 版本更新地址
	public static final String UPDATE_URL = new StringBuilder(QUICK_UP_SERVER_URL).append("update.do").toString();

	// ////////////////////////////////////////////////////////////
	// 服务器IP 端口
	private static final String UA_SERVICE_URL = new StringBuilder(HOST).append("/ua/server/app/ua/service").toString();

	// ////////////////////////////////////////////////////////////

	public static final String REGIST_USER_URL = new StringBuilder(UA_SERVICE_URL).append("/reg/ks_regist_user_service").toString();
	// 获取验证码
	public static final String SMS_URL = new StringBuilder(UA_SERVICE_URL).append("/sms/sms_service").toString();

	public static final String LOGIN_URL = new StringBuilder(UA_SERVICE_URL).append("/login/ks_user_login_service").toString();

	public static final String ACC_MANAGE_URL = new StringBuilder(UA_SERVICE_URL).append("/accmanage/app_acc_manage_service").toString();

	/**
	 * The business password address shares the reg segment with the registration address above.
	 */
	public static final String BUS_PWD_URL = new StringBuilder(UA_SERVICE_URL).append("/reg/bus_user_pwd_service").toString();

	// 网络分享 收益排名 url
	public static final String PROFIT_RANKING_URL = new StringBuilder(HOST).append("/ua/profitranking.do").toString();

	// 分享收益 积分列表url
	public static final String INTEGRAL_LIST_URL = new StringBuilder(UA_SERVICE_URL).append("/integral/integral_list_service").toString();

	// 分享收益 积分明细url
	public static final String INTEGRAL_DETAIL_URL = new StringBuilder(UA_SERVICE_URL).append("/integral/integral_detail_service").toString();

	// 积分排名
	public static final String RANKING_LIST_URL = new StringBuilder(UA_SERVICE_URL).append("/ranking/ranking_list_service").toString();

	// 赠品列表
	public static final String GIFT_LIST_URL = new StringBuilder(UA_SERVICE_URL).append("/gift/gift_list_service").toString();

	// 赠品兑换
	public static final String GIFT_CONVERT_URL = new StringBuilder(UA_SERVICE_URL).append("/gift/gift_convert_service").toString();

	// 用户wifi捕获
	public static final String USER_WIFI_OCC_LIST_URL = new StringBuilder(UA_SERVICE_URL).append("/wifi/user_wifi_occ_list_service").toString();
	// 获取总积分
	public static final String GIFT_INTEGRAL_URL = new StringBuilder(UA_SERVICE_URL).append("/gift/integral_service").toString();
	// 抽奖
	public static final String LUCKDRAW_URL = new StringBuilder(UA_SERVICE_URL).append("/gift/luckdraw_service").toString();
	// 账户信息
	public static final String ACCOUNT_URL = new StringBuilder(UA_SERVICE_URL).append("/acc/ks_account_service").toString();

	// ////////////////////////////////////////////////////////////

	public static final String WEIXIN_ARTICLE_URL = "http://mp.weixin.qq.com/s?__biz=YOUR_BIZ_ID&mid=202058016&idx=1&sn=YOUR_ARTICLE_SIGNATURE#rd";

	/**
	 * H5_BASE_URL is not final, but the page addresses below copy its value during class
	 * initialisation, so assigning it later changes none of them.
	 */
	public static String H5_BASE_URL = new StringBuilder(HOST).append("/h5/WEBH5/").toString();

	/** 修改密码 */
	public static final String FIX_PASSWORD_PAGE_URL = new StringBuilder(H5_BASE_URL).append("passWord").append("/").append("FixPassword.html")
			.toString();

	/** 流量管家 */
	public static final String FLOW_MANAGE_PAGE_URL = new StringBuilder(H5_BASE_URL).append("flowManage").append("/").append("flowManage.html")
			.toString();

	/** 积分兑换列表 */
	public static final String INTEGRAL_LIST_PAGE_URL = new StringBuilder(H5_BASE_URL).append("integral").append("/")
			.append("IntegralList.html").toString();

	/** 全民抽奖 */
	public static final String LOTTERY_PAGE_URL = new StringBuilder(H5_BASE_URL).append("integral").append("/").append("lottery_new.html")
			.toString();

	/** 兑换抽奖赠品 */
	public static final String GIFT_LIST_PAGE_URL = new StringBuilder(H5_BASE_URL).append("integral").append("/").append("GiftList.html")
			.toString();

}
