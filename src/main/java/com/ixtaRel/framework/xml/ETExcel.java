/*
 * Builds a chart data document for a request. The "handler" header names a Handler class, whose
 * data and column information go through DatasMakeup. The result is stored in the session before
 * the response redirects to Handler.reDirectServlet.
 */
package com.ixtaRel.framework.xml;

import com.ixtaRel.framework.assemble.RequestHashNew;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import org.jdom.Document;

public class ETExcel
{
	RequestHashNew rehNew = null;

	public ETExcel(RequestHashNew rehNew)
	{
		this.rehNew = rehNew;
	}

	/**
	 * 重定向到/writer生成xml返回页面
	 * 
	 * @throws ServletException
	 * @throws IOException
	 * @return void
	 */
	public void queryChart() throws ServletException, IOException
	{
		try
		{
			Document doc = null;
			Handler handler = null;
			String handlerName = rehNew.getReq().getHeader("handler");
			Debug.println("----------------handlerName=" + handlerName
					+ "----------------");
			if (handlerName != null && !handlerName.equals(""))
			{
				try
				{
					// 仅允许实例化Handler的实现类
					Class handlerClass = Class.forName(handlerName, false, ETExcel.class.getClassLoader());
					// The class is loaded without initializing it, so a class that fails this
					// check is never initialized or instantiated.
					if (!Handler.class.isAssignableFrom(handlerClass))
					{
						throw new ClassCastException(handlerName);
					}
					handler = (Handler) handlerClass.newInstance();
					DatasMakeup maker = new DatasMakeup();
					// getDatas is called before the column and page getters, so a handler may fill
					// in those values while it runs its query.
					maker.setDatas(handler.getDatas(rehNew));
					maker.setKeyLists(handler.getColumnNames(), handler.getColumnTypes());
					maker.setPageInfo(handler.getPageInfo());
					doc = maker.makeupXML();
				} catch (Exception e)
				{
					// Any handler failure leaves doc null, and the request still goes on to the
					// redirect.
					new SysException(e).log();
				}

			}

			// The chart feed /chartXml sends the query's document (with none it answers its own
			// empty data element).
			rehNew.getSession().setAttribute(BosConstants.SESSION_XML_DOC, doc);
			// DYN_XML_DOC always receives a document, which is empty when no handler produced one.
			if (doc == null)
			{
				doc = new Document();
			}

			HttpSession session = rehNew.getSession();
			session.setAttribute(Handler.DYN_XML_DOC, doc);
			rehNew.getRes().sendRedirect(Handler.reDirectServlet);
		} catch (Exception e)
		{
			new SysException(e).log();
		}
	}// end of queryChart
}// end of ETExcel
