/*
 * Caches FetchDataVO results in a static list shared by all instances, found by SQL suffix and
 * page number. An entry expires when it is older than SysConstants.RESULT_REFRESH_INTERVAL
 * seconds, measured from its create time. A sweep of all expired entries runs once more than check
 * seconds have passed since lastTime. addData and getData lock the shared list, so lookups,
 * removals and additions never overlap.
 */
package com.galvivan.framework.database.biz;

import com.galvivan.framework.database.domain.FetchDataVO;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.java.util.PBArrayList;

import java.util.Date;

@Deprecated
public class FetchDataCacheBiz {
    private static PBArrayList dataList = new PBArrayList();
    private static long lastTime = 0;
    private static int check = 30;//seconds
    /**
     * Captured once when the instance is created, so every age check this instance makes uses that
     * same moment.
     */
    private long nowTime = new Date().getTime();

    public void addData(FetchDataVO vo) {
        synchronized (dataList) {
            dataList.add(vo);
        }
    }

    /**
     * Returns null when the list is empty, when caseFlag is false, or when no live match exists;
     * the sweep runs before the caseFlag test, so a call with caseFlag false can still prune.
     */
    public FetchDataVO getData(String sql, long page, boolean caseFlag) {
        synchronized (dataList) {
            return getDataLocked(sql, page, caseFlag);
        }
    }

    private FetchDataVO getDataLocked(String sql, long page, boolean caseFlag) {
        if (dataList.size() < 1) {
            return null;
        }
        if (nowTime - lastTime > check * 1000) {
            clearData();
            lastTime = nowTime;
        }
        if (!caseFlag) {
            return null;
        }
        int num = dataList.size();
        for (int i = 0; i < num; i++) {
            if (i >= 0) {
                //查找缓冲
                FetchDataVO vo = (FetchDataVO) dataList.get(i);
                if (vo == null) {
                    // A null slot ends the search with null.
                    return null;
                }
                // A hit needs the cached SQL to end with the given SQL and its current page to
                // equal page; a hit that has expired is removed and the search stops with null.
                if (vo.getSql().endsWith(sql) && vo.getTable().getPageInfo().getCurrentPage() == page) {
                    if (!isOverTime(vo)) {
                        return vo;
                    } else {
                        dataList.remove(vo);
                        return null;
                    }
                } else {
                    // Stepping num and i back lets the entry that shifts into slot i be checked
                    // next: removing index 2 of 5 leaves 4 entries and the loop checks index 2
                    // again.
                    if (isOverTime(vo)) {
                        dataList.remove(vo);
                        num--;
                        i--;
                    }
                }

            }
        }
        return null;
    }

    private boolean isOverTime(FetchDataVO vo) {
        //过期
        if (nowTime - vo.getCreateTime() > SysConstants.RESULT_REFRESH_INTERVAL * 1000) {
            return true;
        }
        return false;
    }

    private void clearData() {
        if (dataList.size() < 0) {
            return;
        }
        // Expired entries are collected first and removed afterwards, so the removals do not shift
        // indexes under the scanning loop.
        PBArrayList delV = new PBArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            FetchDataVO vo = (FetchDataVO) dataList.get(i);
            if (vo != null) {
                if (isOverTime(vo)) {
                    delV.add(vo);
                }
            }
        }
        for (int i = 0; i < delV.size(); i++) {
            FetchDataVO vo = (FetchDataVO) delV.get(i);
            dataList.remove(vo);
        }
    }
}
