/*
 * Serves one client connection. run reads a single length-prefixed XML request, opens the database
 * connection, and dispatches on the code attribute of REQUEST. It sends at most one
 * length-prefixed reply, and then kill closes the database connection and the socket. login builds
 * a CONFIG reply holding the user's session data, permissions and lookup lists, and stores a new
 * check code for the user. getFlowTypeList and getFlowDetail build a tree of flow types with their
 * flows. The static sysDate is shared by all threads and overwritten with the database date on
 * each request.
 */
package com.ixtaRel.developer.client;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.application.support.biz.LoginBiz;
import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.net.socket.XMLRecieve;
import com.galvivan.framework.net.socket.XMLSend;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.runtime.base.biz.RowBO;
import com.ixtaRel.framework.xml.XMLUtil;

import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;

//************************************************
//概述:socket服务器端程序
//************************************************
@Deprecated
public class SocketThead extends Thread{
    private Socket socket;
    private DBConnection dbc;
    private Document doc;
    private boolean transation = false;
    /**
     * Static: each thread sets it from dbc.getSysDate before dispatching, and login copies it into
     * SESSION, so concurrent connections write the same field.
     */
    public static String sysDate="";
    /**
     * Used only by login to produce the check code.
     */
    private CheckData check = new CheckData();

    /**
     * Must be called before start, because run and kill use both fields without a null check.
     */
    public void init(Socket socket,DBConnection dbc){
        this.socket=socket;
        this.dbc=dbc;
    }
    public void run(){
        boolean flag =true;
        long startTime = new Date().getTime();
        Debug.println("---------线程-------开始处理请求------------------");
        // The loop makes at most two passes. The first either returns or, after an exception, sets
        // flag to false, so the second pass calls kill and returns. The break is taken only when
        // the socket is missing or already closed, and it leads to the kill after the loop.
        while(true){
            if(!flag){
                Debug.println("关闭数据库,杀掉线程");
                kill();
                Debug.println("----------------结束处理请求------------------");
                return;
            }
            if(socket==null||socket.isClosed()||!socket.isConnected()){
                break;
            }
            long endTime = new Date().getTime();
            // Measured in milliseconds from the thread's start, so the 60 second limit is tested
            // only at the top of a pass, not while a read is blocked.
            if((endTime-startTime)>=60000){
                Debug.println("通讯超时");
                flag=false;
                kill();
                return;
            }
            try{
                // Opened on each pass; whether it succeeded is tested below with isConnection
                // before any query.
                dbc.doConn();
                SysMessage message = new SysMessage();
                // The request document is read from the socket (length head, then XML); a pass with
                // no document ends the thread.
                doc = new com.galvivan.framework.xml.biz.XMLUtil().buildDoc(new XMLRecieve(socket,message,60).recieveXMLWithLength());
                Debug.println("结束收取请求="+message.getResult());
                if(doc==null){
                    Debug.println("doc is null");
                    flag=false;
                    kill();
                    return;
                }
                if(message.getResult()&&doc!=null){
                    // A root with no REQUEST child makes req null, so the next line throws; the
                    // catch logs it, and the next pass closes the connection.
                    Element req =doc.getRootElement().getChild("REQUEST");
                    // A request with no code attribute is closed without any reply.
                    if(req.getAttribute("code")==null){
                        flag=false;
                        kill();
                        return;
                    }
                    // When the database is not connected, the error text is written into doc, sent to
                    // the client, and the thread ends.
                    if(!dbc.isConnection()){
                        CONNECTERROR();
                        // Sent as bytes in SysConstants.LOCAL_CODE with a length ahead of them,
                        // the same framing used to read the request.
                        new XMLSend(socket).sendByteWithLength(new XMLUtil().getDocString(doc).getBytes(SysConstants.LOCAL_CODE));
                        flag = false;
                        kill();
                        return;
                    }
                    // Set before dispatch so that login can put the database date into SESSION.
                    sysDate = dbc.getSysDate();
                    String action = req.getAttributeValue("code");
                    // Only the login branch writes a reply; any other code, getFlowTypeList and
                    // getFlowDetail included, reaches kill with nothing sent.
                    if(action.equals("login")){
                        Element param =req.getChild("PARAM");
                        // A missing PARAM, loginName or passWord closes the connection without a
                        // reply.
                        if(param==null){flag=false;kill();return;}
                        if(param==null||param.getAttribute("loginName")==null){flag=false;kill();return;}
                        if(param==null||param.getAttribute("passWord")==null){flag=false;kill();return;}
                        String loginName = param.getAttributeValue("loginName");
                        String passWord = param.getAttributeValue("passWord");
                        String sysCode="";
                        Document docs = this.login(loginName,passWord,sysCode);
                        new XMLSend(socket).sendByteWithLength(new XMLUtil().getDocString(docs).getBytes(SysConstants.LOCAL_CODE));
                    }else if(action.equals("getFlowTypeList")){

                    }else if(action.equals("getFlowDetail")){

                    }
                    // One request is served per connection; the socket is closed after the reply.
                    kill();
                    return;
                }
                // Reached when message.getResult() is false although a document was built; the
                // connection is closed either way.
                Debug.println("接收请求异常");
                if(socket==null||socket.isClosed()||!socket.isConnected()){
                    flag=false;
                }
                kill();
                return;
            }catch(Exception e){
                SysException sysE = new SysException(e);
                sysE.log();
                Debug.println("---------发生异常------------------");
                flag=false;
            }
        }
        // Reached only through the break above.
        Debug.println("客户端关闭了通讯");
        flag=false;
        kill();
    }

