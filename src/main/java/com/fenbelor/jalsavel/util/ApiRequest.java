/*
 * Sends signed, encrypted JSON requests to the server and handles image and file uploads. post
 * adds a device head from buildHead to the caller's JSON, signs it with an MD5 hex digest, wraps
 * it as form text, encrypts it with a lazily created DesEncryptor and sends it through the shared
 * HttpUtils client. ResponseCallback reverses those steps on the reply. uploadFiles signs and
 * encrypts the same way, but writes a multipart body itself over HttpURLConnection and returns the
 * reply synchronously. The encryptor, decryptor and HTTP client are static and shared across calls
 * and with the callbacks in this package.
 */
package com.fenbelor.jalsavel.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenbelor.framework.util.CryptoUtil;
import com.fenbelor.jalsavel.callback.TaskCallback;
import com.jalsavel.content.DesDecryptor;
import com.jalsavel.content.DesEncryptor;
import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.ui.BaseApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import com.jalsavel.content.ServerSettings;

/**
 * wifi云服务接口调用
 */
@SuppressLint("NewApi")
public class ApiRequest {

	/**
	 * Created on first use by post or uploadFiles and then reused for every later request.
	 */
	private static DesEncryptor encrypt;

	/**
	 * Package-visible so ResponseCallback and PostCallback can create it on the first reply and
	 * then share one instance.
	 */
	static DesDecryptor decrypt;

	/**
	 * One client for all post and uploadImage calls. Timeouts set on it stay in effect for later
	 * sends, so each of those methods sets its own just before sending.
	 */
	private static HttpUtils httpClient = new HttpUtils();
	
	/**
	 * Same as the five-argument form, with showProgress set to true.
	 */
	public static final void post(String tag, String url, TaskCallback listener, JSONObject jo){
		post(tag, url, listener, jo, true);
	}
	
	/**
	 * The reply reaches listener through ResponseCallback under tag. With a null jo the request
	 * goes out with only the header and no body. An exception while building or sending is caught
	 * here, and no callback follows it.
	 */
	public static final void post(String tag, String url, TaskCallback listener, JSONObject jo, boolean showProgress){
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("CRYPT-CWX", "OWN3DES");
		try {
			if(null != jo){
				// The head is added before signing so that the digest covers it; this changes the
				// caller's object.
				jo.putOpt("head", buildHead());
				String json = jo.toString();
				String sign = CryptoUtil.md5HexOfString(json);
				// Shape: jsondata=<URL-encoded JSON>&sign=<hex MD5 of the unencoded JSON>; for
				// instance the text {"a":1} is encoded as %7B%22a%22%3A1%7D. Encoding turns any &
				// inside the JSON into %26, so the reply side can split on a single literal &.
				json = "jsondata=" + URLEncoder.encode(json, "UTF-8") + "&sign=" + sign;
				if(null == encrypt)
					encrypt = new DesEncryptor();
				json = encrypt.encrypt(json);
				StringEntity se = new StringEntity(json, "UTF-8");
				requestParams.setBodyEntity(se);
			}
			// Sets 60-second connect and socket timeouts on every call, because uploadImage leaves
			// 30 seconds on the same client.
			httpClient.configTimeout(60 * 1000);
			httpClient.configSoTimeout(60 * 1000);
			httpClient.send(HttpMethod.POST, url, requestParams, new ResponseCallback(listener, showProgress, tag));
		} catch (Exception e) {}
	}
	
