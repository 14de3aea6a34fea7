/*
 * Converts an exported HTML table into an Excel workbook. htmlToFormat strips &nbsp;, runs JTidy
 * to get XHTML, and keeps only the body as an XML document. parseHtml loads that document with
 * dom4j and returns header and data rows as String arrays with all markup removed. newData writes
 * those rows into a single-sheet HSSF workbook. The remaining methods are regex helpers that
 * either remove a pattern one first match at a time or find where a pattern first matches.
 */
package com.galvivan.runtime.export.biz;

import com.ixvono.pbpm.base.BaseFunction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.w3c.tidy.Tidy;

public class ParseHtmlForExport {
  
	/**
	 * Writes the header arrays into row 0 and data row i into sheet row i+1, one cell per array
	 * entry, with UTF-16 cell encoding so that non-Latin text is stored correctly. Rows may differ
	 * in length, and each row gets as many cells as it has entries.
	 */
	public HSSFWorkbook newData(String[][]title,String[][] info) {
		 HSSFWorkbook wb = new HSSFWorkbook();
		 int titleSize=title.length;
		 int rowsize=info.length;
		 HSSFCell cell;
		 HSSFSheet sheet = wb.createSheet("new sheet");
		 for(int r=0;r<titleSize;r++)
		 {
			 String[] titlestr=title[r];
			 HSSFRow titleRow = sheet.createRow((short) 0);
			 for(int q=0;q<titlestr.length;q++){
				 cell=titleRow.createCell((short) q);
				 cell.setEncoding(HSSFCell.ENCODING_UTF_16);
				 cell.setCellValue(titlestr[q]);
			 }
		 }
		
		 for(int i=0;i<rowsize;i++)
		 {
			 String colInfo[] = info[i]; 
			 //假设每列的长度是一致的
			 int colSize=colInfo.length;
			 // The cast applies to i before the +1, so data row 0 lands in sheet row 1, below the
			 // header.
			 HSSFRow row = sheet.createRow((short) i+1);
			
			    for(int j=0;j<colSize;j++){
		            cell = row.createCell((short) j);
		            cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		            cell.setCellValue(info[i][j]);
			    }
			    
			 }
		 // Besides returning the workbook, a copy is saved as "workbookcell.xls" in the working
		 // directory; write errors there are only printed.
		 try {
			    FileOutputStream fileOut = new FileOutputStream("workbookcell.xls");
			    wb.write(fileOut);
			    fileOut.close();
			} catch (FileNotFoundException e) {
			    e.printStackTrace();
			} catch (IOException e) {
			    e.printStackTrace();
		}
		 return wb;
	}
	
	
	/**
	 * 将 html 格式化为 xml
	 * 
	 * @param content
	 *            要转换的 html
	 * @return 带 xml 声明的格式化内容
	 */
    public String htmlToFormat(String content)
    {
    	// &nbsp; is removed first because the result is later parsed as plain XML, where that
    	// entity is not defined.
    	content=parsenbsp(content);
    	
    	Tidy tidy =new Tidy();//Tidy是HTML语法解析器
    	tidy.setXHTML(true);//是否将HTML转成规则的XML
    	tidy.setDropFontTags(false);//是否去除 font 标记
    	tidy.setDropEmptyParas(false);//是否清除空段落
    	tidy.setFixComments(true);//该选项可以保住你的注释，而且可以修正注释
    	tidy.setFixBackslash(false);
    	tidy.setMakeClean(false);//去除多余的标签
    	tidy.setQuoteNbsp(true);//是否保护不可断行空格
    	tidy.setQuoteMarks(true);//输出格式化时引号符号会把双引号以内的值变为&quot;的形式
    	tidy.setQuoteAmpersand(true);//输出格式化是会自动把地址里的&做转义，加了这一句可以把id='search'&keyword='快递'变成id='search'&amp;keyword='快递'
    	tidy.setShowWarnings(false);//是否输出警告信息
    	tidy.setCharEncoding(0);//输出格式化时设置为原编码输出
    	// Both this byte conversion and os.toString below use the platform default charset.
    	InputStream is = new ByteArrayInputStream(content.getBytes());
    	OutputStream os = new ByteArrayOutputStream();
    	tidy.parseDOM(is, os);
    	content=os.toString();
    	int start = content.indexOf("<body>");
    	int end = content.indexOf("</body>");
    	// The text between the tags is kept only when both tags exist and the body is non-empty;
    	// start + 6 skips the six characters of "<body>". Otherwise the whole tidied document is
    	// kept.
    	if (start > 0 && end > 0 && end > (start + "<body>".length()))
    	{
    	content = content.substring(start + 6, end);
    	}
    	// Prepended so that dom4j in parseHtml reads the fragment as XML; the fragment must have a
    	// single root element for parsing to succeed.
    	content = "<?xml version=\"1.0\" encoding=\"GBK\"?>" + content;
    	return content;
    }
 
    
    /**
     * Returns a two-element list: [0] holds the header rows and [1] the data rows, each row a
     * String[] of tag-free cell texts. Parse errors are printed, and whatever was collected up to
     * that point is returned.
     */
    public List parseHtml(String html)
    {
    	
    	List thInfo=new ArrayList();
    	List tdInfo=new ArrayList(); 
    	List allData=new ArrayList();
    	allData.add(thInfo);
    	allData.add(tdInfo);
     Document doc=null;
     try
     {
    	 // Uppercasing makes the tbody test case-insensitive; the regex matches only a bare
    	 // "<TBODY>" tag with no attributes.
    	 int tbody=indexOf(html.toUpperCase(),"[<]TBODY[>]");
     
     doc= DocumentHelper.parseText(html);
    	 
         // Without tbody, each child of the root is a row and its children are cells, and the
         // header slot gets one empty array. Example:
         // "<table><tr><td>a</td><td>b</td></tr></table>" gives headers [[]] and data [["a","b"]].
         if (tbody == -1) {
        	 if(doc!=null) {
     
     	Element element = doc.getRootElement();
        	List<Element> nodes =element.elements();
     	thInfo.add(new String[0]);
     	int nodeSize=nodes.size();
     	for(int i=0; i<nodeSize;i++)
     	{
     	List<Element> listChild =nodes.get(i).elements();
     	 
     	 String[] tdCol=new String[listChild.size()];
       	int tdIndex=0;
         if(listChild!=null)
         {
         for(Element td:listChild)
         {
             String tdStr=td.asXML();
             tdStr=parseParter(tdStr);
             System.out.println(tdStr);
             tdCol[tdIndex]=tdStr;
             tdIndex=tdIndex+1;
         }
         tdInfo.add(tdCol);
         }
     		
         }
     	
        	 }
        	 else return allData;}
         else
         {
        	 if(doc!=null)
        	  {
        		 // With tbody, the first row of the root's first child supplies the header cells,
        		 // and every later child of the root is a section whose rows supply data cells.
        		 // For
        		 // "<table><thead><tr><th>N</th></tr></thead><tbody><tr><td>1</td></tr></tbody></table>"
        		 // this gives headers [["N"]] and data [["1"]].
        		 Element element = doc.getRootElement();
                	List<Element> nodes =element.elements();
                	List<Element> listChild =nodes.get(0).elements();
                	List<Element> listTd =listChild.get(0).elements();
             	 int thIndex=0;
             	String[] thCol=new String[listTd.size()];
              	if(listTd!=null)
                {
                for(Element th:listTd)
                {
                	
                    String thStr=th.asXML();
                   
                    thStr=parseParter(thStr);
                    thCol[thIndex]=thStr;
                    thIndex=thIndex+1;
                    System.out.println(thStr);
                }
                thInfo.add(thCol);
                }
                
             int nodeSize=nodes.size();
            	
            	for(int i=0; i<nodeSize;i++)
            	{
            		// Child 0 was already used for the header, so it is skipped here.
            		if(i!=0)
            		{
            	 List<Element> listChild1 =nodes.get(i).elements();
       		  
       		   
           	 if(listChild1!=null)
    	     {
           		 for(Element tr:listChild1)
                  {
           		 List<Element> listTd1 =tr.elements();
                 	 
                 	 String[] tdCol=new String[listTd1.size()];
                   	int tdIndex=0;
                     if(listTd1!=null)
                     {
                     for(Element td:listTd1)
                     {
                         String tdStr=td.asXML();
                         tdStr=parseParter(tdStr);
                         System.out.println(tdStr);
                         tdCol[tdIndex]=tdStr;
                         tdIndex=tdIndex+1;
                     }
                     tdInfo.add(tdCol);
                     }
                 		
                     }
         	     }
                   }
            	}
        	  }
        	 else return allData;
         }
     }catch(Exception e)
     {
     e.printStackTrace();
     }
     return allData;
    }
    
    
    /**
     * Strips every tag, together with any run of &nbsp; directly after it, one match per pass
     * until none is left. Example: "<td><b>5</b>&nbsp;</td>" becomes "5".
     */
    public String parseParter(String input)
    {
    	StringBuffer pattern=new StringBuffer();
    	pattern.append("[<]");
    	pattern.append("[^>]*");
    	pattern.append("[>]");
    	pattern.append("([&]nbsp[;])*");
    	
    	String value="";
    	Pattern p = Pattern .compile(pattern.toString());
		Matcher m ;
		// Each pass rescans the input and recompiles the pattern through hasPattern, then removes
		// only the first match, so the work grows with the number of tags.
		while (hasPattern(input, pattern.toString()))
		{
			m = p.matcher(input);
			input=m.replaceFirst(value);
		}
    	return input;
    }
    
