/*
 * Buffers timestamped log lines in memory and appends them in batches to an hourly text file under
 * LOG_DIR_PATH. Callers share one instance from getInstance. log prefixes each line with the
 * bracketed current time. flush joins the buffered lines with CRLF and appends them to the file,
 * and log calls it once the buffer is full. log and flush lock the same instance, so a flush never
 * interleaves with an add.
 */
package com.dallario.wifi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class FileLogger implements LogListener{
	public static String LOG_DIR_PATH = "/sdcard/dkf_wifi_log";
	static int MAX_BUFFER_SIZE = 100;
	private static FileLogger instance;
	private Vector<String> logBuffer = new Vector<String>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	
	private FileLogger(){}
	public synchronized static FileLogger getInstance(){
		if(instance == null){
			instance = new FileLogger();
		}
		return instance;
	}
	
	@Override
	public synchronized void log(String msg) {
		// The check runs before the add, so the 101st call flushes the 100 held lines and then
		// buffers its own line; lines below the limit stay in memory until flush is called.
		if(logBuffer.size() >= MAX_BUFFER_SIZE){
			flush();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append('[').append(dateFormat.format(new Date(System.currentTimeMillis()))).append(']').append(msg);
		logBuffer.add(buffer.toString());
	}
	
	private String buildBufferText(){
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < logBuffer.size(); i++) {
			buffer.append(logBuffer.get(i)).append("\r\n");
		}
		return buffer.toString();
	}
	
	/**
	 * Public and synchronized, so every call runs under the instance lock.
	 */
	public synchronized void flush(){
		String buffText = buildBufferText();
		// The buffer is replaced before the write, so these lines leave memory whether or not the
		// write succeeds.
		logBuffer = new Vector<String>();
		File logDir = new File(LOG_DIR_PATH);
		try {
			if(!logDir.exists()){
				logDir.mkdirs();
			}
			long time = System.currentTimeMillis();
			// The name changes each hour, giving one file per hour; writeBytes opens in append
			// mode, so every flush within that hour adds to the same file.
			SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.ENGLISH);
			StringBuffer fileName = new StringBuffer();
			fileName.append(fileDateFormat.format(new Date(time))).append(".txt");
			File file = new File(logDir, fileName.toString());
			writeBytes(file, buffText.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	private boolean writeBytes(File file, byte[] contents) {
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(file, true);
			fos.write(contents);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
