/*
 * Generates the submit and save button nodes for a page definition and attaches them to the
 * current element. addAction and modifyAction find or create an ACTION node, and setDetailAction
 * rebuilds its attributes and children. Two branches build those children. The first writes a
 * STATEMENT holding insert or update SQL plus its MAKEUP value list, used when the element has a
 * STATEMENT or has no PAGEBEAN. The second writes a PAGEBEAN/INPUTBEAN/SETBEAN tree. The
 * detailActionBuilt flag tells callers whether to attach the action, and save() persists the
 * document afterwards.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.common.Tools;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**业务类
 * 
 *
 */
public class MasterBiz extends BaseBiz{

	public MasterBiz() {
		super();
	}


	public MasterBiz(String type, String fileName) {
		super(type, fileName);
	}


 /**
  * 在父节点currentVO上增加一个按钮action节点<br>
  * 为提交按钮
  */
	public void addAction(String currentSeq,String javascript){
		debug("addAction-------------start");
		// Nothing is built or saved when initCurrentVO rejects the sequence; past this point the
		// finally block always calls save(), even on early return or exception.
		if(!initCurrentVO(currentSeq)) return ;
		//增加节点
		try{
			// An existing "add" action from getOldAction is reused; otherwise a new ACTION node is
			// created with a fresh sequence, parented to the current element.
			ElementVO action=getOldAction(currentElementVO,"add");
			if(action==null){
				 action=new ElementVO();
				action.setName("ACTION");
				action.setParentSeq(currentElementVO.getSeq());
				action.setSeq(XMLUtil.newSeq());
				}
			// true selects the insert variant: label "提交", action "add", insert SQL or STD_ADD.
			setDetailAction(action,javascript,true);
			// setDetailAction clears this flag first and sets it only at its very end, so any
			// early exit there leaves the action unattached here.
			if(!detailActionBuilt)return;
			
			if(action==null)return;
			currentElementVO.getSubList().add(action);
			add(action,fileName);

			//建立相关LM节点
			Tools tools=new Tools();
			// Runs only after the action is in the sub list, so the LM ordering sees the new node.
			tools.autoAdjustLmOrder(currentElementVO);
			}catch (Exception e) {
				e.printStackTrace();
				return;
			}finally{
				save();
				debug("addAction-------------end");
			}
	}
	/**
	 * 在父节点currentVO上增加一个按钮action节点<br>
	 * 为修改按钮
	 */
	public void modifyAction(String currentSeq,String javascript){
		if(!initCurrentVO(currentSeq)) return ;		
		try {
			// Same flow as addAction, but looks up and builds the "update" variant, with label
			// "保存" and update SQL or STD_UPDATE.
			ElementVO action=getOldAction(currentElementVO,"update");
			if(action==null){
			action=new ElementVO();
			action.setName("ACTION");
			action.setParentSeq(currentElementVO.getSeq());
			action.setSeq(XMLUtil.newSeq());
			}
			setDetailAction(action,javascript,false);
			if(!detailActionBuilt)return;
			
			if(action==null)return;
			currentElementVO.getSubList().add(action);
			add(action,fileName);
			//建立相关LM节点
			Tools tools=new Tools();
			tools.autoAdjustLmOrder(currentElementVO);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}finally{
			save();
		}
	}
	/**
	 * 在父节点currentVO上设定关闭按钮js脚本
	 */
	public void closeAction(String currentSeq,String javascript){
		if(!initCurrentVO(currentSeq)) return ;
		// Only sets the close script; unlike the add and modify paths, no save() is called here.
		setCloseAction(javascript);
	}
	/**
	 * 在父节点currentVO上设定返回按钮js脚本
	 */
	public void backAction(String currentSeq,String javascript){
		if(!initCurrentVO(currentSeq)) return ;
		// Only sets the back script; no save() is called here.
		setBackAction(javascript);
	}
	
