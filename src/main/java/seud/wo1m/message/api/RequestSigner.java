package seud.wo1m.message.api;

import com.fenbelor.framework.util.CryptoUtil;
import com.fenbelor.jalsavel.util.StringUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: 参数按名字排序后连成 "k=v&k=v", 加上 "&key=" 与密钥, 取 MD5 (十六进制); 服务端用同样方法校验 token
 */
public class RequestSigner {

	public static String signParams(String key, Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
		}
		text.append("key=").append(key);
		return CryptoUtil.md5HexOfString(text.toString());
	}

	/**
	 * 参数连成查询串 "k=v&k=v", 值经 URL 编码
	 */
	public static String buildQuery(Map<String, String> params) {
		return StringUtil.buildQueryString(params, false);
	}
}
