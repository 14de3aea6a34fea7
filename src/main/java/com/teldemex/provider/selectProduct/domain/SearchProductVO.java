/*
 * Holds one search result row as filled by SearchProductDao. It serves two row kinds: material
 * rows fill productID, erpProductCode, sg186ProductCode, majorName, unit and quadraticEquipment.
 * Major-product-type rows fill only the three majorProduct fields. Every field of the other kind
 * stays null. SearchProductDao sets neither productName nor searchProductList.
 */
package com.teldemex.provider.selectProduct.domain;

import java.util.List;

public class SearchProductVO {

	 /**
	  * Filled from erp_material_code, the same value as erpProductCode.
	  */
	 private String productID;
	 private String productName;
	 private String erpProductCode;
	 private String sg186ProductCode;
	 private String unit;
	 /**
	  * Holds the material name column, not a major product type name.
	  */
	 private String majorName;
	 /**
	  * Holds the name looked up in bos_t_sys_code, and is null when the material has no match
	  * there.
	  */
	 private String quadraticEquipment;
	 private List searchProductList;
	 
	 /**
	  * Filled from the major_product_type column.
	  */
	 private String majorProductID;
	 private String majorProductCode;
	 private String majorProductName;
	public String getMajorProductID() {
		return majorProductID;
	}
	public void setMajorProductID(String majorProductID) {
		this.majorProductID = majorProductID;
	}
	public String getMajorProductCode() {
		return majorProductCode;
	}
	public void setMajorProductCode(String majorProductCode) {
		this.majorProductCode = majorProductCode;
	}
	public String getMajorProductName() {
		return majorProductName;
	}
	public void setMajorProductName(String majorProductName) {
		this.majorProductName = majorProductName;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getErpProductCode() {
		return erpProductCode;
	}
	public void setErpProductCode(String erpProductCode) {
		this.erpProductCode = erpProductCode;
	}
	public String getSg186ProductCode() {
		return sg186ProductCode;
	}
	public void setSg186ProductCode(String sg186ProductCode) {
		this.sg186ProductCode = sg186ProductCode;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getMajorName() {
		return majorName;
	}
	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}
	public String getQuadraticEquipment() {
		return quadraticEquipment;
	}
	public void setQuadraticEquipment(String quadraticEquipment) {
		this.quadraticEquipment = quadraticEquipment;
	}
	public List getSearchProductList() {
		return searchProductList;
	}
	public void setSearchProductList(List searchProductList) {
		this.searchProductList = searchProductList;
	}
	
}
