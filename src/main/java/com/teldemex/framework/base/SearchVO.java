package com.teldemex.framework.base;

import com.galvivan.framework.database.jdbc.QueryPageInfo;

/**
 * 分页查询条件:要显示的页号,以及查询后填入的分页信息(总记录数、页数)
 */
public class SearchVO {

	private int page = 1;

	private QueryPageInfo pageInfo = new QueryPageInfo();

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageInfo.getPageSize();
	}

	public QueryPageInfo getPageInfo() {
		return pageInfo;
	}
}
