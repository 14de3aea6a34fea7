/*
 * Declares no members; every operation it offers comes from BaseDao.
 */
package com.galvivan.application.bos.dao;

import com.galvivan.framework.base.dao.BaseDao;

public class OrgJdbcDao extends BaseDao {
	

}
