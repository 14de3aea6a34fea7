package com.ixvono.pbpm.vo;

/**
 * Paging of a statistics search: page size ("All" or a number), requested page, and the counts worked out from it.
 */
public class SearchVO {

	private String pageSize;
	private String strPage;
	private int count;
	private int maxPage;
	private int currentPage;
	private int startRecord;
	private int endRecord;

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getStrPage() {
		return strPage;
	}

	public void setStrPage(String strPage) {
		this.strPage = strPage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getStartRecord() {
		return startRecord;
	}

	public void setStartRecord(int startRecord) {
		this.startRecord = startRecord;
	}

	public int getEndRecord() {
		return endRecord;
	}

	public void setEndRecord(int endRecord) {
		this.endRecord = endRecord;
	}
}
