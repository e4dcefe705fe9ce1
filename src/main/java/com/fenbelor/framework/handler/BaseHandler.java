package com.fenbelor.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler, 弱引用持有其所有者; 所有者仍在时消息交给 handleMessage(Message, T)
 */
public class BaseHandler<T> extends Handler {

	private final WeakReference<T> ownerRef;

	public BaseHandler(T owner) {
		super(Looper.getMainLooper());
		this.ownerRef = new WeakReference<T>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		T owner = ownerRef.get();
		if (owner != null) {
			handleMessage(msg, owner);
		}
	}

	/**
	 * 子类覆盖此方法处理消息
	 */
	public void handleMessage(Message msg, T owner) {
	}
}
