package com.galvivan.runtime.module.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.HashMap;

public class Spring extends Base
{
    /**
     * Bean elements by id for the whole class; scans add or overwrite entries but never clear the
     * map, so a bean dropped from a file stays until removeVOFromHash is called.
     */
    private static HashMap configHash = new HashMap();
    
    //类型
    private static final String type = "spring";
    
    /**
     * Shared by all instances and set only when a scan reaches the end of init; every early return
     * leaves it false, so the next construction parses all files again.
     */
    private static boolean init = false;
    
    public Spring()
    {
        init();
    }
    
    public void reload(String fileName)
    {
        InitConfig initConfit = new InitConfig();
        initConfit.initXmlFile(configHash, type,fileName, new XMLUtil());
    }
    
    public void init()
    {
        new AdpLabel().init();
        InitConfig initConfit = new InitConfig();
        if ((init) && (BosConstants.runTimeMode)) {
          return;
        }
        String path =new AdpLabel().getFilePath(type);
        if ((path == null) || (path.equals("")))
        {  
          Debug.println("type:"+type+"---配置文件目录为空----");
          return;
        }
        
        File file = new File(path);
        if (!file.exists())
        {
          Debug.println("---配置文件目录***" + path + "**不存在----");
          return;
        }
        Debug.println("dir is ok");
        File[] fileList = file.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, so a plain file
        // path ends here too.
        if ((fileList == null) || (fileList.length < 1))
        {
          Debug.println("-----------没有配置文件---------------------");
          return;
        }
        Debug.println("start init "+type+"  hash");
        Debug.println("file list is ok");
        XMLUtil util = new XMLUtil();
        for (int i = 0; i < fileList.length; i++)
        {
          File tmpFile = fileList[i];
          // Subdirectories are not walked; the extension test ignores case, so "beans.XML" is
          // read.
          if ((tmpFile.isDirectory()) || 
            (!tmpFile.getName().toLowerCase().endsWith(".xml")))
          {
            continue;
          }
          if ((!init) || (util.isChange(tmpFile)))
          {
            HashMap voHashMap = new HashMap();
            DocumentVO objDoc = util.getDoc(tmpFile);
            if (objDoc == null)
            {
              Debug.println(tmpFile.getPath() + "  get doc is null");
            }
            else
            {
              objDoc.setFileName(tmpFile.getPath());
              ElementVO root =objDoc.getRootElement();
              if (root == null)
              {
                Debug.println("对不起，配置文件根节点" + 
                  tmpFile.getPath() + "不正确");
                // A file without a root element is skipped, and the scan goes on with the files
                // after it.
                continue;
              }
              // The seq is stored as a string key; the log below reports whether key "0" is
              // present.
              voHashMap.put(root.getSeq()+"", root);
              Debug.println("file=" + tmpFile.getName() + 
                "  add root seq=" + root.getSeq());
              for (int j = 0; j < root.getSubList().size(); j++)
              {
                ElementVO elementVO =(ElementVO) root.getSubList().get(j);
                initConfit.setSubVO(elementVO, voHashMap, type);
                try
                {
                	 // Only direct children of the root are checked; a null name throws inside the
                	 // try, which prints the trace and moves on to the next child. When two files
                	 // share a bean id, the file listed later wins.
                	 if (elementVO.getName().equals("bean"))
                     {
                       String id =elementVO.getAttributeValueReplaceNull("id");
                       if (!id.trim().equals("")) {
                    	   configHash.put(id, elementVO);
                       }
                     }
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
              objDoc.setDynInit(true);
              
              Debug.println(type+"-" + tmpFile.getName() + 
                "  hash size=" + voHashMap.size() + 
                "  seq0=" + voHashMap.containsKey("0"));
              
              // A re-read file replaces its earlier map under the same key, e.g.
              // "spring-beans.xml".
              InitConfig.getFileHash().put(type+"-" + tmpFile.getName(), 
                voHashMap);
            }
          }
        }
        init = true;
    }
    
    public void removeVOFromHash(ElementVO vo)
    {
        configHash.remove(vo.getAttributeValueReplaceNull("id"));
    }
    
    public void addVOToHash(ElementVO vo)
    {
        configHash.put(vo.getAttributeValueReplaceNull("id"), vo);
    }
    
    public ElementVO getVOFromHash(String key)
    {
        return (ElementVO)configHash.get(key);
    }

    @Override
	public String invoke() throws Exception {
		// When invokeFirst returns false the sub-elements are not run and the success message is
		// returned.
		if(!invokeFirst(configHash))
		{
			return getSuccess();
		}
		invokeSub(currentElementVO);
		return getReturnMsg();
	}
}
