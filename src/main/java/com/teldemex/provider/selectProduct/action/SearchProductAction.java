/*
 * Serves product searches for a request. Each call builds a SearchProductDao on the request's own
 * connection and returns its list. Any exception is printed and turned into null, so callers must
 * handle a null result.
 */
package com.teldemex.provider.selectProduct.action;

import com.teldemex.provider.selectProduct.dao.SearchProductDao;
import com.galvivan.framework.base.action.BaseAction;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.List;

public class SearchProductAction extends BaseAction
{
	private ReplaceBiz replaceBO;
	public SearchProductAction(ServletHttpReqRes req)
	{
		this.reh=req;
		this.replaceBO = new ReplaceBiz(this.reh);
	}
	
	public List getSearchProductList()
	{
		try
		{
			SearchProductDao dao = new SearchProductDao();
			// 设置连接
			dao.setDBConnection(this.reh.getDBC());
			
			List searchProductList = dao.getSearchProduct();
			return searchProductList;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public List getSearchMajorProduct(String curPage) {
		try {
			// Empty or missing parameters turn off that filter in the DAO.
			String majorCode = this.reh.get("majorProductCode_s");
			String majorName = this.reh.get("majorProductName_s");

			SearchProductDao dao = new SearchProductDao();
			// 设置连接
			dao.setDBConnection(this.reh.getDBC());

			// curPage is parsed by the DAO; a non-numeric page throws there, which is caught below
			// and ends as null.
			List searchSubmitProductMajorList = dao.getSearchMajorProduct(curPage,this.reh,majorCode,majorName);
			return searchSubmitProductMajorList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
}
