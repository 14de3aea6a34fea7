/*
 * Reads and writes permission/menu functions in bos_t_priv_function, along with users' shortcut
 * menus. Queries either go through BaseDao's named or example-based queries on the bos model
 * PrivFunction, or run raw SQL whose string rows are mapped by column position into MenuVO or the
 * support-domain PrivFunction. Writes go the other way: string-typed domain VOs are converted to
 * the typed bos model before BaseDao add or updateByKey. The static parent query is shared with
 * RoleFunctionDao, which uses it to walk up the function tree.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.bos.model.PrivFunction;
import com.galvivan.application.bos.model.UserShortCutMenu;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.runtime.module.model.MenuVO;

import java.util.List;

public class PrivFunctionDao extends BaseDao {
	/**
	 * Public and static so RoleFunctionDao can fill the '@' with a function id and step to that
	 * function's parent.
	 */
	public static String getParentSQL = "select parent_id from bos_t_priv_function where function_id=@";

	/**
	 * Runs the named query selectCountFunction and returns its "selectCount" extra value as text.
	 * A missing result or a blank count gives "0".
	 */
	@SuppressWarnings("unchecked")
	public String getNoCodePerNum() throws Exception {
		PrivFunction priv = new PrivFunction();
		priv = (PrivFunction) super.queryObj(priv, "bos_t_priv_function", "selectCountFunction");
		if (priv == null) {
			return "0";
		} else {
			String num = dataChange.objToString(priv.getExtObject("selectCount"));
			if (num == null || num.equals("")) {
				return "0";
			} else {
				return num;
			}
		}
	}

	/**
	 * Each row from the getRepeatingCode query carries a function code and its "selectCount". Only
	 * codes whose count is not exactly "1" are collected, for example a code that appears 3 times.
	 */
	public PBArrayList getRepeatingCode() throws Exception {
		PBArrayList list = new PBArrayList();
		PrivFunction priv = new PrivFunction();
		@SuppressWarnings("unchecked")
		List<PrivFunction> privList = super.queryList(priv, "bos_t_priv_function", "getRepeatingCode");
		for (int i = 0; i < privList.size(); i++) {
			priv = privList.get(i);
			String count = dataChange.objToString(priv.getExtObject("selectCount"));
			if (!count.equals("1")) {
				list.add(dataChange.objToString(priv.getFunctionCode()));
			}
		}
		return list;
	}

	/**
	 * Returns the first value of the count query as returned by getList0, with no default for an
	 * empty result.
	 */
	public String getAllCount() throws Exception {
		String sql = "select count(*) as count from bos_t_priv_function ";
		String per = dbc.getList0(sql);
		return per;
	}

	/**
	 * 得到可用的可运行的权限信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public PBArrayList getAllRuntimePer() throws Exception {
		String sql = "";
		// In run-time mode, only functions with state=1 are listed. In development mode, every
		// valid function is listed whatever its state. Both modes order by menu_order.
		if (BosConstants.runTimeMode) {
			// 运行模式
			sql = "select function_id,function_code,function_name,function_type,parent_id,url,is_short,fun_condition,welcome,state,menu_order from bos_t_priv_function where  state=1 and is_valid=1 order by menu_order asc";
		} else {
			// 开发模式
			sql = "select function_id,function_code,function_name,function_type,parent_id,url,is_short,fun_condition,welcome,state,menu_order from bos_t_priv_function where  is_valid=1 order by menu_order asc";
		}
		String[][] arr = dbc.getArr(sql);
		if (arr == null)
			return new PBArrayList();

		// Column positions follow the select list: 0 id, 1 code (stored as the permission), 2 name
		// and so on up to 10 menu_order. Changing the SQL column order changes what each setter
		// receives.
		PBArrayList ret = new PBArrayList();
		for (int i = 0; i < arr.length; i++) {
			MenuVO vo = new MenuVO();
			vo.setFunctionId(arr[i][0]);
			vo.setPermission(arr[i][1]);
			vo.setFunctionName(arr[i][2]);
			vo.setFunctionType(arr[i][3]);
			vo.setParentID(arr[i][4]);
			vo.setUrl(arr[i][5]);
			vo.setIsShort(arr[i][6]);
			// Only a non-blank fun_condition is added to the VO's condition list, so a function
			// with no condition has an empty list.
			if (!arr[i][7].trim().equals("")) {
				vo.getConditionV().add(arr[i][7]);
			}
			vo.setWelcome(arr[i][8]);
			vo.setState(arr[i][9]);
			vo.setOrder(arr[i][10]);
			ret.add(vo);
		}
		return ret;
	}

	/**
	 * 得到所有权限信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public PBArrayList getAllPer() throws Exception {
		// Lists active valid functions grouped by parent_id and then menu_order, mapped into the
		// support-domain PrivFunction without state or order.
		String sql = "select function_id,function_code,function_name,function_type,parent_id,url,is_short,fun_condition,welcome "
				+ " from bos_t_priv_function where state=1 and is_valid=1 order by parent_id asc,menu_order asc";
		String[][] arr = dbc.getArr(sql);
		if (arr == null)
			return new PBArrayList();
		PBArrayList ret = new PBArrayList();
		for (int i = 0; i < arr.length; i++) {
			com.galvivan.application.support.domain.PrivFunction vo = new com.galvivan.application.support.domain.PrivFunction();
			vo.setId(arr[i][0]);
			vo.setFunctionCode(arr[i][1]);
			vo.setFunctionName(arr[i][2]);
			vo.setFunctionType(arr[i][3]);
			vo.setParentID(arr[i][4]);
			vo.setUrl(arr[i][5]);
			vo.setIsShort(arr[i][6]);
			vo.setCondition(arr[i][7]);
			vo.setWelcome(arr[i][8]);
			ret.add(vo);
		}
		return ret;
	}

	/**
	 * 得到显示的菜单的所有权限信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public PBArrayList getAllMenuPer() throws Exception {
		// With no where clause, inactive and invalid functions are included too. The three extra
		// columns (state, is_valid, menu_order) are copied so callers can show or edit them.
		String sql = "select function_id,function_code,function_name,function_type,parent_id,url,is_short,fun_condition,welcome, state "
				+ ",is_valid,menu_order "
				+ " from bos_t_priv_function  order by parent_id asc,menu_order asc";
		String[][] arr = dbc.getArr(sql);
		if (arr == null)
			return new PBArrayList();
		PBArrayList ret = new PBArrayList();
		for (int i = 0; i < arr.length; i++) {
			com.galvivan.application.support.domain.PrivFunction vo = new com.galvivan.application.support.domain.PrivFunction();
			vo.setId(arr[i][0]);
			vo.setFunctionCode(arr[i][1]);
			vo.setFunctionName(arr[i][2]);
			vo.setFunctionType(arr[i][3]);
			vo.setParentID(arr[i][4]);
			vo.setUrl(arr[i][5]);
			vo.setIsShort(arr[i][6]);
			vo.setCondition(arr[i][7]);
			vo.setWelcome(arr[i][8]);
			vo.setState(arr[i][9]);
			vo.setIsValid(arr[i][10]);
			vo.setOrder(arr[i][11]);
			ret.add(vo);
		}
		return ret;
	}

	/**
	 * 根據function_name和function_code得到VO对象
	 * 
	 * @param name
	 * @param code
	 * @param parentID
	 * @return
	 */
	public com.galvivan.application.support.domain.PrivFunction getVO(String name, String code, String parentID) throws Exception {
		// Finds a valid function under parentID that matches by name or, when a code is given, by
		// code. The first matching row wins and null means no match.
		String sql = "select function_id,function_code,function_name,function_type,parent_id,url,is_short,fun_condition,welcome "
				+ " from bos_t_priv_function where is_valid=1 and parent_id=@ and ( function_name='#'";
		// The code is concatenated straight into the SQL with each single quote doubled, so a
		// quote stays part of the literal. With code "" the clause closes after the name alone,
		// for example "( function_name='Orders')".
		if(!code.equals(""))
			sql += " or function_code='"+code.replace("'", "''")+"' )";
		else
			sql +=")";
		// Only parentID and name go through makeUp, matching the '@' and '#' placeholders that
		// remain after the code was inlined.
		String [] tmp= {parentID, name};
		sql = makeUp.makeUp(tmp,sql);
		String[][] arr = dbc.getArr(sql);
		if (arr == null)
			return null;
		com.galvivan.application.support.domain.PrivFunction vo = new com.galvivan.application.support.domain.PrivFunction();
		vo.setId(arr[0][0]);
		vo.setFunctionCode(arr[0][1]);
		vo.setFunctionName(arr[0][2]);
		vo.setFunctionType(arr[0][3]);
		vo.setParentID(arr[0][4]);
		vo.setUrl(arr[0][5]);
		vo.setIsShort(arr[0][6]);
		vo.setCondition(arr[0][7]);
		vo.setWelcome(arr[0][8]);
		return vo;
	}

	/**
	 * 根據id得到VO对象
	 * 
	 * @param functionID
	 * @return
	 */
	public com.galvivan.application.support.domain.PrivFunction getVO(String functionID) throws Exception {
		// Looks up a function by id. Returns null when there is no row, otherwise the first row
		// mapped to the domain VO.
		String sql = "select function_id,function_code,function_name,function_type,parent_id,url,is_short,fun_condition,welcome "
				+ " from bos_t_priv_function where function_id=@";
		sql = makeUp.makeUp(functionID,sql);
		String[][] arr = dbc.getArr(sql);
		if (arr == null)
			return null;
		com.galvivan.application.support.domain.PrivFunction vo = new com.galvivan.application.support.domain.PrivFunction();
		vo.setId(arr[0][0]);
		vo.setFunctionCode(arr[0][1]);
		vo.setFunctionName(arr[0][2]);
		vo.setFunctionType(arr[0][3]);
		vo.setParentID(arr[0][4]);
		vo.setUrl(arr[0][5]);
		vo.setIsShort(arr[0][6]);
		vo.setCondition(arr[0][7]);
		vo.setWelcome(arr[0][8]);
		return vo;
	}

	/**
	 * 删除所有权限信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteAllPriv() throws Exception {
		String ret = "成功";
		// Removes every permission row, then calls initTableID for the same table so identity
		// generation is re-initialised once the table is empty.
		String sql = "delete BOS_T_PRIV_FUNCTION";
		dbc.deleteDB(sql);
		IndentityService.initTableID("BOS_T_PRIV_FUNCTION");
		return ret;
	}

	/**
	 * 根據权限代码得到权限ID
	 * 
	 * @param privCode
	 * @return
	 */
	public String getID(String privCode) throws Exception {
		// Null or empty codes return "" without querying. An unknown code also gives "", never
		// null.
		if (privCode == null || privCode.equals(""))
			return "";
		String sql = "select function_id from BOS_T_PRIV_FUNCTION  where function_code='#'";
		sql = makeUp.makeUp(privCode,sql);
		String id = dbc.getList0(sql);
		if (id == null || id.equals(""))
			return "";
		return id;
	}

	/**
	 * Deletes every shortcut-menu link for the user, using an example holding only userId as the
	 * condition.
	 */
	public void deleteUserShortCutMenu(Long userId) throws Exception {
		UserShortCutMenu userShortCut = new UserShortCutMenu();
		userShortCut.setUserId(userId);
		super.delete(userShortCut, "BOS_R_USER_SHORTCUT_MENU");
	}
	
	/**
	 * 快捷菜单
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public List<PrivFunction> getUserDiyShortMenuList(Long userId) throws Exception {
		// First tries the user's own shortcut menus through the named query, with userId passed as
		// an extra object.
		PrivFunction privFunction = new PrivFunction();
		privFunction.setExtObject("userId", userId);
		List<PrivFunction> list = super.queryList(privFunction, "BOS_T_PRIV_FUNCTION", "getUserAllShortCutMenu");
		// With no personal shortcuts, falls back to the valid, active functions filtered on url.
		// That filter uses the operation code "101" put in the operation hash, not a plain
		// equality.
		if (list == null || list.size() < 1) {
			privFunction.setIsValid(Long.valueOf(1));
			privFunction.setState(Long.valueOf(1));
			privFunction.getSqlOperationHash().put("url", "101");
			list = super.getList(privFunction, "BOS_T_PRIV_FUNCTION", null);

		}

		return list;
	}
	/**
	 * 新增权限
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	public String add(com.galvivan.application.support.domain.PrivFunction vo) throws Exception {
		// 增加權限主表
		PrivFunction function = new PrivFunction();		
		// Numeric fields arrive as strings on the domain VO and are converted with StringToLong
		// before BaseDao inserts the typed bos model.
		function.setFunctionId(dataChange.StringToLong(vo.getId()));
		function.setFunctionCode(vo.getFunctionCode());
		function.setFunctionName(vo.getFunctionName());
		function.setFunctionType(dataChange.StringToLong(vo.getFunctionType()));
		function.setState(dataChange.StringToLong(vo.getState()));
		function.setIsValid(dataChange.StringToLong(vo.getIsValid()));
		function.setCreateUserId(dataChange.StringToLong(vo.getCreateUserID()));
		function.setParentId(dataChange.StringToLong(vo.getParentID()));
		function.setUrl(vo.getUrl());
		function.setIsShort(dataChange.StringToLong(vo.getIsShort()));
		function.setMenuOrder(dataChange.StringToLong(vo.getOrder()));
		function.setFunCondition(vo.getCondition());
		super.add(function,"BOS_T_PRIV_FUNCTION");
		return "成功";
	}
	
	/**
	 * 更新权限
	 * 
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	public String update(com.galvivan.application.support.domain.PrivFunction vo)throws Exception {
		// An empty id means there is no row to target, so the method returns success without
		// writing anything.
		if (vo.getId().equals(""))
			return "成功";
		// 更新權限主表
		PrivFunction function = new PrivFunction();		
		function.setFunctionId(dataChange.StringToLong(vo.getId()));
		function.setFunctionCode(vo.getFunctionCode());
		function.setFunctionName(vo.getFunctionName());
		function.setFunctionType(dataChange.StringToLong(vo.getFunctionType()));
		function.setState(dataChange.StringToLong(vo.getState()));
		function.setIsValid(dataChange.StringToLong(vo.getIsValid()));
		// The VO's create-user id is stored as the update user, because the domain VO carries only
		// that one user field.
		function.setUpdateUserId(dataChange.StringToLong(vo.getCreateUserID()));
		function.setParentId(dataChange.StringToLong(vo.getParentID()));
		function.setUrl(vo.getUrl());
		function.setIsShort(dataChange.StringToLong(vo.getIsShort()));
		function.setMenuOrder(dataChange.StringToLong(vo.getOrder()));
		function.setFunCondition(vo.getCondition());
		super.updateByKey(function, "BOS_T_PRIV_FUNCTION");
		return "成功";

	}
}
