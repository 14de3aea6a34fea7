/*
 * Turns the columns a user ticked in the request into SQL queries over provider tables. getPage
 * returns the filled-in table objects for display, and expert builds an Excel document from them
 * and writes it to the response. Both paths read the node_s array of ids shaped
 * sortID_tableID_nodeID, group them by category and table, pick the matching PageTableVO from the
 * ConfigBiz configuration, and let getExecVO assemble the SELECT and FROM parts. The shared common
 * where text and an optional per-table order by are appended to each query. The table objects are
 * changed in place: selection, hidden column count, sum entries and rows are stored on them.
 */
package com.teldemex.provider.export.action;

import com.teldemex.provider.export.biz.ConfigBiz;
import com.teldemex.provider.export.dao.ExportDao;
import com.teldemex.provider.export.domain.DBExecVO;
import com.teldemex.provider.export.domain.NodeVO;
import com.teldemex.provider.export.domain.PageTableVO;
import com.teldemex.provider.export.domain.SortVO;
import com.teldemex.provider.export.domain.TableVO;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.report.excel.ExportExcel;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.base.biz.RowBO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;
import java.util.Vector;

public class ConfigPa {
	/**
	 * Gives access to request parameters, the database connection and the response, and
	 * substitutes system parameters into column names, order-by names and join fragments before
	 * they reach SQL.
	 */
	private ReplaceBiz replaceBO;
	private ConfigBiz configBiz = new ConfigBiz();;
	
	public ConfigPa(ServletHttpReqRes reh){
		replaceBO = new ReplaceBiz(reh);
	}
	
	public Vector getConfigV(){
		return configBiz.getConfigV();
	}
	
	/**
	 * 获取报表表格
	 * @return
	 * @throws Exception
	 */
	public Vector getPage()throws Exception{
		// Returns the SortVO of each category that has a selected node, in order of first
		// appearance; tables for which no SQL could be built get no rows.
		Vector retV = new Vector();
		String sql = "";
		// Each selected id looks like 3_2_17 (category, table, node); a missing or empty selection
		// returns an empty result.
		String[] nodeIDs = replaceBO.getReh().getArr("node_s");
		if (nodeIDs == null || nodeIDs.length < 1){
			return retV;
		}
		Debug.println("总共"+nodeIDs.length+"个节点");
		
		Vector v = configBiz.getConfigV();
		if (v.size() < 1){
			return retV;
		}
	
		Vector tmpSortV = new Vector();
		for (int i=0;i<nodeIDs.length;i++){
			// Takes the text before the first underscore, so 3_2_17, 1_4_5, 3_2_18 yield
			// categories 3 and then 1; an id without an underscore makes substring throw.
			String tmpID = nodeIDs[i].substring(0, nodeIDs[i].indexOf("_"));
			if (!tmpSortV.contains(tmpID)){
				tmpSortV.add(tmpID);
			}
		}
		
		// Keys are sortID_tableID, the same key rebuilt from each node id below.
		HashMap hash = getTableHash(v);
		
		String commWhere = configBiz.getCommWhere(replaceBO);
		Debug.println("common where:"+commWhere);
		
		ExportDao dao = new ExportDao();
		dao.setConnection(replaceBO.getReh().getDBC());
		
		for (int m=0;m<tmpSortV.size();m++){
			String sortID = (String)tmpSortV.get(m);
			SortVO sortVO = getSortVO(sortID,v);
			Debug.println("分类:"+sortVO.getSortName());
			
			Vector tmpV = new Vector();
			for (int i=0;i<nodeIDs.length;i++){
				String node = nodeIDs[i];
				// Matching with the trailing underscore stops category 3 from claiming nodes of
				// category 31.
				if (node.startsWith(sortID+"_")){

					String[] arr = MyString.split(node, "_");
					String tableID = arr[1];
					String nodeID = arr[2];
					
					PageTableVO tableVO = (PageTableVO)hash.get(sortID+"_"+tableID);
					// Each table is handled once per category even when several selected nodes
					// point at it, because getNodeV gathers all of them in one pass.
					if (!tmpV.contains(sortID+"_"+tableID)){
						tmpV.add(sortID+"_"+tableID);
						if (tableVO != null){
							Vector selectedNodeV = getNodeV(sortID,tableVO,nodeIDs);
							if (selectedNodeV.size() >= 1){
								tableVO.setSelectedNodeV(selectedNodeV);
								
								// The order by text is built first; the sort column's id is then
								// appended to the same vector already set on the table, so it can
								// be part of the selection.
								NodeVO orderByNode = getOrderByNode(sortID, tableVO);
								String orderBy = getOrderBySql(sortID, tableVO,orderByNode);
								if (orderByNode != null && selectedNodeV.size() > 0 && !selectedNodeV.contains(orderByNode.getId())){
									selectedNodeV.add(orderByNode.getId());
								}
								
 								// Null means the select list came out empty, and the table then
 								// gets no rows.
 								DBExecVO dbVO = getExecVO(sortID,tableVO);
								if (dbVO != null){
									// The query is the built select/from, then the common where
									// text, then the order by; commWhere must come before the
									// order by.
									tableVO.setRow(dao.getRow(dbVO.getSql()+commWhere+orderBy));
									tableVO.setThArr(dbVO.getDisplayArr());
									tableVO.setSelectedNodeV(selectedNodeV);
									tableVO.initSumHash();
								}
							}
						}
					}
				}
			}
			retV.add(sortVO);
		}
		
		return retV;
	}
	
