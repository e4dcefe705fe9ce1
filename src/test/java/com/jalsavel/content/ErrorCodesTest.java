package com.jalsavel.content;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodesTest {

	@Test
	public void serverCodesBecomeTheTextUsersSee() {
		assertEquals("wifi密码错误", ErrorCodes.lookupMessage("-32"));
		// the later literal entry wins over the named constant's first message
		assertEquals("连网小伙伴太多了，系统君罢工中，请致电客服小妹处理", ErrorCodes.lookupMessage(ErrorCodes.userNotFoundCode));
		assertEquals("12345", ErrorCodes.lookupMessage("12345"));
	}
}
