/*
 * Injects a key down and key up for the stored key code on its own thread through Instrumentation;
 * any exception is logged under KeyEventUtil's tag.
 */
package com.fenbelor.jalsavel.util;

import android.app.Instrumentation;

class KeyPressThread extends Thread {
    private final int keyCode;

    KeyPressThread (int keyCode){
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        try {
            Instrumentation instrumentation = new Instrumentation();
            instrumentation.sendKeyDownUpSync(this.keyCode);
        } catch (Exception ex) {
            Logger.logError(KeyEventUtil.TAG, ex);
        }

    }
}