    /**
     * The database connection is closed first; failures of the later steps are ignored.
     */
    public void kill(){
        dbc.closeConn();
        try {
            socket.close();
        } catch (Exception e) {}
        try {
            stop();
        } catch (Exception e) {}
        try {
            yield();
        } catch (Exception e) {}
        try {
            interrupt();
        } catch (Exception e) {}
    }

    /**
     * Returns a CONFIG document whose RESPONSE has code login and whose MESSAGE holds the result
     * text. Success means LoginBiz.judgeUser returned a login message of exactly 成功. Any other
     * message, or the text of an exception thrown by judgeUser, is sent as the message with
     * success false.
     */
    public Document login(String login,String passwd,String sysCode){
        Document doc = new Document();
        Element root = new Element("CONFIG");
        doc.setRootElement(root);
        doc.getRootElement().addContent(new Element("RESPONSE"));
        doc.getRootElement().addContent(new Element("MESSAGE"));
        Element response = doc.getRootElement().getChild("RESPONSE");
        response.setAttribute("code", "login");
        UserVO userVO = new UserVO();
        String ret;
        try {
            LoginBiz loginBiz = new LoginBiz();
            // no HTTP request stands behind a socket login
            loginBiz.setReh(null);
            userVO = loginBiz.judgeUser(dbc, login, passwd);
            ret = userVO.getLoginMsg();
        } catch (Exception e) {
            ret = new SysException(e).getMessage();
        }
        // Made before the result is known, but used only on success, both in SESSION and in the
        // update below.
        String checkCode = check.getCheckNum(6)+"";

        if (ret.equals("成功")) {
            response.setAttribute("success", "true");
            CDATA cdata = new CDATA("成功");
            doc.getRootElement().getChild("MESSAGE").addContent(cdata);

            //***********增加session内容*********************************
            response.addContent(new Element("SESSION"));
            response.getChild("SESSION").setAttribute("entID", userVO.getEntID());
            response.getChild("SESSION").setAttribute("entName", userVO.getEntName());
            response.getChild("SESSION").setAttribute("userID", userVO.getUserID());
            response.getChild("SESSION").setAttribute("userName", userVO.getUserName());
            response.getChild("SESSION").setAttribute("checkCode",checkCode);
            response.getChild("SESSION").setAttribute("systemDate",sysDate);
            cdata = new CDATA("http://www.sohu.com?loginName=($loginName$)&loginPwd=($loginPwd$)&checkCode=000000");
            response.getChild("SESSION").addContent(cdata);
            //更新验证码
            try{
                // Stores on the user's row the code sent in SESSION; if the update fails it is
                // logged, and the reply still carries the new code.
                String sql = "update base_user_t set check_code='"+checkCode+"' where user_id="+userVO.getUserID();
                dbc.updateDB(sql);
            }catch (Exception e) {
                SysException sysE = new SysException(e);
                sysE.log();
            }
            //*************增加权限信息*********************************
            response.addContent(new Element("PERMISSION"));
            // One LIST per permission entry, in list order, with the entry as its text.
            for (int i = 0; i < userVO.getPermission().size(); i++) {
                Element per = new Element("LIST");
                per.setText((String) userVO.getPermission().get(i));
                response.getChild("PERMISSION").addContent(per);
            }
            //*************增加系统代码信息*********************************
            response.addContent(new Element("SYSCODE"));
            // Each lookup section has its own try: a failed query leaves its element empty, logs
            // the error, and the reply still says success true.
            try{
                String sql = "select code,name,type from base_sys_code_t";
                RowBO row = new RowBO(dbc.getArr(sql));
                for(int i=0;i<row.getNum();i++){
                    row.setRow(i);
                    Element tmp = new Element("LIST");
                    // Columns are read by position, so they follow the order of the select list:
                    // code, name, type.
                    tmp.setAttribute("code",row.getString(0));
                    tmp.setAttribute("name",row.getString(1));
                    tmp.setAttribute("type",row.getString(2));
                    response.getChild("SYSCODE").addContent(tmp);
                }
            }catch(Exception e){
                SysException sysE = new SysException(e);
                sysE.log();
            }
            //***********增加归档模板信息**************************
            response.addContent(new Element("TMPLT"));
            try{
                // Scope A templates are limited to the user's department and enterprise, scope B
                // templates to the whole enterprise; union drops rows that appear in both.
                String sql = "select TMPLT_ID,TMPLT_NAME from DOCUMENT_TMPLT_T where SCOPE='A' and depart_id='"+userVO.getOrgID()+"' and ent_id="+userVO.getEntID()+" "
                        +"union select TMPLT_ID,TMPLT_NAME from DOCUMENT_TMPLT_T where SCOPE='B' and ent_id="+userVO.getEntID();
                RowBO row = new RowBO(dbc.getArr(sql));
                for(int i=0;i<row.getNum();i++){
                    row.setRow(i);
                    Element tmp = new Element("LIST");
                    tmp.setAttribute("tmpltID",row.getString(0));
                    tmp.setAttribute("tmpltName",row.getString(1));
                    response.getChild("TMPLT").addContent(tmp);
                }
            }catch(Exception e){
                SysException sysE = new SysException(e);
                sysE.log();
            }
            //***********增加结点属性信息**************************
            response.addContent(new Element("NODEPROPERTY"));
            try{
                String sql = "select PROPERTY_CODE,PROPERTY_NAME from WORKFLOW_NODE_ALL_PROPERTY_T ";
                RowBO row = new RowBO(dbc.getArr(sql));
                for(int i=0;i<row.getNum();i++){
                    row.setRow(i);
                    Element tmp = new Element("LIST");
                    tmp.setAttribute("propertyCode",row.getString(0));
                    tmp.setAttribute("propertyName",row.getString(1));
                    response.getChild("NODEPROPERTY").addContent(tmp);
                }
            }catch(Exception e){
                SysException sysE = new SysException(e);
                sysE.log();
            }
            //***********增加节点类型信息**************************
            response.addContent(new Element("NODETYPE"));
            try{
                String sql = "select NODE_CODE,NODE_NAME from WORKFLOW_NODE_TYPE_T ";
                RowBO row = new RowBO(dbc.getArr(sql));
                for(int i=0;i<row.getNum();i++){
                    row.setRow(i);
                    Element tmp = new Element("LIST");
                    tmp.setAttribute("nodeCode",row.getString(0));
                    tmp.setAttribute("nodeName",row.getString(1));
                    response.getChild("NODETYPE").addContent(tmp);
                }
            }catch(Exception e){
                SysException sysE = new SysException(e);
                sysE.log();
            }
        } else {//登录异常
            // The failure reply holds success false and the message text, with none of the session
            // or list elements.
            doc.getRootElement().getChild("RESPONSE").setAttribute("success", "false");
            CDATA cdata = new CDATA(ret);
            doc.getRootElement().getChild("MESSAGE").addContent(cdata);
        }
        return doc;
    }

