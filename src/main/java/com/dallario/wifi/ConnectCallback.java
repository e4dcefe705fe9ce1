package com.dallario.wifi;

/**
 * Callbacks for the connect and disconnect flow. The int constants are result codes: 0 means
 * success, and the Chinese comments above each code describe the failure.
 */
public interface ConnectCallback {
	public final static int SUCCESS = 0;
	public final static int ERROR_UNKNOWN = 1;
//	2：无效的卡/已注销/已过期
	public final static int RESULT_CODE_2 = 2;
//	3：卡号和密码不匹配
	public final static int RESULT_CODE_3 = 3;
//	4：该卡已被锁住
	public final static int RESULT_CODE_4 = 4;
//	5：该卡还没有分配
	public final static int RESULT_CODE_5 = 5;
//	6：该卡已经有其他人正在使用，该终端不能使用
	public final static int RESULT_CODE_6 = 6;
//	7：密码错误超次
	public final static int RESULT_CODE_7 = 7;
//	8：卡已超出可使用期限
	public final static int RESULT_CODE_8 = 8;
//	9：卡已将额度用完
	public final static int RESULT_CODE_9 = 9;
//	10：到了最大连接次数
	public final static int RESULT_CODE_10 = 10;
//	11：到了该卡的最大连接次数
	public final static int RESULT_CODE_11 = 11;
//	12：该卡的最大连接次数为0,可能被挂失
	public final static int RESULT_CODE_12 = 12;
//	13：数据库错误
	public final static int RESULT_CODE_13 = 13;
//	14：无可用IP
	public final static int RESULT_CODE_14 = 14;
//	15：无用户类型
	public final static int RESULT_CODE_15 = 15;
//	16：接入网关响应超时
	public final static int ERROR_TIMEOUT = 16;
//	17：网关服务端鉴别BRAS信息有误
	public final static int RESULT_CODE_17 = 17;
//	18：内部缓存池的数据走完
	public final static int RESULT_CODE_18 = 18;
//	19：激活失败
	public final static int RESULT_CODE_19 = 19;
//	20：激活账号已被使用
	public final static int RESULT_CODE_20 = 20;
//	21：账号无效
	public final static int RESULT_CODE_21 = 21;
	/**
	 * Code 22 has no description. Code 50 sits between 22 and 23, out of numeric order, so do not
	 * assume the codes run in sequence.
	 */
	public final static int RESULT_CODE_22 = 22;
//	50：注册失败  需要重新注册
	public final static int RESULT_CODE_50 = 50;
//	23：手机已下线
	public final static int RESULT_CODE_23 = 23;
//	24：手机不在线
	public final static int RESULT_CODE_24 = 24;
//	25：IPC 端口初始化失败；IPC 群组初始化失败
	public final static int RESULT_CODE_25 = 25;
//	26：布控失败；群控超时
	public final static int RESULT_CODE_26 = 26;
//	27：号码不一致
	public final static int RESULT_CODE_27 = 27;
//	28：本地数据库失败
	public final static int RESULT_CODE_28 = 28;
//	29：多余用户，该状态反馈为强制下线
	public final static int RESULT_CODE_29 = 29;
//	30：无法连接接入网关服务器
	public final static int RESULT_CODE_30 = 30;
//	31：网关下线时 ack 无效（成功）
	public final static int RESULT_CODE_31 = 31;
//	32：错误的自动批属性值
	public final static int RESULT_CODE_32 = 32;
//	33：拨号处理失败
	public final static int RESULT_CODE_33 = 33;
//	34：分配 IP 失败
	public final static int RESULT_CODE_34 = 34;
//	35：版本号不一致
	public final static int RESULT_CODE_35 = 35;
//	36：IPC 服务挂起
	public final static int RESULT_CODE_36 = 36;

	/**
	 * 连接成功
	 */
	public void onConnectStarted();
	/**
	 * 连接进度
	 */
	public void onConnectProgress(int progress, String msg);
	/**
	 * 连接失败
	 * @param msg 错误讯息
	 */
	public void onConnectFailed(String msg);
	/**
	 * 连接状态更新
	 * @param status
	 */
	public void onStatusUpdate(int status);
	/**
	 * 连接SDK服务重试
	 * @param count 重试次数
	 */
	public void onRetry(int count);

	/**
	 * Disconnect reports through its own start, error and success callbacks, separate from the
	 * connect callbacks.
	 */
	public void onDisconnectStarted();
	public void onDisconnectError(String msg);
	public void onDisconnectSuccess();
	/**
	 * 连接过程中警告
	 * @param code 警告代号
	 */
	public void onWarning(int code);
}
