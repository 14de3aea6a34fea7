package com.ixtaRel.framework.xml;

import com.ixtaRel.framework.assemble.RequestHashNew;

/**
 * Implementations are created by class name in ETExcel, so they need a public no-argument
 * constructor.
 */
public interface Handler
{
	/**
	 * Interface fields are implicitly static final. ETExcel stores the document under DYN_XML_DOC
	 * and redirects here.
	 */
	public String reDirectServlet = "/writer";

	public String DYN_XML_DOC = "dynamic_xml_data_doc";

	/**
	 * 输入参数为：请求参数。 输出参数为：多维String数组。
	 * 
	 * @throws Exception
	 * @return String[][]
	 * @param reh
	 */
	public String[][] getDatas(RequestHashNew reh) throws Exception;

	/**
	 * 返回xml中的列信息
	 * 
	 * @throws Exception
	 * @return String[]
	 */
	public String[] getColumnNames() throws Exception;

	/**
	 * 返回xml中的列类型信息
	 * 
	 * @throws Exception
	 * @return String[]
	 */
	public String[] getColumnTypes() throws Exception;

	/**
	 * String[0]的值为当前页,String[1]的值为最大页
	 * 
	 * @throws Exception
	 * @return String[]
	 */
	public String[] getPageInfo() throws Exception;

}
