package com.galvivan.framework.util;

import com.galvivan.framework.data.DateUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Description: bos data change </p>
 */

public class DataChange{
   /**
    * stringToDate: 将 "2005-06-29" 转换为 系统标准时间格式
    * @param String
    * @return Date
    * @throws Exception
    */
   public Date stringToDate(String   datTmp) throws Exception
   {
	   if (datTmp==null || datTmp.trim().equals("")){
			return null ;
	   }
   	   // Each call creates a new SimpleDateFormat because the formatter is not thread-safe.
   	   // Parsing is lenient: "2005-13-01" rolls over to 2006-01-01. Trailing text after the date,
   	   // such as a time, is ignored.
   	   SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
   	   java.util.Date dat = dateformat.parse(datTmp);
       return dat ;
   }
   /**
    *   stringToTime: 将 "2005-06-29 13:44:33"
    * @param datTmp String
    * @return Date
    * @throws Exception
    */
   public Date stringToTime(String   datTmp) throws Exception
   {
	   if (datTmp==null || datTmp.trim().equals("")){
			return null ;
	   }
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			// Input without the time part, such as "2005-06-29", throws ParseException.
			java.util.Date dat = dateformat.parse(datTmp);
			dateformat=null;
			return dat;
   }
   
   /**
    * dateToString 将 "系统标准时间格式" 转换为 String（yyyy-MM-dd）
    * @param obj Object  
    * @return 时间字符串
    * 
    */
   public String dateToString(Object obj) {
	   
	   if(obj==null){
		   return "";
	   }
	   if(!(obj instanceof java.util.Date)){
		   return "";
	   }
	   
	   String str = DateUtil.parseDateToString((Date)obj,BosConstants.DATE_DISPLAY_SEPARATOR);
	   // Keeps the first 10 characters. That is the date only when the formatted text is yyyy, a
	   // one-character separator, MM, a separator, then dd.
	   return str.substring(0, 10);
   }
   /**
    * timeToString 将 "系统标准时间格式" 转换为 String
    * @param obj Object
    * @return 时间字符串
    * 
    */
   public String timeToString(Object obj) { 
	   if(obj==null){
		   return "";
	   }
	   
	   if(!(obj instanceof java.util.Date)){
		   
		   return "";
	   }
	   String str = DateUtil.parseTimeToString((Date)obj,BosConstants.DATE_DISPLAY_SEPARATOR);
	   return  str;
   }
   /**
    * objToString 将 "系统标准时间格式" 转换为 String
    * @param obj Object
    * @return  时间字符串
    */
   public String objToString(Object obj) {
		if(obj==null){
			return "";
		}
				
		if(obj instanceof java.util.Date){
		    return DateUtil.parseTimeToString((Date)obj,BosConstants.DATE_DISPLAY_SEPARATOR);
		}
	    // Matches both boxed Byte[] and primitive byte[] arrays.
	    if(obj instanceof java.lang.Byte[] || obj instanceof byte[]){
	    	return "";
	    }  
	    return obj.toString();
   }	
   /**
    * StringToBigDecimal
    * @param bigTmp String
    * @throws Exception
    * @return BigDecimal
    */
   public BigDecimal StringToBigDecimal(String   bigTmp) throws Exception
   {
   		// There is no blank check here, unlike the other converters. Null or empty input throws.
   		BigDecimal bd = new BigDecimal(bigTmp);
		return bd;
   }
   /**
    * StringToLong
    * @param longTmp String
    * @throws Exception
    * @return Long
    */
   public Long StringToLong(String   longTmp) throws Exception
   {
	   if (longTmp==null || longTmp.trim().equals("")){
		   return null ;
	   }
	   	// The blank check trims the input, but the parse does not. " 12" therefore throws
	   	// NumberFormatException.
	   	Long l = Long.valueOf(longTmp);
		return l;
   }
   /**
    * dateToStr 时间转换 输出  "yyyy-MM-dd"
    * <br>用于显示日期
    * @param date
    * @return String
    */
   public String dateToStr(Date   date)
   {	
	    String str = timeToStr(date) ;
		if(str!=null && !str.equals("")){
		    // timeToStr returns "yyyy-MM-dd HH:mm:ss", so the first 10 characters are the date,
		    // e.g. "2005-06-29".
		    str = str.substring(0,10);
		}else{
			 str="";
		}
		return str ;
   }

   /**
    * timeToStr 时间转换 输出  "yyyy-MM-dd HH:mm:ss"
    * <br>用于显示日期和时间
    * @param date
    * @return String
   */
   public String  timeToStr(Date   date)
   {
		if (date==null){
			return "" ;
		}
		SimpleDateFormat aformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String out = aformat.format(date);
	    aformat = null;
		return out  ;
   }

}
