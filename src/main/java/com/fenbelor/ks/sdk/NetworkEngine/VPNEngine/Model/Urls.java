/*
 * Holds two fixed HTTP endpoints: a heartbeat service and an initial visit call.
 */
package com.fenbelor.ks.sdk.NetworkEngine.VPNEngine.Model;

public class Urls {
	
  public final static String SERVER_HEARTBEAT_URI = "http://203.0.113.10:18099/sdk3g/server/sdk/ua/sdk/service/heart3g_service";
  
  public final static String SERVER_3G_INIT = "http://203.0.113.10:18040/net_api/sdkvisit.do";
}
