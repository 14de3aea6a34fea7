/*
 * Background colour node: its element configurations live in a static map keyed by element name
 * and shared by all instances, loaded through init or reload and changed through the add and
 * remove helpers. invoke passes the map to the parent's invokeFirst and returns either the success
 * message or the current return message, doing no work of its own.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

/**
 * 背景颜色
 * DataBodyBgcolorVO
 */
public class Bgcolor extends Base{
  /**
   * 配置信息Hash
   * 编号，背景颜色
   * DataBodyBgcolorVO
   */
  private static HashMap<String,ElementVO> configHash = new HashMap<String,ElementVO>();

  // 初始化方法
  public void init() {
    //初始化配置列表头
    InitConfig IC = new InitConfig();
    /**
     * configHash 配置信息hash
     * type 结点类型
     * init 是否初始化
     */
    IC.initHash(configHash,type,init);
    // After the first run the flag stays true, so each later call hands true to initHash.
    init = true;
  }

  //加入PDC配置文件列表资源
  /**
   * 加入一个PDC配置文件列表资源
   *
   */
  public void reload(String url){
    //重新初始化一个PDC配置文件列表资源
    InitConfig initconfig = new InitConfig();
    //初始化一个PDC配置文件列表资源hash
	initconfig.initXmlFile(configHash,type,url,new XMLUtil());
  }

  public void removeVOFromHash(ElementVO vo){
    configHash.remove(vo.getName());
  }

  public void addVOToHash(ElementVO vo){
    configHash.put(vo.getName(),vo);
  }

  public ElementVO getVOFromHash(String code){
    return configHash.get(code);
  }

  /**
   * 判断结点类型
   */
  private static final String type = "bgcolor";

  /**
   * 是否初始化
   */
  private static boolean init = false;

  /**
   * 调用背景颜色业务分发器
   */
  public String invoke() throws Exception {
    //配置信息hash传递给父类,由父类调用公用方法调用该类
    if( !invokeFirst(configHash)) return getSuccess();
    return getReturnMsg();
  }
}
