/*
 * Runs a single-threaded socket listener that answers XML requests and hands accepted documents to
 * SendMail, and holds mail settings that other classes read. Configuration lives in static fields
 * that init loads once from communication/config under rootPath; each static getter calls init
 * lazily. startRun loads that configuration, starts the listener on its own thread and then sets
 * the static start flag that CommClient checks before sending. startStop stops that thread and
 * clears the flag.
 */
package com.galvivan.framework.communication.common;

import com.galvivan.framework.communication.email.SendMail;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.net.socket.XMLRecieve;
import com.galvivan.framework.net.socket.XMLSend;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.framework.util.SysThread;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class CommSocketServer extends SysThread
{
    /**
     * Stays -1 until init succeeds.
     */
    private static int PORT = -1;
    private static String HOST;
    private static String SMTP;
    private static String USER;
    private static String PASSWORD;
    private static boolean AUTH=true;
    /**
     * Set only after a complete, successful load, so a failed init is retried by the next getter
     * or startRun call.
     */
    private static boolean init = false;
    /**
     * Shared by startRun and startStop; holds the listener thread, which runs a separate instance
     * of this class.
     */
    private static Thread messageServer=null;
    private static ArrayList messageList = new ArrayList();
    public static boolean start=false;
    private boolean finish = true;
    /**
     * Base directory under which init looks for communication/config; it must be set before the
     * first init call.
     */
    public static String rootPath = "";

    public CommSocketServer()
    {
    }

   /**
    * Accepts connections one at a time on PORT, bound to HOST with a backlog of 50. Each
    * connection is read, answered and closed before the next accept, so a slow client holds up the
    * others. A failure in one connection is logged and the loop continues; only a failure of the
    * server socket itself ends the loop.
    */
   public void run()
    {
        ServerSocket server = null;
        try
        {
            server = new ServerSocket(PORT, 50, InetAddress.getByName(HOST));
            while (true)
            {
                Socket socket = server.accept();
                try
                {
                // Starts as "error", so a missing document, a missing SEND child or a SEND without
                // a type attribute all get an error reply and trigger no mail.
                String type = "error";
                Debug.println("接收到 IP=" +socket.getInetAddress().getHostAddress()+"的通讯");
                SysMessage message = new SysMessage();
                //分析接收到的XML文档
                XMLRecieve recieve = new XMLRecieve(socket,message,15);
                Document doc = recieve.recieveXMLWithLength();
                XMLSend send = new XMLSend(socket);
                if(doc!=null)
                {
	                Element root = doc.getRoot();
	                Element el_send = root.getChild("SEND");
	                if (el_send != null && el_send.getAttribute("type") != null)
	                {
	                    type = el_send.getAttribute("type").getValue();
	                    // Echoes the request's type back as the reply's type attribute.
	                    send.sendXMLWithLength(backDoc(el_send.getAttribute("type").getValue(),message));
	                }
	                else
	                {
	                	send.sendXMLWithLength(backDoc(type, message));
	                }
                }
                else
                {
                	send.sendXMLWithLength(backDoc(type, message));
                }
                //发送正确xml内容
                if(!type.equals("error"))
                {//发包成功,则将邮件进行发送.
                	new SendMail().sendXML(doc);
                }

                sendAllMessage();
                }
                catch (Exception e)
                {
                    new SysException(e).log();
                }
                finally
                {
                    try
                    {
                        // Closed in finally so a failed exchange still frees the connection before
                        // the next accept.
                        socket.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
           }

        }
        catch (Exception e)
        {
            new SysException(e).log();
        }
        finally
        {
            if (server != null)
            {
                try
                {
                    server.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Reads the size once and sends each queued document in list order, each through a new
     * SendMail.
     */
    public void sendAllMessage()
    {
        int size;
        if(messageList==null||(size=messageList.size())<1) return;
        for(int i=0;i<size;i++)
        {
            new SendMail().sendXML((Document)messageList.get(i));
        }
    }

	@Override
	public void setParam(ParamVO vo) {
	}

    /**
     * 初始化,读入配置信息
     * Init
     */
    public static SysMessage init()
    {
        // Reads SERVER/PORT and MAILSERVER/SMTP, USER and PASSWORD; a missing element or a
        // non-numeric port throws into the catch below and leaves init false.
        SysMessage message = new SysMessage();
        if(init)
        {
            message.setResult(true);
            return message;
        }
        try
        {
        	XMLUtil util = new XMLUtil();
        	Document doc = util.getDoc(CommSocketServer.rootPath+File.separator+"communication"+File.separator+"config."+BosConstants.FILESUFFER);
            if(doc==null)
            {
               message.setSysMessage("配置文件不存在，或者配置文件非法，请检查");
               return message;
            }
            Element root = doc.getRoot();
            Element server = root.getChild("SERVER");
            // The result is discarded; an unresolvable local host name throws here and aborts the
            // load.
            InetAddress.getLocalHost();
            PORT = Integer.parseInt(server.getChild("PORT").getText());
            Element mail = root.getChild("MAILSERVER");
            SMTP = mail.getChild("SMTP").getText();
            USER = mail.getChild("USER").getText();
            PASSWORD = mail.getChild("PASSWORD").getText();
            // AUTH is optional: if the element is missing the error is swallowed and AUTH keeps
            // its current value, while any text other than a case-insensitive "true" sets it to
            // false.
            try
            {
            	AUTH = Boolean.valueOf(mail.getChild("AUTH").getText()).booleanValue();
            }
            catch(Exception e)
            {

            }
            message.setResult(true);
            init = true;
        }
        catch(Exception e)
        {
           new SysException(e).log();
           message.setSysMessage("初始化时，系统发生异常，请联系管理员！");
        }
        return message;
    }

    /**
     * Builds RECIEVE with the given type, CODE and MESSAGE children. With a successful message
     * this gives CODE 0 and an empty MESSAGE; with a failed one, CODE -1 and the message text.
     */
    private Document backDoc(String type,SysMessage message)
    {
        Document doc = new Document();
        Element root = new Element("RECIEVE");
        root.setAttribute("type",type);
        Element e = new Element("CODE");
        e.setText("0");
        Element m = new Element("MESSAGE");
        if(!message.getResult())
        {
            e.setText("-1");
            m.setText(message.getSysMessage());
        }
        root.addContent(e);
        root.addContent(m);
        doc.setRoot(root);
        return doc;
    }

	@Override
	public boolean getStatus()
	{
		return start;
	}

	@Override
	public void startStop()
	{
		// Does nothing when the service is not marked as started; otherwise it stops the listener
		// thread and clears the flag.
		try
		{
			if(start)
			{
				Debug.println("***************停止邮件发送服务*************");
				messageServer.stop();
				start = false;
			}
		}
		catch(Exception e)
		{
			new SysException(e).log();
		}
	}

	@Override
	public void startRun(SysConfig config,String code)
	{
		// init runs first so that a bad configuration returns without starting a thread. A new
		// Thread is made only when none exists or the old one has died, because a Thread can be
		// started only once. start becomes true after the 10-second sleep, even if creating or
		// starting the thread threw.
		if(!start)
		{
			Debug.println("***************启动邮件发送服务*************");
			new CommSocketServer();
			SysMessage message = init();
			if(!message.getResult())
			{
				Debug.println(message.getSysMessage());
				return;
			}
			try
			{
				if(messageServer == null || !messageServer.isAlive())
				{
					messageServer = new Thread(new CommSocketServer(),code);
				}
				messageServer.start();
				Thread.sleep(10000);
			}
			catch(Exception e)
			{
				new SysException(e).log();
			}
			start=true;
		}

	}

    /**
     * Like the getters below, this loads the configuration on first use, so callers can read
     * settings before startRun; if init fails, the prior value is returned.
     */
    public static String getHost()
    {
        if(!init) init();
        return HOST;
    }

    public static int getPort()
    {
        if(!init) init();
        return PORT;
    }

    public static String getSmtp()
    {
		if(!init) init();
		return SMTP;
	}

	public static String getUser()
    {
		if(!init) init();
		return USER;
	}

	public static String getPassword()
    {
		if(!init) init();
		return PASSWORD;
	}

	public static boolean getAuth()
    {
		if(!init) init();
		return AUTH;
	}



}
