/*
 * Starts background server requests. A single shared instance, created on the first getInstance
 * call, keeps that call's Context and passes it to each new ServerRequestThread.
 */
package com.fenbelor.kuaishanglib.atom.net;

import android.content.Context;

import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;

/**
 * @ClassName: TaskManager
 */
public class TaskManager
{
    private static TaskManager instance = null;

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static TaskManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new TaskManager(context);
        }
        return instance;
    }

    private Context mContext = null;

    private TaskManager(Context context)
    {
        mContext = context;
    }

    public ServerRequestThread startTask(String serviceUrl, RequestContext requestContext, ResponseCallback callback)
    {
        ServerRequestThread t = new ServerRequestThread(mContext, serviceUrl, requestContext, callback);
        // Priority 3 is below Thread.NORM_PRIORITY (5); the started thread is returned so the
        // caller can track it.
        t.setPriority(3);
        t.start();
        return t;
    }
}
