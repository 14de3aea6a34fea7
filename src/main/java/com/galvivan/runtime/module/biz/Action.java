/*
 * Handles action elements of a page configuration: each invoke records the current element's
 * action in a per-LM list kept in the request's param hash, builds its HTML (link, button or
 * hidden input), and, when the requested action matches and the element has children, runs those
 * children inside one database transaction. configHash and init are static, so all Action
 * instances share the loaded configuration, which reload, addVOToHash and removeVOFromHash change
 * by element name. invoke relies on invokeFirst from Base to select currentElementVO before
 * anything else is read, and setDowithResult settles the returned message after the transaction.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ActionVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;

public class Action extends Base{

  private static HashMap<String,ElementVO> configHash =new HashMap<String,ElementVO>();

  private static final String type="action";

  /**
   * Passed to InitConfig.initHash on every construction and set true afterwards, so only the first
   * constructor call sees false.
   */
  private static boolean init=false;

  public void reload(String fileName)
  {
      new InitConfig().initXmlFile(configHash,type,fileName, new XMLUtil());
  }
  public void removeVOFromHash(ElementVO vo)
  {
    configHash.remove(vo.getName());
  }
  public void addVOToHash(ElementVO vo)
  {
     configHash.put(vo.getName(), vo);
  }
  public ElementVO getVOFromHash(String code)
  {
    return configHash.get(code);
  }


  public Action()
  {
    init();
  }

  public void init()
  {
    debug("\n\n\n------开始初始化类:"+this.getClassName()+"------\n\n\n");
    new InitConfig().initHash(configHash,type,init);
    init=true;
  }

  public String invoke()
    throws Exception
  {
    String lm=replace.getCurrentLM();
    // Actions already registered for this LM in this request; the list is created and stored under
    // _ACTION_<lm> on first use so later elements of the same LM see it.
    ArrayList pageActionList=(ArrayList)replace.getReh().getParamHash().get("_ACTION_"+lm);
    try
    {
      // When invokeFirst returns false the success text is returned at once, without touching the
      // action lists.
      if(!invokeFirst(configHash))
      {
        return getSuccess();
      }
      String pageAction=replace.getDoWith();

      String retMsg=getSuccess();
      debug("Action-----invoke---------开始处理:"+replace.getCurrentLM()+" ACTION("+pageAction+")-----currentAction:"+currentElementVO.getAttributeValueReplaceNull("action")+"-----------");
      replace.getCurrentPage();
      if(pageActionList==null)
      {
        pageActionList=new ArrayList();
        replace.getReh().getParamHash().put("_ACTION_"+lm,pageActionList);
      }

      ActionVO action=new ActionVO();

      String type=currentElementVO.getAttributeValue("actionType");
      // actionType takes precedence; type is only the fallback attribute.
      if(type==null) type=currentElementVO.getAttributeValue("type");
      String actionName=currentElementVO.getAttributeValue("action");
      if(actionName==null || actionName.trim().equals(""))
      {
        actionName="";
      }
      // A blank action name ends the call with success; outside runtime mode a diagnostic with the
      // element's location is added to the SQL list first.
      if(actionName.equals("")) //没有定义动作
      {
          if(!BosConstants.runTimeMode)
          {
            String url=super.getSingleElementUrlInfo("action");
            replace.getReh().addToSQLV("ACTION action属性没有定义"+url,false);
          }
          return getSuccess() ;
      }
      if(!actionName.trim().equals(""))
      {
        // A name already in getActionedV is reported as a duplicate (outside runtime mode) and
        // skipped; names are only added there at the end of a full run.
        if(replace.getActionedV().contains(actionName))
        {
            if(!BosConstants.runTimeMode)
            {
              String url=super.getSingleElementUrlInfo("action");
              replace.getReh().addToSQLV("对不起,"+lm+":ACTION("+actionName+")定义重复"+url,false);
            }
            return getSuccess();
        }
      }
      if(type==null || type.trim().equals(""))
      {
        type="";
      }

      action.setAction(actionName);
      action.setType(type);

      // The HTML string and value are built only the first time an action name appears in
      // pageActionList.
      if(!exist(pageActionList,action))
      {
          debug("Action-----invoke---------not exist");
        action.setActionStr(getBaseActionStr(type));
        action.setValue(currentElementVO.getAttributeValueReplaceNull("value"));

        debug("ACTION INVOKE add action("+actionName+"):"+action.getActionStr(false));

        pageActionList.add(action);
      }
      else
      {
          debug("Action-----invoke---------exist");
      }

      if(actionName.equals("lineAdd"))
      {
      }
      if(actionName.equals("lineDel"))
      {
      }

      debug("\n\nAction---请求:"+pageAction+"------配置:"+actionName+"("+replace.getCurrentLM()+")-----subList size="+currentElementVO.getSubList().size());
        // The transaction branch runs only when the request's doWith value equals this action name
        // and the element has children; otherwise only the markup is registered.
        if(actionName.equals(pageAction) && currentElementVO.getSubList().size() >0) //子节点
        {
          (replace.getReh().getDBC()).beginTran();
          boolean result=false;
          // Status 1 marks execution in progress; a child can set 2 to signal failure, and the
          // finally block always sets 3.
          replace.setActionStatus(1); //开始执行action

          debug("\n\n\ncom.galvivan.runtime.module.biz.Action("+pageAction+")--开始事务----\n\n\n");

          //用于传递POM框架的参数
          String refreshOpener=currentElementVO.getAttributeValueReplaceNull("refreshOpener");
          String closeWindow=currentElementVO.getAttributeValueReplaceNull("closeWindow");

          try
          {
              boolean failed=false;
              for(int i=0;i<currentElementVO.getSubList().size();i++)
              {
                ElementVO sub=(ElementVO)currentElementVO.getSubList().get(i);
                sub.setParentName(currentElementVO.getName());//事务处理不是在invoke内中,所以需要手工设定
                invokeElment(sub);
                // After the first child whose message is not "成功", or that sets status 2, the
                // remaining children are skipped. The transaction is rolled back and result
                // stays false.
                if(!replace.getReh().getReturnMsg().equals("成功")||replace.getActionStatus()==2)//更新失败,直接终止更新
                {
                    failed=true;
                    break;
                }
              }
              if(failed)
              {
                  (replace.getReh().getDBC()).rollBack();
              }
              else
              {
                  debug("\n\n\ncom.galvivan.runtime.module.biz.Action("+pageAction+")--结束事务----\n\n\n");
                  (replace.getReh().getDBC()).endTran();
                  result=true;
                  // The POM parameters are stored only when the transaction is committed.
                  replace.getReh().getParamHash().put("_POM_refreshOpener",refreshOpener);
                  replace.getReh().getParamHash().put("_POM_closeWindow",closeWindow);
              }
          }
          catch(Exception e)
          {
              // An exception from a child is logged and rolls back the transaction; result stays
              // false.
              DBThreadService.addLogException("ADP ACTION 执行", e);
              (replace.getReh().getDBC()).rollBack();
              retMsg=getReturnMsg();

              debug("\n\n\ncom.galvivan.runtime.module.biz.Action("+pageAction+")--回滚事务:"+getReturnMsg()+"----\n\n\n");
          }
          finally
          {
            replace.setActionStatus(3); //结束执行action
          }
            // retMsg is overwritten here in every case, so the message taken in the catch block is
            // replaced by the failure text from setDowithResult.
            retMsg=setDowithResult(result);

        }

      // The name is recorded after every full run, also when the transaction branch did not
      // execute.
      replace.getActionedV().add(actionName);

      return retMsg;
    }
    catch(Exception e)
    {
        e.printStackTrace();
      // Any failure is printed and replaced by a generic exception, so callers never see the
      // original cause.
      throw new Exception("对不起,执行ACTION发生异常");
    }
    finally
    {
      if(!BosConstants.runTimeMode)
      {
        if(pageActionList!=null)
        {
          debug("\n\n\ncom.galvivan.runtime.module.biz.Action("+lm+")--action size:"+pageActionList.size()+"----\n\n\n");
        }
      }
    }
  }

  private String setDowithResult(boolean result)
  {
    // An optional MESSAGE child overrides texts: its SUCESS text becomes the holder's success
    // message, and its UNSUCESS text replaces the default failure text; both pass through
    // replace.replace first.
    ElementVO msg=currentElementVO.getElementVOByName("MESSAGE");
    String success="成功";
    String unSuccess="操作异常!";
    if(msg!=null)
    {

      if(result==true)
      {
        String tmp=msg.getElementTextByName("SUCESS");
        if(tmp!=null && !tmp.trim().equals(""))
        {
          tmp=replace.replace(tmp);
          replace.getReh().setSucessMsg(tmp);
        }
        setReturnMsg(getSuccess());
        return getSuccess();
      }
      else
      {
        String tmp=msg.getElementTextByName("UNSUCESS");
        if(tmp!=null && !tmp.trim().equals(""))
        {
          tmp=replace.replace(tmp);
          unSuccess=tmp;
        }
        setReturnMsg(unSuccess);
        return unSuccess;
      }
    }
    else
    {
      if(result==true)
      {
          setReturnMsg(getSuccess());
          return success;
      }
      else
      {
          setReturnMsg(unSuccess);
          return unSuccess;
      }
    }
  }



  private boolean exist(ArrayList pageActionList,ActionVO action)
  {
    // An empty action name counts as already present, so it is never added to the list.
    if(action.getAction().equals(""))
    {
      return true;
    }
    for(int i=0;i<pageActionList.size();i++)
    {
      ActionVO sub=(ActionVO)pageActionList.get(i);

      if(action.getAction().equals(sub.getAction()))
      {
        // A match is logged as an error as well as returning true.
        error("action="+action.getAction()+"重复，请检查");
        return true;
      }

    }
    return false;
  }

  private String getBaseActionStr(String type)
  {
    String showType=replace.getShowType(replace.getCurrentLM());
    // In preview mode no markup is produced at all.
    if(showType.equals("preview"))
    {
      return "";
    }

    String action=currentElementVO.getAttributeValueReplaceNull("action");

    BaseCSS baseCSS=new BaseCSS();
    String ret="";
    String tmp="  pSeq=\""+currentElementVO.getSeq()+"\" pScope=\""+currentElementVO.getScope()+"\" ";
    tmp+=" id=\"_ACTION_"+action+"\"  ";
    tmp+=" name=\"_ACTION_"+currentElementVO.getAttributeValueReplaceNull("action")+"\" ";
    if(type.equals("url"))
    {
      String url=currentElementVO.getAttributeValue("url");
      if(url!=null && !url.trim().equals("") &&url.indexOf("javascript")==-1 &&  url.indexOf("_MENUID=")==-1)
      {
        if(url.indexOf("?")==-1)
        {
          url+="?_MENUID="+replace.getMenuID();
        }
        else 
        {
          url+="&_MENUID="+replace.getMenuID();
        }
      }
      currentElementVO.setAtt("url",url);

      currentElementVO.getAttributeValueReplaceNull("onclick");
      String href=currentElementVO.getAttributeValueReplaceNull("href");
      if(href.equals(""))
      {
        // An empty href is set to # before the attributes are rendered.
        currentElementVO.setAtt("href", "#");
      }

      tmp+=this.getAttListStrForPage("value,type,id,name,class");
      // $$ in the attribute text is turned into & before placeholder replacement.
      tmp=replace.getMyString().replace(tmp, "$$", "&");
      tmp=replace.replace(tmp);

      String exprValue="";
      tmp+=exprValue;

      String value=replace.replace(currentElementVO.getAttributeValue("value"));
      if(value==null || value.trim().equals(""))
      {
        value="error!";
      }
      String css=currentElementVO.getAttributeValueReplaceNull("class");
      if(css.trim().equals(""))
      {
         // Without an explicit class, a per-action default style url_<action> is tried first, and
         // the generic urlAction style only if that is empty.
         css=baseCSS.getDefaultCSSString("url_"+action,replace.getReh().getBOSUserStyle());
         if(css.equals(""))
         {
           css=baseCSS.getDefaultCSSString("urlAction",replace.getReh().getBOSUserStyle());
         }
         else
         {
            value="";
         }
       }
       else
       {
         css="class=\""+css+"\"";
       }

      ret="<a "+tmp+"  "+css+" >";
    }
    else if(type.equals("button"))
    {

      tmp+=this.getAttListStrForPage("type,id,name,class");
      tmp=replace.getMyString().replace(tmp, "$$", "&");
      tmp=replace.replace(tmp);
      String css=currentElementVO.getAttributeValueReplaceNull("class");
       if(css.trim().equals(""))
       {
         // The button follows the same fallback: button_<action> first, then buttonAction.
         css=baseCSS.getDefaultCSSString("button_"+action,replace.getReh().getBOSUserStyle());
         if(css.trim().equals(""))
         {
           css=baseCSS.getDefaultCSSString("buttonAction",replace.getReh().getBOSUserStyle());
         }
       }
       else
       {
         css="class=\""+css+"\"";
       }

       ret="<input type=\"button\" "+tmp+"  "+css+" >";
    }
    else
    {
      // Any other type yields a hidden input carrying value, type, id and name.
      tmp+=this.getAttListStrForPage("value,type,id,name");
      tmp=replace.getMyString().replace(tmp, "$$", "&");
      tmp=replace.replace(tmp);
      ret="<input type=\"hidden\"  "+tmp+" >";
    }

    debug("action:"+ret);

    return ret;

  }
}
