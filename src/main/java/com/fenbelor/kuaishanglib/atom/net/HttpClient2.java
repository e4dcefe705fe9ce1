/*
 * Sends one POST to the server and returns the decrypted reply text, reporting failures through a
 * caller-supplied ResultStatus. The body goes out either raw with an encryption header or wrapped
 * in a data form field, depending on the endpoint. PostTask runs the send on HttpUtil's shared
 * executor and client, so post can stop waiting after 60 seconds. The two static helpers read the
 * preferred APN proxy when Wi-Fi is not connected, one as a java.net.Proxy and one as an Apache
 * HttpHost.
 */
package com.fenbelor.kuaishanglib.atom.net;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.FallbackMessages;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.fenbelor.kuaishanglib.util.StringUtils;
import com.fenbelor.kuaishanglib.util.TimeUtils;
import com.fenbelor.kuaishanglib.http.HttpUtil;
import com.fenbelor.kuaishanglib.jni.portalSdk;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import com.jalsavel.content.ServerSettings;

/**
 * @ClassName: HttpClient2
 */

public class HttpClient2
{
    private Context mContext;
    public HttpClient2(Context context)
    {
        this.mContext = context;
    }

    /**
     * Returns null, meaning a direct connection, when Wi-Fi is connected, when the APN query gives
     * no cursor or no rows, or when the preferred APN lacks a proxy host or port. Otherwise the
     * first row's proxy and port columns become an HTTP proxy; for example, host h with port text
     * 8080 gives an HTTP proxy at h:8080.
     */
    public static java.net.Proxy getProxy(Context context)
    {
        java.net.Proxy p = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnect = ni.isConnected();
        if (isWifiConnect)
        {
            return null;
        }
        else
        {
            ContentResolver resolver = context.getContentResolver();
            // Reads the preferred APN entry from the telephony carriers provider; only the first
            // row is used, and the cursor is closed on both the data and empty branches.
            Cursor cursor = resolver.query(Uri.parse("content://telephony/carriers/preferapn"), null, null, null, null);
            if (cursor == null)
            {
                return p;
            }
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                String host = cursor.getString(cursor.getColumnIndex("proxy"));
                String portStr = cursor.getString(cursor.getColumnIndex("port"));
                cursor.close();

                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(portStr))
                {
                    int port = Integer.valueOf(portStr);
                    p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
                }
            }
            else
            {
                cursor.close();
            }
            return p;
        }
    }

    /**
     * Same lookup and null cases as getProxy, but returns the host and port as an Apache HttpHost,
     * the form the Apache client takes for a proxy.
     */
    public static HttpHost getHttpHost(Context context)
    {
        HttpHost p = null;
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnect = ni.isConnected();
        if (isWifiConnect)
        {
            return null;
        }
        else
        {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(
                Uri.parse("content://telephony/carriers/preferapn"), null, null,
                null, null);
            if (cursor == null)
            {
                return p;
            }
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                String host = cursor.getString(cursor.getColumnIndex("proxy"));
                String portStr = cursor.getString(cursor.getColumnIndex("port"));
                cursor.close();

                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(portStr))
                {
                    int port = Integer.valueOf(portStr);
                    p = new HttpHost(host, port);
                }
            }
            else
            {
                cursor.close();
            }
            return p;
        }
    }

    /**
     * @param url
     *            请求地址
     * @param post
     *            post的内容
     * @return post返回结果，解密后返回
     */
    public String post(String url, String post, ResultStatus fResult)
    {

        // The return value and fResult together describe the outcome. On HTTP 200 it is the
        // decrypted text; when no response arrived it is an empty string; on any other status or a
        // caught exception it is null. fResult is written only on failure, so after a success it
        // keeps the values the caller passed in.
        String responseText = null;
        HttpPost request = null;
        try
        {
            // ServerSettings.resolve gives the URL actually requested, while the branch below
            // still tests the original url argument.
            request = new HttpPost(ServerSettings.resolve(url));

            // Any URL other than the sdkvisit.do endpoint, including an empty one, sends the body
            // as a UTF-8 string with the CRYPT-CWX: OWNAES header. A URL equal to or containing
            // /kssdk/sdkvisit.do instead sends the body as a form-encoded field named data.
            if(!"http://api.example/kssdk/sdkvisit.do".equals(url)
                    && (TextUtils.isEmpty(url) ||
                    !url.contains("/kssdk/sdkvisit.do"))){

                request.addHeader("CRYPT-CWX", "OWNAES");


                StringEntity entity = new StringEntity(post, "UTF-8");
                request.setEntity(entity);


            }else {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("data", post));
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                        params);
                request.setEntity(entity);
            }

            long t1 = 0;
            if (JalsavelSdk.isDebugMode())
                t1 = TimeUtils.markTime("-发送报文开始-");

            // The send runs on HttpUtil's executor so this thread waits at most 60 seconds. A
            // timeout throws TimeoutException, which the catch turns into the fallback code and a
            // null return.
            PostTask pt = new PostTask(request);
            HttpResponse response = (HttpResponse) HttpUtil.executor.submit(pt).get(60, TimeUnit.SECONDS);

            if (JalsavelSdk.isDebugMode())
                TimeUtils.logElapsedTime("-接收报文结束-", t1);

            // A null response means the client call inside PostTask threw and was logged there; it
            // is reported as code -52 with a network-instability message.
            if (response == null)
            {
                fResult.resultCode = -52;
                fResult.mText = "抱歉，当前网络不稳定 ";
                fResult.detailMessage = "网络请求超时 ";
                JalsavelSdk.log(fResult.resultCode + ":" + fResult.mText
                        + "," + fResult.detailMessage);

                return "";
            }

            HttpEntity entity = response.getEntity();
            StatusLine statusInfo = response.getStatusLine();
            if (statusInfo.getStatusCode() == HttpStatus.SC_OK
                    && entity != null)
            {

                // The body is read as hex text, turned into bytes, decrypted by portalSdk with a
                // fixed key and decoded as UTF-8. An empty body skips decryption and is returned
                // as the empty string.
                responseText = EntityUtils.toString(entity, "utf-8");

                if (JalsavelSdk.isDebugMode())
                    JalsavelSdk.log("服务器返回结果 解密前：" + responseText);


                if ( !TextUtils.isEmpty( responseText ) ) {

                    byte[] data = StringUtils.hexToBytes(responseText);

                    //采用解密的方式
                    portalSdk enc = new portalSdk();
                    data = enc.decryptByteArray(data, StringUtils.toBytes("YOUR_DECRYPT_KEY"));
                    responseText = new String(data, "utf-8");
                }

                if (JalsavelSdk.isDebugMode())
                    JalsavelSdk.log("服务器返回结果 解密后：" + responseText);
            }
            else
            {
                // A non-200 status, or a 200 with no entity, gives code -3 with the status number
                // as text and the reason phrase as detail, and responseText stays null.
                fResult.resultCode = -3;
                fResult.mText = "StatusCode : " + statusInfo.getStatusCode() + "";
                fResult.detailMessage = statusInfo.getReasonPhrase();
            }
            if (entity != null)
            {
                entity.consumeContent();
            }
        }
        catch (Exception e)
        {
            // Covers timeout, executor and decoding failures: the code comes from
            // FallbackMessages, and both texts take the exception's message.
            fResult.resultCode = FallbackMessages.systemFallbackCode;
            fResult.mText = e.getLocalizedMessage();
            fResult.detailMessage = e.getLocalizedMessage();

            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
        } finally {
            // Abort runs on every path, including a timeout that leaves the task still running, so
            // the connection is released. Errors thrown by abort are ignored.
            if ( request != null ){
                try {
                    request.abort();
                } catch ( Throwable t ) {}
            }
        }

        return responseText;
    }


    /**
     * Callable wrapper that lets post submit the request to an executor and bound its wait.
     * executeRequest catches every client failure and returns null instead of throwing.
     */
    class PostTask implements Callable
    {

        private HttpPost request;

        @Override
        public Object call() throws Exception
        {
            return executeRequest();
        }

        public PostTask(HttpPost h)
        {
            request = h;
        }

        public HttpResponse executeRequest() throws Exception
        {
            HttpResponse response = null;
            //表示这样一个事实：没有网络、网络配置不能等连接、无法建立底层套接字等情况
            try
            {
                response = HttpUtil.getSharedHttpClient().execute(request);
            }
            catch (Exception e)
            {
                JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            }
            return response;
        }
    }

}
