/*
 * Holds the paging state of a query: page size (default BosConstants.PageSize), current and last
 * page, first and last record numbers, rows on this page and total rows. Callers fill every value
 * through setters, and the only values derived here are the neighbouring page numbers.
 */
package com.galvivan.framework.database.jdbc;

import com.galvivan.framework.util.BosConstants;

public class QueryPageInfo {
    /**每页大小*/
    protected int pageSize = BosConstants.PageSize;
    protected long currentPage = 0; /**当前页号*/
    protected long maxPage = 0; /**最大页号*/
    protected long startRecord = 0; /**开始记录号*/
    protected long endRecord = 0; /**结束记录号*/
    protected int recordNum = 0; /**本页记录数*/
    protected long maxRecord = 0; /**最大记录数*/

    public QueryPageInfo() {
    }

    /**
     * Never below 1, so page 1, and also 0 before setup, gives 1.
     */
    public long getPreviewPage() {
        if ( (currentPage - 1) < 1) {
            return 1;
        }
        else {
            return currentPage - 1;
        }
    }

    /**
     * Clamped to maxPage, so with maxPage still 0 this returns 0.
     */
    public long getNextPage() {
        if ( (currentPage + 1) > maxPage) {
            return maxPage;
        }
        else {
            return currentPage + 1;
        }
    }

    public long getCurrentPage() {
        return currentPage;
    }

    public long getMaxPage() {
        return maxPage;
    }

    public long getStartRecord() {
        return startRecord;
    }

    public long getEndRecord() {
        return endRecord;
    }

    public long getRecordNum() {
        return recordNum;
    }

    public void setCurrentPage(long value) {
        currentPage = value;
    }

    public void setMaxPage(long value) {
        maxPage = value;
    }

    public void setStartRecord(long value) {
        startRecord = value;
    }

    public void setEndRecord(long value) {
        endRecord = value;
    }

    public void setRecordNum(int value) {
        recordNum = value;
    }

    public long getMaxRecord() {
        return maxRecord;
    }

    public void setMaxRecord(long maxRecord) {
        this.maxRecord = maxRecord;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
