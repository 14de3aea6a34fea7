/*
 * Chart column definition node: a static map from element name to configuration is shared across
 * instances, filled by init or reload under node type COLUMN, and read back with getVOFromHash.
 * invoke passes the map to the parent's invokeFirst and returns the success message when that
 * yields false, otherwise the current return message.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

/**
 * 图表字段定义
 * DataBodyColumnVO
 */
public class Column extends Base {
  /**
   * 配置信息Hash
   * 编号，图表节点
   * DataBodyColumnVO
   */
  private static HashMap configHash = new HashMap();

  public void init() {
    //初始化配置列表头
    InitConfig IC = new InitConfig();
    /**
     * configHash 配置信息hash
     * type 结点类型
     * init 是否初始化
     */
    IC.initHash(configHash,type,init);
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
    // Values come from an untyped map, so each is cast to ElementVO; an unknown code returns null.
    return (ElementVO)configHash.get(code);
  }

  /**
   * 判断结点类型
   */
  private static final String type = "COLUMN";

  /**
   * 是否初始化
   */
  private static boolean init = false;

  /**
   * 调用字段定义业务分发器
   */
  public String invoke() throws Exception {
    //配置信息hash传递给父类,由父类调用公用方法调用该类,
    if( !invokeFirst(configHash)) return getSuccess();
    return getReturnMsg();
  }
}
