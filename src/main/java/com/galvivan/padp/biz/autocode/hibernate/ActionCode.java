/*
 * Writes an empty string as the file named by the lowercased table name plus "_hibernate.xml", in
 * the directory AdpLabel returns for the key "XXXX".
 */
package com.galvivan.padp.biz.autocode.hibernate;

import com.galvivan.framework.io.FileUtility;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.padp.model.TableVO;

import java.io.File;

public class ActionCode {

	public void autoCode(TableVO tableVO) throws Exception {

		String tmpTableName = tableVO.getName();
		String ret = "";
		AdpLabel al=new AdpLabel();
		String path=al.getFilePath("XXXX");
		FileUtility fuc = new FileUtility();
		// A null table name throws at toLowerCase, so no file is written.
		fuc.WriteFile(ret, path + File.separator + tmpTableName.toLowerCase()
				+ "_hibernate.xml");
	}

}