    /**
     * Deletes every <input ...> tag, case-insensitively and one per pass, then prints the result;
     * "a<INPUT type=x>b" becomes "ab".
     */
    public String parseinput(String input)
    {
    	StringBuffer pattern=new StringBuffer();
    	pattern.append("(?i)[<]INPUT");
    	pattern.append("[^>]*");
    	pattern.append("[>]");
    	
    	String value="";
    	Pattern p = Pattern .compile(pattern.toString());
		Matcher m ;
		while (hasPattern(input, pattern.toString()))
		{
			m = p.matcher(input);
			input=m.replaceFirst(value);
		}
		 System.out.println(input);
    	return input;
    }
    
    /**
     * Removes every &nbsp; one at a time, so "a&nbsp;&nbsp;b" becomes "ab".
     */
    public String parsenbsp(String input)
    {
    	StringBuffer pattern=new StringBuffer();
    	pattern.append("[&]nbsp[;]");
    	
    	String value="";
    	Pattern p = Pattern .compile(pattern.toString());
		Matcher m ;
		while (hasPattern(input, pattern.toString()))
		{
			m = p.matcher(input);
			input=m.replaceFirst(value);
		}
		 System.out.println(input);
    	return input;
    }
    
    /**
	 * 查找指定字符串是否在本对象的字符串中出现
	 * 
	 * @param pattern
	 *            正则表达式
	 * @return true 包含，false 不包含
	 */
   
