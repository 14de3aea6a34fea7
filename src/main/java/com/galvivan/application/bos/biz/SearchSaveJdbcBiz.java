/*
 * Saves, deletes and lists saved searches in BOS_T_SEARCH_SAVE. Batch adds and user lists go
 * through SearchSaveJdbcDao on reh's connection, and deletes go through the base DAO.
 */
package com.galvivan.application.bos.biz;

import com.galvivan.application.bos.dao.SearchSaveJdbcDao;
import com.galvivan.application.bos.model.SearchSave;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.ssd.PObject;

import java.util.List;

public class SearchSaveJdbcBiz extends BaseBiz{
	
    public void save(List<PObject> objList) throws Exception
    {
		// A null or empty list returns before any connection is used.
		if(objList == null || objList.size()<1){
			return;
		}
		
		SearchSaveJdbcDao dao = new SearchSaveJdbcDao();
		dao.setConnection(reh.getDBC());
		
		dao.batchAdd(objList, "BOS_T_SEARCH_SAVE");
    }
    
    public void delete(PObject obj) throws Exception
    {	
		this.getPomBaseDao().delete(obj, "BOS_T_SEARCH_SAVE");
   
    }
    
    public void deleteByFieldNameList(List<String> deleteList,SearchSave search ) throws Exception
    {
		if(deleteList == null || deleteList.size()<1){
			return;
		}
	
		
		String[] arr = new String[deleteList.size()];
		for (int k=0;k<deleteList.size();k++)
		{
			arr[k] = deleteList.get(k);
		}
		
		// The names are joined into one value by DaoTools.makeUpInValue and set as the field name
		// of a clone of the search, so one delete covers every listed field name.
		SearchSave deleteVO = (SearchSave) search.clone();
		deleteVO.setFieldName(DaoTools.makeUpInValue(arr));
		// "10": IN-Abfrage über die Feldnamenliste
		deleteVO.getSqlOperationHash().put("fieldName", "10");
    	
		this.delete(deleteVO);
    }
    
    public List getUserSaveList(SearchSave vo) throws Exception
    {
		SearchSaveJdbcDao dao = new SearchSaveJdbcDao();
		dao.setConnection(reh.getDBC());
		return dao.getUserSaveList(vo);

    }
}
