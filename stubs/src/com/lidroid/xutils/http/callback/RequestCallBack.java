// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: what HttpUtils.send reports
// to, always on the main thread: onStart, then onLoading as the body goes out and the answer comes in,
// then onSuccess or onFailure.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Before the request is sent. */
    public void onStart() {
    }

    /** Bytes sent of the body (isUploading) or received of the answer, of total (-1 when unknown). */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /** The server answered with a success status. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** No answer, or a status that is not a success; msg tells why. */
    public abstract void onFailure(HttpException error, String msg);
}
