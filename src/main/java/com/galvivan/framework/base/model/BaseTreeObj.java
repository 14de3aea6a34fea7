package com.galvivan.framework.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点: 编号, 上级编号, 名称, 层次, 子节点
 */
public class BaseTreeObj extends BaseVO {
	private Long id;
	private Long parentId;
	private String treeName;
	private int level = 0;
	private List subList = new ArrayList();

	public BaseTreeObj() {
	}

	public Long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getTreeName() {
		return treeName;
	}

	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public List getSubList() {
		return subList;
	}
}
