package com.fenbelor.jalsavel.service;

import android.os.Binder;

/**
 * What a client gets when it binds NetService: the running service itself (same process).
 */
public class NetBinder extends Binder {

    private final NetService service;

    NetBinder(NetService service) {
        this.service = service;
    }

    public NetService getService() {
        return service;
    }
}
