package com.ixvono.pbpm.base;

/**
 * <p>
 * Title: BaseList
 * </p>
 * <p>
 * Description: The base of the list to support the batch of page
 * </p>
 * 
 */
public class BaseList {

	private long pageSize = 10;
	private long currentPageNumber = 0;
	private long nextPageNumber = 0;
	private long allRecord = 0;
	private long maxPage = 0;
	private long startRecordNumber = 0;
	private long endRecordNumber = 0;

	/**
	 * get the all Record from the datebase of all table which data is one type
	 * 
	 * @return long allRecord
	 */
	public long getAllRecord() {
		return allRecord;
	}

	public void setAllRecord(long allRecord) {
		this.allRecord = allRecord;
	}

	/**
	 * get the currentPageNumber
	 * 
	 * @return long currentPageNumber
	 */
	public long getCurrentPageNumber() {
		// This getter also recomputes maxPage as the ceiling of allRecord / pageSize, e.g. 25
		// records at size 10 gives 3. getMaxPage is only current after this call, and a pageSize
		// of 0 throws ArithmeticException.
		setMaxPage(getAllRecord() / getPageSize());

		if (getAllRecord() % getPageSize() != 0) {
			setMaxPage(getMaxPage() + 1);
		}

		// Clamps the stored page: above maxPage becomes maxPage, and 0 or less becomes 1. With no
		// records, a positive page becomes 0.
		if (this.currentPageNumber > getMaxPage() && getMaxPage() > 0) {
			this.currentPageNumber = getMaxPage();
		} else if (this.currentPageNumber <= 0) {
			this.currentPageNumber = 1;
		}else if(getAllRecord()==0){
			this.currentPageNumber = 0;
		}
		return this.currentPageNumber;
	}

	public void setCurrentPageNumber(long currentPageNumber) {
		this.currentPageNumber = currentPageNumber;
	}

	/**
	 * get the end record's number of the all record by the current page
	 * 
	 * @return long endRecordNumber
	 */
	public long getEndRecordNumber() {

		// Last row of the page, capped at allRecord, e.g. page 3 of 25 records at size 10 gives
		// 21..30, which is cut to 25.
		setEndRecordNumber(getStartRecordNumber() + getPageSize() - 1);

		if (this.endRecordNumber > getAllRecord()) {
			setEndRecordNumber(getAllRecord());
		}
		
		if(getAllRecord()==0){
			return 0;
		}
		return this.endRecordNumber;
	}

	public void setEndRecordNumber(long endRecordNumber) {
		this.endRecordNumber = endRecordNumber;
	}

	/**
	 * get the next page number
	 * 
	 * @return long nextPageNumber
	 */
	public long getNextPageNumber() {
		return nextPageNumber;
	}

	public void setNextPageNumber(long nextPageNumber) {
		this.nextPageNumber = nextPageNumber;
	}

	/**
	 * get the page size,the number is pre-setting
	 * 
	 * @return long pageSize
	 */
	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * get the start record's number of the all record by the current page
	 * 
	 * @return long startRecordNumber
	 */
	public long getStartRecordNumber() {
		// One-based first row, e.g. page 3 at size 10 gives 21. The page is clamped first, and 0
		// is returned when there are no records.
		setStartRecordNumber((getCurrentPageNumber() - 1) * getPageSize() + 1);

		if(getAllRecord()==0){
			return 0;
		}
		
		return this.startRecordNumber;
	}

	public void setStartRecordNumber(long startRecordNumber) {
		this.startRecordNumber = startRecordNumber;
	}

	/**
	 * get the max page of all data
	 * 
	 * @return long maxPage
	 */
	public long getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(long maxPage) {
		this.maxPage = maxPage;
	}

}
