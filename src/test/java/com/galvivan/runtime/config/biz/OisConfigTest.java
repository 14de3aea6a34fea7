package com.galvivan.runtime.config.biz;

import static org.junit.Assert.assertEquals;

import com.galvivan.framework.database.pool.DBCache;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.config.domain.OisVO;

import java.io.StringWriter;

import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ois.jsp hands the request to OisConfig, which finds the company whose DOMAIN is the request's host
 * (here localhost) and sends the browser to that company's welcome page (WELCOME_PAGE, else <host>.jsp); without such a company it sends it to
 * the login page under the style folder (SYSTEM/CONFIG/userStyle.xml).
 */
public class OisConfigTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	private String route(HttpSession session) {
		String[] redirect = new String[1];
		ServletHttpReqRes reh = new ServletHttpReqRes(RuntimeTestSupport.request(RuntimeTestSupport.params(), session),
				RuntimeTestSupport.response(redirect, new StringWriter()));
		try {
			new OisConfig().setOisID(reh);
		} finally {
			reh.clear();
		}
		return redirect[0];
	}

	@Test
	public void hostOfACompanyGoesToItsPageOtherHostsToLogin() throws Exception {
		RuntimeTestSupport.sql("delete from BOS_T_COMPANY where COMPANY_ID=? or DOMAIN=?", 9101, "localhost");
		try {
			assertEquals("/bos/login.jsp", route(RuntimeTestSupport.session()));

			RuntimeTestSupport.sql("insert into BOS_T_COMPANY(COMPANY_ID,NAME,DOMAIN,IS_VALID,OIS_ID) values(?,?,?,1,1)", 9101, "Host Co", "localhost");
			new DBCache().clearMainTableNameCache("BOS_T_COMPANY");
			HttpSession session = RuntimeTestSupport.session();
			assertEquals("localhost.jsp", route(session));
			assertEquals("9101", ((OisVO) session.getAttribute("SESSION_OIS")).getId());

			RuntimeTestSupport.sql("update BOS_T_COMPANY set WELCOME_PAGE=? where COMPANY_ID=?", "/dyna?CODE=DEMO_NOTE_LIST", 9101);
			new DBCache().clearMainTableNameCache("BOS_T_COMPANY");
			assertEquals("/dyna?CODE=DEMO_NOTE_LIST", route(RuntimeTestSupport.session()));
		} finally {
			RuntimeTestSupport.sql("delete from BOS_T_COMPANY where COMPANY_ID=?", 9101);
		}
	}
}
