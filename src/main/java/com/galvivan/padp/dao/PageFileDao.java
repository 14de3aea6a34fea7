/*
 * Maintains the page object table BOS_T_PAGE_OBJ and the BOS_T_PAGE_DIY_ALLOW table that links
 * pages to objects allowed to customize them, using the dbc connection inherited from BaseDao. IDs
 * pass through numeric and fill the unquoted @ markers, and text fills the quoted '#' markers.
 * getAllPageFile reads flat rows and init folds them into a two-level tree, which add can write
 * back recursively with IDs drawn from IndentityService.
 */
package com.galvivan.padp.dao;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.padp.model.PageAllowDiyVO;
import com.galvivan.padp.model.PageFileVO;

import java.math.BigDecimal;

public class PageFileDao extends BaseDao {

    /**
     * Trims and rewrites as a plain decimal, so "05" becomes "5". Null or blank passes through,
     * and non-numeric text throws.
     */
    private static String numeric(String value) {
        if (value == null || value.trim().length() == 0) {
            return value;
        }
        return new BigDecimal(value.trim()).toPlainString();
    }

    public boolean isAllowDiy(String userID, String pageCode) throws Exception {
        String sql = "select A.OBJ_ID from BOS_T_PAGE_OBJ a inner join BOS_T_PAGE_DIY_ALLOW b on a.OBJ_CODE=b.PAGE_CODE where b.obj_id=@ and type=3 and a.page_code='#' ";
        String[] arr = new String[]{numeric(userID),pageCode};
        sql = MakeUp.makeUp(arr,sql);
        String[][] arr1 = dbc.getArr(sql);
        // Returns true as soon as one matching row exists; the returned object IDs are not used.
        if (arr1 == null || arr1.length < 1) {
            return false;
        }
        return true;
    }
    
