/*
 * Paging parameters, with getters and setters for the currentPage, maxPage, startRecord,
 * endRecord, recordNum and maxRecord fields inherited from QueryPageInfo.
 */
package com.galvivan.framework.database.domain;

import com.galvivan.framework.database.jdbc.QueryPageInfo;

/**
 * 分页参数
 */
public class DBPageInfo extends QueryPageInfo {
    public DBPageInfo() {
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

    /**
     * The account property reads and writes the inherited maxRecord field; there is no separate
     * account field.
     */
    public long getAccount() {
        return maxRecord;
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

    /**
     * Takes an int, while getRecordNum returns a long.
     */
    public void setRecordNum(int value) {
        recordNum = value;
    }

    public void setAccount(long value) {
        maxRecord = value;
    }
}
