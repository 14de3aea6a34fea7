package com.galvivan.padp;

import static org.junit.Assert.assertEquals;

import com.galvivan.padp.biz.autocode.common.ParamVO;
import com.galvivan.padp.model.TableVO;

import org.junit.Test;

/**
 * P3: the generated class of a multi-word table carries one name across the VO, biz, action,
 * sqlmap, Spring and Struts output.
 */
public class CodeNameTest {
	@Test
	public void multiWordTableKeepsItsCamelCaseClassName() {
		TableVO table = new TableVO();
		table.setName("CRM_T_USER_INFO");
		assertEquals("UserInfo", new ParamVO(table).getShortClassVOName());
	}
}