	/**
	 * 设置ACTION 的STATEMENT及PAGEBEAN节点<br>
	 * @param action
	 * @param javascript
	 */
	private void setDetailAction(ElementVO action,String javascript,boolean isAdd) throws Exception{
		debug("setDetailAction---------start-----------");
		// Reset first so a failure partway through is visible to the caller.
		detailActionBuilt=false;
		String parentName=currentElementVO.getName();
		// The ACTION template from adpLabel supplies which ATT attributes the button gets; without
		// it nothing is built.
		ElementVO adpAction=adpLabel.getElementByName("ACTION");
		if(adpAction==null){
			action=null;
			return;
		}
		// Both lists are cleared, so a reused action is rebuilt from scratch rather than merged
		// with its old attributes and children.
		action.clearAttList();
		action.clearSubList();
		
			ArrayList attList=adpAction.getElementListByName("ATT");
			
			for(int i=0;i<attList.size();i++){
				ElementVO att=(ElementVO)attList.get(i);
				String name=att.getAttributeValueReplaceNull("name");
				// An ATT with a non-empty parent list applies only when the current element's name
				// is in it; an empty list means it applies everywhere.
				Vector pv=getParentV(att);
				if(pv.size()>0){
					if(!pv.contains(parentName)) continue;
				}
				// Five names get values fixed by isAdd or the script; every other template
				// attribute keeps the template text.
				if(name.equals("onClick"))
					action.setAtt(name,"javascript:"+javascript);
				else if(name.equals("value")){
					if(isAdd)
						action.setAtt(name, "提交");
					else action.setAtt(name, "保存");
				}
				else if(name.equals("action")){
					if(isAdd)
						action.setAtt(name, "add");
					else action.setAtt(name, "update");
				}else if(name.equals("actionType"))
					action.setAtt(name, "button");
				else if(name.equals("confirmMsg")){
					if(isAdd)
						action.setAtt(name, "您确定要新增记录吗?");
					else 
					action.setAtt(name, "您确定要修改记录吗?");
				}
				else action.setAtt(name, att.getText());
			}
		
		ElementVO statementVO=currentElementVO.getElementVOByName("STATEMENT");
		List<ElementVO> pageBeanList=currentElementVO.getChildren("PAGEBEAN");

		// SQL branch: taken when a STATEMENT exists or there are no PAGEBEAN children; otherwise
		// the PAGEBEAN branch further down is used.
		if(statementVO!=null||pageBeanList.size()<=0){//主表
			//相关处理
			String sql=getSQLByLM(currentElementVO);
			if(sql==null){
				action=null;
				debug("------------ sql is null-----------------");
				return;
			}
			
			String tableName=SqlUtil.getTableName(sql);
			if(tableName==null){
				action=null;
				debug("------------tableName is null-----------------");
				return;
			}
			
			ArrayList fieldList=getFieldListName(currentElementVO);
			if(fieldList==null||fieldList.size()<1){
				action=null;
				debug("------------fieldList is null-----------------");
				return;
				}			
			// The keys value is only checked for null here.
			String[] keys=SqlUtil.getSelectKey(sql);
			if(keys==null){
				action=null;
				debug("------------select field is null-----------------");			
				return;
				}
			ArrayList idenList=new ArrayList(); //标识字段
			ArrayList keyList=new ArrayList(); //key字段
			
			ArrayList otherList=new ArrayList();//额外字段
			// Every field that passes the filter lands in exactly one of keyList or otherList;
			// identity fields are also recorded in idenList.
			for(int i=0;i<fieldList.size();i++){
				StatementFieldVO fieldVO=(StatementFieldVO)fieldList.get(i);
				// BB and CB data types and the F display type are left out of the three lists, but
				// the insert loop below walks fieldList directly, so F fields still appear in the
				// insert.
				if(fieldVO.getDataType().equals("BB")||fieldVO.getDataType().equals("CB")||fieldVO.getDisplayType().equals("F")) continue;
				if(fieldVO.getIsIdentity().equals("1"))
					idenList.add(fieldVO);
					if(fieldVO.getIsKey()) keyList.add(fieldVO);
					else otherList.add(fieldVO);
			}

			//STATEMENT
			ElementVO statement=new ElementVO();			
			statement.setName("STATEMENT");
			statement.setParentSeq(action.getSeq());
			statement.setSeq(XMLUtil.newSeq());
			// STATEMENT is added to the action and the file before SELECT and MAKEUP are built and
			// added beneath it.
			adpLabel.initAllAtt(statement,true,action.getName());
			if(isAdd) statement.setAtt("SQLCOMM", "insert");
			else statement.setAtt("SQLCOMM", "update");
			action.getSubList().add(statement);
			add(statement,fileName);
			//SELECT
			ElementVO select=new ElementVO();
			select.setName("SELECT");
			select.setParentSeq(statement.getSeq());
			select.setSeq(XMLUtil.newSeq());
			String statementSql="";
			//MAKEUP
			String makupS="";
			String identityFieldName=getIdentityFieldName(currentElementVO);//标识字段
			// Add shows when the identity request value is empty, update when it is not, in both
			// cases only if info differs from SHOWTYPE_M0.
			if(isAdd)
				action.setAtt("condition","fun.getReh("+identityFieldName+")== "+" && info!=fun.getReh(SHOWTYPE_M0) ");
			else
			action.setAtt("condition","fun.getReh("+identityFieldName+")!= "+" && info!=fun.getReh(SHOWTYPE_M0) ");

			if(isAdd){
				String insertColumns="";
				String insertValues="";
				for(int i=0;i<fieldList.size();i++){
					StatementFieldVO fieldVO=(StatementFieldVO)fieldList.get(i);
					// Only types C, E, N, D and DT produce insert columns. C/E become '#', N
					// becomes @, and D/DT become $$. Each placeholder gets one MAKEUP expression
					// in the same order.
					if(!(fieldVO.getDataType().equals("C")||fieldVO.getDataType().equals("E")||fieldVO.getDataType().equals("N")||fieldVO.getDataType().equals("D")||fieldVO.getDataType().equals("DT"))) continue;
					insertColumns+=fieldVO.getDbField()+",";
					if(fieldVO.getDataType().equals("C")||fieldVO.getDataType().equals("E"))
						insertValues+="'#',";
						else if(fieldVO.getDataType().equals("N"))
							insertValues+="@,";
							else if(fieldVO.getDataType().equals("D")||fieldVO.getDataType().equals("DT"))
								insertValues+="$$,";
						debug("setDetailAction-------fieldVO.getName():"+fieldVO.getName()+"-----identityFieldName:"+identityFieldName);	
					// The identity column takes fun.getID() instead of a request value. Example:
					// fields id (N, identity) and userName (C, user_name) give columns
					// "id,user_name" with values "@,'#'" and MAKEUP
					// "fun.getID(),fun.getReh(userName)".
					if(identityFieldName!=null&&fieldVO.getName().equals(identityFieldName))
					{
						makupS+="fun.getID(),";
					}
					else
						makupS+="fun.getReh("+fieldVO.getName()+"),";
			}
				// is_valid is written as the literal 1, so it adds no MAKEUP entry.
				insertColumns+="is_valid,";
				insertValues+="1,";
				
				// Audit columns are added only if the table really has them, each with a matching
				// placeholder and MAKEUP expression to keep both lists aligned.
				if(dbTable.isExistField(tableName,"create_user_id")){
					insertColumns+="create_user_id,";
					insertValues+="@,";
					makupS+="fun.getSession(USERID),";
				}
				
				if(dbTable.isExistField(tableName, "create_date")){
					insertColumns+="create_date,";
					insertValues+="$$,";
					makupS+="fun.getdbsysdatefield(),";
				}

				// Every piece ends with a comma, so one trailing character is cut; the empty check
				// avoids substring on an empty string.
				if(!insertColumns.equals(""))
					insertColumns=insertColumns.substring(0,insertColumns.length()-1);
				if(!insertValues.equals(""))
					insertValues=insertValues.substring(0,insertValues.length()-1);
				
 				statementSql ="insert into "+ tableName+"("+insertColumns+") values("+insertValues+")";
 				debug("setDetailAction-----------------insert sql:"+statementSql+"--------------------------");
			}
				else {
					// The update SQL lists non-key fields in SET and key fields in WHERE. MAKEUP
					// follows the same order: SET fields, audit columns, then keys.
					String setClause="";
					String whereClause="";
					for(int i=0;i<otherList.size();i++){
						StatementFieldVO fieldVO=(StatementFieldVO)otherList.get(i);
						if(fieldVO.getDataType().equals("C")||fieldVO.getDataType().equals("E"))
							setClause+=fieldVO.getDbField()+"='#',";
							else if(fieldVO.getDataType().equals("N"))
								setClause+=fieldVO.getDbField()+"=@,";
								else if(fieldVO.getDataType().equals("D")||fieldVO.getDataType().equals("DT"))
									setClause+=fieldVO.getDbField()+"=$$,";
						// For display type F, the MAKEUP expression pairs the field with its
						// "_tmp" companion using "|".
						if(fieldVO.getDisplayType().equals("F"))
							makupS+="fun.getReh("+fieldVO.getName()+")|fun.getReh("+fieldVO.getName()+"_tmp),";
						else
							makupS+="fun.getReh("+fieldVO.getName()+"),";
					}
					if(dbTable.isExistField(tableName, "update_user_id")){
						setClause+="update_user_id=@,";
						makupS+="fun.getSession(USERID),";
					}
					if(dbTable.isExistField(tableName, "update_date")){
						setClause+="update_date=$$,";
						makupS+="fun.getdbsysdatefield(),";
					}				
					// Each key condition starts with " and ", which is why the WHERE clause begins
					// with "1=1".
					for(int i=0;i<keyList.size();i++){
						StatementFieldVO fieldVO=(StatementFieldVO)keyList.get(i);
						String idenField=fieldVO.getDbField();
						// The table alias prefix is stripped, e.g. "t.user_id" becomes "user_id".
						if(idenField.indexOf(".")!=-1) idenField=idenField.substring(idenField.indexOf(".")+1,idenField.length());
						if(fieldVO.getDataType().equals("C")||fieldVO.getDataType().equals("E"))
							whereClause+=" and "+idenField+"='#' ";
							else if(fieldVO.getDataType().equals("N"))
								whereClause+=" and "+idenField+"=@ ";
								else if(fieldVO.getDataType().equals("D")||fieldVO.getDataType().equals("DT"))
									whereClause+=" and "+idenField+"=$$ ";
						if(fieldVO.getDisplayType().equals("F"))
							makupS+="fun.getReh("+fieldVO.getName()+")|fun.getReh("+fieldVO.getName()+"_tmp),";
						else
							makupS+="fun.getReh("+fieldVO.getName()+"),";
					}
					// Only setClause needs trimming; whereClause has no trailing comma.
					if(!setClause.equals("")) setClause=setClause.substring(0,setClause.length()-1);
					//where
					statementSql ="update "+ tableName+" set "+setClause+" where 1=1 "+whereClause;
				}
				// The finished insert or update text becomes the SELECT node's text under
				// STATEMENT.
				select.setText(statementSql);
				statement.getSubList().add(select);
				add(select,fileName);
				
				ElementVO makeUp=new ElementVO();
				makeUp.setName("MAKEUP");
				makeUp.setParentSeq(statement.getSeq());
				makeUp.setSeq(XMLUtil.newSeq());
				// One trailing comma is removed; MAKEUP stays empty when no expression was
				// collected.
				if(!makupS.equals("")) makupS=makupS.substring(0,makupS.length()-1);
				makeUp.setText(makupS);
				statement.getSubList().add(makeUp);
				add(makeUp,fileName);
		 }
		/*--------------PAGEBEAN------------------*/
		else
		{
			// 添加PAGEBEAN, INPUTBEAN,SETBEAN 
			String tableName = getTableNameByPageBean(pageBeanList); 
			// In this branch failures are reported through replace.addToSQLV as well as aborting
			// with the flag false.
			if(tableName.equals("")){
				replace.addToSQLV("PAGEBEAN tableName is null"); 
				action=null;
				return;
			}
			//取出表配置文件信息
			ElementVO tableVO = dbTable.getVOFromHash(tableName);
			// The column list comes from the table's DBCOLUMN configuration in dbTable, not from
			// the page's FIELDS.
			if(tableVO==null){
				replace.addToSQLV("表:"+tableName+" 无配置文件"); 
				action=null;
				return;
			}
			List<ElementVO> columnList = tableVO.getChildren("DBCOLUMN");
			if(columnList.size()<1){
				replace.addToSQLV("表:"+tableName+" 配置文件没有定义字段"); 
				action=null;
				return;
			}
			
			// PAGEBEAN is attached first, then given the default object key, table name, STD_ADD
			// or STD_UPDATE map id, and marked as a non-display bean.
			ElementVO pageBean = new ElementVO("PAGEBEAN");
			adpLabel.initAllAtt(pageBean,false,action.getName());
			pageBean.setParentSeq(action.getSeq());
			pageBean.setSeq(XMLUtil.newSeq());
			action.getSubList().add(pageBean);
			add(pageBean,fileName);
			pageBean.setAtt("key","HASH_DEFAULT_OBJ_KEY");
			pageBean.setAtt("tableName",tableName);
			if(isAdd)
			pageBean.setAtt("sqlMapID", "STD_ADD");
		    else
			pageBean.setAtt("sqlMapID", "STD_UPDATE");
			pageBean.setAtt("isDisplayBean", "0");
			pageBean.setAtt("beanType", "0");
			
			ElementVO inputBean = new ElementVO("INPUTBEAN");
			adpLabel.initAllAtt(inputBean, false, pageBean.getName());
			inputBean.setParentSeq(pageBean.getSeq());
			inputBean.setSeq(XMLUtil.newSeq());
			pageBean.getSubList().add(inputBean);
			add(inputBean,fileName);
			String condition="";
			// One SETBEAN is created per configured column, except columns with a blank DB name
			// and the validity, audit and owner columns, which are skipped.
			for(int i = 0; i < columnList.size(); i++){
				StatementFieldVO field = dbTable.getStatementFieldVO(columnList.get(i));
				if(field.getDbField().trim().equals("")) continue ;
				if(field.getDbField().equalsIgnoreCase("IS_VALID"))
					continue;
				//去掉很多不要的字段
				else if(field.getDbField().equalsIgnoreCase("CREATE_DATE"))
					continue;
				else if(field.getDbField().equalsIgnoreCase("CREATE_USER_ID"))
					continue;
				else if(field.getDbField().equalsIgnoreCase("UPDATE_DATE"))
					continue;
				else if(field.getDbField().equalsIgnoreCase("UPDATE_USER_ID"))
					continue;
				else if(field.getDbField().equalsIgnoreCase("OWNER_USER_ID"))
					continue;
				else if(field.getDbField().equalsIgnoreCase("OWNER_ORG_ID")) 
					continue;
				else if(field.getDbField().equalsIgnoreCase("OWNER_COMPANY_ID"))
					continue;
				
				ElementVO setBean = new ElementVO("SETBEAN");
				adpLabel.initAllAtt(setBean, false, inputBean.getName());
				setBean.setParentSeq(inputBean.getSeq());
				setBean.setSeq(XMLUtil.newSeq());
				inputBean.getSubList().add(setBean);
				add(setBean,fileName);			
				setBean.removeAttribute("sqlOperator");
				setBean.setAtt("javaName", field.getName());
				// Adding assigns a new id to identity columns; every other case, including
				// identity on update, reads the request value.
				if(isAdd&&field.getIsIdentity().equals("1"))
					setBean.setAtt("value", "fun.getID()");
				else 	setBean.setAtt("value", "fun.getReh("+field.getName()+")");
				
				// Key or identity columns are joined with " && ", e.g. id and code on add give
				// "fun.getReh(id)== && fun.getReh(code)==".
				if(field.getIsKey()||field.getIsIdentity().equals("1")){
					if(isAdd){
						if(condition.trim().equals(""))
							condition="fun.getReh("+field.getName()+")==";
							else condition+=" && fun.getReh("+field.getName()+")==";
					}else{
						if(condition.trim().equals(""))
							condition="fun.getReh("+field.getName()+")!=";
							else condition+=" && fun.getReh("+field.getName()+")!=";
					}
				}

			}//for
			// This replaces any condition copied from the template ATT list.
			action.setAtt("condition",condition);
		}//get pagebeans if
		// Reached only when every required piece was found and all nodes were added.
		detailActionBuilt=true;
		debug("setDetailAction---------end-----------");
	}//method

