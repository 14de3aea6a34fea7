/*
 * Turns a query result into a tree of XtreeVO nodes for an xtree configuration. invoke() first
 * lets the parent xtree's PAGEBEAN entries supply a list from the request parameter hash as the
 * result for the current level key. It then reads that level's result row by row and builds one
 * node per usable row from the IDVALUE, PARENTIDVALUE, URL, VALUE, CHECKED, TEXT and ONCLICKJS
 * children. Finally it links children to parents by id and files the top-level nodes under
 * "XTREE_" plus the level key. Configurations sit in a static map shared by every instance.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.XtreeVO;

import java.util.HashMap;
import java.util.Vector;

public class Xtreeformat extends Base
{
    //取得配置信息的HASH
    private static HashMap configHash = new HashMap();

    //定义本类的在配置文件中的名字
    private static final String type = "xtreeFormat";
    //定义是否已经调用过
    private static boolean init = false;

    /**
     * init:初始化相关资源
     *
     */
    @Override
    public void init()
    {
        debug("\n\n\n------开始初始化类:" + getClassName() + "------\n\n\n");
        //取得本类的所有配置文件信息,放在configHash
        InitConfig initConfig = new InitConfig();
        initConfig.initHash(configHash, type, init);
        init = true;
    }

    /**
     * reload:当改动配置文件后,运行时重新读取配置文件
     *
     */
    @Override
    public void reload(String fileName)
    {
        //创建一个初始化配置文件的类
        InitConfig initConfig = new InitConfig();
        initConfig.initXmlFile(configHash, type, fileName, new XMLUtil());
    }

    @Override
    public void removeVOFromHash(ElementVO vo)
    {
        configHash.remove(vo.getName());
    }

    @Override
    public void addVOToHash(ElementVO vo)
    {
        configHash.put(vo.getName(), vo);
    }

    @Override
    public ElementVO getVOFromHash(String code)
    {
        return (ElementVO)configHash.get(code);
    }

    /**
     * invoke:各个子元素都必须实现自己的invoke()方法,用来调用相应的命令方法
     *
     * @return String
     */
    @Override
    public String invoke() throws Exception
    {
        // When invokeFirst returns false nothing is built and success is returned.
        if(!invokeFirst(configHash))
            return getSuccess();
        // Level key under which the query result is read and the node list is stored.
        String LM = this.replace.getCurrentLM();
        HashMap tmpHash = new HashMap();
        Vector tmpV = new Vector();
        Vector retV = new Vector();

        currentElementVO.getSubList();
        currentElementVO.printObj();
        QueryParam dbResultVO = null;
        debug("Xtreeformat getParentSeq=" + currentElementVO.getParentSeq());
        // The parent is the xtree configuration holding this format element, found by its sequence
        // number.
        ElementVO parentVO = super.getElementVO("xtree",
                                                currentElementVO.getParentSeq());
        if(parentVO!=null){
        	java.util.List<ElementVO> pageBeanList = parentVO.getChildren("PAGEBEAN");
            debug("Xtreeformat pageBeanList size="+pageBeanList.size());	
            for (int i = 0; i < pageBeanList.size(); i++) {
                ElementVO pageBean = pageBeanList.get(i);
                // A PAGEBEAN counts only if it passes judge, has isDisplayBean "1" and a non-blank
                // key. The object under that key must be a List, which becomes the select result
                // for this level; anything else is reported in the SQL message list. When several
                // qualify, each is set in turn.
                if(this.replace.judge(pageBean))
                {
                    String isDisplayBean = pageBean.getAttributeValueReplaceNull("isDisplayBean");
                    isDisplayBean = isDisplayBean.trim();
                    if(isDisplayBean.equals("1"))
                    {
                        String key = pageBean.getAttributeValueReplaceNull("key");
                        key = key.trim();
                        if(key.equals(""))
                            continue;
                        Object obj = this.replace.getReh().getParamHash().get(key);
                        if(obj !=null)
                        {
                            if(obj instanceof java.util.List)
                            {
                                java.util.List list=(java.util.List)obj;
                                debug("Xtreeformat key="+key+" obj is list size="+list.size());
                            dbResultVO=new QueryParam();
                            dbResultVO.setObjList(list);
                            this.replace.setBosQueryInfo(dbResultVO,LM,"select");
                            }else{
                            	this.replace.addToSQLV("key="+key+" obj is not list");
                            }
                        }
                    }
                }
            }
        }else{
        	debug("Xtreeformat parent vo is null");
        }
        // Reads the result for this level, whether a page bean above or a statement supplied it;
        // with none, an empty list is stored, so the tree shows only its root.
        dbResultVO = this.replace.getQueryParam(LM);
        if(dbResultVO == null)
        {
            debug("----------" + LM +
                                    " statement result is null-------------");
            this.replace.getReh().getParamHash().put("XTREE_" + LM, retV);
            return getReturnMsg();
        }
        debug("----------" + LM +
                                " statement result is not null--size:" +
                                dbResultVO.getAllNum());
        for(int k = 0; k < dbResultVO.getAllNum(); k++)
        {
            dbResultVO.setCurrentRow(k);
            //按行生成树节点,ID或父ID为空的行跳过
            XtreeVO xtreeVO = new XtreeVO();
            // Rows with a blank id or parent id are skipped. A repeated id replaces the earlier
            // node in tmpHash, while both nodes stay in tmpV.
            xtreeVO.setId(getSubNodeString(currentElementVO, "IDVALUE",dbResultVO, false));
            if(xtreeVO.getId() == null || xtreeVO.getId().trim().equals(""))
                continue;
            xtreeVO.setParentID(getSubNodeString(currentElementVO, "PARENTIDVALUE",dbResultVO, false));
            if(xtreeVO.getParentID() == null || xtreeVO.getParentID().trim().equals(""))
                continue;
            xtreeVO.setSAction(getSubNodeString(currentElementVO, "URL",dbResultVO, true));
            xtreeVO.setSValue(getSubNodeString(currentElementVO, "VALUE",dbResultVO, true));
            xtreeVO.setBChecked(getSubNodeString(currentElementVO, "CHECKED",dbResultVO, false));

            xtreeVO.setSTexts(getSubNodeString(currentElementVO, "TEXT",dbResultVO, true));
            xtreeVO.setOnClickJs(getSubNodeString(currentElementVO, "ONCLICKJS",dbResultVO, false));
            tmpHash.put(xtreeVO.getId(),xtreeVO);
            tmpV.add(xtreeVO);
        }
        debug("----------" + LM +
                                " XtreeVO is not null--size:" +
                                tmpHash.size());
        // The root id comes from the xtree's rootID attribute via the parameter hash; blank means
        // "0".
        String rootID = this.replace.getReh().getParamHash().getStringReplaceNull("XTREE_ROOTID_" + LM);
        if(rootID.trim().equals(""))
        	rootID="0";
        debug("---------------" + LM +
                                " XtreeVO rootID=" + rootID);
        // With no usable rows the empty list is stored and the method stops.
        if(tmpHash.size()<1)
        {	
        	this.replace.getReh().getParamHash().put("XTREE_" + LM, retV);
            return getSuccess();
        }
        // Example with rootID 0: rows (1, parent 0), (2, parent 1) and (3, parent 9) give node 1
        // at top level, node 2 under node 1, and node 3 nowhere, since 9 is neither the root id
        // nor a known id. Children keep row order.
        for(int i=0;i<tmpV.size();i++)
        {
        	XtreeVO vo=(XtreeVO)tmpV.get(i);
        	debug("---------------" + LM +
                    " XtreeVO("+vo.getId()+":"+vo.getSTexts()+":"+vo.getParentID()+") rootID=" + rootID);
        	 //父ID为空或等于rootID的为第一级节点
            if(vo.getParentID().trim().equals("") ||
               vo.getParentID().trim().equals(rootID))
            {
               retV.add(vo);
            }
            XtreeVO parent = (XtreeVO)tmpHash.get(vo.getParentID());
            if(parent!=null)
            {
            	 //把下属子节点放在他的父亲节点上
               parent.getSubList().add(vo);
            }
        }
        debug(
                "-----" + LM + " 一级目录--size:" +
                retV.size());
        for(int i = 0; i < retV.size(); i++)
        {
            XtreeVO vo = (XtreeVO)retV.get(i);
            debug("Xtreeformat invoke---------text:" +
                                    vo.getSTexts());
        }
        // Xtree.getDBTreeJs reads this list under the same key form.
        this.replace.getReh().getParamHash().put("XTREE_" + LM, retV); //同类都存放在一个集合
        return getReturnMsg();
    }
}
