/*
 * Declares paged user listings overall and per organization, with matching record counts. Paging
 * takes a start and a range. selectOUserRecord takes the org ID as a long, the others as a String.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmTUser;

import java.util.List;

public interface ManagerROrgUserDao {
    public long selectUsersRecords() throws Exception;

    public List findAllUsers(long start, long range) throws Exception;

    public long selectOUserRecord(long orgId) throws Exception;

    public List<PbpmTUser> findOrgOwnUsers(String orgId) throws Exception;

    public List findOrgOwnUserForPage(String orgId, long start, long range)
            throws Exception;

    public long selectOrgOwnUserRecords(String orgId) throws Exception;

}
