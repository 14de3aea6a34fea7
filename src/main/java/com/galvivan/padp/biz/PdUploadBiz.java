/*
 * Imports an uploaded PD model file from the temporary upload folder and writes each table it
 * defines as an XML file under "dbtable". upload resolves the stored temp name, rejects paths
 * outside the folder and missing files, parses tables with PdFile, then exports and saves them one
 * at a time with ExportDB.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.parse.pd.PdFile;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.padp.biz.action.ExportDB;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PdUploadBiz extends com.galvivan.framework.base.biz.BaseBiz {

	public String upload() throws Exception {
		String filePath = reh.get("uploadFile");
		filePath = reh.get("uploadFile_tmp");
		File baseDir = new File(BosConstants.UPLOAD_TEMP_FILE_PATH
				+ File.separator);
		File file = new File(BosConstants.UPLOAD_TEMP_FILE_PATH
				+ File.separator + filePath);
		if (!isInside(baseDir, file) || !file.exists())
			return "对不起,文件上传不成功";
		debug("PdUploadBiz---upload  pd file:" + file.getPath());
		ArrayList tableList = new ArrayList();
		PdFile pdFile = new PdFile();
		String ret = pdFile.parse(file, tableList);
		debug("PdUploadBiz---upload  table size:" + tableList.size());
		// With no tables, PdFile's message is returned instead of the success text.
		if (tableList.size() < 1)
			return ret;

		ExportDB export = new ExportDB();
		export.setReplaceBiz(new ReplaceBiz(reh));
		for (int i = 0; i < tableList.size(); i++) {
			TableVO tableVO = (TableVO) tableList.get(i);
			// Each table is written to its lower-cased name plus ".xml".
			export.init("dbtable", tableVO.getName().toLowerCase() + ".xml");
			export.setSave(true);
			export.exportTable(tableVO);
			export.save();
		}
		return "成功";
	}

	private static boolean isInside(File baseDir, File file) throws IOException {
		// Canonical paths resolve ".." and links. Appending the separator stops a sibling such as
		// "/tmpX" from matching the base "/tmp".
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
}
