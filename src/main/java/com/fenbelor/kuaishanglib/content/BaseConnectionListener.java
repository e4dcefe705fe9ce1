/*
 * Gives every ConnectionListener callback an empty body, so subclasses override only the ones they
 * need, and adds two pieces of identity state. Each instance gets its own random UUID as session
 * id when it is created, and KnetProxy tags its callback manager with that id. It also holds the
 * Session that ProxyManagerListener hands over when a connection attempt fails, and getSession
 * falls back to a placeholder Session while none has been set.
 */
package com.fenbelor.kuaishanglib.content;

import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.security.ThreatType;

import java.util.List;
import java.util.UUID;

public class BaseConnectionListener implements ConnectionListener {

    /**
     * Set once per instance from a random UUID, so each listener has its own id and it stays fixed
     * for the object's life.
     */
    private String sessionId = getIdentity();

    public String getSessionId() {
        return sessionId;
    }

    private String getIdentity() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void onConnecting(int errno, String msg) {

    }

    @Override
    public void onConnectSuccess(KScanResult kscan) {

    }

    @Override
    public void onDisconnect(int errno, String msg) {

    }

    @Override
    public void onDisconnectSuccess(String mssid, boolean isShared) {

    }

    @Override
    public void onDisconnectFailure(String mssid, boolean isShared) {

    }

    @Override
    public void onScan(List<KScanResult> scanRes, int errno) {
    	
    }

    @Override
    public void onBind(List<KScanResult> scanRes) {
    	
    }

	@Override
	public void onBindAccountFailure(int errno) {
		
	}

	@Override
	public void onConnectFailure(int errno) {

	}

	@Override
	public void onWifiFind(KScanResult kScanResult) {
		
	}

	@Override
	public void onQueryCardTrafficSuccess(List<StructAccount> items) {
		
	}

	@Override
	public void onQueryCardTrafficFailure(int errno) {
		
	}

	@Override
	public void onMobileDataOpenSuccess() {
		
	}

	@Override
	public void onMobileDataOpenFailure() {
		
	}

	@Override
	public void onCloseWifiSuccess() {
		
	}

	@Override
	public void onCloseWifiFailure() {
		
	}

	@Override
	public void onIntelligentConnectFailure(int errno) {
		
	}

	@Override
	public void onIntelligentConnectSuccess() {
		
	}

	@Override
	public void onIntelligentSwitchSuccess() {
		
	}

	/**
	 * Null until setSession; ProxyManagerListener.onConnectionFailure sets it before it reports
	 * the failure.
	 */
	private Session session;

	@Override
	public void setSession(Session session) {
		this.session = session;
	}

    public Session getSession() {
         // The fallback is not stored, so each call made before setSession builds a separate
         // Session object.
         return session == null ? new Session("0000"): session;
    }

    @Override
    public void onWifiOpenSuccess() {

    }

    @Override
    public void onWifiOpenFailure() {

    }

    @Override
    public void onScanFailure(List<KScanResult> scanRes, int errno) {

    }

    @Override
    public void onWifiSharing() {

    }

    @Override
    public void onWifiOccupying() {

    }

    @Override
    public void onWifiShareSuccess(KScanResult result) {

    }

    @Override
    public void onWifiOccupySuccess(KScanResult result) {

    }

    @Override
    public void onWifiShareFailure(int errno) {

    }

    @Override
    public void onWifiOccupyFailure(int errno) {

    }

    @Override
    public void onConnectionSuccess(ThreatType threat, boolean isOccupied) {

    }

}
