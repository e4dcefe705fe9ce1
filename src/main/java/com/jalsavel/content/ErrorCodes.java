/*
 * Turns server and client error codes into user-facing Chinese messages. Named constants hold
 * string codes plus two int status flags. A static initializer fills one HashMap keyed by code
 * string, and lookupMessage reads it, returning the message or, when the code has no entry, the
 * code unchanged. Many keys exist only as literals in the table, with no matching constant: the
 * negative client codes, the 2xxx range and the 5xxxx range.
 */
package com.jalsavel.content;

import java.util.HashMap;
import java.util.Map;

/**
 * STATUS_SUCCESS and STATUS_ERROR are ints and never act as table keys; only string codes are
 * looked up. Even successCode "00000" has no entry, so looking it up returns "00000" itself.
 */
public class ErrorCodes {

	/**
	 * 操作成功
	 */
	public static final int STATUS_SUCCESS = 0;

	/**
	 * 操作失败
	 */
	public static final int STATUS_ERROR = 1;

	/**
	 * 信号不稳定，请重试。
	 */
	public static final String signalUnstableCode = "10014";

	/**
	 * 来晚了，礼品被抢光了。请稍后兑换。
	 */
	public static final String giftSnatchedCode = "10015";

	/**
	 * 兑奖失败，请联系客服小妹处理。
	 */
	public static final String redeemFailedCode = "10016";

	/**
	 * 礼品已超过兑换有效期。
	 */
	public static final String giftExpiredCode = "10017";

	/**
	 * 兑奖失败，请联系客服小妹处理。
	 */
	public static final String redeemFailedAltCode = "10018";

	/**
	 * 流量用户赠送账号不存在。
	 */
	public static final String giftAccountMissingCode = "11019";

	/**
	 * 流量用户赠送交易重复。
	 */
	public static final String duplicateTransferCode = "11020";

	/**
	 * 账户异常，请联系客服小妹处理。
	 */
	public static final String accountAbnormalCode = "11022";

	/**
	 * 账户余额不足，请联系客服小妹处理。
	 */
	public static final String balanceInsufficientCode = "11023";

	/**
	 * 赠送流量的用户并不属于代理商。
	 */
	public static final String gifteeNotAgentCode = "11024";

	/**
	 * 赠送积分已达限额。
	 */
	public static final String giftPointsLimitCode = "11031";

	/**
	 * 赠送wifi时长已达限额。
	 */
	public static final String giftWifiDurationLimitCode = "11032";

	/**
	 * 密码错误。
	 */
	public static final String passwordErrorCode = "10031";

	/**
	 * 活动异常。
	 */
	public static final String activityErrorCode = "10051";

	/**
	 * 活动异常。
	 */
	public static final String activityErrorAltCode = "10052";

	/**
	 * 操作成功。
	 */
	public static final String successCode = "00000";

	/**
	 * 未知错误。
	 */
	public static final String unknownErrorCode = "11111";

	/**
	 * 服务错误。
	 */
	public static final String serviceErrorCode = "99999";

	/**
	 * 用户不存在。
	 */
	public static final String userNotFoundCode = "10001";

	/**
	 * 应用不存在。
	 */
	public static final String appNotFoundCode = "10002";

	/**
	 * 用户已存在。
	 */
	public static final String userExistsCode = "10003";

	/**
	 * 参数错误。
	 */
	public static final String paramErrorCode = "10004";

	/**
	 * 非法商户。
	 */
	public static final String illegalMerchantCode = "10005";

	/**
	 * 用户不存在。
	 */
	public static final String accountMissingCode = "10006";

	/**
	 * 非法数据。
	 */
	public static final String illegalDataCode = "10007";

	/**
	 * 应用被暂停。
	 */
	public static final String appSuspendedCode = "10008";

	/**
	 * 应用被删除。
	 */
	public static final String appDeletedCode = "10009";

	/**
	 * 用户状态异常。
	 */
	public static final String userStatusAbnormalCode = "10010";

	/**
	 * 连网小伙伴太多了，系统君罢工中。
	 */
	public static final String relayCongestionCode = "10011";

	/**
	 * 连网小伙伴太多了，系统君罢工中。
	 */
	public static final String relayCongestionAltCode = "10012";

