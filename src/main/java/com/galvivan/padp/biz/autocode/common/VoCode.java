/*
 * Generates the source of a Java value class for one table and writes it under the autocode root.
 * autoCode reads the base package and the IBATIS/VO imports and extends/implements text from the
 * JAVASRC element, derives a subsystem folder and a class name from the table name, then writes
 * one protected field per column that needCreate keeps, followed by a getter and a setter for each
 * in a second pass. The class name is returned.
 */
package com.galvivan.padp.biz.autocode.common;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;

public class VoCode {
	private ReplaceBiz replaceBiz;

	public VoCode(ReplaceBiz replaceBiz) {
		this.replaceBiz = replaceBiz;
	}

	public String autoCode(TableVO tableVO) throws Exception {
		BDebug.println("VoCode-------autoCode-----start");

		FileUtility util = new FileUtility();
		Tools tools = new Tools();
		ElementVO javaSrcVO = Tools.getJavaSrcElVO();
		String tmpTableName = tableVO.getName();
		tmpTableName = tmpTableName.toLowerCase();

		String ret = "";
		String packageS = javaSrcVO.getElementTextByName("PACKAGE");
		String rootPath = Tools.getAutoCodePath();

		// Stays "XXX" when the table name has no underscore; otherwise it is the part before the
		// first one, e.g. "sys" for "sys_t_user_info".
		String sub = "XXX";
		// 当前classID
		String classVOName = Tools.getField(tmpTableName);

		if (tmpTableName.indexOf("_") != -1) {
			sub = tmpTableName.substring(0, tmpTableName.indexOf("_"));
		}

		// The class name is the camel-cased part after the last "_t_" with its first letter raised
		// ("sys_t_user_info" gives "UserInfo"), or after the last "_r_" with an "R" prefix
		// ("sys_r_role_user" gives "RRoleUser"); otherwise it is the whole camel-cased name with a
		// lower first letter, e.g. "order_item" gives "orderItem".
		if (tmpTableName.indexOf("_t_") != -1) {
			classVOName = tmpTableName.substring(tmpTableName
					.lastIndexOf("_t_")
					+ 3, tmpTableName.length());
			classVOName = Tools.getField(classVOName);
			classVOName = classVOName.substring(0, 1).toUpperCase()
					+ classVOName.substring(1, classVOName.length());
		} else if (tmpTableName.indexOf("_r_") != -1) {
			classVOName = tmpTableName.substring(tmpTableName
					.lastIndexOf("_r_")
					+ 3, tmpTableName.length());
			classVOName = Tools.getField(classVOName);
			classVOName = "R" + classVOName.substring(0, 1).toUpperCase()
					+ classVOName.substring(1, classVOName.length());
		}

		// With package "com.x" and sub "sys" this is root/com/x/sys/model/UserInfo.java.
		File file = new File(rootPath + File.separator
				+ MyString.replace(packageS, ".", File.separator)
				+ File.separator + sub.toLowerCase() + File.separator + "model"
				+ File.separator + classVOName + ".java");
		BDebug.println("VO类:" + file.getPath());
		// ------------检查目录是否存在，若不存在则创建------------
		if (!file.getParentFile().exists()) {
			util.createDirs(file.getParentFile());
		}

		ret += "package " + packageS + "." + sub.toLowerCase() + ".model;\n";
		ret += "\n";
		ret += tools.getImportStr(javaSrcVO.getElementVOByName("IBATIS")
				.getElementVOByName("VO"), classVOName);

		ret += "\n";
		// ---------------class注释----------------

		ret += "/**\n";
		ret += " * TABLE:" + tableVO.getName() + "\n";
		ret += " * @author GALVIVAN ADP\n";
		ret += " * \n";
		ret += " */\n";
		ret += "public class " + classVOName
				+ " "
				+ tools.getExtendsImplements(javaSrcVO.getElementVOByName(
						"IBATIS").getElementVOByName("VO"), classVOName)
				+ "{\n";
		ret += "\n";

		for (int i = 0; i < tableVO.getFieldList().size(); i++) {
			FieldVO vo = (FieldVO) tableVO.getFieldList().get(i);
			if (needCreate(vo.getName())) {
				String fieldType = "String";
				// dbType: N:number D/DT:date BB:二进制 CB长字符
				if (vo.getDbtype().equals("N")) {

					if (vo.getIdentity().equals("1")) {
						fieldType = "Long";
					} else if (vo.getDblen().equals("")) {
						fieldType = "Long";
					} else if (vo.getDblen().indexOf(",") != -1) {
						fieldType = "BigDecimal";
					} else {
						fieldType = "Long";
					}
				}else if(vo.getDbtype().equals("D") || vo.getDbtype().equals("DT")){
					fieldType="Date";
				}else if(vo.getDbtype().equals("CB")){
					fieldType="String";
				}else if(vo.getDbtype().equals("BB")){
					fieldType="byte[]";
				}
					// Each field line carries the display name as a trailing comment, e.g.
					// "protected Long userId;//User".
					ret += "\t" + "protected " + fieldType + " "
							+ Tools.getField(vo.getName()) + ";//"
							+ vo.getDisplayname() + "\n";
				}
		}

		// This pass repeats the type mapping of the field pass, so the two must change together or
		// accessor types will not match the declared fields.
		for (int i = 0; i < tableVO.getFieldList().size(); i++) {
			FieldVO vo = (FieldVO) tableVO.getFieldList().get(i);
			if (needCreate(vo.getName())) {
				String fieldType = "String";
				// dbType: N:number D/DT:date BB:二进制 CB长字符
				if (vo.getDbtype().equals("N")) {
					if (vo.getIdentity().equals("1") || vo.getDblen().equals("")) {
						fieldType = "Long";

					} else if (vo.getDblen().indexOf(",") != -1) {
						fieldType = "BigDecimal";
					} else {
						fieldType = "Long";
					}
				}else if(vo.getDbtype().equals("D") || vo.getDbtype().equals("DT")){
					fieldType="Date";
				}else if(vo.getDbtype().equals("CB")){
					fieldType="String";
				}else if(vo.getDbtype().equals("BB")){
					fieldType="byte[]";
				}
					// "user_id" gives getUserId and setUserId working on the field userId.
					String methodField = Tools.getMethodField(vo.getName());
					String field = Tools.getField(vo.getName());
					ret += "\t" + "public " + fieldType + " get" + methodField
							+ "() {\n";
					ret += "\t\treturn " + field + ";\n";
					ret += "\t" + "}\n";
					ret += "\t" + "public void set" + methodField + "("
							+ fieldType + " " + field + ") {\n";
					ret += "\t\tthis." + field + " = " + field + ";\n";
					ret += "\t" + "}\n";
				}
		}
		ret += "}\n";
		util.writeFile(ret, file);

		BDebug.println("VoCode-------autoCode-----end");

		return classVOName;

	}

	/**
	 * Skips seven columns by exact, case-sensitive match, so a lower-case "create_date" is still
	 * generated; skipped columns get neither a field nor accessors.
	 */
	public boolean needCreate(String fieldName) {
		if (fieldName.equals("CREATE_USER_ID")) {
			return false;
		}
		if (fieldName.equals("CREATE_DATE")) {
			return false;
		}
		if (fieldName.equals("UPDATE_USER_ID")) {
			return false;
		}
		if (fieldName.equals("UPDATE_DATE")) {
			return false;
		}
		if (fieldName.equals("IS_VALID")) {
			return false;
		}
		if (fieldName.equals("OIS_ID")) {
			return false;
		}
		if (fieldName.equals("SITE_ID")) {
			return false;
		}
		return true;
	}
}