	/**
	 * 将所选节点的数据导出为excel
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void expert()throws Exception{
		String sql = "";
		// Selection and query building mirror getPage, but rows are fetched through the
		// connection's getArr, and the result becomes a datas > sheet > table > th/tr > td
		// document.
		String[] nodeIDs = replaceBO.getReh().getArr("node_s");
		if (nodeIDs == null || nodeIDs.length < 1){
			return ;
		}
		Debug.println("总共"+nodeIDs.length+"个节点");
		
		Vector v = configBiz.getConfigV();
		if (v.size() < 1){
			return;
		}
	
		//获取分类
		Vector sortV = new Vector();
		for (int i=0;i<nodeIDs.length;i++){
			String tmpID = nodeIDs[i].substring(0, nodeIDs[i].indexOf("_"));
			if (!sortV.contains(tmpID)){
				sortV.add(tmpID);
			}
		}
		
		HashMap hash = getTableHash(v);
		
		String commWhere = configBiz.getCommWhere(replaceBO);
		
		DocumentVO doc = new DocumentVO();
		doc.setRootElement(new ElementVO("datas"));
		
		ExportDao dao = new ExportDao();
		dao.setConnection(replaceBO.getReh().getDBC());
		
		for (int m=0;m<sortV.size();m++){
			String sortID = (String)sortV.get(m);
			SortVO sortVO = getSortVO(sortID,v);
			Debug.println("分类:"+sortVO.getSortName());
			//每个sortId生成一个sheet
			ElementVO sheet = new ElementVO("sheet");
			doc.getRootElement().addContent(sheet);
			sheet.setAttribute("name",sortVO.getSortName());
			
			//一个tableId为一个table生成的表格
			Vector tableV = new Vector();
			for (int i=0;i<nodeIDs.length;i++){
				String node = nodeIDs[i];
				//获取能放入sheet的node
				if (node.startsWith(sortID+"_")){
					
					String[] arr = MyString.split(node, "_");
					String tableID = arr[1];
					String nodeID = arr[2];
					
					PageTableVO tableVO = (PageTableVO)hash.get(sortID+"_"+tableID);
					if (!tableV.contains(sortID+"_"+tableID)){
						tableV.add(sortID+"_"+tableID);
						if (tableVO != null){
							ElementVO tableE = new ElementVO("table");
							
							Vector selectedNodeV = getNodeV(sortID,tableVO,nodeIDs);
							if (selectedNodeV.size() >= 1){
								tableVO.setSelectedNodeV(selectedNodeV);
								
								NodeVO orderByNode = getOrderByNode(sortID, tableVO);
								String orderBy = getOrderBySql(sortID, tableVO,orderByNode);
								if (orderByNode != null && selectedNodeV.size() > 0 && !selectedNodeV.contains(orderByNode.getId())){
									selectedNodeV.add(orderByNode.getId());
								}
								//sql所有的node所对应的sql（包括隐藏节点的sql）
								DBExecVO dbVO = getExecVO(sortID,tableVO);
								if (dbVO != null){
									// The table element is attached only once SQL exists, so
									// tables without columns leave nothing in the sheet.
									sheet.addContent(tableE);
									
									ElementVO th = new ElementVO("th");
									tableE.addContent(th);
									tableVO.setRow(new RowBO(replaceBO.getReh().getDBC().getArr(dbVO.getSql()+commWhere+orderBy)));
									
									//获取需要显示的column
									String[] disArr = dbVO.getDisplayArr();
									// Header and body loops both start at the hidden column count,
									// so provider_id or the hidden join columns are queried but
									// never written; for BM_T_PROVIDER that count is 1.
									for(int j=tableVO.getHiddenNum();j<disArr.length;j++){
										
										ElementVO td = new ElementVO("td");
										th.addContent(td);
										td.setText(disArr[j]);
										//是否合并单元格
										td.setAttribute("colspan", "1");
										td.setAttribute("rowspan", "1");
									}
									
									//合计
									tableVO.initSumHash();
									
									//遍历目前行
									for (int j=0;j<tableVO.getRow().getNum();j++){
										tableVO.getRow().setRow(j);
										//取列
										ElementVO tr = new ElementVO("tr");
										tableE.addContent(tr);
										for (int k=tableVO.getHiddenNum();k<tableVO.getRow().getColNum();k++){
											
											ElementVO td = new ElementVO("td");
											String tmp = tableVO.getRow().getString(k);
											//生成文本节点
											td.setText(tableVO.getFormualValue(tmp,k,replaceBO));
											tr.addContent(td);
											
											//是否合并单元格
											td.setAttribute("colspan", "1");
											td.setAttribute("rowspan", "1");
										}
									}
									
									// 生成sum节点
									if (tableVO.getSumHash().size() > 0){
										ElementVO tr = new ElementVO("tr");
										tableE.addContent(tr);
										for (int k=tableVO.getHiddenNum();k<tableVO.getRow().getColNum();k++){
											ElementVO td = new ElementVO("td");
											tr.addContent(td);
											//是否合并单元格
											td.setAttribute("colspan", "1");
											td.setAttribute("rowspan", "1");
											if (tableVO.getSumHash().containsKey(k+"")){
												td.setText((String)tableVO.getSumHash().get(k+""));
											}else if (k == tableVO.getHiddenNum()){
												td.setText("合计");
											}else{
												td.setText("");
											}
										}
									}
									Debug.println("---------------gong cw test3:"+dbVO.getSql()+commWhere+orderBy);
								}
							}
						}
					}
				}
			}
		}
		Debug.println("---------------10----------------");
		
		//导出excel
		new ExportExcel(replaceBO.getReh().getRes()).exportExcelByDocument(doc);
	}
	
	/**
	 * 获取value 的替换值
	 * @param value
	 * @param formual
	 * @param dao
	 * @return
	 */
	private String getValue(String value,String formual,ExportDao dao){
		// Runs formual as a query and returns the second column of the first row whose first
		// column equals value; no match or any exception returns value unchanged.
		try{
			RowBO row = dao.getRow(formual);
			for(int i=0;i<row.getNum();i++){
				row.setRow(i);
				if (row.getString(0).equals(value)){
					return row.getString(1);
				}
			}
			return value;
		}catch(Exception e){
			return value;
		}
	}
	
	
	/**
	 * 获取需要显示的节点 只提取nodeID为所选择的节点
	 * @param sortID
	 * @param tableVO
	 * @param nodeIDs
	 * @return
	 */
	private Vector getNodeV(String sortID,PageTableVO tableVO,String[] nodeIDs){
		Vector v = new Vector();
		
		for (int i=0;i<nodeIDs.length;i++){
			// Keeps only this category's and table's nodes and strips that prefix, so in category
			// 3, table 2 the id 3_2_17 becomes 17.
			if (nodeIDs[i].startsWith(sortID+"_"+tableVO.getId()+"_")){
				v.add(MyString.replace(nodeIDs[i],sortID+"_"+tableVO.getId()+"_",""));
			}
		}
		
		return v;
	}
	