	/**
	 * 兑换类型错误。
	 */
	public static final String exchangeTypeErrorCode = "10013";

	/**
	 * 本地化错误信息表。
	 */
	private static Map<String, String> messageTable = new HashMap<String, String>();
	static {
		// Every put from here through userStatusAbnormalCode is replaced by a later literal put
		// for the same string. For example, passwordErrorCode "10031" maps here to "密码错误", but the
		// "10031" put further down stores "原密码错误，请重新输入。", and that later text is what lookups
		// return.
		messageTable.put(ErrorCodes.passwordErrorCode, "密码错误");
		messageTable.put(ErrorCodes.unknownErrorCode, "未知错误");
		messageTable.put(ErrorCodes.serviceErrorCode, "服务错误");
		messageTable.put(ErrorCodes.userNotFoundCode, "用户不存在");
		messageTable.put(ErrorCodes.appNotFoundCode, "应用不存在");
		messageTable.put(ErrorCodes.userExistsCode, "用户已存在");
		messageTable.put(ErrorCodes.paramErrorCode, "参数错误");
		messageTable.put(ErrorCodes.illegalMerchantCode, "非法商户");
		messageTable.put(ErrorCodes.accountMissingCode, "用户不存在");
		messageTable.put(ErrorCodes.illegalDataCode, "非法数据");
		messageTable.put(ErrorCodes.appSuspendedCode, "应用被暂停");
		messageTable.put(ErrorCodes.appDeletedCode, "应用被删除");
		messageTable.put(ErrorCodes.userStatusAbnormalCode, "用户状态异常");
		// giftPointsLimitCode "11031" and giftWifiDurationLimitCode "11032" have no later literal
		// entry, so these two messages are the ones lookups actually return.
		messageTable.put(ErrorCodes.giftPointsLimitCode, "赠送积分已达限额");
		messageTable.put(ErrorCodes.giftWifiDurationLimitCode, "赠送wifi时长已达限额");
		// Keys match only by exact string, with no numeric parsing or trimming. So "-11111" and
		// "11111" are separate entries with different messages, and a padded input such as "
		// 10001" finds nothing.
		messageTable.put("-11111", "服务器网络错误!");
		messageTable.put("-11112", "数据不合法!");
		// Later entries replace earlier messages for the same code.
		messageTable.put("-1", "同时连接人数超过上限，请稍后重试连接。");
		// The negative short codes have gaps (-13, -27 to -30, -49). A code in a gap falls through
		// lookupMessage and comes back as its own string.
		messageTable.put("-2", "网络君掉线了，请稍后重试");
		messageTable.put("-3", "服务器异常，请稍后重试");
		messageTable.put("-4", "周边暂未发现示例网络。");
		messageTable.put("-5", "开卡失败啦，请联系客服小妹");
		messageTable.put("-6", "WIFI开启失败，请自己动手开启授权");
		messageTable.put("-7", "WIFI开启失败，请自己动手开启授权");
		messageTable.put("-8", "登录失败，请重启尝试");
		messageTable.put("-9", "请稍等，正在连接中");
		messageTable.put("-10", "账户的流量不多了，还要继续连接吗");
		messageTable.put("-11", "账户的时长不多了，还要继续连接吗");
		messageTable.put("-12", "运营商网络不给力，重启试试");
		messageTable.put("-14", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("-15", "调用系统请断开wifi连接");
		messageTable.put("-16", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("-17", "账号没有绑定成功，请重新登录");
		messageTable.put("-18", "周边暂未发现示例网络。");
		messageTable.put("-19", "校验失败，请尝试重新登录");
		messageTable.put("-20", "无法获取GPS定位，请打开并确认定位服务。");
		messageTable.put("-21", "运营商网络无服务。");
		messageTable.put("-22", "调用系统请断开wifi连接");
		messageTable.put("-23", "运营商网络不稳定，请重新登录尝试");
		messageTable.put("-24", "暂无发现wifi热点，大人要不刷新一下看看");
		messageTable.put("-25", "好久没来了，重新登录吧");
		messageTable.put("-26", "热点不稳定，换个热点试试吧~");
		messageTable.put("-31", "等待也是美丽的，等不了就重试连接一下吧");
		messageTable.put("-32", "wifi密码错误");
		messageTable.put("-33", "天涯何处无芳草，何必单恋这个弱爆的wifi热点，换个试试吧");
		messageTable.put("-34", "您还没有开启wifi");
		messageTable.put("-35", "天涯何处无芳草，何必单恋这个弱爆的wifi热点，换个试试吧");
		messageTable.put("-36", "周边暂未发现示例网络。");
		messageTable.put("-37", "您的用户信息已失效，请重新登录设置");
		messageTable.put("-38", "天涯何处无芳草，何必单恋这个弱爆的wifi热点，换个试试吧");
		messageTable.put("-39", "尚未完全退出登录，请重试");
		messageTable.put("-40", "尚未完全退出登录，请重试");
		messageTable.put("-41", "尚未完全退出登录，请重试");
		messageTable.put("-42", "天涯何处无芳草，何必单恋这个弱爆的wifi热点，换个试试吧");
		messageTable.put("-43", "该wifi不是咱地盘儿");
		messageTable.put("-44", "现在wifi场景较私密，不让咱分享");
		messageTable.put("-45", "不是我不够好，只是不支持当前运营商");
		messageTable.put("-46", "您还没打开移动数据流量");
		messageTable.put("-47", "没有连接成功呦，等会儿再试吧");
		messageTable.put("-48", "您在WIFI场景中暂无法使用3G，亲");
		messageTable.put("-50", "今日示例免费wifi使用名额已满，请明日再试");
		messageTable.put("-51", "今日免费使用名额已满，请明日再试");
		messageTable.put("-52", "网络不稳定");
		// The 2xxx keys have gaps too (2001, 2007, 2012, 2017, 2019 to 2021), and each of those is
		// returned unchanged. Several codes in this range share one message, so the returned text
		// does not identify which code was seen.
		messageTable.put("2002", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2003", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2004", "该账号今天可能在其他设备登录，请重试或更换账号登录");
		messageTable.put("2005", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2006", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2008", "今日示例免费wifi使用名额已满，请明日再试");
		messageTable.put("2009", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2010", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2011", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2013", "请重启应用");
		messageTable.put("2014", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2015", "该wifi热点信号较弱，请连接其他WiFi热点");
		messageTable.put("2016", "操作失败，请重试呦");
		messageTable.put("2018", "请给客服小妹打电话解决一下");
		messageTable.put("2022", "该wifi热点信号不稳定，请连接其他WiFi热点");
		messageTable.put("2023", "该wifi热点不稳定，请重新连接或连接其他WiFi热点");
		messageTable.put("2024", "该wifi热点不稳定，请重新连接或连接其他WiFi热点");
		// "-2001" through "-2004" are keys in their own right, unrelated to "-2"; there is no
		// prefix or range matching.
		messageTable.put("-2001", "请检查数据流量是否正常。");
		messageTable.put("-2002", "同时在线用户人数过多，请稍后重试。");
		messageTable.put("-2003", "连接超时，请重启客户端。");
		messageTable.put("-2004", "请先关闭WIFI硬件，再进行3G连接。");
		// These two puts overwrite the messages stored earlier through unknownErrorCode and
		// serviceErrorCode, so "11111" and "99999" resolve to the texts given here.
		messageTable.put("11111", "不知道为什么就错了!");
		messageTable.put("99999", "该wifi网络异常，请稍后重试。");
		// Many 100xx codes map to one shared generic message. Once translated, "10001" and "10002"
		// give identical text, so callers that must tell them apart need to keep the original
		// code.
		messageTable.put("10001", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10002", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10003", "该账号已存在。");
		messageTable.put("10004", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10005", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10006", "该用户不存在，请重新确认");
		messageTable.put("10007", "应用异常，请重新下载或联系客服小妹。");
		messageTable.put("10008", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10009", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10010", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10011", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10012", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("10013", "兑换类型错误");
		messageTable.put("10014", "该wifi信号不稳定，请重试。");
		messageTable.put("10015", "来晚了，礼品被抢光了。请稍后兑换。");
		messageTable.put("10016", "兑奖失败，请联系客服小妹处理。");
		messageTable.put("10017", "礼品已超过兑换有效期。");
		messageTable.put("10018", "兑奖失败，请联系客服小妹处理。");
		// "10019" and "10020" have no named constant, so the constants above are not a complete
		// list of the codes this table understands.
		messageTable.put("10019", "礼品已兑换过啦。");
		messageTable.put("10020", "礼品已兑换过啦。");
		messageTable.put("10021", "兑奖失败，请联系客服小妹处理。");
		messageTable.put("10022", "用户名或密码错误，请重试。");
		messageTable.put("10026", "验证码不正确，请重新填入");
		messageTable.put("10027", "此项功能短信发送已达上限，请明日再试");
		messageTable.put("10029", "请先找回密码，再登录");
		messageTable.put("10031", "原密码错误，请重新输入。");
		messageTable.put("10051", "活动异常，请联系客服小妹处理。");
		messageTable.put("10052", "活动异常，请联系客服小妹处理。");
		messageTable.put("11019", "流量用户赠送账号不存在。");
		messageTable.put("11020", "流量用户赠送交易重复。");
		messageTable.put("11022", "账户异常，请联系客服小妹处理。");
		messageTable.put("11023", "账户余额不足，请联系客服小妹处理。");
		messageTable.put("11024", "赠送流量的用户并不属于代理商。");
		messageTable.put("11025", "短信服务异常，请重试或联系客服小妹处理。");
		messageTable.put("11026", "验证码错误，请重新输入。");
		messageTable.put("11027", "此项功能短信发送已达上限，请明日再试");
		messageTable.put("11028", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		// "49998" is a lone key outside the ranges around it; neighbouring codes such as "49997"
		// have no entry and are returned as-is.
		messageTable.put("49998", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("50001", "运营商网络有异常，请稍后重试。");
		messageTable.put("50021", "文件上传失败，请重试。");
		// Order of puts matters only when a key repeats. "50028" before "50027" changes nothing,
		// since both keys are distinct and a HashMap keeps no ordering that lookups depend on.
		messageTable.put("50028", "未发现示例网络，请重新刷新。");
		messageTable.put("50027", "运营商网络有异常，请稍后重试。");
		messageTable.put("50031", "用户信息不安全，请重新登录。");
		messageTable.put("50032", "免费流量已无剩余，继续连接将使用本机流量。");
		messageTable.put("50036", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("50037", "连网小伙伴太多了，系统君罢工中，请致电客服小妹处理");
		messageTable.put("50038", "热点信号不稳定，请稍后重试。");
		messageTable.put("50041", "账号信息加载超时，请重新开启客户端。");
		messageTable.put("50045", "天涯何处无芳草，何必单恋这个弱爆的wifi热点，换个试试吧");
		messageTable.put("50046", "该热点已被其他人占领，");
		messageTable.put("50047", "示例3G目前仅针对VIP用户试用，请联系客服QQ：800012345");
		messageTable.put("50048", "示例3G目前仅针对移动用户试用，联通、电信用户请耐心等待。");
		messageTable.put("50049", "亲，这个热点已经被别人分享了，换一个试试。");
		messageTable.put("50050", "亲，该热点无法分享，请联系客服小妹处理。");
		messageTable.put("50051", "此Wifi还未被分享");
		messageTable.put("50052", "网络不稳定，请稍后重试");
		messageTable.put("50053", "文件类型错误，请选择jpg格式图片");
		messageTable.put("50054", "WiFi密码不正确，请重新输入");
		messageTable.put("50055", "无效的占领人，请重新输入手机号");
	}

	/**
	 * Error message lookup routine.
	 * 
	 * @param lpCode error code
	 * @return the message for the code, or the code itself if none is known
	 */
	public static String lookupMessage(String lpCode) {
		// An exact-match get on a table that is fully built during class initialization, before
		// this method can run. A null lpCode finds nothing because no null key is stored, so the
		// method then returns null.
		String lpMesg = messageTable.get(lpCode);
		// A null from get means there is no entry, and the fallback hands back the input. For
		// example, "2007" returns "2007" and "00000" returns "00000". Callers can tell an unknown
		// code from a real message only by comparing the result with what they passed in.
		return (lpMesg != null) ? lpMesg : lpCode;
	}
}
