/*
 * Servlet that exports a configured page's list and answers GET and POST alike. It reads the page
 * code, selected ids, output type, title and a forexport flag from the request, then asks
 * FetchExport for the list's rendered HTML. Unless forexport is "1", that HTML is tidied into XML,
 * split into header and data rows by ParseHtmlForExport and streamed as a POI workbook. With "1"
 * the HTML is wrapped in a GB2312 page and sent under a Word, PDF or Excel content type.
 */
package com.galvivan.runtime.export;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.export.biz.FetchExport;
import com.galvivan.runtime.export.biz.ParseHtmlForExport;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExpFetch extends HttpServlet {
	public static ServletConfig sconf;

	public void init(ServletConfig conf) throws ServletException {

		Debug.println("-----------init EXP HTML SERVLET-----------");
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// GET is handled exactly as POST, so an export link can use either method.
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
		try {
			String pageCode = reh.get("CODE");// 页面编号
			System.out.println("*********pageCode********************"+pageCode);
			String listCode = reh.get("SELECTEDID");// 选中行的id
			String type = reh.get("doWith");// 以excel\pdf\word导出
			String title = reh.get("_TITLE");
			String forExportValue = reh.get("forexport");
			System.out.println("*****************************forexport"+forExportValue);
			
			// Any value other than "1" takes the workbook path.
			if (!forExportValue.equals("1"))
			{
				if (title.equals(""))
					title = "导出";

				
				Debug.println("-------pageCode=" + pageCode + "------------listCode=" + listCode);
				// This branch always writes an Excel workbook, whatever doWith asks for.
				response.setContentType("application/vnd.ms-excel;charset=gb2312");
				FetchExport export = new FetchExport(reh);
				String html = export.init(pageCode, listCode);
				Debug.println(html);
				// Content type and headers are set before getOutputStream below, because they
				// cannot change once the body has been committed.
				response.setHeader("Pragma", "no-cache");
				response.setHeader("Cache-Control", "no-cache");
				response.setDateHeader("Expires", 0);

				Debug.println(html);
				ParseHtmlForExport forExport=new ParseHtmlForExport();
				html=forExport.htmlToFormat(html);
				List parseResult=forExport.parseHtml(html);
				// Index 0 of the parse result holds the header rows and index 1 holds the data
				// rows; each row is a String array of cell texts.
				List titleList=(List)parseResult.get(0);
				List infoList=(List)parseResult.get(1);
				HSSFWorkbook wb=null;
				  // Copies the list of rows into the two-dimensional array that newData expects;
				  // an empty list gives a zero-length array and a sheet with only a header.
				  int infoSize=infoList.size();
				  String[][] info=new String[infoSize][];
				   if(infoList!=null&&infoSize>0)
				   {
				       for(int i=0;i<infoSize;i++)
				       {
				    	  String[] tdInfo=(String[])infoList.get(i);
				          info[i]=tdInfo;
				       }
				   }
				   String[][] titles=new String[titleList.size()][];
				   for(int t=0;t<titleList.size();t++)
				   {
					   String[] titlestr=(String[])titleList.get(t);
					   
					   titles[t] = titlestr;
					  
				   }
					wb=forExport.newData(titles, info);
					OutputStream outf = response.getOutputStream();
					try {
					    wb.write(outf);
					    outf.close();
					} catch (FileNotFoundException e) {
					    e.printStackTrace();
					} catch (IOException e) {
					    e.printStackTrace();
					}
				
			
				return;
			}
			
			else
			{
				System.out.println("*****************************forexport==1");
				
				if (title.equals(""))
					title = "导出";

				
				Debug.println("-------pageCode=" + pageCode + "------------listCode=" + listCode);
				if (type.equals("doc"))
					response.setContentType("application/vnd.ms-word;charset=gb2312");
				else if (type.equals("pdf"))
					response.setContentType("application/pdf;charset=gb2312");
				else
					response.setContentType("application/vnd.ms-excel;charset=gb2312");
				
				FetchExport export = new FetchExport(reh);
				String html = export.init(pageCode, listCode);
				
				// The text writer is used here because the body is HTML text rather than binary
				// workbook bytes; a response can use only one of writer or output stream.
				PrintWriter out = response.getWriter();
				out.println("<html>");
				out.println("<head>");
				out.println("<meta http-equiv=\"Content-Type\"\t content=\"text/html; charset=gb2312\">");
				out.println("</head>");
				out.println("<body>");
				out.println(html);
				out.println("</body>");
				 out.println("</html>");
			}

		} catch (Exception e) {

			// Failures are logged, not rethrown, so the client receives whatever had already been
			// written.
			new SysException(e).log();
		} finally {
			
			reh.clear(true);
		}

	}

	public void destroy() {

	}

}
