/*
 * Looks up xtree configurations by upper-cased code and turns one into browser script that builds
 * a WebFXTree. getDBTreeJs selects a configuration, runs invoke() to process its child elements,
 * then reads the node list stored in the request parameter hash under "XTREE_" plus the current
 * level key and walks it recursively through setJs, appending one constructor call per node to the
 * js field. Target, icons, treeDirUrl and treeType are read from the configuration's attributes
 * into instance fields before that walk, because setJs uses them for every node. changeDtree
 * separately rewrites older tree XML files into the newer layout.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.XtreeVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.jdom.CDATA;
import org.jdom.Element;

public class Xtree extends Base
{
    //取得配置信息的HASH
    private static HashMap configHash = new HashMap();

    //定义本类的在配置文件中的名字
    private static final String type = "xtree";

    //定义是否已经调用过
    private static boolean init = false;

    //定义当前处理的语句ID
    private String currentCode = "";

    /**
     * Script text built by getDBTreeJs and setJs; it starts empty for each instance and is only
     * appended to.
     */
    private String js = "";
    /**
     * Closed and open icon paths from the ico and openedIco attributes, written unchanged into the
     * root and into every node.
     */
    private String sIcon = "";
    private String sOpenIcon = "";
    /**
     * Frame or window name that node links open in; getDBTreeJs falls back to dTable when the
     * attribute is blank.
     */
    private String target = "dTable";
    /**
     * After getDBTreeJs has run this holds only "1" or "0": any other attribute value, including a
     * missing one, becomes "0".
     */
    private String treeDirUrl = "1"; //使用虚拟目录,默认使用
    /**
     * checkbox or radio makes setJs emit WebFXCheckBoxTreeItem nodes; any other value gives plain
     * WebFXTreeItem nodes.
     */
    private String treeType = ""; //checkbox,radio,""
    //构造时初始化配置信息
    public Xtree()
    {
        // Loads the shared configuration map as soon as an instance exists, so the lookups in
        // invoke(String) and getDBTreeJs can find entries.
        init();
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
        // Re-reads one configuration file into the shared map, so the change is visible to all
        // instances at once.
        initConfig.initXmlFile(configHash, type, fileName, new XMLUtil());
    }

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

    public String getActionJs()
    {
        // Gives the SCRIPT child's text with placeholders substituted by replace, or an empty
        // string when no configuration has been selected yet.
        if(currentElementVO == null)
            return "";
        String tmp = currentElementVO.getElementTextReplaceNullByName("SCRIPT");
        return this.replace.replace(tmp.trim());
    }

    /**
     * getConfigFileName:取得当前对象的配置信息文件名字
     */
    public String getConfigFileName()
    {
        return getConfigFileName(type);
    }

    public String getSeq()
    {
        if(currentElementVO == null)
            return "";
        // Concatenating with an empty string turns the sequence number into text.
        return currentElementVO.getSeq() + "";
    }

    /**
     * invoke
     *
     * @param name String
     * @return String
     */
    public String invoke(String name) throws Exception
    {
        if(name == null)
            name = "";
        // Codes are matched upper-cased, so "tree1" finds the entry stored as TREE1.
        name = name.toUpperCase();
        if(name.trim().equals(""))
        {
            // A blank code stops here; the message set is also the value returned to the caller.
            setReturnMsg("没有请求代码:" + name);
            return getReturnMsg();
        }
        if(!configHash.containsKey(name))
        {
            setReturnMsg("XTREE配置不存在");
            return getReturnMsg();
        }

        //初始化当前语句的XML信息
        this.currentElementVO = (ElementVO)configHash.get(name);

        currentCode = name;

        //以下判断并执行语句中的所有statement信息
        this.replace.setCurrentLM("X1");
        this.invoke();
        return getReturnMsg();
    }

    public String getDBTreeJs(String name) throws Exception
    {
        if(name == null)
            name = "";
        name = name.toUpperCase();
        if(name.trim().equals(""))
        {
            setReturnMsg("没有请求代码:" + name);
            // Unlike invoke(String), failures here still return runnable script: an empty tree
            // with the default root label.
            return getBlankJS();
        }
        if(!configHash.containsKey(name))
        {
            setReturnMsg("XTREE配置不存在");
            return getBlankJS();
        }
        this.currentElementVO = (ElementVO)configHash.get(name);
        if(this.currentElementVO == null)
            return getBlankJS();
        //初始化当前语句的XML信息
        this.replace.setCurrentLM("X1");
        this.currentCode = name;
        // Runs the statements and format children first, so the node list read further down has
        // been filled in.
        this.invoke();
        String rootName = this.getCurrentElementVO().getAttributeValueReplaceNull("rootName");
        // A blank rootName shows the default root label instead.
        if(rootName.trim().equals(""))
            rootName = "根目录";
        target = this.replace.replace(this.currentElementVO.
                                      getAttributeValueReplaceNull("target"));
        if(target.trim().equals(""))
            target = "dTable";
        rootName = this.replace.replace(rootName);
        treeDirUrl = this.replace.replace(this.getCurrentElementVO().
                                          getAttributeValueReplaceNull(
                "treeDirUrl"));
        // Example: " 1 " trims to "1" and keeps virtual-directory links; "true" or a blank value
        // becomes "0".
        treeDirUrl = treeDirUrl.trim();
        if(!treeDirUrl.equals("1"))
            treeDirUrl = "0";
        treeType = this.replace.replace(this.getCurrentElementVO().getAttributeValueReplaceNull("treeType"));
        String treeStr = "";
        //取出请求参数(CODE除外),使用虚拟目录时拼接到节点URL后面
        if(this.replace.getReh().getReq() != null)
        {
            Enumeration ema = this.replace.getReh().getReq().getParameterNames();
            while(ema.hasMoreElements())
            {

                Object o = ema.nextElement();
                debug("---------------KEY=" + o + "------------------");
                if(o instanceof String)
                {
                    String os = (String)o;
                    if(os.equals("CODE"))
                        continue;
                    treeStr += "&" + escapeJsString(os) + "=" +
                            escapeJsString("" + this.replace.getReh().get(os));
                }
            }
        }
        sIcon = this.replace.replace(this.currentElementVO.
                                     getAttributeValueReplaceNull("ico"));
        sOpenIcon = this.replace.replace(this.currentElementVO.
                                         getAttributeValueReplaceNull("openedIco"));

        String rootUrl = this.replace.replace(this.currentElementVO.
                                              getAttributeValueReplaceNull("rootUrl"));
        // Read after invoke() has set the level key, so it finds the node list filed under that
        // same key.
        String LM = this.replace.getCurrentLM();
        // The virtual-directory root passes rootUrl and target; the other form leaves both empty,
        // so the root is only a label.
        if(treeDirUrl.equals("1"))
        {
            js += "var tree = new WebFXTree(\"" + escapeJsString(rootName) + "\",\"" + escapeJsString(rootUrl) +
                    "\",\"" +
                    "\",\"" + sIcon + "\",\"" + sOpenIcon + "\",\"" +
                    target + "\");\n";
        }
        else
        {
            js += "var tree = new WebFXTree(\"" + escapeJsString(rootName) + "\",\"" +
                    "\",\"" +
                    "\",\"" + sIcon + "\",\"" + sOpenIcon + "\",\"" + "\");\n";
        }
        js += "tree.setBehavior('classic');\n";
        Vector xtreeV = (Vector)
                        this.replace.getReh().getParamHash().get("XTREE_" + LM);
        // A missing list yields a tree holding just the root.
        if(xtreeV == null)
        {
            xtreeV = new Vector();
        }
        // Every top-level node hangs off the JavaScript variable tree, and setJs descends from
        // each one.
        for(int i = 0; i < xtreeV.size(); i++)
        {
            XtreeVO tree = (XtreeVO)xtreeV.get(i);
            setJs(tree, "tree", treeDirUrl, treeStr);
        }
        // The tree is written out last, after every node has been attached.
        js += "document.write(tree);\n";
        return this.js;
    }

    private void setJs(XtreeVO tree, String parent, String treeDirUrl,
                       String treeStr)
    {
        // Node variables are named "a" plus the node id, so id 12 gives var a12; this name is
        // passed to the children as their parent argument.
        String current = "a" + tree.getId();
        String url = tree.getSAction();
        // Plain items unless treeType asks for checkbox or radio items.
        if(!treeType.equals("checkbox") && !treeType.equals("radio"))
        {
            if(treeDirUrl.equals("0")) //不使用虚拟目录,URL不拼接请求参数
            {
                // Without virtual directories a node with children becomes a folder with an empty
                // URL and target, while a leaf gets its own URL and the tree target.
                if(tree.getSubList().size() > 0) //说明有目录下属
                {
                    js += "var " + current + " = new WebFXTreeItem(\"" + escapeJsString(tree.
                            getSTexts()) +
                            "\",\"" + "" +
                            "\"," + parent + ",\"" + sIcon + "\",\"" +
                            sOpenIcon + "\",\"" + "\");\n";
                }
                else
                {
                    js += "var " + current + " = new WebFXTreeItem(\"" + escapeJsString(tree.
                            getSTexts()) +
                            "\",\"" + url +
                            "\"," + parent + ",\"" + sIcon + "\",\"" +
                            sOpenIcon + "\",\"" + target + "\");\n";
                }
            }
            else
            {
                // With virtual directories every node, folder or leaf, links to its URL followed
                // by the request parameters.
                url += treeStr;
                js += "var " + current + " = new WebFXTreeItem(\"" + escapeJsString(tree.
                        getSTexts()) +
                        "\",\"" + url +
                        "\"," + parent + ",\"" + sIcon + "\",\"" + sOpenIcon +
                        "\",\"" + target + "\");\n";
            }
        }
        else
        {
            if(treeDirUrl.equals("0")) //不使用虚拟目录,URL不拼接请求参数
            {
                // Checkbox and radio items carry value, checked state, item type and click script;
                // without virtual directories their URL is left empty.
                js += "var " + current + "= new WebFXCheckBoxTreeItem(\"" +
                        escapeJsString(tree.getSTexts()) + "\",\"" +
                        tree.getSValue() + "\", \"\", \"" + tree.getBChecked() +
                        "\", " + parent + ", \"" +
                        sIcon + "\", \"" + sOpenIcon + "\",\"" + treeType +
                        "\",\"" + tree.getOnClickJs() + "\");\n";
            }
            else
            {
                url += treeStr;
                js += "var " + current + "=new WebFXCheckBoxTreeItem(\"" +
                        escapeJsString(tree.getSTexts()) + "\",\"" +
                        tree.getSValue() + "\", \"" + url + "\", \"" +
                        tree.getBChecked() + "\", " + parent + ", \"" +
                        sIcon + "\", \"" + sOpenIcon + "\",\"" + treeType +
                        "\",\"" + tree.getOnClickJs() + "\");\n";
            }

        }
        // Children are emitted after their parent, depth first in list order, so the parent
        // variable already exists when a child refers to it.
        for(int i = 0; i < tree.getSubList().size(); i++)
        {
            XtreeVO sub = (XtreeVO)tree.getSubList().get(i);
            setJs(sub, current, treeDirUrl, treeStr);
        }
    }

    /**
     * invoke:各个子元素都必须实现自己的invoke()方法,用来调用相应的命令方法
     *
     * @return String
     */
    @Override
    public String invoke() throws Exception
    {

        // Fixes the level key to X1 and, when rootID is non-blank after substitution, files it
        // under XTREE_ROOTID_X1, where Xtreeformat reads it to pick the top-level nodes.
        this.replace.setCurrentLM("X1");
        String rootID = this.replace.replace(this.currentElementVO.
                                             getAttributeValueReplaceNull(
                "rootID"));
        if(!rootID.equals(""))
            this.replace.getReh().getParamHash().put("XTREE_ROOTID_X1", rootID);
        // When invokeFirst returns false the children are skipped and success is reported.
        if(!invokeFirst(configHash))
            return getSuccess();

        //得到本命令中的所有statement语句列表
        ArrayList subList = currentElementVO.getSubList();

        //循环执行命令中所有针对该对象的操作
        for(int i = 0; i < subList.size(); i++)
        {
            ElementVO sub = (ElementVO)subList.get(i);
            // The scope ties each child to this tree's code, for example XT_TREE1.
            sub.setScope("XT_" + currentCode);
            // Every STATEMENT gets id X1, matching the level key set above.
            if(sub.getName().equals("STATEMENT"))
                sub.setId("X1");
            else if(sub.getName().equals("ACTION"))
            {
                //有子元素的ACTION作为submit按钮处理
                if(sub.getSubList().size() > 0)
                {
                    sub.setAtt("action", "submit");
                    sub.setAtt("actionType", "button");
                    sub.setAtt("href", "#");
                    if(sub.getAttributeValueReplaceNull("onClick").trim().
                       equals(""))
                    {
                        sub.setAtt("onClick", "javascript:action_f(this);");
                    }
                }
                else if(!sub.getAttributeValueReplaceNull("load").equals(""))
                {
                    //无子元素却有load属性,记录错误信息
                    this.replace.getReh().addToSQLV("对不起,XTREE:" + currentElementVO.getName() +
                                             " ACTION  子元素为空,请检查");
                }
            }
            invokeElment(sub);
        } //for
        return getReturnMsg();
    }

    /**
     * Converts the tree XML files in PUBLIC_PATH/SYSTEM/DYNAMICJSP/DEFAULT/TREE to the newer
     * layout and saves each one in place; files whose root version equals the current parse
     * version are skipped. Any exception is printed and ends the run, which leaves the remaining
     * files unchanged.
     */
    private static void changeDtree()
    {
        try
        {
            debug("-----start--------");
            String filePath = BosConstants.PUBLIC_PATH +
            File.separator + "SYSTEM" + File.separator + "DYNAMICJSP" +
            File.separator + "DEFAULT" + File.separator + "TREE";
            File file = new File(filePath);
            if(!file.exists())
            {
                debug("------path is null----------");
                return;
            }
            File[] files = file.listFiles();
            XMLUtil util = new XMLUtil();
            for(int m = 0; m < files.length; m++)
            {
                if(files[m].isDirectory())
                {
                    debug(files[m].getName() + "-----is path-----");
                    continue;
                }
                if(!files[m].getName().toLowerCase().endsWith(".xml")) //不是.xml文件
                {
                    debug(files[m].getName() + "-----is not xml-----");
                    continue;
                }
                Document doc = util.getDoc(files[m]);
                String version = doc.getRoot().getAttributeValue("version");
                if(version != null && version.equals(BosConstants.POM_CURRENT_XML_PARSE_VERSION))
                {
                    continue; //已经转化过了
                }
                java.util.List list = doc.getRoot().getChildren(); //取得所有的子节点
                for(int i = 0; i < list.size(); i++)
                {
                    Element el = (Element)list.get(i);
                    String code = el.getAttributeValue("code");
                    if(code == null || code.trim().equals(""))
                        continue;
                    // Each child with a code is renamed to the upper-cased code, so code="dept"
                    // becomes element DEPT, the form configurations are looked up by.
                    el.setName(code.toUpperCase());
                    el.removeAttribute("code");
                    //转化URL参数
                    String rootUrl = el.getAttributeValue("url");
                    el.removeAttribute("url");
                    if(rootUrl != null && !rootUrl.trim().equals(""))
                        el.setAttribute("rootUrl", rootUrl);
                    String disName = el.getAttributeValue("name");
                    el.removeAttribute("name");
                    if(disName != null && !disName.trim().equals(""))
                        el.setAttribute("rootName", disName);
                    // Converted trees get plain links without virtual directories and no icons.
                    el.setAttribute("treeDirUrl", "0");
                    el.setAttribute("ico", "");
                    el.setAttribute("openedIco", "");
                    //把Format子节点的信息转化成XTREEFORMAT子节点信息
                    String url = "";
                    if(el.getChild("FORMAT") != null)
                    {
                        //旧格式已经使用,需要转化为新的XTREEFORMAT
                        url = el.getChild("FORMAT").getChildText("TEXT");
                    }
                    el.removeChildren("FORMAT");
                    if(url != null && !url.trim().equals(""))
                    {
                        //取出旧格式括号内的第四个参数,去掉单引号后作为新的URL
                        url = url.trim();
                        debug("old url=" + url);
                        url = url.substring(url.indexOf("(") + 1, url.length());
                        url = url.substring(0, url.lastIndexOf(")"));
                        String[] arr = com.galvivan.framework.data.MyString.
                                       split(url,
                                ",");
                        url = com.galvivan.framework.data.MyString.
                              replace(arr[3], "'",
                                      "");

                    }
                    debug("last url=" + url);
                    // The new XTREEFORMAT child maps text, id and parent id to row columns 1, 0
                    // and 2 and holds the URL as CDATA; it is added even when the URL is empty.
                    Element format = new Element("XTREEFORMAT");
                    el.addContent(format);
                    Element text = new Element("TEXT");
                    text.setText("fun.getRow(1)");
                    format.addContent(text);
                    Element ue = new Element("URL");
                    CDATA data = new CDATA(url);
                    ue.addContent(data);
                    format.addContent(ue);
                    Element idV = new Element("IDVALUE");
                    idV.setText("fun.getRow(0)");
                    format.addContent(idV);
                    Element pv = new Element("PARENTIDVALUE");
                    pv.setText("fun.getRow(2)");
                    format.addContent(pv);
                }
                util.save(doc, files[m].getPath(), true);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private static String escapeJsString(String s)
    {
        if(s == null)
            return "";
        StringBuilder sb = new StringBuilder(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Script for an empty tree with the default root, returned when no configuration can be used.
     */
    private String getBlankJS()
    {
        String js = "var tree = new WebFXTree('根目录');\n";
        js += "tree.setBehavior('classic');\n";
        js += "document.write(tree);";
        return js;
    }
}
