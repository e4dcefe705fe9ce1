package com.fenbelor.kuaishanglib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhoneRegionMatcherTest {

	@Test
	public void phoneNumberGivesItsChinaNetRealm() {
		PhoneRegionMatcher matcher = PhoneRegionMatcher.getInstance();
		assertEquals("@cw.bj.chntel.com", matcher.matchRegion("13301012345"));
		assertEquals("@cw.bj.chntel.com", matcher.matchRegion("01012345678"));
		assertEquals("error", matcher.matchRegion("+8613301012345"));
	}
}