	/**
	 * Returns null for an unknown category; both callers read its name straight away, so every
	 * category prefix in the request must exist in the configuration.
	 */
	private SortVO getSortVO(String sortID,Vector v){
		for (int i=0;i<v.size();i++){
			SortVO sortVO = (SortVO)v.get(i);
			if (sortVO.getSortID().equals(sortID)){
				return sortVO;
			}
		}
		return null;
	}
	
	/**
	 * 获取执行sql
	 * @param sortID
	 * @param tableVO
	 * @return
	 */
	private DBExecVO getExecVO(String sortID,PageTableVO tableVO){
		// Fills the header array alongside the select list, records the hidden column count and
		// sum column indexes on the table, and returns null when the select list is empty.
		DBExecVO vo = new DBExecVO();
		Vector nodeV = tableVO.getNodeV();
		Vector hiddenV = tableVO.getHiddenV();
		String sql = "";
		String[] disArr = null;
		
		if (tableVO.getTableName().equalsIgnoreCase("BM_T_PROVIDER")){
			int len = 1;
			// One slot for provider_id plus one per selected id; ids that match no configured node
			// leave trailing null slots.
			disArr = new String[tableVO.getSelectedNodeV().size()+1];
			disArr[0] = "供应商ID";
			int m=0;
			tableVO.setHiddenNum(1);
			for (int j=0;j<nodeV.size();j++){
				NodeVO nodeVO = (NodeVO)nodeV.get(j);
				//这个字段是否被选中
				if (tableVO.getSelectedNodeV().contains(nodeVO.getId())){
					//是否统计
					if (nodeVO.isSum()){
						// Sum keys are result column indexes as strings: the m-th selected node
						// sits at column m+1 after provider_id, so the second selected node gets
						// key 2.
						tableVO.getSumHash().put((m+len)+"","0");
					}
					
					String name = nodeVO.getName();
					//系统参数格式化
					name = replaceBO.replace(name);
					
					sql += ","+getName("a",nodeVO.getType(),name);
					disArr[m+len] = nodeVO.getDisplayeName();
					m++;
				}
			}
			
			if (sql.equals("")){
				return null;
			}
			
			String distinct = "";
			if (tableVO.getDistinct()){
				distinct = " distinct ";
			}
			// BM_T_PROVIDER is aliased a, matching the a prefix given to its columns; where 1=1
			// gives commWhere a clause to extend.
			sql = "select "+distinct+" a.provider_id "+sql+" from "+tableVO.getTableName()+" a where 1=1 ";
			
		}else{
			//获取隐藏字段
			int len = tableVO.getHiddenV().size();
			disArr = new String[tableVO.getSelectedNodeV().size()+len];
			tableVO.setHiddenNum(len);
			for(int j=0;j<len;j++){
				NodeVO nodeVO = (NodeVO)hiddenV.get(j);
				disArr[j] = nodeVO.getDisplayeName();
				String name = nodeVO.getName();
				//系统参数格式化
				name = replaceBO.replace(name);
				if (j == 0){
					sql += getName("b",nodeVO.getType(),name);
				}else{
					sql += ","+getName("b",nodeVO.getType(),name);
				}
			}
			
			int m=0;
			for (int j=0;j<nodeV.size();j++){
				NodeVO nodeVO = (NodeVO)nodeV.get(j);
				//是否统计
				if (nodeVO.isSum() && tableVO.getSelectedNodeV().contains(nodeVO.getId())){
					tableVO.getSumHash().put((m+len)+"","0");
				}
				String name = nodeVO.getName();
				name = replaceBO.replace(name);
				
				//这个字段是否被选中
				if (tableVO.getSelectedNodeV().contains(nodeVO.getId())){
					if (sql.equals("")){
						sql += getName("b",nodeVO.getType(),name);
					}else{
						sql += ","+getName("b",nodeVO.getType(),name);
					}
					disArr[m+len] = nodeVO.getDisplayeName();
					m++;
				}
			}
			
			if (sql.equals("")){
				return null;
			}
			
			String distinct = "";
			if (tableVO.getDistinct()){
				distinct = " distinct ";
			}
			
			// Without join fragments the table is inner-joined to BM_T_PROVIDER on provider_id as
			// alias b, matching the b prefix getName adds.
			if (tableVO.getInnserList().size() < 1){
				sql = "select "+distinct+" "+sql+" from BM_T_PROVIDER a inner join "+tableVO.getTableName()+" b on a.provider_id=b.provider_id where 1=1 ";
			}else{
				// For this table the FROM text comes wholly from the fragments and no where 1=1 is
				// added, so the fragments must leave the query ready for commWhere to follow.
				if (tableVO.getTableName().equalsIgnoreCase("PV_T_PROVIDER_EVALUATE")){ //特殊处理
					sql = "select "+distinct+" "+sql+" from ";
					for (int i=0;i<tableVO.getInnserList().size();i++){
						ElementVO inner = (ElementVO)tableVO.getInnserList().get(i);
						// A fragment is used only when judge accepts it and its substituted text
						// is not empty.
						if (replaceBO.judge(inner)){
							String tmp = inner.getText();
							tmp = replaceBO.replace(tmp);
							if (!tmp.equals("")){
								sql += " "+tmp+" ";
							}
						}
					}
				}else{
					sql = "select "+distinct+" "+sql+" from BM_T_PROVIDER a ";
					for (int i=0;i<tableVO.getInnserList().size();i++){
						ElementVO inner = (ElementVO)tableVO.getInnserList().get(i);
						if (replaceBO.judge(inner)){
							String tmp = inner.getText();
							tmp = replaceBO.replace(tmp);
							if (!tmp.equals("")){
								sql += " "+tmp+" ";
							}
						}
					}
					sql += " where 1=1 ";
				}
			}
		}
		
		vo.setDisplayArr(disArr);
		vo.setSql(sql);
		System.out.println(sql);
		return vo;
	}
	
