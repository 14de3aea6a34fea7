package com.ixvono.pbpm.base;

import java.util.List;

/**
 * Paging state of a list page: total rows, page size, current page (1-based) and the first row
 * of the page (0-based, as Hibernate's setFirstResult takes it), with the records of the page.
 */
public class PageInfo {

	private int totalRows;
	private int pageSize = 10;
	private int currentPage = 1;
	private int totalPages;
	private int startRow;
	private boolean hasPreviousPage;
	private boolean hasNextPage;
	private List pageList;

	public PageInfo() {
	}

	public PageInfo(int totalRows) {
		setPageInfoInit(totalRows);
	}

	/**
	 * Starts on the first page of totalRows rows.
	 */
	public void setPageInfoInit(int totalRows) {
		this.totalRows = totalRows;
		this.totalPages = totalRows / pageSize + (totalRows % pageSize == 0 ? 0 : 1);
		refresh(1);
	}

	/**
	 * Moves to the given page, kept within 1..totalPages.
	 */
	public void refresh(int page) {
		if (page > totalPages) page = totalPages;
		if (page < 1) page = 1;
		this.currentPage = page;
		this.startRow = (currentPage - 1) * pageSize;
		this.hasPreviousPage = currentPage > 1;
		this.hasNextPage = currentPage < totalPages;
	}

	public void first() {
		refresh(1);
	}

	public void previous() {
		refresh(currentPage - 1);
	}

	public void next() {
		refresh(currentPage + 1);
	}

	public void last() {
		refresh(totalPages);
	}

	public int getTotalRows() {
		return totalRows;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getStartRow() {
		return startRow;
	}

	public boolean isHasPreviousPage() {
		return hasPreviousPage;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public List getPageList() {
		return pageList;
	}

	public void setPageList(List pageList) {
		this.pageList = pageList;
	}
}
