/*
 * Plain mutable holder for three string properties of a product: its own id, an ERP material code
 * and a provider id. The getters and setters do no checks.
 */
package com.teldemex.provider.product.domain;

public class ProductVO {
	private String productID;
	private String erpMaterialCode;
	private String providerID;
	
	public String getErpMaterialCode() {
		return erpMaterialCode;
	}
	public void setErpMaterialCode(String erpMaterialCode) {
		this.erpMaterialCode = erpMaterialCode;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProviderID() {
		return providerID;
	}
	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}
}
