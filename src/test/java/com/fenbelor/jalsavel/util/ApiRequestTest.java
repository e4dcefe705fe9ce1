package com.fenbelor.jalsavel.util;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import com.fenbelor.jalsavel.callback.TaskCallback;
import com.jalsavel.content.DesEncryptor;
import com.jalsavel.content.UrlConstants;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The server requests' wire format (ApiRequest, ResponseCallback). */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

	private final StandInServer server = new StandInServer();
	private final JSONObject[] answer = new JSONObject[1];
	private final TaskCallback listener = new TaskCallback() {
		public void onPreExecute(boolean showProgress) {
		}

		public void onProgressUpdate(long total, long current, boolean isUploading) {
		}

		public void onPostExecute(String tag, JSONObject result) {
			answer[0] = result;
		}

		public void onCancelled(String result) {
		}
	};

	@Before
	public void setUp() throws Exception {
		server.start(18765);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void requestAndAnswerTravelEncryptedAndAnAnswerWithAWrongSignIsRefused() throws Exception {
		// the server reads the encrypted request and the app reads the encrypted answer
		ApiRequest.post("code", UrlConstants.SMS_URL, listener, JsonRequests.getInstance().buildVerifyCodeRequest("13800138000", 1));
		idleUntil(() -> answer[0] != null);
		assertEquals(server.state().map("acc.codes").get("13800138000"), answer[0].getString("verifycode"));
		// an answer whose data does not match its sign is "数据不合法" (-11112)
		new ResponseCallback(listener, false, "code").onSuccess(new ResponseInfo<String>(
				new DesEncryptor().encrypt("jsondata=%7B%22status%22%3A%220%22%7D&sign=0")));
		assertEquals(-11112, answer[0].getInt("errorcode"));
	}
}
