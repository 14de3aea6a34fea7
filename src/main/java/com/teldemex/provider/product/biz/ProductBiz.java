/*
 * Reconciles a provider's rows in pv_t_product with the material codes submitted in the request.
 * Rows that exist for the previously selected codes are loaded first. Submitted codes that match a
 * loaded row are kept, unmatched codes are inserted, and any loaded rows left over are deleted.
 * When no codes are submitted, all rows for the old codes are deleted.
 */
package com.teldemex.provider.product.biz;

import com.teldemex.provider.product.dao.ProductDao;
import com.teldemex.provider.product.domain.ProductVO;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.java.util.PBArrayList;

public class ProductBiz extends BaseBiz {
	private ProductDao dao = new ProductDao();
	public String setProduct() throws Exception{
		
		reh.getArr("OLD_erpCode");
		String[] erpCode = reh.getArr("erpCode");
		String codeS = toQuotedList(reh.getArr("OLD_erpCode"));
		// Parsing and re-formatting normalises the id, e.g. " 007 " becomes "7"; non-numeric input
		// throws NumberFormatException before any database work.
		String providerID = String.valueOf(Long.parseLong(reh.get("providerID").trim()));
		// Must come before any dao call, since every dao method uses this connection.
		dao.setConnection(reh.getDBC());
		if(erpCode!=null&&erpCode.length>=1){
			// existing rows for the previously selected codes; whatever is left afterwards gets deleted
			PBArrayList oldList = dao.getOldProduct(providerID,codeS);
			for(int i=0;i<erpCode.length;i++){
				boolean flag = false;
				ProductVO vo = null;
				for(int j=0;j<oldList.size();j++){
					vo = (ProductVO)oldList.get(j);
					if(vo.getErpMaterialCode().equals(erpCode[i])){
						flag = true;
						break;
					}
				}
				if(flag){
					debug("数据库存在:"+erpCode[i]);
					// After the break, vo is the matching row; removing it leaves only rows to
					// delete in oldList.
					oldList.remove(vo);
				}else{
					debug("数据库不存在:"+erpCode[i]);
					vo = new ProductVO();
					vo.setErpMaterialCode(erpCode[i]);
					vo.setProviderID(providerID);
					dao.add(vo);
				}
			}
			for(int i=0;i<oldList.size();i++){
				ProductVO vo = (ProductVO)oldList.get(i);
				debug("删除:"+vo.getErpMaterialCode());
				dao.delete(vo.getProductID());
			}
		}else{
			dao.deleteS(providerID,codeS);
		}

		return returnMsg(null);
	}

	private static String toQuotedList(String[] values) {
		StringBuilder sb = new StringBuilder();
		if (values == null) {
			return sb.toString();
		}
		for (int i = 0; i < values.length; i++) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			// Each value is quoted with inner quotes doubled, e.g. {"A","O'K"} gives "'A','O''K'".
			// A null array gives "".
			sb.append('\'').append(values[i] == null ? "" : values[i].replace("'", "''")).append('\'');
		}
		return sb.toString();
	}
}
