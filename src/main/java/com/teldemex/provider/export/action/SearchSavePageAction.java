/*
 * Renders HTML option and checkbox fragments from database rows for a page, reading request values
 * through the wrapper given to the constructor. A caller first stores a base select with
 * setTemSql. getSelectOption appends a where clause to that select, runs it through ExportDao on
 * the request's connection, and marks the entries whose first column matches the request value for
 * a key. getErpCode and getProviderList run fixed queries instead. Each query method prints a
 * failure and rethrows it as a RuntimeException.
 */
package com.teldemex.provider.export.action;

import com.teldemex.provider.export.dao.ExportDao;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.base.biz.RowBO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.HashMap;

/**
 * 描述 查询保存页面相关方法
 * <p>
 */
public class SearchSavePageAction {
    /**
     * Built from the same request wrapper; its getReh().getDBC() supplies the connection for every
     * query in this class.
     */
    private ReplaceBiz replaceBO;
    private ServletHttpReqRes reh;
    /**
     * Base select used by getSelectOption; its column 0 must hold the option value and its column
     * 1 the label.
     */
    private String tmpSql = "";
    /**
     * Checked before the request in getValue, so an entry here takes precedence over a request
     * parameter with the same key.
     */
    HashMap hash = new HashMap();

    public SearchSavePageAction(ServletHttpReqRes reh) {
        this.reh = reh;
        this.replaceBO = new ReplaceBiz(reh);
    }

    public void setTemSql(String temsql) {
        this.tmpSql = temsql;
    }

    public String getTemSql() {
        return this.tmpSql;
    }

    /**
     * Never returns null: a key found nowhere, or mapped to null, yields the empty string.
     */
    public String getValue(String key) {
        String value = "";        
        if(hash.containsKey(key)) {
            value= (String)hash.get(key);    
        }
        else {
            value = reh.get(key);
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * A missing value still yields a one-element array holding "", because splitting the empty
     * string on "," gives [""].
     */
    public String[] getValueArr(String key) {
        if (key == null || key.equals("")) {
            return null;
        }
        String[] arr = getValue(key).split(",");
        return arr;
    }

    /**
     * type is a where fragment appended verbatim after " where ". An empty type or key returns ""
     * without querying, and an empty inputType falls back to "select".
     */
    public String getSelectOption(String type, String key, String inputType) {
    	String sql = "";
        if (type == null || type.equals("")) {
            return "";
        }
        if (key == null || key.equals("")) {
            return "";
        }
        if (inputType == null || inputType.equals("")) {
        	inputType = "select";
        }
        StringBuffer retStr = new StringBuffer();
        // A select list starts with a blank 请选择 entry and a checkbox list starts empty; any other
        // inputType still runs the query but produces an empty string.
        if (inputType.equals("select")){
        	retStr=retStr.append("<OPTION value=\"\">请选择</OPTION>");
        }else if (inputType.equals("checkbox")){
        	retStr=retStr.append("");
        }
        
        ExportDao dao = new ExportDao();
        dao.setConnection(replaceBO.getReh().getDBC());
        // Example: tmpSql "select id,name from t" with type "kind=1" runs "select id,name from t
        // where kind=1".
        sql = this.tmpSql + " where "+ type;
        RowBO row;
		try {
			row = dao.getRow(sql);
			 for (int i = 0; i < row.getNum(); i++) {
				 row.setRow(i);
				 if (inputType.equals("select")){
					 if (this.getValue(key).equals(row.getString(0))) {
						 retStr = retStr.append("<OPTION value=\"" + row.getString(0) + "\" selected>");
	        		 } else {
	        			 retStr = retStr.append("<OPTION value=\"" + row.getString(0) + "\">");
	        		 }
					 retStr = retStr.append(row.getString(1));
	        		 retStr = retStr.append("</OPTION>");
				}else if (inputType.equals("checkbox")){
					int flag=0;
					// The request value is read as a comma list: with "3,5", the rows whose value
					// is 3 or 5 are checked. Each box id is key_i, where i is the row index.
					String[] arr = this.getValue(key).split(",");
					for (int j = 0; j < arr.length; j++)
					{
						if (arr[j] != null && arr[j].equals(row.getString(0)))
						{
							retStr = retStr.append("<input name=\""+ key + "\" type=\"checkbox\"   "
									+ "id=\""+ key + "_" + i + "\"      value=\"" + row
									.getString(0) + "\" checked>"
									+ row.getString(1)
									+"&nbsp;&nbsp;");
							// The flag stops an unchecked copy of the same row from being appended
							// after a checked one.
							flag=1;
							break;
						}
					}
					if (flag==0){
						retStr = retStr.append("<input name=\""+ key + "\" type=\"checkbox\"   "
								+ "id=\""+ key + "_" + i + "\"      value=\"" + row
								.getString(0) + "\">"
								+ row.getString(1)
								+"&nbsp;&nbsp;");
					}
				}
				 					
			}
		} catch (Exception e) {
			// The message is printed and the failure rethrown, so the caller gets no partial
			// markup.
			System.out.println("code error :com.teldemex.provider.export.action.SearchSavePageAction getSelectOption "+e.getMessage());
			throw new RuntimeException(e);
		}
        return retStr.toString();
    }

    // 物料编码下拉选项
    public String getErpCode() {
    	String sql = "";
        StringBuffer retStr = new StringBuffer(); 
        ExportDao dao = new ExportDao();
        dao.setConnection(replaceBO.getReh().getDBC());
        // Labels read "name(code)", built with + inside the SQL. Every option is emitted with
        // selected.
        sql = "select erp_material_code,material_name+'('+erp_material_code+')'  from pv_t_material_code";
        RowBO row;
		try {
			row = dao.getRow(sql);
			 for (int i = 0; i < row.getNum(); i++) {
				 row.setRow(i);
				 retStr = retStr.append("<OPTION value=\"" + row.getString(0) + "\" selected>");
				 retStr = retStr.append(row.getString(1));
				 retStr = retStr.append("</OPTION>");
        	}
		} catch (Exception e) {
			System.out.println("code error :com.teldemex.provider.export.action.SearchSavePageAction getSelectOption "+e.getMessage());
			throw new RuntimeException(e);
		}
        return retStr.toString();
	 }

    // 供应商下拉选项
    public String getProviderList()
    {
    	String sql = "";
        StringBuffer retStr = new StringBuffer(); 
        ExportDao dao = new ExportDao();
        dao.setConnection(replaceBO.getReh().getDBC());
        // Only providers with is_delete=1 and an audit_status other than 0 or 2 are listed, in
        // provider_id order, labelled "chs_name(provider_no)"; as in getErpCode, every option
        // carries selected.
        sql = "select provider_id,chs_name+'('+provider_no+')'  from BM_T_PROVIDER  where  1=1 and is_delete=1 and audit_status not in(0,2)  order by provider_id";
        RowBO row;
		try {
			row = dao.getRow(sql);
			 for (int i = 0; i < row.getNum(); i++) {
				 row.setRow(i);
				 retStr = retStr.append("<OPTION value=\"" + row.getString(0) + "\" selected>");
				 retStr = retStr.append(row.getString(1));
				 retStr = retStr.append("</OPTION>");
       	}
		} catch (Exception e) {
			System.out.println("code error :com.teldemex.provider.export.action.SearchSavePageAction getSelectOption "+e.getMessage());
			throw new RuntimeException(e);
		}
        return retStr.toString(); 
     }
}
