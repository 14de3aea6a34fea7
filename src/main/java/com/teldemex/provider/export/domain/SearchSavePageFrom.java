/*
 * Carries a search form to be saved for a page: the page and template codes, the user id, an array
 * of field names and an array of saved values. The string fields default to empty, while both
 * arrays stay null until set.
 */
package com.teldemex.provider.export.domain;

public class SearchSavePageFrom {
	private String page_code = "";

	private String tmp_code = "";

	private String[] field_name;

	private String[] save_value;

	private String user_id = "";

	public String[] getField_name() {
		return field_name;
	}

	public void setField_name(String[] field_name) {
		this.field_name = field_name;
	}

	public String getPage_code() {
		return page_code;
	}

	public void setPage_code(String page_code) {
		this.page_code = page_code;
	}

	public String[] getSave_value() {
		return save_value;
	}

	public void setSave_value(String[] save_value) {
		this.save_value = save_value;
	}

	public String getTmp_code() {
		return tmp_code;
	}

	public void setTmp_code(String tmp_code) {
		this.tmp_code = tmp_code;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