	private String getName(String qz,String type,String name){
		// Type F names are used as written; other names get the alias prefix unless they already
		// contain a dot, so amount becomes b.amount while x.amount is kept.
		if (type.equals("F")){
			return name;
		}else if(name.indexOf(".") == -1){
			return qz+"."+name;
		}else{
			return name;
		}
	}
	
	/**
	 * 设置排序 ,对应sql语句中的 orderby
	 * @param sortID
	 * @param tableVO
	 * @return
	 */
	private String getOrderBySql(String sortID,TableVO tableVO,NodeVO orderByNode){
		String ret = "";
		HashMap hash = new HashMap();
		String key = sortID+"_"+tableVO.getId();
		
		if (orderByNode == null){
			return ret;
		}
		
		// Reads order_<sortID>_<tableID>_s; anything but exactly desc sorts ascending, so DESC in
		// capitals also ends up asc.
		String order = replaceBO.getReh().get("order_"+key+"_s");
		if (!order.equals("desc")){
			order = "asc";
		}
		
		return " order by "+replaceBO.replace(orderByNode.getName())+" "+order;
	}
	
	private NodeVO getOrderByNode(String sortID,TableVO tableVO){
		// An empty orderBy_<sortID>_<tableID>_s parameter means no ordering; otherwise the table
		// resolves the value to one of its nodes.
		String value = replaceBO.getReh().get("orderBy_"+sortID+"_"+tableVO.getId()+"_s");
		if (value.equals("")){
			return null;
		}
		return tableVO.getNodeVO(value);
	}
	
	/**
	 * 获取编辑好hash
	 * @param configV
	 * @return
	 */
	private HashMap getTableHash(Vector configV){
		HashMap hash = new HashMap();
		for (int i=0;i<configV.size();i++){
			SortVO sortVO = (SortVO)configV.get(i);
			Vector tableV = sortVO.getTableV();
			for (int j=0;j<tableV.size();j++){
				TableVO tableVO = (TableVO)tableV.get(j);
				// A later table with the same category and id replaces the earlier one.
				hash.put(sortVO.getSortID()+"_"+tableVO.getId(),tableVO);
			}
		}
		return hash;
	}
}
