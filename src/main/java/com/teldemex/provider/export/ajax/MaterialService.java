/*
 * Ajax endpoints that return a map whose "retS" entry holds an HTML table of checkboxes built from
 * a query. getMaterialSort filters product types by a name fragment, and getMajorProductSort lists
 * the material codes of one product type. Both check the boxes whose value appears in a
 * comma-separated ids list. Both clear the request wrapper on every exit through finally. Errors
 * are logged through SysException and the map is returned, possibly without "retS".
 */
package com.teldemex.provider.export.ajax;

import com.galvivan.framework.ajax.AjaxService;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.base.biz.RowBO;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MaterialService extends AjaxService {

	/**
	 * An empty name returns retS "" without querying; a null name throws inside the try, so the
	 * failure is logged and an empty map comes back.
	 */
	public Map getMaterialSort(String name,String ids) throws Exception {
		ServletHttpReqRes reh = this.getReh();		
		Map map = new HashMap();
		try {
			String ret = "";
			String sql = "select MAJOR_PRODUCT_TYPE,MAJOR_PRODUCT_TYPE_NAME from PV_T_MAJOR_PRODUCT_TYPE where 1=1 ";			
			if(!name.equals("")) {
				// 转义单引号，防止拼接SQL注入
				sql += " and MAJOR_PRODUCT_TYPE_NAME like '%" + name.replace("'", "''") + "%'";
				Vector v = new Vector();
				if(!ids.equals("")) {
					String[] arr = MyString.split(ids,",");
					for(int i=0;i<arr.length;i++) {
						v.add(arr[i]);	
					}
				}
				RowBO row = new RowBO(reh.getDBC().getArr(sql));
				String ret1 = "<table><tr>";
				for(int i=0;i<row.getNum();i++) {
					row.setRow(i);
					String checked = "";
					if(v.contains(row.getString(0))) checked = "checked";
					// A new row starts before each index divisible by 3. So 7 types give rows of
					// 3, 3 and 1, after an empty first row, because index 0 closes the opening
					// <tr> at once.
					if((i%3)==0) {
						ret1 += "</tr><tr>";	
					}
					ret1 += "<td><input type=checkbox name=majorProducts_s value="+row.getString(0)
					+ "  " +checked+ ">"+row.getString(1)+"</td>";	
				}
				ret1 += "</tr></table>";
				map.put("retS",ret1);	
				reh.clear();
				return map;				
			}
			map.put("retS", ret);
			reh.clear();
			return map;
		} catch (Exception e) {
			reh.clear();
			new SysException(e).log();
		} finally {
			reh.clear();
		}
		return map;
	}

	public Map getMajorProductSort(String name,String ids) throws Exception {
		ServletHttpReqRes reh = this.getReh();		
		Map map = new HashMap();
		String ret = "";
		try {
			String sql = "select erp_material_code,material_name from PV_T_MATERIAL_CODE where 1=1 ";
			
			// No type selected means no query and an empty "retS".
			if (name.equals("")) {
				map.put("retS", ret);
				reh.clear();
				return map;
			}
			sql += " and major_product_type='" + name.replace("'", "''") + "'";
			Vector v = new Vector();
			if(!ids.equals("")) {
				String[] arr = MyString.split(ids,",");
				for(int i=0;i<arr.length;i++) {
					v.add(arr[i]);	
				}
			}			
			RowBO row = new RowBO(reh.getDBC().getArr(sql));
			ret = "<table><tr>";
			for(int i=0;i<row.getNum();i++) {
				row.setRow(i);
				String checked = "";
				if(v.contains(row.getString(0))) checked = "checked";
				// Seven boxes per row; each name is majorProducts_<code>, unlike the shared name
				// majorProducts_s used above.
				if((i%7)==0) 
					ret += "</tr><tr>";
				ret += "<td><input type=checkbox name=majorProducts_"+row.getString(0)+" value="+row.getString(0)
						+ "  " +checked+ ">"+row.getString(1)+"</td>";									
			}
			ret += "</tr></table>";
			map.put("retS", ret);
			reh.clear();
		} catch (Exception e) {
			reh.clear();
			new SysException(e).log();
		} finally {
			reh.clear();
		}
		System.out.println("ret:"+ret);
		return map;
	}

}
