/*
 * Accepts an XML file when it validates against any file in the configured schema directory, with
 * the root namespace check turned on. Schemas are tried in listing order and the first success
 * returns true. A missing or non-directory location, or no matching schema, gives false.
 */
package com.ixvono.pbpm.util;

import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.conf.BaseValueConstant;

import java.io.File;

/**
 * xml文件标签规则验证类
 */
public class JbpmSchemaValidate {

	public static boolean validate(File file){

		SchemaValidate sv = new SchemaValidate();	
		File contentFile = new File(BaseValueConstant.JBPMSCHEMAVALIDATEFILE);
		if(contentFile.isDirectory()){
			if(!BaseFunction.checkObjectNull(contentFile.listFiles())){
				for (File schemaFile : contentFile.listFiles()) {
					if(!BaseFunction.checkObjectNull(schemaFile))
					if(sv.validate(schemaFile,file,true)){
						return true;
					}				
				}
			}
		}
		return false;
	}
}
