/*
 * Replaces each fun.fileExists(path) call with 1 when the resolved path names an existing
 * non-directory under BosConstants.PUBLIC_PATH, and with 0 otherwise. One leading separator is
 * stripped from the path, which is then joined onto the public directory and checked through
 * isInside before any file test. I/O errors raised while resolving paths yield 错误.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.replace.biz.BaseFun;

import java.io.File;

public class FileExists extends BaseFun {
	
	@Override
	public String excute(String orginalSql, ServletHttpReqRes reh,
			QueryParam result, boolean isHtmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		String resultSql = orginalSql;
		boolean flag = false;

		while (!flag && resultSql.indexOf("fun.fileExists(") != -1) {
			int m_CharLen = "fun.fileExists(".length();
			int m_Start = resultSql.indexOf("fun.fileExists(");
			int m_End = tools.getEndPosition(resultSql.substring(m_Start
					+ m_CharLen, resultSql.length()));
			flag = true;
			if (m_End != -1) {
				String m_Key = resultSql.substring(m_Start + m_CharLen,
						m_Start + m_CharLen + m_End);
				if (m_Key.indexOf("fun.") == -1) {
					// 计算键
					m_Key = tools.getParamKey(m_Key);
					String tmp="";
					try {
						
						// 去掉开头的路径分隔符
						if(m_Key.length()>0&&(m_Key.startsWith("/")||m_Key.startsWith("\\"))){
							m_Key= m_Key.substring(1);
						}
						File baseDir=new File(BosConstants.PUBLIC_PATH+File.separator);
						File file=new File(BosConstants.PUBLIC_PATH+File.separator+m_Key);
						// isInside runs first, so a path like ../x that resolves outside the
						// public directory gives 0 without its existence being checked.
						if(isInside(baseDir,file)&&file.exists()&&!file.isDirectory()){
							tmp="1";
						}else{
							tmp="0";
						}
						resultSql = tools.replaceStr(resultSql, tmp, m_Start, m_Start + m_CharLen
								+ m_End);

					} catch (Exception ex) {
						resultSql = tools.replaceStr(resultSql, "错误", m_Start,
								m_Start + m_CharLen + m_End);
					}

					// 重新置位
					flag = false;
				}
			}
		}
		return resultSql;
	}

	/**
	 * Compares canonical paths, so .. segments are resolved first. The trailing separator keeps a
	 * sibling such as /data/pub2/x from matching the base /data/pub, and it makes the base
	 * directory itself count as outside.
	 */
	private static boolean isInside(File baseDir, File file) throws java.io.IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath);
	}
}