	/**
	 * 上传图片
	 * @param filepath 文件路径 
	 */
	public static void uploadImage(String charUrl,JSONObject json, String filepath) {
		
		// Posts the JSON and a recompressed JPEG of filepath as multipart form data to charUrl.
		// The jsondata part is only URL-encoded, not signed or encrypted. When the file does not
		// exist nothing is sent, and exceptions are printed and swallowed.
		try {
			String jsondata="";
			if (json != null)
				jsondata = json.toString();
			StringBody strBody = new StringBody(URLEncoder.encode(jsondata, "UTF-8"));
			
			RequestParams requestParams = new RequestParams();
			// 添加文本
			MultipartEntity multipartEntity = new MultipartEntity();
			multipartEntity.addPart("jsondata", strBody);

			// 图片
			File image = new File(filepath);
			if (image.exists()) {
				// Size in whole kilobytes: the long division truncates before the float
				// conversion, so 1500 bytes gives 1.0.
				float fileSize = image.length() / 1024;

				BitmapFactory.Options opt = new BitmapFactory.Options();
				int scale = 100;
				// Example: 1500 KB falls here, decoding at half width and height with JPEG quality
				// 50. 3000 KB takes the next branch, with sample size 3 and quality 25. 1024 KB or
				// less keeps full size and quality 100.
				if (2 * 1024f >= fileSize && fileSize > 1 * 1024f) {
					opt.inSampleSize = 2;
					scale = 50;
				}else if (fileSize > 2 * 1024f) {
					opt.inSampleSize = 3;
					scale = 25;
				}
				Bitmap bm = BitmapFactory.decodeFile(filepath, opt);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
				// （0 - 100）压缩文件
				bm.compress(Bitmap.CompressFormat.JPEG, scale, baos);

				// The part is always named wifi.jpg with type image/jpeg, whatever the source file
				// is called.
				ByteArrayBody imageBody = new ByteArrayBody(baos.toByteArray(), "image/jpeg", "wifi.jpg");
				
				multipartEntity.addPart("imageFile", imageBody);
				
				// The bitmap is released once its compressed bytes have been copied into the part.
				bm.recycle();
				
				baos.flush();
				baos.close();
				
				requestParams.setBodyEntity(multipartEntity);
				// Sets shorter 30-second timeouts; they remain on the shared client until the next
				// post resets them.
				httpClient.configTimeout(30 * 1000);
				httpClient.configSoTimeout(30 * 1000);
				httpClient.send(HttpMethod.POST, charUrl, requestParams, new UploadCallback());
					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上传文件
	 */
	public static String uploadFiles(String url, JSONObject json,
			Map<String, Object> images) throws IOException {
        // Returns the reply body as UTF-8 text when the status is 200, and null for any other
        // status. The reply is returned as received, without decryption or a sign check.
        // Connection and stream failures propagate as IOException.
        String reStr = null; 
		
		// A random UUID boundary keeps file contents from matching the delimiter by chance.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		
         // The url is passed through ServerSettings.resolve before the connection is opened.
         URL murl = new URL(ServerSettings.resolve(url));
         HttpURLConnection conn = (HttpURLConnection) murl.openConnection();
         conn.setDoOutput(true);
         
         conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
         
         String jsonText = "";
		if (json != null) {
			try {
				// Same head, MD5 sign, form wrapping and encryption as post, using the shared
				// encryptor.
				json.putOpt("head", ApiRequest.buildHead());
				jsonText = json.toString();
				String sign = CryptoUtil.md5HexOfString(jsonText);
				jsonText = "jsondata="
						+ URLEncoder.encode(jsonText, "UTF-8")
						+ "&sign=" + sign;
				if (null == ApiRequest.encrypt)
					ApiRequest.encrypt = new DesEncryptor();
				jsonText = ApiRequest.encrypt.encrypt(jsonText);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
         
		DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
		try {

		// The encrypted JSON text is written first, ahead of the first boundary; it stays empty
		// when json is null.
		dos.write(jsonText.getBytes());

		// 发送文件数据
		if (images != null) {
			int BUFFER_SIZE = 1024;
			// 发送图片数据
			StringBuilder sb;
			// Each map key becomes the filename and each value must be a File. Every part uses the
			// field name file.
			for (Map.Entry<String, Object> file : images.entrySet()) {
				sb = new StringBuilder();

				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */
				sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
						+ file.getKey() + "\"" + LINE_END);
				
				sb.append("Content-Type: application/octet-stream; charset="
						+ "UTF-8" + LINE_END);
				sb.append(LINE_END);
				
				dos.write(sb.toString().getBytes());
				
				InputStream is = new FileInputStream((File) file.getValue());
				try {
				
				byte[] bytes = new byte[BUFFER_SIZE];
				int len = 0;
				// Copies the file in 1024-byte chunks, so a large file is never held in memory at
				// once.
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
				}
				} finally {
				is.close();
				}
				
				// CRLF ends the part's data before the next boundary or the closing one.
				dos.write(LINE_END.getBytes());
			}

		}

			// 请求结束标志
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
					.getBytes();
			// The closing delimiter is the boundary followed by --, as multipart/form-data
			// requires.
			dos.write(end_data);
			dos.flush();

			// Reading the status code completes the request; only a 200 leads to reading the body.
			int res = conn.getResponseCode();
			if (res == 200) {
				InputStream input = conn.getInputStream();
				try {
				ByteArrayOutputStream sb1 = new ByteArrayOutputStream();
				int ss;
				// Collects raw bytes and decodes the whole body as UTF-8 at the end, so multibyte
				// characters are never split.
				while ((ss = input.read()) != -1) {
					sb1.write(ss);
				}
				reStr = sb1.toString("UTF-8");
				} finally {
					input.close();
				}
				return reStr;
			}
			
		} finally {
			// Runs on every path, including the early return and exceptions: it closes the stream
			// and releases the connection.
			dos.close();
			conn.disconnect();
		}
	

      return reStr;
	}
	
	
	
	/**
	 * Non-static inner task, so creating one needs an ApiRequest instance. doInBackground takes
	 * the URL in param[0] and an optional ready-made body string in param[1], which is sent with
	 * the encryption header; PostCallback handles the reply.
	 */
	class PostTask extends
			AsyncTask<String, Integer, String> {
		
		/**
		 * Notifies the listener, with progress display turned on, before the task runs.
		 */
		protected void onPreExecute(){
			if(listener != null){
				listener.onPreExecute(true);
			}
			super.onPreExecute();
		}
		
		protected void onPostExecute(String result ){
			if(listener != null){
				super.onPostExecute(result);
			}
		}
		@Override
		protected void onProgressUpdate(Integer... progress){
			if(listener!=null){
				super.onProgressUpdate(progress);
			}
		}
		
		/**
		 * Forwards the cancellation result to the listener, if there is one.
		 */
		protected void onCancelled(String result)  {
			if(listener!=null){
				listener.onCancelled(result);
			}
			super.onCancelled(result);
		}

		

		TaskCallback listener;
		
		String url;
		
		public PostTask(String url,TaskCallback listener){	
			this.listener=listener;
			this.url=url;
		}
		
		@Override
		protected String doInBackground(String... param) {					
			try {
				RequestParams requestParams = new RequestParams();
				requestParams.addHeader("CRYPT-CWX", "OWN3DES");
				// The body is added only when a second parameter is given, and the string is not
				// encrypted here.
				if (param.length > 1) {
					StringEntity se = new StringEntity(param[1], "UTF-8");
					requestParams.setBodyEntity(se);
				}

				// Uses a new client per task, so the timeouts set on the shared client do not
				// apply to it.
				HttpUtils client = new HttpUtils();
				client.send(HttpMethod.POST,
						param[0], requestParams,
						new PostCallback(this));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns null; the reply is handled by PostCallback.
			return null;
		}
	}

	/**
	 * Collects device fields from the application object. mac is skipped when empty or Unknown,
	 * imei and the operator are added when non-empty, muid is always added, battery status is sent
	 * as text, and longitude and latitude appear only when a location is known.
	 * BaseApplication.mApplication must be set before any request is built.
	 */
	public static JSONObject buildHead() throws JSONException{
		JSONObject json = new JSONObject();
		
		//手机唯一标示符
		String mac = NetworkUtil.getMacAddress(BaseApplication.mApplication);
		if(mac!=null&&!TextUtils.isEmpty(mac)&&!mac.equals("Unknown"))
			json.put("mac", mac);
		String imei = SdCardUtils.getImei(BaseApplication.mApplication);
		if(imei!=null&&!TextUtils.isEmpty(imei))
			json.put("imei", imei);	
		json.put("muid", SdCardUtils.getMuid(BaseApplication.mApplication));
		
		//移动终端电量
		String mbstat = PhoneUtils.getBatteryStatus(BaseApplication.mApplication)+"";
		if(mbstat!=null&&!TextUtils.isEmpty(mbstat))
			json.put("mbstat", mbstat);
		//移动终端所属运营商
		String mtelop = PhoneUtils.getOperatorName(BaseApplication.mApplication);
		if(mtelop!=null&&!TextUtils.isEmpty(mtelop))
			json.put("mtelop", mtelop);
		
		//地理位置
		if(BaseApplication.mApplication.location != null){
			String longt = BaseApplication.mApplication.location.getLongitude()+"";
			if(longt!=null&&!TextUtils.isEmpty(longt))
				json.put("longt", longt);
			String lati = BaseApplication.mApplication.location.getLatitude()+"";
			if(lati!=null&&!TextUtils.isEmpty(lati))
				json.put("lati", lati);
		}
		
		return json;
	}
}
