/*
 * Wraps a Properties set bound to one file path. The constructor loads the file, getValue and
 * setValue work in memory, and saveFile writes the whole set back to the same path.
 */
package com.galvivan.framework.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesTools {
	private Properties propertie = new Properties();;
	private String propertiesFile ;
	
	public PropertiesTools(String propertiesFile) {

		this.propertiesFile = propertiesFile;
		try (FileInputStream inputFile = new FileInputStream(propertiesFile)) {
			propertie.load(inputFile);
			inputFile.close();
		} catch (FileNotFoundException ex) {
			System.out.println("读取属性文件--->失败！- 原因：文件路径错误或者文件不存在");
			ex.printStackTrace();
		} catch (IOException ex) {
			System.out.println("装载文件--->失败!");
			ex.printStackTrace();
		}
	}

	public String getValue(String key) {
		return propertie.getProperty(key);
	}
	
	public void setValue(String key, String value) {
		propertie.setProperty(key, value);
	}	

	public void clear(){
		propertie.clear();
	}
	
	public void saveFile(String description) {
		// Overwrites the file with the current set, with the description as its header comment, so
		// clear followed by saveFile leaves only that header. Failures are rethrown unchecked.
		try (FileOutputStream outputFile = new FileOutputStream(propertiesFile)) {
			propertie.store(outputFile, description);
			outputFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new RuntimeException(ioe);
		}
	}
	
	public static void main(String[] args){
		PropertiesTools tools = new PropertiesTools("E:\\workspace\\PowerBOS平台\\powerbos\\webapp\\WEB-INF\\classes\\struts.properties");		
		System.out.println(tools.getValue("struts.action.extension"));
	}
	
}
