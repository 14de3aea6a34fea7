/*
 * Builds page-bean configuration elements from a table's SQL map definition. initAllInputBean
 * rebuilds the SETBEAN children of the current element. It looks up the table and map through
 * Dbtable, indexes the table's DBCOLUMN/EXTCOLUMN fields by name, and chooses which field names
 * feed the bean. Each chosen name goes through setBeanSet, which reuses an existing SETBEAN
 * matched by javaName or creates a new one. setFieldsByPageBean fills the parent's FIELDS element
 * with display columns for a select/fetch map. Both methods need initCurrentVO to succeed first,
 * and on success they finish with setSeq and save.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class PageBeanBiz extends BaseBiz {
	/**
	 * One shared DaoTools, created once in the static block, supplies default fields for names
	 * that are not columns of the table.
	 */
	private static DaoTools daoTools = null;
	static {
		daoTools = new DaoTools();
	}

	public PageBeanBiz(){
		super();
	}
	
	public PageBeanBiz(String type,String fileName) {
		super(type,fileName);
	}

	/**
	 * Problems are reported through debug or replace.addToSQLV rather than exceptions. The method
	 * returns without saving when initCurrentVO fails, when tableName or sqlMapID is blank, or
	 * when the map is not found.
	 */
	public void initAllInputBean(String currentSeq, String javascript) throws Exception {
		if(!this.initCurrentVO(currentSeq)) return;
		
		ElementVO pageBeanVO = this.getParentVO();
		String tableName = pageBeanVO.getAttributeValueReplaceNull("tableName");
		String sqlMapID = pageBeanVO.getAttributeValueReplaceNull("sqlMapID");  
		if(tableName.trim().equals("") || sqlMapID.trim().equals("")){
			debug("initAllInputBean tableName="+tableName+"  sqlMapID="+sqlMapID+"  is wrong");
			return;
		}
		
		// Only the two standard list maps keep the sqlOperator attribute; setBeanSet removes it
		// from beans in every other case.
		boolean sqlOperator = false;
		if(sqlMapID.equals("STD_SELECT_LIST") || sqlMapID.equals("STD_FETCH_LIST")){
			sqlOperator = true;
		}
		
		// The old SETBEAN children are captured before removeAllSub clears them. setBeanSet
		// re-attaches any whose javaName is chosen below, and the rest are dropped.
		List beanSetList = currentElementVO.getChildren("SETBEAN");
		currentElementVO.removeAllSub();
		Dbtable dbTable = new Dbtable(); 
		ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
		ElementVO mapVO = dbTable.getMapVO(replace.getReh().getDBC(),tableVO,sqlMapID,new ArrayList());
		if(mapVO == null){
			replace.addToSQLV("PAGEBEAN sqlMapID="+sqlMapID+" but "+tableName.toLowerCase()+".xml hash not find this sqlMapID ");
			return;
		}
		
		String []columnTypes = {"DBCOLUMN","EXTCOLUMN"};
		List columnList = tableVO.getChildren(columnTypes);
		// Columns with a blank name are skipped, and a later column with the same name replaces an
		// earlier one in the hash.
		HashMap fieldHash = new HashMap();
		for(int i=0;i<columnList.size();i++){
			StatementFieldVO field = dbTable.getStatementFieldVO((ElementVO)columnList.get(i));
			if(field.getName().trim().equals("")) continue;
			fieldHash.put(field.getName(),field);
		}
		
		String sqlcomm = mapVO.getAttributeValueReplaceNull("SQLCOMM");
		sqlcomm = sqlcomm.trim();
		// Example: select with STD_SELECT_OBJ gives flag false and isSearch false. Select with
		// STD_SELECT_LIST gives flag false and isSearch true. Any other select/fetch map gives
		// flag true and isSearch true. Insert, update and delete leave flag true and isSearch
		// false.
		boolean isSearch = false;
		boolean flag = true;
		if(sqlcomm.equals("select") || sqlcomm.equals("fetch")){
			if(sqlMapID.equals("STD_SELECT_LIST") || sqlMapID.equals("STD_FETCH_LIST") || sqlMapID.equals("STD_SELECT_OBJ")){
				flag = false;
				if(sqlMapID.equals("STD_SELECT_LIST") || sqlMapID.equals("STD_FETCH_LIST")){
					isSearch = true;
				}
			}else{
				isSearch = true;
				flag = true;
			}
		}
		Debug.println("initAllInputBean sqlMapID="+sqlMapID+" sqlcomm="+sqlcomm+"  flag="+flag);
		
		// Records the names already handled, so a field named in both MAKEUP and WHERE gets a
		// single SETBEAN.
		Vector<String> beanSetedV = new Vector<String>();
		if(flag){
			// In this branch names come first from the comma-separated MAKEUP text, then from the
			// WHERE formulas.
			String makeUp = mapVO.getChildTextRN("MAKEUP");
			Debug.println("sqlcomm="+sqlcomm+"  makeUp="+makeUp);
			if(!makeUp.trim().equals("")){
				String []keys = MyString.split(makeUp,",");
				for(int i=0;i<keys.length;i++){
					String key = keys[i];
					// A leading and a trailing $ are stripped separately, so "$userId$" becomes
					// "userId" and "userId$" also becomes "userId".
					if(key.startsWith("$")) key = key.substring(1,key.length());
					if(key.endsWith("$")) key = key.substring(0,key.length()-1);
					Debug.println("第"+i+"个key=$"+key+"$");
					StatementFieldVO colVO = (StatementFieldVO)fieldHash.get(key);
					// Names missing from the table fall back to a DaoTools default field. If that
					// also fails, the name is logged and skipped.
					if(colVO == null) colVO = daoTools.getBosDefaultField(key);
					if(colVO == null){
						replace.addToSQLV("key="+keys[i]+" DBCOLUMN/EXTCOLUMN is not exist");
						continue;
					}

					if(beanSetedV.contains(colVO.getName())) continue;
					// For an insert, an identity column gets fun.getID() as its value instead of a
					// request value.
					if(sqlcomm.equals("insert") && colVO.getIsIdentity().equals("1")){
						/*	新增时标识字段取 fun.getID() */
						setBeanSet(beanSetList,colVO.getName(),isSearch,true,sqlOperator);
					}else{
						setBeanSet(beanSetList,colVO.getName(),isSearch,false,sqlOperator);
					}
					beanSetedV.add(colVO.getName());
				}				
			}
			
			// WHERE elements with a blank formula are skipped. The others get the same $ stripping
			// and lookup, but are never treated as identity.
			List whereList = mapVO.getChildren("WHERE");
			Debug.println("sqlcomm="+sqlcomm+"  whereList size="+whereList.size());			
			for(int i=0;i<whereList.size();i++){
				ElementVO where = (ElementVO)whereList.get(i);
				String formula = where.getAttributeValueReplaceNull("formula");
				formula = formula.trim();
				if(formula.equals("")){
					continue;
				}
				
				if(formula.startsWith("$")) formula = formula.substring(1,formula.length());
				if(formula.endsWith("$")) formula = formula.substring(0,formula.length()-1);
				StatementFieldVO colVO = (StatementFieldVO)fieldHash.get(formula);
				if(colVO == null) colVO = daoTools.getBosDefaultField(formula);
				if(colVO == null){
					replace.addToSQLV("key="+formula+" DBCOLUMN/EXTCOLUMN is not exist");
					continue;
				}
	
				if(beanSetedV.contains(colVO.getName())) continue;
				setBeanSet(beanSetList,colVO.getName(),isSearch,false,sqlOperator);
				beanSetedV.add(colVO.getName());
			}
		}else{
			// The three standard maps take names from the map's key attribute. Unlike the branch
			// above, there is no $ stripping and no default-field fallback.
			String key = mapVO.getAttributeValueReplaceNull("key");
			Debug.println("sqlcomm="+sqlcomm+"  key="+key);
			if(!key.trim().equals("")){
				String []keys = MyString.split(key,",");
				for(int i=0;i<keys.length;i++){
					StatementFieldVO colVO = (StatementFieldVO)fieldHash.get(keys[i]);
					if(colVO == null){
						replace.addToSQLV("key="+keys[i]+" DBCOLUMN/EXTCOLUMN is not exist");
						continue;
					}
	
					// These ten audit and ownership columns never get a SETBEAN from the key list.
					if(colVO.getName().equals("isValid") 
					|| colVO.getName().equals("oisId") 
					|| colVO.getName().equals("createUserId") 
					|| colVO.getName().equals("createDate") 
					|| colVO.getName().equals("updateUserId") 
					|| colVO.getName().equals("updateDate") 
					|| colVO.getName().equals("ownerUserId") 
					|| colVO.getName().equals("ownerOrgId") 
					|| colVO.getName().equals("ownerCompanyId") 
					|| colVO.getName().equals("ownerSiteId")){
						continue;
					}

					// STD_SELECT_OBJ keeps only key or identity columns, while the list maps keep
					// every remaining key name.
					if(sqlMapID.equalsIgnoreCase("STD_SELECT_OBJ")){
						if(colVO.getIsKey()|| colVO.getIsIdentity().trim().equals("1")){
							if(beanSetedV.contains(colVO.getName())) continue;
							setBeanSet(beanSetList,colVO.getName(),isSearch,false,sqlOperator);
							beanSetedV.add(colVO.getName());
						}
					}else{
						if(beanSetedV.contains(colVO.getName())) continue;
						setBeanSet(beanSetList,colVO.getName(),isSearch,false,sqlOperator);
						beanSetedV.add(colVO.getName());
					}
				}
			}else{
				replace.addToSQLV(mapVO.getName()+" att:key is null");
			}
		}

		if(sqlcomm.equals("select") || sqlcomm.equals("fetch")){
		}else if(sqlcomm.equals("insert")){
		}else if(sqlcomm.equals("update")){
		}else if(sqlcomm.equals("delete")){
		}
		
		// The rebuilt children are renumbered before save persists the file.
		super.setSeq(currentElementVO,false);
		save();
	}
	
	/**
	 * A new SETBEAN gets the current element as parent and a fresh seq. It is appended and
	 * registered through add under fileName before adpLabel.initAllAtt sets its attributes.
	 */
	private void setBeanSet(List beanSetList,String name,boolean isSearch,boolean iden,boolean sqlOperator){
		Debug.println("setBeanSet name="+name+"  isSearch="+isSearch);
		ElementVO beanSet = getBeanSet(beanSetList,name);
		if(beanSet == null){
			beanSet = new ElementVO("SETBEAN");
			beanSet.setParentSeq(currentElementVO.getSeq());
			beanSet.setSeq(XMLUtil.newSeq());
			currentElementVO.getSubList().add(beanSet);
			add(beanSet,fileName);
			
			adpLabel.initAllAtt(beanSet,false,"PAGEBEAN");
			if(!sqlOperator) beanSet.removeAttribute("sqlOperator");
			// isSearch takes precedence over iden. For name "userId", search gives
			// "fun.getReh(userId_s)", identity gives "fun.getID()", and otherwise the value is
			// "fun.getReh(userId)". isValid under search is fixed to "1", and defaultValue is
			// removed only for search.
			if(isSearch){
				if(name.equals("isValid")){
					beanSet.setAtt("value","1");
				}else{
					beanSet.setAtt("value","fun.getReh("+name+"_s)");
				}
				beanSet.removeAttribute("defaultValue");
			}else if(iden){
				beanSet.setAtt("value","fun.getID()");
			}else{
				beanSet.setAtt("value","fun.getReh("+name+")");
			}
			beanSet.setAtt("javaName",name);
		}else{
			adpLabel.initAllAtt(beanSet,false,"PAGEBEAN");
			if(!sqlOperator) beanSet.removeAttribute("sqlOperator");
			currentElementVO.getSubList().add(beanSet);
		}
	}
	
	/**
	 * Linear scan in which the first bean whose javaName equals name wins; returns null when none
	 * match.
	 */
	private ElementVO getBeanSet(List beanSetList,String name){
		for(int i=0;i<beanSetList.size();i++){
			ElementVO beanSet = (ElementVO)beanSetList.get(i);
			String javaName = beanSet.getAttributeValueReplaceNull("javaName");
			if(javaName.equals(name)){
				return beanSet;
			}
		}
		return null;
	}
	
	/**
	 * Validation failures set a return message and return without saving. Exceptions are printed
	 * and rethrown.
	 */
	public void setFieldsByPageBean(String currentSeq, String javascript) throws Exception {
		try{
			debug("PageBeanBiz setFieldsByPageBean   start");
			if(!this.initCurrentVO(currentSeq)) return;
			
			ElementVO parentVO = this.getParentVO();
			// A missing FIELDS element is created and added under the parent before any
			// validation, even if a later check returns early without saving.
			ElementVO fields =  parentVO.getElementVOByName("FIELDS"); 
			if(fields == null){
				fields = new ElementVO("FIELDS");
				fields.setParentSeq(parentVO.getSeq());
				fields.setSeq(XMLUtil.newSeq());
				parentVO.getSubList().add(fields);
				this.add(fields,fileName);
			}
			
			/*  1:显示 */
			String isDisplayBean = currentElementVO.getAttributeValueReplaceNull("isDisplayBean");
			if(!isDisplayBean.equals("1")){
				setReturnMsg("对不起，该PAGEBEAN isDisplayBean="+isDisplayBean+ " is not for fields");
				return;
			}
			
			/* 0:bean;1:beanList */
			String beanType = currentElementVO.getAttributeValueReplaceNull("beanType");
			if(beanType.trim().equals("")){
				setReturnMsg("对不起，该PAGEBEAN beanType="+beanType+ " is not ok");
				return;
			}
			
			String name = currentElementVO.getAttributeValueReplaceNull("key");
			String tableName = currentElementVO.getAttributeValueReplaceNull("tableName");
			String sqlMapID = currentElementVO.getAttributeValueReplaceNull("sqlMapID");  
			if(name.trim().equals("")){
				setReturnMsg("PAGEBEAN 属性 key="+name+"  is wrong");
				return;
			}
			if(tableName.trim().equals("")){
				setReturnMsg("PAGEBEAN 属性 tableName="+tableName+"  is wrong");
				return;
			}
			if(sqlMapID.trim().equals("")){
				setReturnMsg("PAGEBEAN 属性 sqlMapID="+sqlMapID+"  is wrong");
				return;
			}

			// The three standard maps are allowed. Any other id found in getDefaultSqlMapIDs is
			// rejected. The id is searched with | on both sides, so "STD_X" matches "|STD_X|" but
			// not "|STD_XY|".
			if(sqlMapID.equals("STD_SELECT_LIST") || sqlMapID.equals("STD_FETCH_LIST") || sqlMapID.equals("STD_SELECT_OBJ")){
			}else if(new StringBuilder("|").append(String.valueOf(Dbtable.getDefaultSqlMapIDs())).append("|").toString().indexOf(new StringBuilder("|").append(sqlMapID).append("|").toString()) !=-1){
				setReturnMsg("标准MAP:"+sqlMapID+",不能创建显示字段");
				return;
			}			
			debug("key="+name+"  tableName="+tableName+"  sqlMapID="+sqlMapID+"  is ok");

			Dbtable dbTable = new Dbtable();
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			List<ElementVO> columnList = new ArrayList();
			// getMapVO fills columnList with the map's columns; an empty list is rejected below.
			ElementVO mapVO = dbTable.getMapVO(replace.getReh().getDBC(),tableVO,sqlMapID,columnList);
			if(mapVO == null){
				setReturnMsg("setFieldsByPageBean mapVO("+sqlMapID+") is null");
				return;
			}
			
			String sqlcomm = mapVO.getAttributeValueReplaceNull("SQLCOMM");
			if(!(sqlcomm.equals("select") || sqlcomm.equals("fetch"))){
				setReturnMsg("setFieldsByPageBean mapVO("+sqlMapID+") SQLCOMM="+sqlcomm+",不能创建显示字段");
				return;
			}
			
			if(columnList.size()<1){
				setReturnMsg("setFieldsByPageBean mapVO("+sqlMapID+") columnList size=0 so is wrong ");
				return;
			}
			debug("setFieldsByPageBean mapVO("+sqlMapID+") columnList size="+columnList.size());
			
			// col and bindingCol are set to the column's position before the isValid skip. If
			// isValid sits at index 1, the next column still gets col "2".
			fields.removeAllSub();
			for(int i=0;i<columnList.size();i++){
				ElementVO colVO = columnList.get(i);
				adpLabel.initAllSub(colVO, false);
				colVO.setAtt("col",i+"");
				colVO.setAtt("bindingCol",i+"");
				
				String tmpName = colVO.getChildTextRN("NAME");
				if(tmpName.equals("isValid")) continue;
				
				/*  0:bean;1:beanList */
				if(beanType.equals("1")){
					colVO.getChild("VALUE").setText("fun.getList("+name+").get("+tmpName+")");
					colVO.getChild("DISPLAYTYPE").setText("N");
				}else if(beanType.equals("0")){
					colVO.getChild("VALUE").setText("fun.getObj("+name+").get("+tmpName+")");
				}
				
				colVO.getChild("DISPLAYNAME").setText("fun.getTableFieldDisplay("+tableName+","+tmpName+")");
				fields.getSubList().add(colVO);
				this.add(colVO,fileName);
			}
			
			// FIELDS is renumbered and passed to add again before save.
			super.setSeq(fields,false);
			this.add(fields,fileName);
			this.save();
			debug("PageBeanBiz setFieldsByPageBean   end");
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}		
	}
		
}
