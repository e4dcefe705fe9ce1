package com.fenbelor.kuaishanglib.service;

import android.app.Service;

/**
 * Base of the SDK's services (CoreService). A service of the SDK runs in the app's own process and
 * is started or bound only by explicit intents from the SDK.
 */
public abstract class BaseService extends Service {

    public BaseService() {
        super();
    }
}
