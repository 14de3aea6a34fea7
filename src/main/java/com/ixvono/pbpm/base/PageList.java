package com.ixvono.pbpm.base;

import java.util.List;

/**
 * One page of records: the paging numbers of BaseList together with the records of the page.
 */
public class PageList extends BaseList {

	private List list;

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
}
