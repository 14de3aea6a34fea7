package com.ixvono.pbpm.biz.imp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/**
 * The config viewer reads every element and attribute it shows from the shipped config.xml.
 */
public class EditJspToConfigBizImplTest {

	@Test
	public void shippedConfigHoldsEverythingTheViewerReads() {
		Map m = new EditJspToConfigBizImpl().getEditConfig("src/main/webapp/SYSTEM/CONFIG/config.xml");

		assertTrue("read to the last element", m.containsKey("defaultPage"));
		assertFalse(m.toString(), m.containsValue(null));
	}
}
