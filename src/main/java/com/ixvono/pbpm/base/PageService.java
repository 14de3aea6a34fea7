package com.ixvono.pbpm.base;

/**
 * Works out the page a list page asks for: from the page it shows (currentPage) and the paging
 * link pressed (pagerMethod: first, previous, next or last).
 */
public class PageService {

	public PageInfo getPager(String currentPage, String pagerMethod, int totalRows) {
		PageInfo pageInfo = new PageInfo(totalRows);
		if (currentPage != null && currentPage.trim().length() > 0) {
			pageInfo.refresh(Integer.parseInt(currentPage.trim()));
		}
		if ("first".equals(pagerMethod)) {
			pageInfo.first();
		} else if ("previous".equals(pagerMethod)) {
			pageInfo.previous();
		} else if ("next".equals(pagerMethod)) {
			pageInfo.next();
		} else if ("last".equals(pagerMethod)) {
			pageInfo.last();
		}
		return pageInfo;
	}
}
