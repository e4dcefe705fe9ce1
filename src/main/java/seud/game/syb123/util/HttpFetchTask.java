/*
 * Performs one HTTP GET off the main thread for the first execute argument, resolved through
 * ServerSettings, reads the body as UTF-8 and decrypts it with DesDecryptor. Results reach the
 * caller only through the Handler. Success sends what 1 with arg1 200 and the text in obj, and any
 * failure sends what 2 with the exception in obj. When decryption yields null no message is sent,
 * and doInBackground returns null, so onPostExecute carries nothing.
 */
package seud.game.syb123.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.jalsavel.content.DesDecryptor;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import com.jalsavel.content.ServerSettings;

/**
 * 异步发起http请求，有返回数据时，返回给handler。
 * 抛出错误时，返回给handler
 */
class HttpFetchTask extends AsyncTask<String, Integer, String> {
    Handler mHandler;

    public HttpFetchTask(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected String doInBackground(String... arg0) {
        String url = arg0[0];
        HttpGet request = new HttpGet(ServerSettings.resolve(url));
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(request);
            String responseStr = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            DesDecryptor desDecryptor = new DesDecryptor();
            String decryptedStr = desDecryptor.decrypt(responseStr);
            if (decryptedStr != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.arg1 = 200;
                msg.obj = decryptedStr;
                msg.sendToTarget();
            }
        } catch (Exception e) {
            Message msg = mHandler.obtainMessage();
            msg.what = 2;
            msg.obj = e;
            msg.sendToTarget();
        } finally {
            // The client's connections are shut down in finally on every path.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

}
