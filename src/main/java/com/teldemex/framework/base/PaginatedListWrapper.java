package com.teldemex.framework.base;

import java.util.List;

/**
 * 分页结果:构造时按总记录数把分页信息填入searchVO
 */
public class PaginatedListWrapper {

	private List list;

	public PaginatedListWrapper(List list, int total, SearchVO searchVO) {
		this.list = list;
		int pageSize = searchVO.getPageSize();
		int maxPage = (total + pageSize - 1) / pageSize;
		int page = searchVO.getPage();
		if (page > maxPage) {
			page = maxPage;
		}
		if (page < 1) {
			page = 1;
		}
		searchVO.setPage(page);
		long start = (long) (page - 1) * pageSize;
		long end = Math.min(start + pageSize, total);
		searchVO.getPageInfo().setMaxRecord(total);
		searchVO.getPageInfo().setMaxPage(maxPage);
		searchVO.getPageInfo().setCurrentPage(page);
		searchVO.getPageInfo().setStartRecord(start + 1);
		searchVO.getPageInfo().setEndRecord(end);
		searchVO.getPageInfo().setRecordNum((int) (end - start));
	}

	public List getList() {
		return list;
	}
}
