/*
 * Thread that KtrafficManager.init creates in the manager's thread group, named init, holding a
 * reference to that manager.
 */
package com.fenbelor.kuaishanglib.ktraffic;

class InitThread extends Thread {

    final KtrafficManager manager;

    InitThread(KtrafficManager manager, ThreadGroup group, String name) {
        super(group, name);
        this.manager = manager;
    }

    @Override
    public void run() {

    }
}
