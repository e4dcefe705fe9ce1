package com.jalsavel.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenbelor.jalsavel.model.WifiInfo2;
import com.jalsavel.content.CarrierUtils.Carrier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiScanUtilsTest {

	@Test
	public void carrierHotspotsAreKnownByTheirSsidAndFreeOnlyWhenOpen() {
		assertEquals(Carrier.CMCC, CarrierUtils.parseCarrier("CMCC"));
		assertEquals(Carrier.CMCC_WEB, CarrierUtils.parseCarrier("CMCC-WEB"));
		assertEquals(Carrier.CHINA_NET, CarrierUtils.parseCarrier("ChinaNet"));
		assertEquals(Carrier.CHINA_UNICOM, CarrierUtils.parseCarrier("ChinaUnicom"));
		assertEquals(Carrier.WIFI, CarrierUtils.parseCarrier("chinanet"));
		assertEquals(Carrier.WIFI, CarrierUtils.parseCarrier(null));
		WifiInfo2 wifi = new WifiInfo2();
		wifi.SSID = "ChinaNet";
		wifi.capabilities = "[ESS]";
		assertTrue(WifiScanUtils.isFreeWifi(wifi));
		wifi.capabilities = "[WPA2-PSK-CCMP][ESS]";
		assertFalse(WifiScanUtils.isFreeWifi(wifi));
	}
}
