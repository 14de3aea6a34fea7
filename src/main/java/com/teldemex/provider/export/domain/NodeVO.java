/*
 * Describes one selectable column of an export table: its id, its column name or expression, its
 * type, display name, link and dictionary formula. getAsName derives the column's result name from
 * an " as " alias and falls back to the id.
 */
package com.teldemex.provider.export.domain;

/**
 * 门户导出，节点信息存储
 * 
 */
public class NodeVO {
	private String id = "";// 节点的编号

	private String name = "";// 字段名，也可以是表达式

	private String type = "C";// 字段类型值是C表示字符

	private String isSearch = "0";// 是否查询节点

	private String displayeName = "";// 节点默认的中文名

	private String url = "";// 超级链接

	private String formula = "";// 字典转换表达式

	private boolean isSum = false;// 如果是intType的话，是显示求合或平均值，true表示求合，false表示求平均值

	public boolean isSum() {
		return isSum;
	}

	public void setSum(boolean isSum) {
		this.isSum = isSum;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getDisplayeName() {
		return displayeName;
	}

	public void setDisplayeName(String displayeName) {
		this.displayeName = displayeName;
	}

	public String getIsSearch() {
		return isSearch;
	}

	public void setIsSearch(String isSearch) {
		// Only "1" is stored, so once a node is marked searchable no later call can clear it; a
		// null argument throws.
		if (isSearch.equals("1")) {
			this.isSearch = isSearch;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAsName() {
		// An empty name returns empty. For example, name "count(x) as total" gives "total", while
		// a plain "code" with no alias gives the id; the match is case-sensitive.
		if (name.equals("")) {
			return name;
		}
		if (name.indexOf(" as ") != -1) {
			int len = name.indexOf(" as ");
			return this.name.substring(len + 4, this.name.length());
		}
		return id;
	}
}