	/**
	 * Converts FIELDS/COLUMN children of the element into StatementFieldVOs. It returns null when
	 * there is no FIELDS node, and an empty list when FIELDS has no columns.
	 */
	private ArrayList getFieldListName(ElementVO vo){
		ArrayList ret=new ArrayList();
		ElementVO fields=vo.getElementVOByName("FIELDS");
		if(fields==null){
			debug("getFieldListName-----"+vo.getName()+"----fields is null---------------");
			return null;
		}
		ArrayList fieldList=fields.getElementListByName("COLUMN");
		if(fieldList==null||fieldList.size()<1) {
			debug("getFieldListName-----fields columnList is null---------------");
			return ret;
			}
		String idenField="fID";
		for(int i=0;i<fieldList.size();i++){
			ElementVO field=(ElementVO)fieldList.get(i);
			String name=field.getElementTextByName("NAME");
			// Columns without NAME or DBFIELD text are dropped silently.
			if(name==null||name.equals("")) continue;
			String dbField=field.getElementTextByName("DBFIELD");
			if(dbField==null||dbField.equals("")) continue;
			StatementFieldVO fVO=new StatementFieldVO();
			String iden=field.getElementTextByName("IDENTITY");
			String key=field.getElementTextByName("ISKEY");
			// Identity and key are true only for a trimmed "1"; any other value or a missing tag
			// means false.
			if(iden!=null&&iden.trim().equals("1")) fVO.setIsIdentity("1");
			else fVO.setIsIdentity("0");
			if(key!=null&&key.trim().equals("1")) fVO.setKey();
			fVO.setDataType(field.getElementTextByName("DBTYPE"));
			fVO.setDisplayType(field.getElementTextByName("DISPLAYTYPE"));
			fVO.setName(name);
			fVO.setDbField(dbField);
			ret.add(fVO);
		}
		debug("getFieldListName-----fields columnList size:"+ret.size()+"--------------");
		return ret;
	}    
	/**
	 * 通过PAGEBEAN的isDisplayBean属性
	 * 取得tableName
	 * @param pageBeanList
	 * @return
	 */
	private String getTableNameByPageBean(List<ElementVO> pageBeanList) {
		// Returns the trimmed table name of the first PAGEBEAN whose isDisplayBean is "1", or ""
		// when none qualifies.
		String tableName="";
		for(int i = 0; i < pageBeanList.size(); i++){
			ElementVO pageBean = pageBeanList.get(i);
			String isDisplayBean = pageBean.getAttributeValueReplaceNull("isDisplayBean");
			if(isDisplayBean.trim().equals("1")){
				tableName = pageBean.getAttributeValueReplaceNull("tableName");
				tableName = tableName.trim();
				break;
			}
		}
		return tableName;
	}
	
	/**
	 * Written by setDetailAction and read by addAction and modifyAction after each call.
	 */
	private boolean detailActionBuilt;
	private static SqlUtil sqlUtil=new SqlUtil();
	/**
	 * Static, so table lookups (field existence, table config, column conversion) go through one
	 * shared instance across all MasterBiz objects.
	 */
	private static Dbtable dbTable = new Dbtable(); 
}
