/*
 * Twenty integer response codes in the 2001–2026 range, usable as switch case labels. The series
 * skips 2003, 2005, 2007, 2011, 2012 and 2017, so a loop or range check over these numbers would
 * meet values with no constant.
 */
package com.evtatix.core;

/**
 * 状态码常量类
 */
public final class StatusCodes {

	public static final int RESPONSE_CODE_2001 = 2001;

	public static final int RESPONSE_CODE_2002 = 2002;

	public static final int RESPONSE_CODE_2004 = 2004;

	public static final int RESPONSE_CODE_2006 = 2006;

	public static final int RESPONSE_CODE_2008 = 2008;

	public static final int RESPONSE_CODE_2009 = 2009;

	public static final int RESPONSE_CODE_2010 = 2010;

	public static final int RESPONSE_CODE_2013 = 2013;

	public static final int RESPONSE_CODE_2014 = 2014;

	public static final int RESPONSE_CODE_2015 = 2015;

	public static final int RESPONSE_CODE_2016 = 2016;

	public static final int RESPONSE_CODE_2018 = 2018;

	public static final int RESPONSE_CODE_2019 = 2019;

	public static final int RESPONSE_CODE_2020 = 2020;

	public static final int RESPONSE_CODE_2021 = 2021;

	public static final int RESPONSE_CODE_2022 = 2022;

	public static final int RESPONSE_CODE_2023 = 2023;

	public static final int RESPONSE_CODE_2024 = 2024;

	public static final int RESPONSE_CODE_2025 = 2025;

	public static final int RESPONSE_CODE_2026 = 2026;
}
