/*
 * Holds compile-time SDK constants: version name, build string, numeric version code, a default
 * MAC string, and the service endpoints for visit reporting, heartbeat, WiFi service and upload.
 */
package com.fenbelor.kuaishanglib.atom.core.config;

public class SdkConfig2
{
  /**
   * The three version values are separate constants, so each must be updated on its own.
   */
  public static final String SDK_VERSION_NAME = "3.1";
  public static final String BUILD_VERSION = "3.0.0.6";
  public static final int VERSION_CODE = 6;
  public static final String DEFAULT_MAC = "100-100-100-100";
  public static final String SDK_VISIT_URL =  "http://sdkapi.wifi-service.example/kssdk/sdkvisit.do";
  /**
   * Holds the same value as SDK_VISIT_URL, so either constant reaches the same endpoint.
   */
  public static final String SDK_VISIT_URL_ALT = "http://sdkapi.wifi-service.example/kssdk/sdkvisit.do";
  public static final String HEARTBEAT_URL = "http://sdkapi.wifi-service.example/sdk3g/server/sdk/ua/sdk/service/heart3g_service";
  public static final String WIFI_SERVICE_URL = "http://sdkapi.wifi-service.example/wifiserver/server/sdk/wifi/service/occ_wifi_service";
  public static final String UPLOAD_URL = "http://up.wifi-service.example/up/upload/sdk/wifi/service/occ_upload_service";
}
