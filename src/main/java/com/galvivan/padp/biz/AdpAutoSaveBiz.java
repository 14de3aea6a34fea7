/*
 * Walks the type/path pairs reported by AdpLabel and re-saves each XML file in those directories
 * through one shared BaseBiz. autoSave does nothing in runtime mode; otherwise it silences BDebug
 * output for the run and calls saveTypePath once per pair.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.java.lang.BDebug;

import java.io.File;

public class AdpAutoSaveBiz {
	public static void autoSave() {
		if (BosConstants.runTimeMode) {
			return;
		}
		boolean tmpDebug = BDebug.isPrint;
		// The earlier setting is restored after the catch block, so an Exception during the scan
		// does not leave BDebug output switched off.
		BDebug.isPrint = false;
		long start = System.currentTimeMillis();
		AdpAutoSaveBiz saveBiz = new AdpAutoSaveBiz();
		try {
			AdpLabel adp = new AdpLabel();
			adp.setDebug(false);
			BaseBiz biz = new BaseBiz();
			biz.setDebug(false);
			String[][] pathArr = adp.getAllTypeAndPath();
			String error = "";
			if (pathArr != null) {
				for (int i = 0; i < pathArr.length; i++) {
					// Each row is {type, path}, and rows whose type is "struts" are skipped.
					if (!pathArr[i][0].equals("struts")) {
						error += saveBiz.saveTypePath(biz, pathArr[i][0],
								pathArr[i][1]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		BDebug.isPrint = tmpDebug;
	}

	public String saveTypePath(BaseBiz biz, String type, String path) {
		String error = "";
		File dir = null;
		// A path that does not start with PUBLIC_PATH is read as relative to it; for example,
		// "conf/x" becomes PUBLIC_PATH + separator + "conf/x".
		if (!path.startsWith(BosConstants.PUBLIC_PATH)) {
			dir = new File(BosConstants.PUBLIC_PATH + File.separator + path);
		} else {
			dir = new File(path);
		}
		if (!dir.exists()) {
			return error;
		}
		File[] files = dir.listFiles();
		if (files == null || files.length < 1) {
			return error;
		}
		// Only direct children are saved. Subdirectories are skipped, not searched, and the .xml
		// check ignores case.
		for (int j = 0; j < files.length; j++) {
			if (files[j].isDirectory()) {
				continue;
			}
			if (files[j].getName().toLowerCase().endsWith(".xml")) {
				biz.init(type, files[j].getName());
				try {
					biz.save(true, true);
				} catch (Exception e) {
					// A failed save does not stop the loop. Only the last failure's message is
					// returned, or "" if every save succeeded.
					error = e.getMessage();
					e.printStackTrace();
				}
			}
		}
		return error;
	}
}
