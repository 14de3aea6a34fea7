/*
 * Sends one XML document to the mail relay server over a new socket and reads its reply, reporting
 * every failure through the returned SysMessage instead of throwing. The host and port come from
 * CommSocketServer's static configuration. Nothing is sent unless that class's start flag is set
 * in this JVM. A reply whose root type attribute is "error" marks the call as failed even though
 * the exchange itself worked.
 */
package com.galvivan.framework.communication.common;

import com.galvivan.framework.net.socket.XMLRecieve;
import com.galvivan.framework.net.socket.XMLSend;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.net.Socket;

public class CommClient
{
    public SysMessage sendToServer(Document doc)
    {
        SysMessage message = new SysMessage();
        if(!CommSocketServer.start)
        {
            message.setSysMessage("对不起，发送邮件服务没有启动，请联系管理员！");
            return message;
        }
        Socket socket = null;
        try
        {
            socket = new Socket(CommSocketServer.getHost(),CommSocketServer.getPort());
            XMLSend send = new XMLSend(socket);
            message = send.sendXMLWithLength(doc);
            if (!message.getResult()) return message;
            //分析回写的XML文档
            XMLRecieve recieve = new XMLRecieve(socket,message,15);
            doc = recieve.recieveXMLWithLength();
            if (!message.getResult()) return message;
            Element root = doc.getRoot();
            if (root.getAttribute("type").getValue().equals("error"))
            {
                message.setResult(false);
                message.setSysMessage("接收消息服务器异常回复，请联系管理员！");
            }
            // Both directions are shut down before closing on the normal path; the finally block
            // closes again to cover the early returns and the exception path.
            if (!socket.isOutputShutdown()) socket.shutdownOutput();
            if (!socket.isInputShutdown()) socket.shutdownInput();
            socket.close();
        }
        catch (Exception e)
        {
            message.setResult(false);
            message.setSysMessage("建立与消息服务器Socket通讯异常");
            new SysException(e).log();
        }
        finally
        {
            // Runs after the early returns at both result checks, so the socket is released on
            // every path.
            try { if (socket != null) socket.close(); } catch (Exception ignored) {}
        }
        return message;
    }

}
