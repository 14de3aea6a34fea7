package com.ixvono.pbpm.conf;

public class TeldemexContants {

	public final static long CAN_FAILUER_NUM = 3L;

	// sys_user info
	public final static long USER_IS_STATUE = 1L;
	public final static long USER_NO_STATUE = 0L;

	// sys_company info
	public final static long COMPANY_IS_STATUE = 1L;
	public final static long COMPANY_NO_STATUE = 0L;

	// sys_user valid info
	public final static long USER_IS_VALID = 1L;
	public final static long USER_NO_VALID = 0L;

	// sys company valid
	public final static long COMPANY_IS_VALID = 1L;
	public final static long COMPANY_NO_VALID = 0L;

	// is token
	public final static String SESSION_TOKEN = "sessionToken";

	// is online
	public final static long USER_IS_ONLINE = 1L;

	// page function show is short or long
	public final static long IS_SHORT = 1L;

	// function type(is menu,isfunction,is subsystem(1,2,3))
	public final static long IS_MENU = 1L;
	public final static long IS_CHILD_SYSTEM = 3L;
	public final static long IS_FUNCTION = 2L;

	// page function sys_type
	public final static long PAGE_SYS_TYPE = 901L;

}
