package com.ixvono.pbpm.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Page;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The table-id page (PBPM_DB_IDENTITY in page/pbpm.xml) lists the ids stored in dbIdentity.xml, each row with
 * the link of its delete action.
 */
public class GalviVanDbIdentityActionTest {
	private File file;
	private byte[] kept;

	@Before
	public void storedIds() throws Exception {
		RuntimeTestSupport.start("bos_test");
		BosConstants.PUBLIC_PATH = new File("src/main/webapp").getAbsolutePath();
		file = new File(PbpmBaseValueConstant.IDENTITYPATH, "dbIdentity.xml");
		file.getParentFile().mkdirs();
		kept = file.exists() ? Files.readAllBytes(file.toPath()) : null;
		Files.write(file.toPath(), "<DBIDENTITY><PBPM_T_DEMO>42</PBPM_T_DEMO></DBIDENTITY>".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void restore() throws Exception {
		if (kept == null) {
			file.delete();
		} else {
			Files.write(file.toPath(), kept);
		}
	}

	@Test
	public void storedIdsAreListedEachWithItsDelete() throws Exception {
		HttpSession session = RuntimeTestSupport.session();
		AppUserInfo user = new AppUserInfo();
		user.setUserID("1");
		session.setAttribute("SESSION_USER", user);
		ServletHttpReqRes reh = new ServletHttpReqRes(RuntimeTestSupport.request(RuntimeTestSupport.params("CODE", "PBPM_DB_IDENTITY"), session),
				RuntimeTestSupport.response(new String[1], new StringWriter()));
		Page page = new Page();
		page.setReplaceBiz(new ReplaceBiz(reh));
		try {
			assertEquals("成功", page.init("PBPM_DB_IDENTITY"));
			String list = reh.getParamHash().getString("L0_display");
			assertTrue(list, list.contains(">PBPM_T_DEMO <") && list.contains(">42 <"));
			assertTrue(list, list.contains("CODE=PBPM_DB_IDENTITY&_ACTION=delete&SELECTEDID=PBPM_T_DEMO"));
		} finally {
			reh.clear(false);
		}
	}
}