    public boolean hasPattern(String input,String pattern) {
		if (indexOf(input,pattern) > -1) 
		{
			return true;
		}
		else return false;
    }
    
    /**
	 * 寻找指定字符串出现的位置
	 * 
	 * @param pattern
	 *            正则表达式
	 * @return 从0开始，如果没有找到，则返回-1
	 */
  
    public int indexOf(String input,String pattern) 
    {
		// index gives null when nothing matches, and BaseFunction.checkObjectNull maps that case
		// to -1; otherwise the start offset of the match is returned.
		int[] i = index(input,pattern);
		if (BaseFunction.checkObjectNull(i))
		{
			return -1;
		}
		return i[0];
    }
    
    /**
	 * 寻找正则表达式，第一次出现的指定
	 * 
	 * @param pattern
	 *            正则表达式
	 * @return 返回的int[0]表示找到的开头位置从0开始，int[1]表示找到的结束位置，如果没有找到则返回null
	 */
   	public int[] index(String input,String pattern) {
		// The pattern is compiled on every call, and only the first match is reported, as [start,
		// end) offsets; for example, "[<]b[>]" on "a<b>" gives [1, 4].
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(input);
		if (m.find()) 
		{
			int[] i = new int[2];
			i[0] = m.start();
			i[1] = m.end();
			return i;
		}
		else return null;

    }
   	
   	
}
