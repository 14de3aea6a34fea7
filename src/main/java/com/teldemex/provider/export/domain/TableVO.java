/*
 * Describes one table for portal export or DB import: its alias id, real name and display name,
 * the NodeVO columns it offers, hidden values, join conditions, inner query entries, ordering and
 * a link. getNodeString renders the nodes as an HTML grid of inputs whose values combine the sort
 * id, table id and node id. getOderByRow lists the nodes as id/display-name pairs after any
 * supplied rows. Setters for the lists and for orderBy and url ignore null, keeping their
 * defaults.
 */
package com.teldemex.provider.export.domain;

import com.galvivan.runtime.base.biz.RowBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 表信息的保存类，当门户导出或DB导入时用
 * 当返回一个表的选择节点，包括在节点中的值，都存在List里
 * 
 */
public class TableVO {
	/**
	 * Defaults to true; setDistinct can only turn it off, and only with the string "false".
	 */
	private boolean distinct = true;// 是否做distinct查询，存在不用distinct的情况，就是行累加

	private String id = "";// 表的应用别名

	private String tableName = "";// 表的真正名称

	private String disName = "";// 默认的表，中文名

	private Vector nodeV = new Vector();// 表的节点Vector，为NodeVO

	private Vector hiddenV = new Vector();// 表的隐藏问号值，为String

	private List whereList = new ArrayList();// 连接的保存，为ConcVO对象

	private List innserList = new ArrayList();// 查询列表的saveVO保存

	private String orderBy = "";

	private String url = "";

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		if (orderBy == null) {
			return;
		}
		this.orderBy = orderBy;
	}

	public List getWhereList() {
		return whereList;
	}

	public void setWhereList(List whereList) {
		if (whereList == null) {
			return;
		}
		this.whereList = whereList;
	}

	/**
	 * 得到节点的选择表，ID在nodeIDs中的节点为选中状态
	 * 
	 * @param type
	 *            checkbox,text
	 */
	public String getNodeString(String type, int size, String sortID,
			String[] nodeIDs) {
		// Sizes below 1 become 1. For example, 7 nodes with size 3 give 3 rows, and the last row
		// holds one node and two blank cells.
		if (size < 1) {
			size = 1;
		}
		String ret = "";
		if (nodeV.size() < 1) {
			return ret;
		}
		Vector tmpV = new Vector();
		if (nodeIDs != null) {
			for (int i = 0; i < nodeIDs.length; i++) {
				tmpV.add(nodeIDs[i]);
			}
		}
		ret += "<table>\n";
		int line = nodeV.size() / size;
		if (line * size < nodeV.size()) {
			line++;
		}
		for (int i = 0; i < line; i++) {
			ret += "<tr>\n";
			for (int j = 0; j < size; j++) {
				if (i * size + j < nodeV.size()) {
					NodeVO nodeVO = (NodeVO) nodeV.get(i * size + j);
					String checked = "";
					// An input is checked when its value sortID_id_nodeId appears in nodeIDs. For
					// example, sort "s1", table "t" and node "n2" must match "s1_t_n2".
					if (tmpV.contains(sortID + "_" + id + "_" + nodeVO.getId())) {
						checked = "checked";
					}
					ret += "<td><input type=" + type + " name=node_s"
							+ " value=" + sortID + "_" + id + "_"
							+ nodeVO.getId() + " " + checked + "  tid=" + sortID
							+ "_" + id + " " + " >" + nodeVO.getDisplayeName()
							+ "&nbsp;</td>\n";
				} else {
					ret += "<td>&nbsp;</td>\n";
				}
			}
			ret += "</tr>\n";
		}
		ret += "</table>\n";
		return ret;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public NodeVO getNodeVO(String nodeID) {
		for (int i = 0; i < nodeV.size(); i++) {
			NodeVO nodeVO = (NodeVO) nodeV.get(i);
			if (nodeVO.getId().equals(nodeID)) {
				return nodeVO;
			}
		}
		// Returns null when no node has the id.
		return null;
	}

	public RowBO getOderByRow() {
		return getOderByRow(null);
	}

	public RowBO getOderByRow(String[][] arr) {
		String[][] ret = null;
		Vector v = new Vector();
		for (int i = 0; i < nodeV.size(); i++) {
			NodeVO nodeVO = (NodeVO) nodeV.get(i);
			String[] tmp = new String[2];
			tmp[0] = nodeVO.getId();
			tmp[1] = nodeVO.getDisplayeName();
			v.add(tmp);
		}
		// With no nodes, the RowBO wraps a null array and any supplied rows are dropped.
		if (v.size() < 1) {
			return new RowBO(ret);
		}
		int len = 0;
		if (arr != null) {
			len = arr.length;
		}
		// Caller rows come first, then one id/display-name pair per node. For example, two caller
		// rows and three nodes give five rows.
		ret = new String[v.size() + len][2];
		for (int i = 0; i < len; i++) {
			ret[i] = arr[i];
		}
		for (int i = 0; i < v.size(); i++) {
			ret[i + len] = (String[]) v.get(i);
		}
		return new RowBO(ret);
	}

	public Vector getNodeV() {
		return nodeV;
	}

	public void setNodeV(Vector nodeV) {
		this.nodeV = nodeV;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDisName() {
		return disName;
	}

	public void setDisName(String disName) {
		this.disName = disName;
	}

	public List getInnserList() {
		return innserList;
	}

	public void setInnserList(List innserList) {
		if (innserList == null) {
			return;
		}
		this.innserList = innserList;
	}

	public void setDistinct(String distinct) {
		if (distinct == null) {
			return;
		}
		if (distinct.equals("false")) {
			this.distinct = false;
			return;
		}
	}

	public boolean getDistinct() {
		return this.distinct;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		if (url == null) {
			return;
		}
		this.url = url;
	}

	public Vector getHiddenV() {
		return hiddenV;
	}

	public void setHiddenV(Vector hiddenV) {
		this.hiddenV = hiddenV;
	}
}
