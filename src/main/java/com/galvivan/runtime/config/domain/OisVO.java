/*
 * Value object for an organisation's id, domain, welcome text, name and logo; the fields start
 * empty, and the logo getter substitutes a shared default image.
 */
package com.galvivan.runtime.config.domain;

import com.galvivan.framework.base.model.BaseVO;
import com.galvivan.framework.data.MyString;

public class OisVO extends BaseVO {

	private String id = "";

	private String domain = "";

	private String welcome = "";

	private String oisName = "";

	private String logo = "";

	/**
	 * Shared by all instances and returned whenever the stored logo is null, empty, a lone "|" or
	 * empty after splitting.
	 */
	private static String defaultLogo = "default.gif";	
	
	public String getOisName() {
		return this.oisName;
	}

	public void setOisName(String oisName) {
		this.oisName = oisName;
	}

	public String getWelcome() {
		return this.welcome;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

	public String getDomain() {
		return this.domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		if (logo==null) {
			return defaultLogo;
		}
		if (logo.equals("")) {
			return defaultLogo;
		}
		if (logo.equals("|")) {
			return defaultLogo;
		}
		// For "a.gif|b.gif" the second piece, "b.gif", overwrites the field, so this getter
		// changes state and later calls skip the split.
		if (logo.indexOf("|")!=-1) {
			logo = MyString.split(logo, "|")[1];
		}
		if (logo.equals("")) {
			return defaultLogo;
		}
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

}
