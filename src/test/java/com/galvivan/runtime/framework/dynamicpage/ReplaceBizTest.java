package com.galvivan.runtime.framework.dynamicpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.RuntimeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the fun.* template language and the condition attributes, through ReplaceBiz.
 */
public class ReplaceBizTest {
	private ServletHttpReqRes reh;
	private ReplaceBiz replace;

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	@Before
	public void request() {
		reh = RuntimeTestSupport.reh(RuntimeTestSupport.params("x", "5", "name", "abcdef"), null);
		replace = new ReplaceBiz(reh);
	}

	@After
	public void close() {
		reh.clear();
	}

	@Test
	public void functionsAreReplacedNestedAndInOnePass() {
		assertEquals("id=5 sum=7.5 part=bcd page=dynamic_page.jsp?CODE=A&B=1",
				replace.replace("id=fun.getReh(x) sum=fun.getNumArithAdd(fun.getReh(x),2.5) part=fun.getSubstring(fun.getReh(name),1,4) page=fun.getDynPage()?CODE=A$$B=1"));
	}

	@Test
	public void conditionsCompareReplacedValues() {
		assertTrue(replace.judgeCondition("T", "fun.getReh(x)==5", null));
		assertFalse(replace.judgeCondition("T", "fun.getReh(x)!=5", null));
		assertTrue(replace.judgeCondition("T", "fun.getReh(name)==abcdef && fun.getReh(x)>3", null));
		// an empty side never compares true
		assertFalse(replace.judgeCondition("T", "fun.getReh(missing)==abc", null));
	}

	@Test
	public void fileExistsLooksUnderTheWebRoot() {
		assertEquals("1 0", replace.replace("fun.fileExists(SYSTEM/CONFIG/adpLabel.xml) fun.fileExists(SYSTEM/CONFIG/none.xml)"));
	}

	@Test
	public void currentFormTokenIsReplacedWhole() {
		replace.setCurrentPageCode("P");
		assertEquals("submit(P_FORM) P_FORM", replace.replace("submit(fun.getCurrnetForm()) fun.getCurrnetForm()"));
	}

	@Test
	public void sqlArrStrOfNoRowsIsEmpty() {
		assertEquals("[]", replace.replace("[fun.getSQLArrStr('select 1 from dual where 1=0','-')]"));
	}

	@Test(timeout = 20000)
	public void fileUrlOfAnIdThatIsNoNumberIsEmpty() {
		assertEquals("url=", replace.replace("url=fun.getFileUrl(fun.getReh(name))"));
	}

	@Test
	public void insertdbrandomIsReplaced() {
		assertFalse(replace.replace("values(fun.insertdbrandom(4))").contains("fun.insertdbrandom("));
	}
}