    /**
     * Each valid type of the enterprise becomes a TYPELIST holding one FLOWLIST per valid flow of
     * that type. If any step throws, success is false, the message holds the exception text, and
     * the elements built so far remain.
     */
    public Document getFlowTypeList(String userID,String postID,String departID,String entID){
        Document doc = new Document();
        Element root = new Element("CONFIG");
        doc.setRootElement(root);
        boolean flag=true;
        doc.getRootElement().addContent(new Element("RESPONSE"));
        doc.getRootElement().addContent(new Element("MESSAGE"));
        Element response = doc.getRootElement().getChild("RESPONSE");
        response.setAttribute("code", "getFlowTypeList");
        String ret ="成功";
        try{
            // The inner join yields a type row once per matching flow; distinct keeps one row
            // per type of the given enterprise.
            String sql = MakeUp.makeUp(entID, "select distinct A.workflow_type_id,A.workflow_type_name,A.is_share from WORKFLOW_TYPE_T A inner join WORKFLOW_INFO_T B on A.WORKFLOW_TYPE_ID=B.WORKFLOW_TYPE_ID where A.IS_VALID='1' and A.ent_id=@ and B.is_valid='1' and B.DESIGN_TYPE='B'");
            RowBO typeRow = new RowBO(dbc.getArr(sql));
            // Flows of every enterprise are loaded and keyed by workflow_id, column 0, so a
            // repeated id keeps only its last row.
            sql = "select workflow_id,workflow_code,workflow_name,workflow_type_id from WORKFLOW_INFO_T where  is_valid='1' and DESIGN_TYPE='B'";
            String[][] arr = dbc.getArr(sql);
            HashMap hash = new HashMap();
            if(arr!=null&&arr.length>0){
                for(int i=0;i<arr.length;i++){
                    hash.put(arr[i][0], arr[i]);
                }
            }
            // For each type, the remaining flows are scanned, and those whose workflow_type_id
            // (column 3) equals the type ID are attached and removed from the map, so no flow is
            // attached twice. Example: flows 10 and 12 of type 1 and flow 11 of type 2 give type 1
            // two FLOWLIST elements, leaving only 11 for type 2.
            for(int i=0;i<typeRow.getNum();i++){
                typeRow.setRow(i);
                Element type = new Element("TYPELIST");
                response.addContent(type);
                type.setAttribute("workFlowTypeID",typeRow.getString(0));
                type.setAttribute("workFlowTypeName",typeRow.getString(1));
                type.setAttribute("isShare",typeRow.getString(2));
                Set set = hash.keySet();
                // The keys are copied to an array first, so removing entries inside the loop does
                // not disturb the iteration.
                Object[] ol = set.toArray();
                for(int j=0;j<ol.length;j++){
                    String[] tmp = (String[])hash.get(ol[j]);
                    // A flow row with a null type ID throws here, and the catch turns it into
                    // success false.
                    if(tmp[3].equals(typeRow.getString(0))){
                        Element flow = new Element("FLOWLIST");
                        flow.setAttribute("workFlowID",tmp[0]);
                        flow.setAttribute("workFlowCode",tmp[1]);
                        flow.setAttribute("workFlowName",tmp[2]);
                        type.addContent(flow);
                        hash.remove(ol[j]);
                    }
                }
            }
        }catch(Exception e){
            ret = new SysException(e).getMessage();
            flag=false;
        }
        // flag becomes the text true or false.
        doc.getRootElement().getChild("RESPONSE").setAttribute("success", flag+"");
        CDATA cdata = new CDATA(ret);
        doc.getRootElement().getChild("MESSAGE").addContent(cdata);
        return doc;
    }

