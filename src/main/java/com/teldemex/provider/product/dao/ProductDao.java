/*
 * Reads and writes rows of pv_t_product, plus one lookup in PV_T_MAJOR_PRODUCT_TYPE, through SQL
 * templates filled by MakeUp and run on the inherited connection. Values are placed in arrays in
 * the order their markers appear in each template. ProductBiz uses getOldProduct, add, delete and
 * deleteS to reconcile a provider's product codes.
 */
package com.teldemex.provider.product.dao;

import com.teldemex.provider.product.domain.ProductVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.java.util.PBArrayList;

public class ProductDao extends BaseDao{
	
	public void add(ProductVO vo)  throws Exception{
		String[] arr = new String[3];
		String sql = "";
		// When bosIdentity is true for pv_t_product, the key is drawn from IndentityService and
		// written explicitly. Otherwise the database assigns it and it is read back after the
		// insert, so vo holds its product ID in both cases.
		if(IndentityService.bosIdentity("pv_t_product")){
			sql ="insert into pv_t_product(product_id,ERP_MATERIAL_CODE,PROVIDER_ID)VALUES(@,'#',@)";
			vo.setProductID(new IndentityService("pv_t_product").next()+"");
			arr[0] = vo.getProductID();
			arr[1] = vo.getErpMaterialCode();
			arr[2] = vo.getProviderID();
			dbc.insertDB(MakeUp.makeUp(arr,sql));
		}else{
			sql ="insert into pv_t_product(ERP_MATERIAL_CODE,PROVIDER_ID)VALUES('#',@)";
			arr[0] = vo.getErpMaterialCode();
			arr[1] = vo.getProviderID();
			dbc.insertDB(MakeUp.makeUp(arr,sql));
			vo.setProductID(dbc.getIdentityValue());
		}
		
	}
		
	public void update(ProductVO vo)  throws Exception{
		String sql = "update pv_t_product  set ERP_MATERIAL_CODE='#',PROVIDER_ID=@ where product_id=@";
		String[] arr = new String[3];
		arr[0] = vo.getErpMaterialCode();
		arr[1] = vo.getProviderID();
		arr[2] = vo.getProductID();
		dbc.updateDB(MakeUp.makeUp(arr,sql));
	}
		
	public void delete(String productID)  throws Exception{
		String sql = "delete pv_t_product where product_id=@";
		dbc.deleteDB(MakeUp.makeUp(productID,sql));
	}
	public void deleteS(String providerID,String codeS)  throws Exception{
		String sql = "delete pv_t_product where provider_id=@ AND ERP_MATERIAL_CODE in (&)";
		String[] arr = new String[2];
		arr[0] = providerID;
		// codeS is expected to be an already quoted, comma-separated list such as toQuotedList
		// builds; an empty string is passed as null.
		arr[1] = codeS.equals("") ? null : codeS;
		dbc.deleteDB(MakeUp.makeUp(arr,sql));
	}
	public PBArrayList getOldProduct(String providerID,String codeS)  throws Exception{
		String sql = "select product_id,ERP_MATERIAL_CODE from pv_t_product where provider_id=@ AND ERP_MATERIAL_CODE in (&)";
		String[] arr = new String[2];
		arr[0] = providerID;
		arr[1] = codeS.equals("") ? null : codeS;
		// A null result gives an empty list. Each row's product_id and code become one ProductVO,
		// with providerID copied from the argument rather than read from the row.
		String[][] arr2 = dbc.getArr(MakeUp.makeUp(arr,sql));
		PBArrayList list = new PBArrayList();
		if(arr2==null){
			return list;
		}
		for(int i=0;i<arr2.length;i++){
			ProductVO vo = new ProductVO();
			vo.setProductID(arr2[i][0]);
			vo.setErpMaterialCode(arr2[i][1]);
			vo.setProviderID(providerID);
			list.add(vo);
			
		}
		return list;
	}

	public String getMajorName(String majorID) throws Exception {
		// Looks up the name for one major product type id and returns it as a single value.
		String sql = "select MAJOR_PRODUCT_TYPE_NAME from PV_T_MAJOR_PRODUCT_TYPE where MAJOR_PRODUCT_TYPE=@";
		sql = MakeUp.makeUp(majorID, sql);
		return dbc.getList0(sql);
	}
	
}