    public String deleteAllowDiy(String objID,String type) throws Exception {
        String ret = "成功";
        String sql = "delete from BOS_T_PAGE_DIY_ALLOW where OBJ_ID=@ and OBJ_TYPE=@";
        String[] arr = new String[]{numeric(objID),numeric(type)};
        sql = MakeUp.makeUp(arr,sql);
        dbc.deleteDB(sql);
        return ret;
    }
    public String addAllowDiy(PageAllowDiyVO vo) throws Exception {
        String ret = "成功";
        String sql = "insert into BOS_T_PAGE_DIY_ALLOW(PAGE_CODE,OBJ_ID,OBJ_TYPE) values('#',@,@)";
        String[] arr = new String[]{vo.getPageCode(),numeric(vo.getObjID()),numeric(vo.getType())};
        sql = MakeUp.makeUp(arr,sql);
        dbc.insertDB(sql);
        return ret;
    }
    public PBArrayList getAllowPageCode(String id,String type) throws Exception {
        PBArrayList list = new PBArrayList();
        String sql = "";
        // A null or empty id means no filter: every distinct page code in the page table is
        // returned, not just allowed ones.
        if (id == null || id.equals("")){
            sql = "select distinct OBJ_CODE from BOS_T_PAGE_OBJ";
        }
        else {
            sql = "select distinct PAGE_CODE from BOS_T_PAGE_DIY_ALLOW where obj_id=@ and obj_type=@ ";
            String[] arr = new String[]{numeric(id),numeric(type)};
            sql = MakeUp.makeUp(arr,sql);
        }
        String[][] arr = dbc.getArr(sql);
        if (arr == null || arr.length < 1) {
            return list;            
        }
        // Only the first column of each row is kept, so the list holds plain page code strings.
        for (int i=0;i<arr.length;i++) {
            list.add(arr[i][0]);
        }
        return list;
    }
    public PBArrayList getAllPageFile(String id,String type) throws Exception {
        PBArrayList list = new PBArrayList();
        String sql = "";
        if (id == null || id.equals("")){
            sql = "select OBJ_ID,OBJ_CODE,NOTE,TYPE,PARENT_ID from BOS_T_PAGE_OBJ";
        }else{
            sql = "select A.OBJ_ID,a.OBJ_CODE,a.NOTE,a.TYPE,a.PARENT_ID from BOS_T_PAGE_OBJ a inner join BOS_T_PAGE_DIY_ALLOW b on a.OBJ_CODE=b.PAGE_CODE where b.obj_id=@ and b.obj_type=@ ";
            String[] arr = new String[]{numeric(id),numeric(type)};
            sql = MakeUp.makeUp(arr,sql);
        }
        String[][] arr = dbc.getArr(sql);
        if (arr == null || arr.length < 1) {
            return list;            
        }
        for (int i=0;i<arr.length;i++) {
            PageFileVO vo = new PageFileVO();
            vo.setObjID(arr[i][0]);
            vo.setObjName(arr[i][1]);
            vo.setNote(arr[i][2]);
            vo.setType(arr[i][3]);
            vo.setParentID(arr[i][4]);
            list.add(vo);
        }
        return init(list);
    }
    /**
     * Rows whose parent ID is "0" become roots, and every other row goes into the sub list of the
     * first root whose object ID equals its parent ID. Only one level is built: for rows 1 (parent
     * 0), 2 (parent 1) and 3 (parent 2), root 1 gets 2, and 3 is dropped because 2 is not a root.
     * With no root rows the result is empty.
     */
    private PBArrayList init(PBArrayList list){
        PBArrayList ret = new PBArrayList();
        for (int i=0;i<list.size();i++) {
            PageFileVO vo = (PageFileVO)list.get(i);
            if (vo.getParentID().equals("0")) {
                ret.add(vo);
            }
        }
        if (ret.size() < 1) {
            return ret;
        }
        // Roots are taken out of the input so the matching loop below only places non-root rows.
        for (int i=0;i<ret.size();i++) {
            PageFileVO vo = (PageFileVO)ret.get(i);
            list.remove(vo);
        }
        for (int i=0;i<list.size();i++) {
            PageFileVO vo = (PageFileVO)list.get(i);
            for (int j=0;j<ret.size();j++) {
                PageFileVO parent = (PageFileVO)ret.get(j);
                if (vo.getParentID().equals(parent.getObjID())){
                    parent.getSubList().add(vo);
                    break;
                }
            }
        } 
        return ret;        
    }
    
    public String deleteAllPage() throws Exception {
        String ret = "成功";
        String sql = "delete BOS_T_PAGE_OBJ";
        dbc.deleteDB(sql);
        // Reinitializes the table's identity once the table is emptied, before add draws new IDs
        // from it.
        IndentityService.initTableID("BOS_T_PAGE_OBJ");
        return ret;
    }
    public String add(PageFileVO vo) throws Exception {
        // A new ID is drawn on every call, even when vo already has an ID and keeps it.
        String id = IndentityService.next("BOS_T_PAGE_OBJ")+"";
        if (vo.getObjID().equals("")) {
            vo.setObjID(id);
        }
        String sql = "insert into BOS_T_PAGE_OBJ(OBJ_ID,OBJ_CODE,NOTE,TYPE,PARENT_ID)  values(@,'#','#',@,@)";
        String[] arr = new String[] {numeric(vo.getObjID()),vo.getObjName(),vo.getNote(),numeric(vo.getType()),numeric(vo.getParentID())};
        sql = MakeUp.makeUp(arr,sql);
        dbc.insertDB(sql);
        // Children are written after their parent, each with its parent ID set to the parent's
        // possibly just-assigned ID, so a whole subtree is stored in one call.
        for (int i=0;i<vo.getSubList().size();i++) {
            PageFileVO sub = (PageFileVO)vo.getSubList().get(i);
            sub.setParentID(vo.getObjID());
            add(sub);
        }
        return "成功";
    }
}