    /**
     * Builds the same structure as getFlowTypeList from enterprise 1 types, with response code
     * getFlowDetail.
     */
    public Document getFlowDetail(String userID,String postID,String departID,String entID,String flowID){
        Document doc = new Document();
        Element root = new Element("CONFIG");
        doc.setRootElement(root);
        boolean flag=true;
        doc.getRootElement().addContent(new Element("RESPONSE"));
        doc.getRootElement().addContent(new Element("MESSAGE"));
        Element response = doc.getRootElement().getChild("RESPONSE");
        response.setAttribute("code", "getFlowDetail");
        String ret ="成功";
        try{
            // Without distinct, a type with several flows yields several rows and so several
            // TYPELIST elements. The first takes all that type's flows out of the map, and the
            // repeats stay empty.
            String sql = "select A.workflow_type_id,A.workflow_type_name,A.is_share from WORKFLOW_TYPE_T A inner join WORKFLOW_INFO_T B on A.WORKFLOW_TYPE_ID=B.WORKFLOW_TYPE_ID where A.IS_VALID='1' and A.ent_id=1 and B.is_valid='1' and B.DESIGN_TYPE='B'";
            RowBO typeRow = new RowBO(dbc.getArr(sql));
            sql = "select workflow_id,workflow_code,workflow_name,workflow_type_id from WORKFLOW_INFO_T where  is_valid='1' and DESIGN_TYPE='B'";
            String[][] arr = dbc.getArr(sql);
            HashMap hash = new HashMap();
            if(arr!=null&&arr.length>0){
                for(int i=0;i<arr.length;i++){
                    hash.put(arr[i][0], arr[i]);
                }
            }
            for(int i=0;i<typeRow.getNum();i++){
                typeRow.setRow(i);
                Element type = new Element("TYPELIST");
                response.addContent(type);
                type.setAttribute("workFlowTypeID",typeRow.getString(0));
                type.setAttribute("workFlowTypeName",typeRow.getString(1));
                type.setAttribute("isShare",typeRow.getString(2));
                Set set = hash.keySet();
                Object[] ol = set.toArray();
                for(int j=0;j<ol.length;j++){
                    String[] tmp = (String[])hash.get(ol[j]);
                    if(tmp[3].equals(typeRow.getString(0))){
                        Element flow = new Element("FLOWLIST");
                        flow.setAttribute("workFlowID",tmp[0]);
                        flow.setAttribute("workFlowCode",tmp[1]);
                        flow.setAttribute("workFlowName",tmp[2]);
                        type.addContent(flow);
                        hash.remove(ol[j]);
                    }
                }
            }
        }catch(Exception e){
            ret = new SysException(e).getMessage();
            flag=false;
        }
        doc.getRootElement().getChild("RESPONSE").setAttribute("success", flag+"");
        CDATA cdata = new CDATA(ret);
        doc.getRootElement().getChild("MESSAGE").addContent(cdata);
        return doc;
    }

    /**
     * Replaces this.doc with a CONFIG reply whose RESPONSE holds SUCESS and MESSAGE children.
     */
    public void CONNECTERROR(){
        // Unlike login, success here is the text of a SUCESS child, and MESSAGE sits inside
        // RESPONSE rather than beside it.
        this.doc = new Document(new Element("CONFIG"));
        this.doc.getRootElement().addContent(new Element("RESPONSE"));
        this.doc.getRootElement().getChild("RESPONSE").addContent(new Element("SUCESS"));
        this.doc.getRootElement().getChild("RESPONSE").addContent(new Element("MESSAGE"));
        this.doc.getRootElement().getChild("RESPONSE").getChild("SUCESS").setText("false");
        this.doc.getRootElement().getChild("RESPONSE").getChild("MESSAGE").setText("对不起，数据库连接异常，请联系管理员");
    }
}
