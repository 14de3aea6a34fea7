/*
 * Renders a fixed JSP into memory, saves the output as a static HTML file under
 * BosConstants.PUBLIC_PATH, and then redirects the browser to that file. The include goes through
 * a response wrapper whose stream and writer both feed one ByteArrayOutputStream. Whatever the
 * page writes therefore lands in the buffer instead of reaching the client.
 */
package com.galvivan.framework.util;

import com.galvivan.java.lang.BDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ToHtmlSevlet extends HttpServlet {
  private static final String CONTENT_TYPE = 
     "text/html; charset=GBK";
  
  public void init() throws ServletException {
  }
  
  public void doGet(HttpServletRequest request, 
     HttpServletResponse response) 
     throws ServletException, IOException {
     response.setContentType(CONTENT_TYPE);
     service(request, response);
  }
  
  public void doPost(HttpServletRequest request, 
     HttpServletResponse response)
     throws ServletException, IOException {
     doGet(request, response);
  }
  
  public void destroy() { 
  }
  
  public void service(HttpServletRequest request,
              HttpServletResponse response) 
                throws ServletException, IOException{
          ServletContext sc = this.getServletContext();
          
          String url = "/POM/medb2b/login.jsp" ;
          String name = "test.htm";
          // Each request overwrites the same test.htm file.
          final String pName = BosConstants.PUBLIC_PATH + File.separator + name;
          BDebug.println("url:" + url);
          BDebug.println("file:" + pName);
          RequestDispatcher rd = sc.getRequestDispatcher(url);
          
          final ByteArrayOutputStream os = new ByteArrayOutputStream();

          final ServletOutputStream out = new ServletOutputStream(){
            public void write(byte[] buff, int offset, int len) {
             os.write(buff, offset, len);
          	}

        	public void write(int b) throws IOException {
        		os.write(b);
        	}

        	// Required by the Servlet 3.1 ServletOutputStream API. The buffer never blocks, so it
        	// is always ready and no listener is needed.
        	public boolean isReady() {
        		return true;
        	}

        	public void setWriteListener(javax.servlet.WriteListener l) {
        	}
          };
          // Characters written through getWriter are encoded here with the platform default
          // charset.
          final PrintWriter pw = new PrintWriter(new OutputStreamWriter(os ));

          rd.include(request, new HttpServletResponseWrapper(response) {
            public ServletOutputStream getOutputStream() {
              return out;
            }

            public PrintWriter getWriter() {
              return pw;
            }
          });
          // This flush must happen before the buffer is read, because the writer holds characters
          // internally. Without it, text written through getWriter would be missing from the file.
          pw.flush();

          FileOutputStream fos = new FileOutputStream(pName);
          BDebug.println(" size :"+os.size());
          os.writeTo(fos);
          fos.close();
          
          // The redirect happens only after the file is closed, so the follow-up request finds the
          // file complete.
          response.sendRedirect(request.getContextPath() + "/" +name);
  }
}
