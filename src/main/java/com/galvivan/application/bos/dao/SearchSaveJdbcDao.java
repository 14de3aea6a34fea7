/*
 * Wraps the inherited table-based add, delete and getList calls for BOS_T_SEARCH_SAVE, so callers
 * pass only a SearchSave.
 */
package com.galvivan.application.bos.dao;

import com.galvivan.application.bos.model.SearchSave;
import com.galvivan.framework.base.dao.BaseDao;

import java.util.List;

public class SearchSaveJdbcDao extends BaseDao {
    public void save(SearchSave vo)throws Exception{
        add(vo,"BOS_T_SEARCH_SAVE");
    }
    public void delete(SearchSave vo)throws Exception{
        // Calls the inherited two-argument delete, not this method, so there is no recursion.
        delete(vo,"BOS_T_SEARCH_SAVE");
    }
    
    public List getUserSaveList(SearchSave vo)throws Exception{
        return getList(vo,"BOS_T_SEARCH_SAVE",null);
    }
}
