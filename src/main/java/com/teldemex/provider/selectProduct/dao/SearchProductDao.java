/*
 * Runs the two product queries and maps each result row by column index into SearchProductVO
 * objects. setDBConnection must be called before either query, since every query goes through the
 * stored connection. The material query returns everything at once. The major-product query adds
 * optional LIKE filters, fetches a single page, and stores the paging state on the request.
 */
package com.teldemex.provider.selectProduct.dao;

import com.teldemex.provider.selectProduct.domain.SearchProductVO;
import com.galvivan.framework.database.base.DBJDBCRes;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.jdbc.QueryPageInfo;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.SysConstants;

import java.util.ArrayList;
import java.util.List;

public class SearchProductDao
{
	private DBConnection dbc;
	public SearchProductDao(){}
	public void setDBConnection(DBConnection dbc)
	{
		this.dbc=dbc;
	}
	public List  getSearchProduct() throws Exception
	{
// erp_material_code is selected twice, filling both productID and erpProductCode. The left join
// keeps materials with no matching code row, and their equipment name comes back null.
String sql="select t1.erp_material_code,t1.erp_material_code,t1.sg186_material_code,t1.material_name," +
"t1.unit,t2.name from PV_T_MATERIAL_CODE t1 left outer join " +
"bos_t_sys_code t2 on t1.equipments=t2.code and t2.type=214";
String[][] arr=this.dbc.getArr(sql);
List list=new ArrayList();
for(int i=0;i<arr.length;i++)
{
	SearchProductVO vo=new SearchProductVO();
	vo.setProductID(arr[i][0]);
	vo.setErpProductCode(arr[i][1]);
	vo.setSg186ProductCode(arr[i][2]);
	// The material_name column is stored in majorName.
	vo.setMajorName(arr[i][3]);
	vo.setUnit(arr[i][4]);
	vo.setQuadraticEquipment(arr[i][5]);
	
	list.add(vo);
}
return list;
	}
	public List getSearchMajorProduct(String curPage, ServletHttpReqRes reh,String majorCode,String majorName) throws Exception
	{
		String sql="select major_product_type,material_code,major_product_type_name  from PV_T_MAJOR_PRODUCT_TYPE where 1=1 ";
		List<String> arrMake=new ArrayList<String>();
		if(majorCode!=null&&!majorCode.equals(""))
		{
			// Each # is a slot that MakeUp fills in the order values were added to arrMake; with
			// both filters set, the first # takes the code and the second the name.
			sql=sql+" and material_code like '%#%'";
			arrMake.add(majorCode);
		}
		if(majorName!=null&&!majorName.equals(""))
		{
			sql=sql+" and major_product_type_name like '%#%'";
			arrMake.add(majorName);
		}
		// makeUp runs only when at least one filter added a slot.
		if(!arrMake.isEmpty())
		{
			sql=MakeUp.makeUp(arrMake.toArray(new String[0]), sql);
		}
		// Fetches only the page numbered curPage, with SysConstants.PageSize rows; Long.parseLong
		// throws on a non-numeric page.
		DBJDBCRes arrOne=this.dbc.getDBJDBCRes(sql, Long.parseLong(curPage), SysConstants.PageSize);
		QueryPageInfo pageInfo=arrOne.getDBTable().getPageInfo();
		// The paging state is stored on the request under the attribute "pageInfo".
		reh.getReq().setAttribute("pageInfo", pageInfo);
		List majorProductlist=new ArrayList();
				String[][] arr=arrOne.getDBTable().getResult();
				
				for(int i=0;i<arr.length;i++)
				{
					SearchProductVO vo=new SearchProductVO();
					vo.setMajorProductID(arr[i][0]);
					vo.setMajorProductCode(arr[i][1]);
					vo.setMajorProductName(arr[i][2]);
					majorProductlist.add(vo);
				}
				
				return majorProductlist;
				
				
	}
}
