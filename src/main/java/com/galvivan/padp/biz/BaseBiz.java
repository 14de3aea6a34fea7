/*
 * Edits an XML configuration document, chosen by a type and a file name, as a tree of ElementVO
 * nodes keyed by a numeric seq. It loads the current element or document through InitConfig and
 * XMLUtil and gives nodes new seqs. Adds and deletes are copied into InitConfig's per-file config
 * hash and, for top-level nodes, into a type-specific Base registry created by reflection; updates
 * reach only that registry. adpAction runs built-in actions or a class and method looked up in
 * adpLabel. Set type, fileName and the ReplaceBiz before use: setReturnMsg and locking reads read
 * request data from it.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class BaseBiz {
    /**
     * Passed to adpLabel.getFilePath to find the directory, and to InitConfig to find the type
     * class. While it is empty, initCurrentDoc returns false.
     */
    protected String type = "";
    protected String fileName = "";

    /**
     * Gives the request context: login name, session IP and the param hash. It is null until
     * setReplaceBiz is called, and setReturnMsg uses it without a null check.
     */
    protected ReplaceBiz replace;
    /**
     * Cached by initCurrentVO and reloaded only when a different seq is asked for.
     */
    protected ElementVO currentElementVO;  //当前操作的节点
    protected DocumentVO currentDoc;

    protected AdpLabel adpLabel = new AdpLabel();
    protected XMLUtil util = new XMLUtil();

    protected BaseCSS baseCSS = new BaseCSS();
    /**
     * When false, save(boolean, boolean) returns at once, so it neither marks the document changed
     * nor writes it.
     */
    protected boolean save = true; //是否保存
    private static HashMap autoSaveHash = new HashMap();
    /**
     * Even when true, output is suppressed while BosConstants.runTimeMode is set.
     */
    private boolean debug = true;

    /**
     * Gives el and all its descendants new seqs, depth first. Each child gets its parent's current
     * seq and name as parentSeq and parentName. A child's final seq comes from its own recursive
     * call, and its children then link to that final value.
     */
    public void reSetElementVOSeq(ElementVO el) {
        if (el == null) {
            return;
        }
        el.setSeq(XMLUtil.newSeq()); //直接设置新的seq
        for (int j = 0; j < el.getSubList().size(); j++) {
            ElementVO sub = (ElementVO) el.getSubList().get(j);
            sub.setSeq(XMLUtil.newSeq());
            sub.setParentSeq(el.getSeq());
            sub.setParentName(el.getName());

            reSetElementVOSeq(sub);
        }

    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    public ElementVO getCurrentElementVO() {
        return currentElementVO;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public BaseBiz() {
    }

    /**
     * InitConfig failures are printed and swallowed, so the object is still built with type and
     * fileName set.
     */
    public BaseBiz(String type, String fileName) {
        this.type = type;
        this.fileName = fileName;
        try {
            InitConfig initConfig = new InitConfig();
            initConfig.initClassTypeModule(type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does the same setup as the two-argument constructor. adpAction uses it on instances made
     * with the no-argument constructor.
     */
    public void init(String type, String fileName) {
        this.type = type;
        this.fileName = fileName;
        try {
            InitConfig initConfig = new InitConfig();
            initConfig.initClassTypeModule(type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Moves a "seq" attribute into the node's seq field. The attribute is used only when getSeq()
     * is 0 and the text parses as a long; other text is ignored. With bestrow, every node gets a
     * new seq; without it, only non-root nodes whose seq is below 1 do. For example, seq="42" on a
     * node with seq 0 keeps 42 when bestrow is false, while seq="abc" leaves 0, which then becomes
     * a new seq unless the node is the root.
     */
    protected void setSeq(ElementVO vo, boolean bestrow) {
        if (vo == null) {
            return;
        }
        String seq = vo.getAttributeValueReplaceNull("seq").trim();
        // The attribute is removed before it is parsed, so it never remains on the node, even when
        // it cannot be parsed.
        vo.removeAttribute("seq");

        if (!seq.equals("") && vo.getSeq() == 0) {
            try {
                vo.setSeq(Long.parseLong(seq));
            }
            catch (Exception ex1) {
            }
        }
        if (bestrow) {
            vo.setSeq(XMLUtil.newSeq()); //直接设置新的seq
        }
        else if (!vo.isRootElement() && vo.getSeq() < 1) {
            vo.setSeq(XMLUtil.newSeq()); //直接设置新的seq
        }
        for (int i = 0; i < vo.getSubList().size(); i++) {
            ElementVO sub = (ElementVO) vo.getSubList().get(i);
            sub.setParentName(vo.getName());
            sub.setParentSeq(vo.getSeq());
            setSeq(sub, bestrow);
        }
    }


    /**
     * Returns null when adpLabel gives no directory for the type.
     */
    protected String getFileFullPath() {
        String path = getFilePath();
        if (path == null) {
            return null;
        }
        return path + File.separator + fileName;
    }

    /**
     * Writes only if the document is already flagged as changed, and takes no backup.
     */
    public void manualSave() {
        save(false, true);
    }

    public void save() { //只标记文档已改变
        save(true, false);
    }


    /**
     * With bestrow false, the document is only flagged as changed. With true, util.save writes it
     * only if that flag is set, then clears the flag. So save() must run before manualSave for the
     * file to be written. The document must already be loaded by util.getDoc, or nothing happens.
     */
    public void save(boolean needBak, boolean bestrow) {
        if (!save) {
            return;
        }
        String path = getFileFullPath();
        DocumentVO doc = util.getDoc(path);
        if (doc == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!bestrow) { //只修改文档属性
            doc.setChange(true);
            return;
        }
        //如果强制保存，则替换文件内容
        if (doc.isChange()) {
            doc.setSaveAction(0);
            doc.setSaveTime(now);
            Debug.println(doc.getFileName() + " 改变了，需要保存");
            util.save(path, needBak);
            doc.setChange(false);
        } else {
            debug("-----强制保存--但是文件没有改变---");
        }
    }

    /**
     * Writes the file with the given name in the same directory, without checking the save flag or
     * the change flag, and without a backup. The save time is stamped only when that document is
     * loaded.
     */
    protected void save(String newFileName) {
        String path = getFilePath() + File.separator + newFileName;
        long now = System.currentTimeMillis();
        DocumentVO doc = util.getDoc(path);
        try {
            if (doc != null) {
                doc.setSaveTime(now);
            }
        } catch (Exception e) {
            setReturnMsg("对不起,数据库连接异常");
        }
        util.save(path, false);
    }


    protected String getFilePath() {
        String path = adpLabel.getFilePath(type);
        return path;
    }


    public void setReplaceBiz(ReplaceBiz replace) {
        this.replace = replace;
        adpLabel.setReplaceBiz(replace);
    }

    protected ElementVO getElementVO(String seq) {
        return getElementVO(seq, true);
    }

    /**
     * With lock, the document file is locked for the current login name and session IP first;
     * without a ReplaceBiz, both are empty strings. The node is then looked up by type, file name
     * and seq string.
     */
    protected ElementVO getElementVO(String seq, boolean lock) {
        if (lock) {
            String userID = "";
            String ip = "";
            if (replace != null) {
                userID = replace.getReh().getUserInfo().getLoginName();
                ip = replace.getReh().getSessionHash().getString("IP");
            }
            new XMLUtil().lockDoc(getFileFullPath(), userID, ip);
        }
        return new InitConfig().getElementVO(type, fileName, seq);
    }

    /**
     * Uses the given file name with this object's type, and takes no lock.
     */
    public ElementVO getElementVOWithType(String seq, String fileName) {
        return new InitConfig().getElementVO(type, fileName, seq);
    }


    /**
     * A parentSeq of -1 means there is no parent. Otherwise the parent is looked up by seq in the
     * same file.
     */
    public ElementVO getParentVO() {
        if (currentElementVO == null) {
            return null;
        }
        if (currentElementVO.getParentSeq() == -1) {
            return null;
        }
        return new InitConfig().getElementVO(type, fileName,
                                             currentElementVO.getParentSeq() + "");

    }

    public String getParentName() {
        ElementVO parentVO = getParentVO();
        if (parentVO == null) {
            return null;
        } else {
            return parentVO.getName();
        }
    }


    /**
     * runTimeMode silences every message, whatever the debug flag says.
     */
    protected void debug(String msg) {
        if (BosConstants.runTimeMode) {
            return;
        }
        if (debug) {
            Debug.println(msg);
        }
    }

    /**
     * Rejects "-1", null and blank seqs. The cached node is reused when its seq, as text, equals
     * the one asked for. Otherwise it is loaded through the locking getElementVO. A failed lookup
     * leaves currentElementVO null.
     */
    protected boolean initCurrentVO(String seq) {
        if ("-1".equals(seq)) {
            debug("1**get seq=" + seq + "  but not exist");
            return false;
        }

        if (seq == null || seq.trim().equals("")) {
            debug("2**get seq=" + seq + "  but not exist");
            return false;
        }
        if (currentElementVO == null ||
            !seq.equals(currentElementVO.getSeq() + "")) {
            currentElementVO = getElementVO(seq);
        }
        if (currentElementVO == null) {
            debug("3**get seq=" + seq + "  but not exist");
            return false;
        }
        debug("4**get seq=" + seq + " is exist   :" + currentElementVO.getName());
        return true;
    }


    /**
     * Type, file name and path must all be present. The cached document is reused while its file
     * name equals the full path.
     */
    protected boolean initCurrentDoc() {
        if (type == null || type.trim().equals("")) {
            return false;
        }
        if (fileName == null || fileName.trim().equals("")) {
            return false;
        }
        String path = getFileFullPath();
        if (path == null) {
            return false;
        }

        if (currentDoc == null ||
            !path.equals(currentDoc.getFileName())) {
            currentDoc = util.getDoc(path);
        }
        if (currentDoc == null) {
            return false;
        }
        return true;
    }


    /**
     * 对表单属性进行操作，(属性、子元素、删除、显示表单等)
     */
    public void adpAction(String currentSeq, String actionType) {
        // The five built-in action names are handled by new AttributeBiz, ElementBiz or SubBiz
        // objects that share this type, file name and ReplaceBiz. Any other name goes to the
        // lookup driven by adpLabel further down.
        if (actionType == null || actionType.trim().equals("")) {
            return;
        }
        if (actionType.equals("initAtt")) { //新建子Att
            AttributeBiz biz = new AttributeBiz(type, fileName);
            biz.setReplaceBiz(replace);
            biz.initAllAtt(currentSeq);
            return;
        }
        if (actionType.equals("initSub")) { //新建子元素
            ElementBiz biz = new ElementBiz(type, fileName);
            biz.setReplaceBiz(replace);
            biz.initSub(currentSeq);
            return;
        }
        if (actionType.equals("copy")) { //复制子元素，并在子元素中的第一个位置
            ElementBiz biz = new ElementBiz(type, fileName);
            biz.setReplaceBiz(replace);
            biz.copy(currentSeq);
            return;
        }
        if (actionType.equals("showSubArr")) { //showSubArr
            SubBiz biz = new SubBiz(type, fileName);
            biz.setReplaceBiz(replace);
            biz.showSubArr(currentSeq, "");
            return;
        }
        if (actionType.equals("showAttArr")) { //showAttArr
            SubBiz biz = new SubBiz(type, fileName);
            biz.setReplaceBiz(replace);
            // Reads objID from the request, so replace must be set.
            biz.showAtt(currentSeq, replace.getReh().get("objID"));
            return;
        }

        // 非默认action，按配置反射调用
        debug(getClass().getName() + "-------非默认action:" + actionType +
              "----------");
        if (!initCurrentVO(currentSeq)) {
            return;
        }
        ElementVO actionVO = null;
        // Nodes with parentSeq 0 take their actions from the upper-cased type; all other nodes
        // take them from the node's own name.
        if (currentElementVO.getParentSeq() == 0) {
            actionVO = adpLabel.getAdpActionByName(type.toUpperCase(),
                    actionType);
        }else{
            actionVO = adpLabel.getAdpActionByName(currentElementVO.getName(),
                    actionType);
        }

        // In the action definition, "parent" lists allowed parent names separated by "|",
        // "className" and "method" must not be blank, and "javascript" becomes the second argument
        // of the call.
        String parent = actionVO.getAttributeValueReplaceNull("parent");
        String className = actionVO.getAttributeValueReplaceNull("className");
        String method = actionVO.getAttributeValueReplaceNull("method");
        String javascript = actionVO.getAttributeValueReplaceNull("javascript");

        if (className.trim().equals("")) {
            debug("-----className is null------------");
            return;
        }
        if (method.trim().equals("")) {
            debug("-----method is null------------");
            return;
        }
        // For example, with parent="FORM|LIST", the call goes ahead only if the current node's
        // parent is named exactly LIST or FORM. A node with no parent is stopped quietly.
        if (!parent.trim().equals("")) {
            ElementVO parentVO = getParentVO();
            if (parentVO == null) {
                debug("-----parentVO is null------------");
                return;
            }
            String[] tmp = MyString.split(parent,"|");
            boolean flag = false;
            for (int j = 0; j < tmp.length; j++) {
                if (tmp[j].equals(parentVO.getName())) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                debug("-----parent:"+parent+" 不满足条件------------");
                return;
            }
        }
        // Class names found in InitConfig's class list are not called.
        if (InitConfig.getClassList().contains(className)) {
            debug("-----class:"+className+" 不存在------------");
            return;
        }
        Class[] para1 = new Class[2];
        Method mymethod;
        Object instance;
        Class myclass1;
        Object[] args1;
        BaseBiz baseBiz;

        // The target needs a public method taking (String, String) and a public no-argument
        // constructor, and it must extend BaseBiz. Otherwise the exception is caught and an error
        // message is set. The instance gets this type, file name and ReplaceBiz before it is
        // called with currentSeq and javascript.
        try {
            para1[0] = Class.forName("java.lang.String");
            para1[1] = Class.forName("java.lang.String");
            debug("调用 " + className + ":" + method);
            myclass1 = Class.forName(className);
            mymethod = myclass1.getMethod(method, para1);
            args1 = new Object[] {currentSeq, javascript};
            instance = myclass1.newInstance();
            baseBiz = (BaseBiz)instance;
            baseBiz.init(type,fileName);
            baseBiz.setReplaceBiz(replace);
            mymethod.invoke(instance, args1);
        } catch (Exception e) {
            setReturnMsg("对不起,调用 " + className + ":" + method +
                         "有误！");
            e.printStackTrace();
        }

    }




   /**
    * 增加动作
    *
    * @param vo ElementVO 需要增加的节点
    */
    protected void add(ElementVO vo, String fileName) {

        // Only top-level nodes (parentSeq 0) with a non-blank type go to the type's Base registry,
        // and only when the type class is not in InitConfig's class list. Reflection failures are
        // printed and ignored. The subtree is then merged into the config hash for type and the
        // fileName parameter, which hides the field.
        String className = InitConfig.getTypeClassName(type);

        Object instance = null;
        Class myclass1 = null;
        if (type != null && !type.trim().equals("") && vo.getParentSeq() == 0) {
            if (InitConfig.getClassList().contains(className)) {
                //列表中的类不做处理
            } else {
                try {
                    myclass1 = Class.forName(className);
                    instance = myclass1.newInstance();
                    if (instance == null) {
                        Debug.println("BaseBiz getConfigHash--instance is null--");
                    } else {
                        Base base = (Base) instance;
                        base.addVOToHash(vo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Debug.println("类:" + className + "不存在");
                }
            }
        }

        InitConfig initConfig = new InitConfig();
        HashMap configHash = initConfig.getConfigHash(type, fileName);
        if (configHash == null) {
            debug("add----type:" + type + "-fileName:" + fileName + "- configHash is null---");

            return;
        } else {
            debug("add----type:" + type + "-fileName:" + fileName + "- configHash is not null---size1:" + configHash.size());

            if(!BosConstants.runTimeMode)
                debug("add----type:" + type + "-fileName:" + fileName + "- configHash is not null---size2:" + configHash.size());


            this.add(vo, configHash);
            return;
        }
    }


   /**
    * Merges by seq key. If a node already exists for the key, it stays stored: its text is
    * overwritten and each attribute of vo is copied onto it. Otherwise vo is stored. For example,
    * if "7" maps to a node with text "a" and vo has seq 7 and text "b", the stored node now has
    * text "b". Children are taken from vo, given parentSeq, and merged in turn, so every
    * descendant gets its own key.
    */
   private void add( ElementVO vo, HashMap<String, ElementVO> configHash) {
      ElementVO old = configHash.get(vo.getSeq() + "");
      if (old != null) {
         debug("-----" + vo.getName() + "(" + vo.getSeq() +
                                 ")=" + vo.getText() + "---old not null---------");
                old.setText(vo.getText());
             for (int i = 0; i < vo.getAttList().size(); i++) {
             Attribute att = vo.getAttList().get(i);
             debug("old--set " + att.getName() + "=" + att.getValue() + "-----");
             old.setAtt(att.getName(), att.getValue(), true);
         }
             configHash.put(vo.getSeq() + "", old);
      }
      else {
         debug("-----" + vo.getName() + "(" + vo.getSeq() +
                                 ")---old is null---------");

         configHash.put(vo.getSeq() + "", vo);
      }
      ArrayList subList = vo.getSubList();
      for (int i = 0; i < subList.size(); i++) {
             ElementVO sub = (ElementVO) subList.get(i);
             sub.setParentSeq(vo.getSeq());
             add(sub, configHash);
      }
   }

      /**
       * 修改表单节点动作
       *
       * @param vo ElementVO 需要修改的节点
       * @param oldName 节点原来的名字
       */
        protected void update( ElementVO vo, String oldName) {

            // Updates only the type's Base registry, not the config hash. The node is briefly
            // renamed to oldName so the removal finds its old entry, then renamed back and added
            // again. If removeVOFromHash throws, vo keeps oldName.
            String className = InitConfig.getTypeClassName(type);

            Object instance = null;
            Class myclass1 = null;
            if (type != null && !type.trim().equals("") && vo.getParentSeq() == 0) {
                if (InitConfig.getClassList().contains(className)) {
                    //列表中的类不做处理
                } else {
                    try {
                        myclass1 = Class.forName(className);
                        instance = myclass1.newInstance();
                        if (instance == null) {
                            Debug.println("BaseBiz getConfigHash--instance is null--");
                        } else {
                            Base base = (Base) instance;
                            String newName = vo.getName();
                            vo.setName(oldName);
                            base.removeVOFromHash(vo);
                            vo.setName(newName);
                            base.addVOToHash(vo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Debug.println("类:" + className + "不存在");
                    }
                }
            }
        }


      /**
      * 删除表单节点动作
      *
      * @param vo ElementVO 需要删除的节点
      */
     protected void delete( ElementVO vo, String fileName) {

         // Top-level nodes are first removed from the type's Base registry, under the same
         // conditions as add. The subtree is then removed from the config hash of the given file;
         // nothing is removed if that hash is null.
         String className = InitConfig.getTypeClassName(type);

         Object instance = null;
         Class myclass1 = null;
         if (type != null && !type.trim().equals("") && vo.getParentSeq() == 0) {
             if (InitConfig.getClassList().contains(className)) {
                 //列表中的类不做处理
             } else {
                 try {
                     myclass1 = Class.forName(className);
                     instance = myclass1.newInstance();
                     if (instance == null) {
                         Debug.println("BaseBiz getConfigHash--instance is null--");
                     } else {
                         Base base = (Base) instance;
                         base.removeVOFromHash(vo);
                     }

                 } catch (Exception e) {
                     e.printStackTrace();
                     Debug.println("类:" + className + "不存在");
                 }
             }
         }

         InitConfig initConfig = new InitConfig();
     HashMap configHash = initConfig.getConfigHash(type, fileName);
     if (configHash == null) {
        return;
     }
     else {
        this.delete(vo, configHash);
        return;
     }
  }

  /**
   * Removes the seq key of vo and of every descendant, and sets each child's parentName on the
   * way.
   */
  private void delete( ElementVO vo, HashMap configHash) {
     configHash.remove(vo.getSeq() + "");
     for (int i = 0; i < vo.getSubList().size(); i++) {
            ElementVO sub = (ElementVO) vo.getSubList().get(i);
            sub.setParentName(vo.getName());
            delete(sub, configHash);
        }
  }


    /**
     * Returns an empty vector when vo is null or its "parent" attribute is blank.
     */
    protected Vector getParentV(ElementVO vo) {
        if (vo == null) {
            return new Vector();
        }
        String parent = vo.getAttributeValueReplaceNull("parent");
        return changeStrToVector(parent, "|", false);
    }

    /**
     * parent must not be null. Pieces are kept exactly as split and lower-cased only on request.
     */
    protected Vector changeStrToVector(String parent, String split,
                                       boolean toLowerCase) {
        Vector ret = new Vector();

        if (parent.trim().equals("")) {
            return ret;
        }
        String[] arr = MyString.split(parent,split);
        for (int i = 0; i < arr.length; i++) {
            if (toLowerCase) {
                ret.add(arr[i].toLowerCase());
            } else {
                ret.add(arr[i]);
            }

        }
        return ret;
    }


    //获取STATEMENT下SELECT节点的SQL文本
    protected String getSQLByLM(ElementVO LM) {

        // Follows STATEMENT then SELECT. Returns null when either node is missing or the text is
        // empty. Text made only of whitespace is returned as it is.
        ElementVO statement = LM.getElementVOByName("STATEMENT");
        if (statement == null) {
            return null;
        }

        ElementVO select = statement.getElementVOByName("SELECT");

        if (select == null) {
            return null;
        }
        if (select.getText().equals("")) {
            return null;
        }
        return select.getText();
    }

    //获取statement下SELECT节点的SQL文本
    protected String getSQL(ElementVO statement) {

        // statement must not be null. Otherwise the rules match getSQLByLM.
        ElementVO select = statement.getElementVOByName("SELECT");

        if (select == null) {
            return null;
        }
        if (select.getText().equals("")) {
            return null;
        }
        return select.getText();
    }



    //如果已经存在同样的action，就返回
    protected ElementVO getOldAction(ElementVO vo, String actionName) {
        // Returns the first ACTION child whose "action" attribute equals actionName exactly, or
        // null.
        ArrayList actionList = vo.getElementListByName("ACTION");
        if (actionList == null ||
            actionList.size() < 1) {
            return null;
        } else {
            for (int i = 0; i < actionList.size(); i++) {
                ElementVO action = (ElementVO) actionList.get(i);
                if (action.getAttributeValueReplaceNull("action").equals(actionName)) {
                    return action;
                }
            }
            return null;
        }
    }


     //如果已经存在同样的action，就删除
     protected void deleteOldAction(ElementVO vo, String actionName) {
         // Matches are collected first and then removed from vo's sub-list. The config hash is not
         // changed.
         ArrayList actionList = vo.getElementListByName("ACTION");
         if (actionList == null ||
             actionList.size() < 1) {
             return;
         } else {
            ArrayList delList = new ArrayList();
            for (int i = 0; i < actionList.size(); i++) {
             ElementVO action = (ElementVO) actionList.get(i);
             if (action.getAttributeValueReplaceNull("action").equals(actionName)) {
                delList.add(action);
             }
          }
            for (int i = 0; i < delList.size(); i++) {
               ElementVO action = (ElementVO) delList.get(i);
               vo.getSubList().remove(action);
           }
         }
     }

    /**
     * Does nothing if an ACTION child already has action="close" or load="close". Otherwise it
     * appends an ACTION with load="close" and records it with add. The finally block calls save()
     * on every path, so the document is marked changed even when nothing is added.
     * currentElementVO must be set; if it is not, the exception is printed.
     */
    protected void setCloseAction(String javascript) {
        try{
        ElementVO action = getOldAction(currentElementVO, "close");
        if (action != null) { //表明早已存在
            return;
        }
        ArrayList actionList = currentElementVO.getElementListByName("ACTION");
        if (actionList != null) {
            for (int i = 0; i < actionList.size(); i++) {
                ElementVO old = (ElementVO) actionList.get(i);
                if (old.getAttributeValueReplaceNull("load").equals("close")) {
                    return;
                }
            }
        }
        ElementVO action1 = new ElementVO();
        action1.setName("ACTION");
        action1.setParentSeq(currentElementVO.getSeq());
        action1.setSeq(XMLUtil.newSeq());
        action1.setAtt("load", "close");
        currentElementVO.getSubList().add(action1);
        add(action1, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            save();
        }

    }

    /**
     * Reuses the existing "back" action or makes a new one, then clears its children. Its
     * attributes come from the ATT definitions of ACTION in adpLabel. Some names get fixed values;
     * the rest take the ATT text. A REDIRECT child is then added, and the action is attached to
     * the current node if it is not there yet.
     */
    protected void setBackAction(String javascript) {
        try{
        ElementVO action = getOldAction(currentElementVO, "back");
        if (action == null) { //不存在则新建
            action = new ElementVO();
            action.setName("ACTION");
            action.setParentSeq( currentElementVO.getSeq());
            action.setSeq(XMLUtil.newSeq());
        }
        action.clearSubList();
        ElementVO adpAction= adpLabel.getElementByName("ACTION");
        if(adpAction!= null){
           ArrayList attList=adpAction.getElementListByName("ATT");
           for(int i=0;i<attList.size();i++){
              ElementVO att = (ElementVO)attList.get(i);
              String name = att.getAttributeValueReplaceNull("name");
              Vector pv = this.getParentV(att);
              // An empty parent list means the attribute applies to every node.
              if(pv.size()>0 && !pv.contains(currentElementVO.getName()) ){
                 //当前表对应的子并不包含现在的属性，那么继续
                 continue;
              }
              if(name.equals("onClick")){
                 // For example, javascript "history.back()" gives
                 // onClick="javascript:history.back()".
                 action.setAtt(name,"javascript:"+javascript);
                 continue;
              }else if(name.equals("value")){
                  action.setAtt(name, "返回");
                 continue;
              }else if(name.equals("action")){
                 action.setAtt(name, "back");
                continue;
              }else if(name.equals("actionType")){
                 action.setAtt(name, "button");
                 continue;
              }else if(name.equals("confirmMsg")){ //清空确认消息
                 action.setAtt(name, "");
                 continue;
              }else{
                 action.setAtt(name,att.getText());
              }
           }
           action.setAtt("inputSubmitCheck", "false");
        }
        ElementVO direction = action.getElementVOByName("REDIRECT");
        if(direction ==null){
           direction = new ElementVO();
           direction.setName( "REDIRECT");
           direction.setSeq(XMLUtil.newSeq());
           direction.setParentSeq(action.getSeq());
       }
       action.getSubList().add(direction);
       if (!currentElementVO.getSubList().contains(action)) {
           currentElementVO.getSubList().add(action);
       }
       add(action,fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            save();
        }

    }


    protected String getCNName(ElementVO vo){
        return getCNName(vo.getName());
     }
    /**
     * Looks up a display name in AdpLabel's element hash and falls back to the name itself.
     */
    protected String getCNName(String elName){
       String name = (String)AdpLabel.getElECHash().get(elName);
       if(name ==null){
           name = elName;
       }
       return name;
    }


    /**
     * Splits on "|" like getParentV but takes the raw string, and returns an empty vector for null
     * or blank input.
     */
    protected Vector getParenV(String parent) {
           Vector v = new Vector();
           if (parent == null || parent.trim().equals("")) {
              return v;
           }
           String[] arr = MyString.split(parent, "|");
           for (int i = 0; i < arr.length; i++) {
              v.add(arr[i]);
           }
           return v;
        }

        /**
         * A blank list allows any parent; otherwise an exact, case-sensitive match is needed. For
         * example, "A|B" with "B" gives true, and with "b" gives false.
         */
        protected boolean judgeParent(String parent, String parentName) {
           if (parent == null || parent.trim().equals("")) {
              return true;
           }
           String[] arr = MyString.split(parent, "|");
           for (int i = 0; i < arr.length; i++) {
              if (arr[i].equals(parentName)) {
                 return true;
              }
           }
           return false;
        }

  /**
   * 获得identityField字段名
   *
   * @return String
   */
  protected String getIdentityFieldName(ElementVO vo) {

    // Finds the first COLUMN under FIELDS whose IDENTITY text, trimmed, is "1" and returns its
    // NAME text. Returns null when there are no fields or no match.
    ElementVO fields = vo.getElementVOByName("FIELDS");
    if (fields == null) {
      return null;
    }
    ArrayList fieldList = fields.getElementListByName("COLUMN");
    if (fieldList == null ||
        (fieldList.size() < 1)) {
      return null;
    } else {
      for (int i = 0; i < fieldList.size(); i++) {
        ElementVO field = (ElementVO) fieldList.get(i);
        String iden = field.getElementTextByName("IDENTITY");
        if (iden != null && iden.trim().equals("1")) {
          return field.getElementTextReplaceNullByName("NAME");
        }
      }
      return null;
    }
  }

  /**
   * 获得identityField对应的数据库字段名
   *
   * @return String
   */
  protected String getIdentityDBFieldName(ElementVO vo) {

    // Same search as getIdentityFieldName, but returns the DBFIELD text of the matching column.
    ElementVO fields = vo.getElementVOByName("FIELDS");
    if (fields == null) {
      return null;
    }
    ArrayList fieldList = fields.getElementListByName("COLUMN");
    if (fieldList == null ||
        (fieldList.size() < 1)) {
      return null;
    } else {
      for (int i = 0; i < fieldList.size(); i++) {
        ElementVO field = (ElementVO) fieldList.get(i);
        String iden = field.getElementTextByName("IDENTITY");
        if (iden != null && iden.trim().equals("1")) {
          return field.getElementTextReplaceNullByName("DBFIELD");
        }
      }
      return null;
    }
  }

      /**
       * A null message counts as the success text "成功". A non-success message already stored under
       * HASH_ALERT_MESSAGE is never replaced, so the first error wins. For example, after "X" is
       * stored, a later "Y" or a later success is ignored. Success can replace only an absent
       * value or an earlier success.
       */
      protected void setReturnMsg(String msg){
         if(msg!=null && !msg.equals("成功")){
            debug("setReturnMsg msg="+msg);
        }
         if(msg==null){
             msg = "成功";
         }
         String tmp =replace.getReh().getParamHash().getString(
                                 "HASH_ALERT_MESSAGE");
         if(tmp != null && !tmp.equals("成功")){
            return;
        }
         replace.getReh().getParamHash().put("HASH_ALERT_MESSAGE",msg);
    }

    /**
     * The keys of the file hash have the form type + "-" + file name, and each maps to a hash
     * keyed by seq strings. The file part of the first matching key whose hash holds the seq is
     * returned; HashMap order decides among several matches. For example, key "FORM-a.xml" holding
     * "15" gives "a.xml". The method returns "" when nothing matches.
     */
    public String getConfigFileName(String type, long seq) {
        InitConfig initConfig = new InitConfig();
        HashMap hash = initConfig.getFileHash();
        if(hash.size()< 1){
            return "";
        }
        Object[] ol = hash.keySet().toArray();
        for(int i=0;i<ol.length;i++){
            String key = (String)ol[i];
            if(key.startsWith(type+"-")){
                HashMap tmp = (HashMap) hash.get(ol[i]);
                if(tmp.containsKey(seq+"")){
                    key = MyString.replace(key,type+"-","");
                    return key;
                }
            }
        }
        return "";
    }


    /**
     * Uses the current node's seq, and returns "" when no node is loaded.
     */
    protected String getConfigFileName(String type) {
        if (currentElementVO == null) {
            return "";
        }
        long seq = currentElementVO.getSeq();

        return getConfigFileName(type,seq);
    }

    public AdpLabel getAdpLabel(){
        return adpLabel;
    }
}
