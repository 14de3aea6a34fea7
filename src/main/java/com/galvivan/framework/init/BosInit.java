/*
 * Runs one-time platform setup and checks the license file. init reads the Struts action extension
 * (defaulting to "action") and the web.xml session timeout. It then loads config through
 * ConfigInit, starts StartUpThread and sets CommSocketServer's root path. check loads the license
 * file and passes each host element to checkHost. checkHost requires every attribute, the date
 * window, a matching IP and server, and a check value equal to the MD5 of a string built from
 * those fields.
 */
package com.galvivan.framework.init;

import com.galvivan.framework.communication.common.CommSocketServer;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.PropertiesTools;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.thread.StartUpThread;

import java.io.File;
import java.net.InetAddress;
import java.util.List;

public class BosInit {

	private static final String msg = "对不起,PowerBOS平台许可文件不正确，请联系示例软件有限公司(service@vendor.example)";
	/**
	 * Static, so init runs its setup once per loaded class; it is set only at the end, so an
	 * exception thrown before then leaves it false and a later call retries.
	 */
	private static boolean init=false;
	
	public BosInit()
	{
		
	}
	
	
	public  void init()
	{
	
		if(init==true)
		{
			return;
		}
		XMLUtil util = new XMLUtil();
		PropertiesTools propertiesTools = new PropertiesTools( BosConstants.PUBLIC_PATH +File.separator+"WEB-INF"+File.separator+"classes"+File.separator+"struts.properties");
		
		Debug.println("init struts.action.extension file="+BosConstants.PUBLIC_PATH +File.separator+"WEB-INF"+File.separator+"classes"+File.separator+"struts.properties");
		
		if(propertiesTools!=null)
		{
			BosConstants.strutsActionExtension= propertiesTools.getValue("struts.action.extension"); 
			System.out.println("-----BosConstants.strutsActionExtension="+BosConstants.strutsActionExtension);
			
			// A missing or blank property falls back to the "action" extension.
			if(BosConstants.strutsActionExtension==null||BosConstants.strutsActionExtension.trim().equals(""))
			{
				BosConstants.strutsActionExtension="action";
			}
		}

		
		
		File webxmlFile = new File(BosConstants.PUBLIC_PATH + File.separator + "WEB-INF"
                + File.separator + "web.xml");
		if(webxmlFile.exists())
		{
			Debug.println("web.xml path="+webxmlFile.getPath());
			
			DocumentVO  doc =util.getDoc(webxmlFile );
			
			String tmp;
			ElementVO tmpVO;
			tmpVO = doc.getRootElement().getElementVOByName("session-config");
			if(tmpVO!=null)
			{
				tmp = tmpVO.getElementTextReplaceNullByName("session-timeout");
				if(!tmp.trim().equals(""))
				{
					try
					{
						// web.xml gives minutes and the constant holds seconds: "30" becomes 1800.
						// A non-numeric value is ignored and the previous value kept.
						BosConstants.SESSION_OVER_TIME=Integer.parseInt(tmp.trim())*60;
					}
					catch(Exception e)
					{}
				}
				Debug.println("session-config="+tmp);	
			}

			else
			{
				Debug.println("session-config is null");	
			}
		}
		else
		{
			Debug.println("web.xml is not exist");	
		}
		
		String path=
			SysConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"CONFIG";
		
		ConfigInit config = new ConfigInit();
		// Must run before StartUpThread.startRun so startup work can rely on the loaded config.
		config.init(path+File.separator+"config."+BosConstants.FILESUFFER);
		
		
		StartUpThread.startRun();
		try
		{
		    Debug.println("------------------StartUpBiz is over-------------");
			boolean tmpLoad=false;
			
			CommSocketServer.rootPath = path;
			init = true;
			System.out.println("-----------------------------完成初始化------------------------------");
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}
	}
	
	public boolean check()
	{
		try
		{
			String fileName = SysConstants.PUBLIC_PATH + File.separator + "SYSTEM"+
			File.separator + "CONFIG" + File.separator + "license."+BosConstants.FILESUFFER;
			Document doc = new XMLUtil().getDoc(fileName);  
			if (doc == null) {
				System.out.println(msg);
				return false;
			}
			List list = doc.getRoot().getChildren();
			if ((list == null) || (list.size() < 1)) {
				System.out.println(msg);
				return false;
			}

			// Every host element must pass; the first failure prints the message and returns
			// false.
			for (int i = 0; i < list.size(); i++) {
				Element sub = (Element) list.get(i);
				if (sub.getName().equals("host")) {
					if (!checkHost(sub)) 
					{
						System.out.println(msg);
						return false;
					}
				}
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Computes a check value for a host whose ip and server are both "any", the same way checkHost
	 * does.
	 */
	public static void main(String[] args) throws Exception {
		String ip = "any";
		String server = "any";
		BosInit init = new BosInit();
		
		String old = init.enCode(init.getStr(ip, server, "2007-06-01",
				"2010-12-31"));
		
	}
	private boolean checkHost(Element host) throws Exception
	{
		String ip = host.getAttributeValue("ip");
		String server=host.getAttributeValue("server");
		String check = host.getChildText("check");
		String startDate=host.getAttributeValue("start");
		String endDate=host.getAttributeValue("end");
		
		// Each of ip, server, check, start and end must be present and non-blank, or the host
		// fails.
		if((ip==null)||(ip.trim().equals("")))
		{
			return false;
		}
		if((server==null)||(server.trim().equals("")))
		{
			return false;
		}
		if((check==null)||(check.trim().equals("")))
		{
			return false;
		}
		if((startDate==null)||(startDate.trim().equals("")))
		{
			return false;
		}
		if((endDate==null)||(endDate.trim().equals("")))
		{
			return false;
		}
		
		
		DateUtil d = new DateUtil();
		String sysDate = d.getSysDate("-");
		// Dates are compared as strings, so start and end must use the same zero-padded layout
		// getSysDate("-") produces; equal dates pass, so both bounds are inclusive.
		if(sysDate.compareTo(startDate)<0)
		{
			System.out.println("start is wrong");
			return false;
		}
		if(sysDate.compareTo(endDate)>0)
		{
			System.out.println("end is wrong");
			return false;
		}
		InetAddress addr = InetAddress.getLocalHost();
		// "any" skips the check; otherwise the address of InetAddress.getLocalHost must equal ip
		// exactly.
		if((!ip.equals("any")) && (!addr.getHostAddress().equals(ip))) {
			System.out.println("ip is wrong");
			return false;
		}
		if((!server.equals("any")) && (!server.equals(SysConstants.SERVER_INFO))) {
			System.out.println("server is wrong");
			return false;
		}

		// For ip "any", server "any", start S and end E, the string hashed is "any:any(S-E)".
		String old = enCode(getStr(ip, server,startDate,endDate));
		if (old.equals(check)) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public String enCode(String input) {
		// A fixed suffix is appended before hashing, so a check value must be made with the same
		// suffix.
		String out = input + "www.vendor.example";
		out = new MD5Encrypt().MD5Encode(out);
		return out;
	}

	public String getStr(String ip, String server, String start, String end) {
		return ip + ":" + server + "(" + start + "-" + end + ")";
	}

}
