package com.teldemex.framework.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 抓取指定url的页面源码，在head中注入脚本并改写表单action后输出
 */
public class SoSoServlet extends HttpServlet
{
    private static String sosoCode = "<script>"
            + " function document.onkeydown(){ if(event.keyCode==13) alert(\"selected:\"+document.selection.createRange().text); event.keyCode = 0; event.returnvalue = false; }"
            + " function document.onmousedown(){ \tvar rootUrl = \"http://127.0.0.1:8080/ecim/soso?url=\"; \tvar href=\"\"; if(event.srcElement.tagName == \"a\" || event.srcElement.tagName == \"A\"){ href = event.srcElement.getAttribute(\"href\"); } if(event.srcElement.parentElement.tagName == \"a\" || event.srcElement.parentElement.tagName == \"A\"){ href = event.srcElement.parentElement.getAttribute(\"href\"); } if(href==\"\") return false; window.location.href=rootUrl+href;}"
            + "</script>";

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        doPost(request, response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        String url = request.getParameter("url");
        String pageContent = snatchWebSourceCode(url);
        response.getWriter().print(pageContent);
    }

    private String snatchWebSourceCode(String url)
    {
        int len_url = url.substring(7).indexOf("/");
        String rootUrl = "";
        if(len_url != -1) rootUrl = url.substring(0, len_url + 7);
        else
        rootUrl = url;
        String sCurrentLine = "";
        String sTotalString = "";

        try
        {
            URL l_url = new URL(url);
            HttpURLConnection l_connection = (HttpURLConnection) l_url.openConnection();
            l_connection.connect();
            InputStream l_urlStream = l_connection.getInputStream();
            BufferedReader l_reader = new BufferedReader(new InputStreamReader(l_urlStream));
            while((sCurrentLine = l_reader.readLine()) != null)
            {
                int len = sCurrentLine.toLowerCase().indexOf("<head>");
                if(len != -1) sCurrentLine = sCurrentLine.substring(0, len) + "<head>" + sosoCode
                        + sCurrentLine.substring(len + 6);
                int len_action = sCurrentLine.toLowerCase().indexOf("action=\"");
                if(len_action != -1) sCurrentLine = sCurrentLine.substring(0, len_action + 8) + rootUrl + "/"
                        + sCurrentLine.substring(len_action + 9);
                sTotalString += sCurrentLine;
            }
            return sTotalString;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return sTotalString;
    }
}
