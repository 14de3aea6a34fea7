/*
 * Builds a new Org carrying only the given id and prints its name to standard output; nothing is
 * read from the database.
 */
package com.galvivan.application.bos.dao;

import com.galvivan.application.bos.model.Org;
import com.galvivan.framework.base.dao.BaseDao;

public class CompanyJdbcDao extends BaseDao {
    
    
    public void getInfo(Long id)throws Exception{
        Org vo;
        vo = new Org();
        vo.setOrgId(id);
        System.out.println("name1="+vo.getOrgName());
    }
    
}
