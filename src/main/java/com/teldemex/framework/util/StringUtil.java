package com.teldemex.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

import org.apache.commons.validator.GenericValidator;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/**
 * 字符串处理类，处理一些常用的字符串操作
 */
public class StringUtil
{

    /**
     * URL解码，null时返回null
     * @param s String  
     * @return String
     */
    public static String urlDecode(String s)
    {
        String result = null;
        if(s != null) result = URLDecoder.decode(s);
        return result;
    }

    /**
     * 处理页面传递的参数的中文乱码
     * 
     * @param param String 
     * @return String
     */
    public static String processParameter(String param)
    {
        if(param == null) return null;
        String result = null;
        try
        {
            result = new String(param.getBytes("ISO-8859-1"), "UTF-8");
            return result;
        }
        catch(UnsupportedEncodingException e)
        {
            return param;
        }
    }

    /**
     * 从字符串中去所有的特定字符
     * 
     * @param s String
     * @param oldChar char
     * @return String
     */
    public static String deleteAll(String s, char oldChar)
    {
        if(s == null) return null;
        String result = null;
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if(c != oldChar) sb.append(c);
        }
        result = sb.toString();
        return result;
    }

    /**
     * 比较两个字符串是否相等，需要注意的是null与""也认为是相等的
     * @param a String 
     * @param b String
     * @return boolean
     */
    public static boolean compare(String a, String b)
    {
        if(a == null) a = "";
        if(b == null) b = "";

        a = a.trim();
        b = b.trim();

        return a.equals(b);

    }

    /**
     * 判断Email的合法性
     * @param email String
     * @return int 空返回0，不合法返回-1，合法返回1
     */
    public static int validateEmail(String email)
    {

        if (null != email)
            email = email.trim();

        if (GenericValidator.isBlankOrNull(email))
        {
            return 0;
        }
        else
        {
            if (!GenericValidator.isEmail(email))
            {
                return -1;
            }

            return 1;
        }
    }

    /**
     * 在做所有涉及到显示值时进行ISO→UNICODE转换
     * @param string
     * @return string
     */
    public static String convertFromISO(String string)
    {
        if (string == null)
        {
            return string;
        }
        else
        {
            try
            {
                String temp = null, temp_p = string;
                byte[] temp_b = temp_p.getBytes("ISO8859-1");
                temp = new String(temp_b, "UTF-8");
                return temp;
            }
            catch (UnsupportedEncodingException e)
            {
                System.err.println(e);
                return string;
            }
        }
    }

    /**
     * 在做数据库insert 或update 操作前 将String 从UNICODE 转码为 ISO code 的方法
     *
     * @param string String 字符串内容
     * @return String
     */
    public static String convertToISO(String string)
    {
        if (string == null)
        {
            return string;
        }
        else
        {
            try
            {
                String temp = null, temp_p = string;
                byte[] temp_b = temp_p.getBytes("UTF-8");
                temp = new String(temp_b, "ISO8859-1");

                return temp;
            }
            catch (UnsupportedEncodingException e)
            {
                System.err.println(e);
                return string;
            }
        }
    }

    /**
     * 转码为UTF8  主要用于转换附件名
     * @param s  附件的名
     * @return 编码好的附件名
     */
    public static String convertToUTF8(String s)
    {

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if ((c >= 0) && (c <= 255))
            {
                sb.append(c);
            }
            else
            {
                byte[] b;
                try
                {
                    b = Character.toString(c).getBytes("utf-8");
                }
                catch (Exception ex)
                {
                    System.out.println(ex);
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++)
                {
                    int k = b[j];
                    if (k < 0)
                    {
                        k += 256;
                    }
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    public static String getEncodedFileName(String str)
    {
        if (str != null && str.length() > 0)
        {
            String s1, s2;
            int dot = str.lastIndexOf('.');
            if (dot >= 0)
            {
                s1 = str.substring(0, dot);
                s2 = str.substring(dot);
            }
            else
            {
                s1 = str;
                s2 = "";
            }
            return toUnicodeString(s1) + s2;
        }
        return null;
    }

    public static String toUnicodeString(String pStr)
    {
        String encodedName = "";
        try
        {
            byte[] namebytes = pStr.getBytes("UTF-8");
            char[] cArray = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(namebytes)).toString().toCharArray();
            for (int i = 0; i < cArray.length; i++)
            {
                String tmpStr = Integer.toHexString((int) cArray[i]);
                if (tmpStr.length() < 4)
                {
                    if (tmpStr.length() == 3)
                    {
                        tmpStr = "0" + tmpStr;
                    }
                    else if (tmpStr.length() == 2)
                    {
                        tmpStr = "00" + tmpStr;
                    }
                    else if (tmpStr.length() == 1)
                    {
                        tmpStr = "000" + tmpStr;
                    }
                    else
                    {
                        tmpStr = "0000";
                    }
                }
                encodedName += tmpStr;
            }
        }
        catch (CharacterCodingException e)
        {
            encodedName = pStr;
        }
        catch (UnsupportedEncodingException e)
        {
            encodedName = pStr;
        }
        return encodedName;
    }

    public static String getDecodedFileName(String str)
    {
        if (str != null && str.length() > 0)
        {
            String s1, s2;
            int dot = str.lastIndexOf('.');
            if (dot >= 0)
            {
                s1 = str.substring(0, dot);
                s2 = str.substring(dot);
            }
            else
            {
                s1 = str;
                s2 = "";
            }
            return fromUnicodeString(s1) + s2;
        }
        return null;
    }

    public static String fromUnicodeString(String orgStr)
    {
        String result = "";
        if (orgStr != null && orgStr.length() > 0)
        {
            int len = orgStr.length();
            if (len % 4 != 0)
            {
                System.out.println("Invalid String, the length should be multiple of 4");
                return result;
            }
            for (int i = 0; i < orgStr.length() / 4; i++)
            {
                String substr = orgStr.substring(i * 4, (i + 1) * 4);
                String tmpresult = getDecodedChar(substr);
                result += tmpresult;
            }
        }
        return result;
    }

    private static String getDecodedChar(String pStr)
    {
        int i = Integer.valueOf(pStr, 16).intValue();
        char cc = (char) i;
        String ss = String.valueOf(cc);
        return ss;
    }

    public static String toString(String s)
    {

        //处理空串
        if (s == null)
        {
            return "";
        }
        return s;
    }

    public static boolean isEmpty(String string)
    {

        if (string == null || string.trim().length() == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Description 使用分离符分离字符串
     *
     * @param src String
     * @param separator char
     * @return String[]
     */
    public static String[] split(String src, char separator)
    {
        if(src == null && !"".equals(src))
        {
            return null;
        }
        return src.split(Pattern.quote(String.valueOf(separator)));
    }

    /**
     * @param ptr String,要检查的字符串
     * @param c   char,字符
     * @return int,统计的结果
     **/
    public static int count(String ptr, char c)
    {
        int coun = 0;
        int pos = 0;
        //寻找c在ptr中的位置，找不到返回-1，pos作为循环变量，表示当前找到的位置
        //每次寻找都是从上一次查找结束的位置开始查找
        while((pos = ptr.indexOf(c, pos)) != -1)
        {
            coun++;
            pos++;
        }
        return coun;
    }

    /**
     * @param ptr String,要检查的字符串
     * @param c   String,字符
     * @return int,统计的结果
     **/
    public static int count(String ptr, String c)
    {
        int coun = 0;
        int pos = 0;
        //寻找c在ptr中的位置，找不到返回-1，pos作为循环变量，表示当前找到的位置
        //每次寻找都是从上一次查找结束的位置开始查找
        while((pos = ptr.indexOf(c, pos)) != -1)
        {
            coun++;
            pos += c.length();
        }
        return coun;
    }

    /**
     * 按正则表达式替换字符串中的内容
     * @param buf String  
     * @param oldstr String 
     * @param newstr String  
     * @return String 
     */
    public static String replace(String buf, String oldstr, String newstr)
    {
        if(buf == null && !"".equals(buf))
        {
            return null;
        }
        return buf.replaceAll(oldstr, newstr);
    }

    public static void main(String[] args)
    {
        System.out.println(StringUtil.getEncodedFileName("fasdfasdfhfaklhs123123.fas"));
    }

    /**
     * 将字符串数组里出现回车的地方，换成“\n”
     * @param change String[]，原字符串数组
     * @return String[] 转换后的字符串数组
     */
    public static String[] changeNewLine(String[] change)
    {
        if (change!= null)
        {
            int i = 0;
            int width = change.length;
            int index = -1;
            for(i = 0; i < width; i++)
            {
                index = change[i].indexOf("\n");
                while(index != -1)
                {
                    change[i] = change[i].substring(0, index) + "\\n" + change[i].substring(index + 1);
                    index = change[i].indexOf("\n");
                }
            }
            return change;
        }
        return change;
    }

    /**
     * 将字符串里出现回车的地方，换成“\n”
     * @param change String，原字符串
     * @return String 转换后的字符串
     */
    public static String changeNewLine(String change)
    {
        if (change != null)
        {
            int i = 0;
            int index = -1;
            index = change.indexOf("\n");
            while(index != -1)
            {
                change = change.substring(0, index) + "\\n" + change.substring(index + 1);
                index = change.indexOf("\n");
            }
            return change;
        }
        return change;
    }
}
