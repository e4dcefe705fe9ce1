/*
 * Runs HTTP requests and file uploads on a fixed pool of worker threads and hands each outcome
 * back through one shared Handler. Every public entry point wraps its arguments in a RequestTask
 * or FileRequestTask and submits it to the pool. The task calls HttpUploader with the URL resolved
 * by ServerSettings, then packs the result, tag and callback into a ResponseMessage and posts it
 * to the static handler. ResponseHandler then invokes the callback on the handler's thread.
 */
package com.fenbelor.jalsavel.http;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.jalsavel.content.ServerSettings;

public class HttpManager {
	/**
	 * Created on the first getInstance call and returned on every later call, so all callers share
	 * one pool.
	 */
	private static HttpManager instance;
	private ExecutorService executor;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that initializes this
	 * class, so callbacks run on that thread.
	 */
	private static Handler handler = new ResponseHandler();
	static final String TAG=HttpManager.class.getSimpleName();

	private HttpManager(){
		// At most 15 requests run at once; further tasks wait in the pool's queue.
		executor=Executors.newFixedThreadPool(15);
	}
	
	public static HttpManager getInstance(){
		if (instance==null) {
			instance=new HttpManager();
		}
		return instance;
	}
	
	public void post(String url,HttpCallback callback){
		// Every post overload passes type 2 and every get overload passes type 1; a null tag
		// reaches the callback as null.
		request(2, url, null, null, callback);
	}
	
	public void post(String url,Map<String, String> params,HttpCallback callback){
		request(2, url, null, params, callback);
	}
	
	public void post(String url,final String tag,HttpCallback callback){
		request(2, url, tag, null, callback);
	}
	
	public void post(String url,final String tag,Map<String, String> params,HttpCallback callback){
		request(2, url, tag, params, callback);
	}
	
	public void get(String url,HttpCallback callback){
		request(1, url, null, null, callback);
	}
	
	public void get(String url,String tag,HttpCallback callback){
		request(1, url, tag, null, callback);
	}
	
	// type is passed on to HttpUploader to select the request method
	public void request(int type,String url,String tag,Map<String, String> params,HttpCallback callback){
		executor.execute(new RequestTask(type, url, tag, params, callback));
	}
	
	public void postFile(String url, Map<String, String> params, File file, HttpCallback callback){
		Map<String, File> files=new ArrayMap<String, File>();
		// The single file is sent under the key "file".
		files.put("file", file);
		postFiles(url, params, files, callback);
	}
	
	public void postFiles(String url, Map<String, String> params, Map<String, File> files, HttpCallback callback){
		executor.execute(new FileRequestTask(url, params, files, callback));
	}
	
	/**
	 * onStart is called only after the response is back, just before onSuccess or onFailure.
	 */
	public interface HttpCallback{
		void onSuccess(String tag,String response);
		void onFailure(String tag,int statusCode);
		void onStart(String tag);
	}
	
	/**
	 * Empty defaults let a subclass override only the events it needs.
	 */
	public static abstract class SimpleHttpCallback implements HttpCallback{

		@Override
		public void onSuccess(String tag,String response) {
			
		}

		@Override
		public void onFailure(String tag,int statusCode) {
			
		}

		@Override
		public void onStart(String tag) {
			
		}
		
	}
	
	/**
	 * Carries a worker's result, tag and callback to ResponseHandler through Message.obj.
	 */
	class ResponseMessage{
		public ResponseMessage(String mTag, String result, HttpCallback callback) {
			this.result = result;
			this.mTag = mTag;
			this.callback = callback;
		}
		final String result;
		final String mTag;
		final HttpCallback callback;
	}
	
	private class RequestTask implements Runnable{
		private int type;
		private String url;
		private String mTag;
		private Map<String, String> params;
		private HttpCallback callback;
		
		public RequestTask(int type, String url,String mTag, Map<String, String> params,
				HttpCallback callback) {
			this.type = type;
			this.url = url;
			this.mTag=mTag;
			this.params = params;
			this.callback = callback;
		}

		@Override
		public void run() {
			Message message=handler.obtainMessage();
			// Blocks this pool thread until HttpUploader returns; a null result later becomes
			// onFailure with -2.
			String result=HttpUploader.sendRequest(type, ServerSettings.resolve(url), params);
			message.obj=new ResponseMessage(mTag, result, callback);
			message.sendToTarget();
		}
	}

	private class FileRequestTask implements Runnable{
		private String url;
		private Map<String, String> params;
		private Map<String, File> files;
		private HttpCallback callback;
		
		public FileRequestTask( String url,Map<String, String> params,
				Map<String, File> files, HttpCallback callback) {
			this.url = url;
			this.params = params;
			this.files = files;
			this.callback = callback;
		}

		@Override
		public void run() {
			Message message=handler.obtainMessage();
			String result=HttpUploader.uploadFiles(ServerSettings.resolve(url), params,files);
			// Upload results carry no tag, so their callbacks receive null.
			message.obj=new ResponseMessage(null, result, callback);
			message.sendToTarget();
		}
	}
}
