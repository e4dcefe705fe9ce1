package com.fenbelor.kuaishanglib.util;

import android.app.Instrumentation;

class KeyEventThread extends Thread {
	private final int keyCode;
	
	KeyEventThread(int keyCode){
		super();
		this.keyCode = keyCode;
	}
	
	@Override
	public void run() {
		try {  
            Instrumentation inst = new Instrumentation();
            // Blocks until the event is handled. Any failure is only logged.
            inst.sendKeyDownUpSync(keyCode);  
        } catch (Exception e) {  
        	Logger.error(SystemUtils.TAG, e);
        }  
	}
}
