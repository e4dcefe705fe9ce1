package com.fenbelor.jalsavel.service.storage;

import com.fenbelor.jalsavel.util.DateUtil;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志清理: 判断日志文件是否过期
 */
public class LogCleaner {

	/**
	 * @param date 当天日期 (yyyy-MM-dd)
	 * @return 文件路径 -> 是否过期 (最后修改时间早于当天的为过期); 日期无法解析时返回 null
	 */
	public static Map<String, Boolean> checkExpired(String date, List<File> files) {
		long dayStart;
		try {
			synchronized (DateUtil.DATE_FORMAT) {
				dayStart = DateUtil.DATE_FORMAT.parse(date).getTime();
			}
		} catch (ParseException e) {
			return null;
		}
		Map<String, Boolean> results = new HashMap<String, Boolean>();
		for (File file : files) {
			results.put(file.getPath(), file.lastModified() < dayStart);
		}
		return results;
	}

	private LogCleaner() {
	}
}
