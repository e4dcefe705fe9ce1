package com.fenbelor.framework.handler;

/**
 * 与 BaseHandler 相同: 弱引用持有所有者的主线程Handler
 */
public class OwnerHandler<T> extends BaseHandler<T> {

	public OwnerHandler(T owner) {
		super(owner);
	}
}
