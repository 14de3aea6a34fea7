/*
 * Holds the relative paths of the pbpm css, image and js folders in one shared instance.
 * getInstance creates the instance on first use, and init sets the default paths in the private
 * constructor. Setters can change the paths on the shared instance afterwards.
 */
package com.ixvono.pbpm.conf;

import com.ixvono.pbpm.base.BaseFunction;

public class BasePbpmSystemProperties {
	private static BasePbpmSystemProperties properties = null;
	
	private String cssFilePath;
	private String imageFilePath;
	private String jsFilePath;
	
	private BasePbpmSystemProperties(){
		init();
	}
	
	public static BasePbpmSystemProperties getInstance(){
		if(BaseFunction.checkObjectNull(properties)){
			BasePbpmSystemProperties.buildBasePbpmSystemProperties();
		}
		
		return properties;
	}
	
	/**
	 * Always replaces the shared instance, so any paths changed through setters go back to the
	 * lib/pbpm defaults.
	 */
	public static void buildBasePbpmSystemProperties(){
		properties = null;
		properties = new BasePbpmSystemProperties();
	}
	
	private void init(){
		this.cssFilePath = "lib/pbpm/css";
		this.imageFilePath = "lib/pbpm/images";
		this.jsFilePath = "lib/pbpm/js";
	}

	public String getCssFilePath() {
		return cssFilePath;
	}

	public void setCssFilePath(String cssFilePath) {
		this.cssFilePath = cssFilePath;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}

	public String getJsFilePath() {
		return jsFilePath;
	}

	public void setJsFilePath(String jsFilePath) {
		this.jsFilePath = jsFilePath;
	}
	
}
