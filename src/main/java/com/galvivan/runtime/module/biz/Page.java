/*
 * Drives a configured page for one request. Page definitions are parsed from XML into a static map
 * that all instances share, keyed by element name. init(String) picks one by upper-cased code,
 * checks that the request is valid and that login and permission rules pass, then runs invoke().
 * invoke() walks the page's child elements in order. It numbers LIST, MASTER, SEARCH and
 * JFREECHART children separately (L0, M0, S0, JF0…), records their ids in pageObj, invokes each
 * through the base class, and gathers SCRIPT and JS text into instance fields. Around that walk it
 * saves and restores per-user search, tab, paging and sort values. The other getters build HTML
 * fragments from the chosen configuration and the request state.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.application.bos.biz.SearchSaveJdbcBiz;
import com.galvivan.application.bos.model.SearchSave;
import com.galvivan.framework.activex.OCXBO;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.java.lang.BDebug;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.LabelPageVO;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class Page extends Base {

	/**
	 * Static, so every Page instance reads and edits the same parsed configuration; elements are
	 * keyed by getName(), and a later add with the same name replaces the earlier one.
	 */
	private static HashMap<String,ElementVO> configHash=new HashMap<String,ElementVO>();

	private static final String type = "page";

	/**
	 * Passed to InitConfig.initHash as the "already initialised" flag; it is set true after the
	 * first init() and is not reset in this class.
	 */
	private static boolean init = false;

	/**
	 * Accumulates one script tag per JS element on every invoke() call; this class only appends to
	 * it.
	 */
	private String js = "";

	/**
	 * Raw SCRIPT element text after one replace pass; getScript() runs a second replace pass when
	 * it is read.
	 */
	private String script = "";

	/**
	 * Ids such as "L0" or "M1" for the sub-elements that invoke() handled; getPageObj(String)
	 * filters this list by prefix.
	 */
	private Vector<String> pageObj = new Vector<String>();

	@Override
	public void reload(String fileName)
	{
		(new InitConfig()).initXmlFile(configHash,type,fileName,new XMLUtil());
	}
	/**
	 * Returns an empty string when no configuration is selected; otherwise returns the TITLE child
	 * text through the null-replacing getter.
	 */
	public String getPageTitle()
	{
		if(currentElementVO==null) return "";
		return currentElementVO.getChildTextRN("TITLE");
	}
	/**
	 * Empty when no configuration is selected, else the help attribute with null mapped by the
	 * replacing getter.
	 */
	public String getHelp() {
		if(currentElementVO==null) return "";
		return currentElementVO.getAttributeValueReplaceNull("help");
	}
	@Override
	public void removeVOFromHash(ElementVO vo)
	{
		configHash.remove(vo.getName());
	}

	@Override
	public void addVOToHash(ElementVO vo) {
		configHash.put(vo.getName(),vo);

	}

	@Override
	public ElementVO getVOFromHash(String code) {
		return configHash.get(code);
	}

	/**
	 * Returns the live vector, not a copy, so callers see later additions.
	 */
	public Vector getPageObj() {
		return pageObj;
	}

	public String getJS() {
		return js;
	}

	/**
	 * SCRIPT text was already replaced once in invoke(); placeholders produced by that pass are
	 * resolved here.
	 */
	public String getScript() {
		return replace.replace(script);
	}
	/**
	 * 判断当前页面是否需要登录
	 */
	public boolean judgeLogin()
	{
		// With no configuration selected there is nothing to enforce, so login is treated as
		// satisfied. Only the exact value "true" of needLogin requires a non-empty user id.
		if(currentElementVO==null) return true;
		String need=currentElementVO.getAttributeValue("needLogin");
		if(need!=null&&need.equals("true"))
		{
			String userID = replace.getReh().getUserVO().getUserID();
			if(userID==null||userID.equals("")) return false;
		}
		return true;
	}
	/**
	 * 判断当前页面是否有权限
	 */
	public boolean judgePer()
	{
		// No configuration means no restriction; otherwise the decision comes entirely from
		// ReplaceBiz.judge on the page element.
		if(currentElementVO==null) return true;
		return replace.judge(currentElementVO);
	}
	@Override
	public void init()
	{
		// The static init flag is read and written without locking, as the next comment notes.
		debug("\n\n\n------开始初始化类:"+getClassName()+"------\n\n\n");
		(new InitConfig()).initHash(configHash,type,init);
		//此处不严格同步,如果遇到需要禁止获取过程中初始化的情况,不适用
		init=true;
	}

	/**
	 * Standalone harness. It makes a JDBC configuration the default, fakes USER and ENTID in the
	 * session, and initialises CSS and page configuration. It then looks up the OIS_USER_LIST page
	 * and invokes it. The connection is closed on the early-return path and again after the try
	 * block.
	 */
	public static void main(String[] args)
	{
		BosConstants.PUBLIC_PATH="D:\\workspace\\POWERBOS2.0NEW\\webapp";
		
		SysConfig config=new SysConfig();
		config.setConnectType("jdbc");
		config.setDbType("mysql");
		config.setDbUrl("jdbc:mysql://127.0.0.1:3306/galvivan?useUnicode=true&characterEncoding=gb2312");
		config.setDbDriver("com.mysql.jdbc.Driver");
		config.setUserName("galvivan");
		config.setUserPass("PASSWORD");
		config.setDefault();
		config.setCode("test");
		config.setSqlLog(false);
		BosConstants.identityLen=18;
		ConfigInit.setDefaultConfig(config);
		ServletHttpReqRes reh=new ServletHttpReqRes();
		try
		{
			Page page=new Page();
			page.setReplaceBiz(new ReplaceBiz(reh));
			reh.getSessionHash().put("USER", "1");
			reh.getSessionHash().put("ENTID", "1");
			(new BaseCSS()).init();
			page.init();

			// The page is looked up directly in the static map, bypassing init(String), so no
			// login or permission checks run here.
			page.currentElementVO=page.configHash.get("OIS_USER_LIST");
			
			if(page.currentElementVO==null)
			{
				debug("------ is null-------------");
				reh.getDBC().closeConn();
				return;
			}
			else
			{
				debug("------ is not null-------------");
				page.invoke();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		reh.getDBC().closeConn();
	}
	/**
	 * Builds HTML from the collected session SQL list. With li true each entry becomes an li item.
	 * Otherwise the output starts with an hr and each entry is followed by one; two entries A and
	 * B give "<hr>\nA<hr>\nB<hr>\n". getRepeatedRehKey runs first so that its warning, if any, is
	 * part of the list.
	 */
	public String getSQL(boolean li) throws Exception

	{
			getRepeatedRehKey();

		String ret="";
		if(!li) ret="<hr>\n";
		PBArrayList sqlV=replace.getReh().getPutSessionSQLV();

		for(int j=0;j<sqlV.size();j++)
		{
			if(!li) ret +=(String)sqlV.get(j)+"<hr>\n";
			else
				ret +="<li>"+(String)sqlV.get(j)+"</li>\n";
		}
		sqlV=new PBArrayList();
		return ret;
	}
	/**
	 * An unknown code stores null, which makes the title, help and seq getters fall back to their
	 * empty defaults.
	 */
	public void setCurrentElementVO(String configCode)
	{
		currentElementVO=configHash.get(configCode);
	}
	public String init(String configCode) throws Exception
	{

		// A null code becomes an empty string, which is then looked up like any other code.
		if(configCode==null) configCode="";

		// Codes are upper-cased before lookup, so "ois_user_list" finds OIS_USER_LIST.
		configCode=configCode.toUpperCase();


		debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n开始处理PAGE:"+configCode+"    "+configHash.containsKey(configCode)+"    "+configHash.size());
		debug("*******************************************************");
		debug("-------------检测文件是否改变start----------------");
		// init() runs on every call so that configuration changes are picked up before the lookup
		// below.
		init();
		debug("-------------检测文件是否改变end----------------");
		currentElementVO=configHash.get(configCode);
		debug("检测后是否存在配置:"+configHash.containsKey(configCode)+"    "+configHash.size());
		//找不到配置,就退出
		if(currentElementVO==null) return "对不起,配置不存在";
		//检查页面请求是否合法

		boolean userAction=replace.getReh().exist("_USERACTION_CODE");
		debug("**********userAction="+userAction+"   pageCheck="+replace.getReh().pageCheck());
		// Only requests carrying _USERACTION_CODE are checked with pageCheck(). A failed check
		// also adds the message to the SQL list so it is shown with the debug output.
		if(userAction&&!replace.getReh().pageCheck())
		{
			replace.getReh().getSQLV().add("对不起,页面请求不合法");
			return "对不起,页面请求不合法";
		}
		
		//判断当前页面是否存在，若需要验证，并且没有登录(_userID!="")，则要求登录,否则判断是否有权限，若没有登录或可以访问，则执行调用
		String needLogin=currentElementVO.getAttributeValueReplaceNull("needLogin");
		debug("------needLogin:"+needLogin+"---------permission:"+currentElementVO.getAttributeValueReplaceNull("permission")+"-------------");
		// Permission is only judged here when needLogin is "true"; pages without that flag go
		// straight to invoke().
		if(needLogin.equals("true")&&replace.getReh().getUserInfo().getUserID().equals(""))
		{

			return "对不起,您需要登录后才能访问该页面";
		}
		else if(needLogin.equals("true")&&!replace.judge(currentElementVO))//加个判断是否验证
		{

			return "对不起,没有权限访问该页面";

		}

		// The current page code must be set before invoke(), because invoke() reads it back for
		// the SearchSave page code.
		replace.setCurrentPageCode(configCode);
		debug("-------------开始调用----------------");
		String ret=invoke();

		debug("结束处理PAGE:"+configCode+":"+ret+"\n\n\n\n\n\n\n\n\n");
		// The value returned by invoke() is only logged; the caller receives the request handler's
		// return message.
		return replace.getReh().getReturnMsg();
	}
	public long getPageSeq()
	{
		// -1 signals that no configuration is selected.
		if(currentElementVO==null) return -1;
		return currentElementVO.getSeq();
	}
	public String getConfigFileName() {
		return getConfigFileName(type);
	}

	public String[] getPageFiles() {
		return getPageFiles(type);
	}
	/**
	 * Runs a single sub-element by id, for example "L0", matched against the ids that invoke()
	 * stamps on the shared elements. It returns silently when invokeFirst rejects the call, when
	 * lm is empty, or when no child has that id.
	 */
	public void invoke(String lm) throws Exception
	{
		if(!invokeFirst(configHash)) return ;

		if(lm==null||lm.equals("")) return ;

		ElementVO obj=null;
		for(int i=0;i<currentElementVO.getSubList().size();i++)
		{
			ElementVO sub=(ElementVO)currentElementVO.getSubList().get(i);
			if(sub.getId().equals(lm))
			{
				obj=sub;
				break;
			}
		}
		if(obj==null)
		{
			debug("-----不存在LMF:"+lm+"的对象----------");
			return ;
		}
		invokeElment(obj);
	}
	@Override
	public String invoke() throws Exception
	{
		// When invokeFirst declines, nothing is walked and the base success message is returned.
		if(!invokeFirst(configHash)) return getSuccess();
		// When true, only the LIST chosen by TAB_LIST is fully loaded; other LIST tabs get just
		// their title and light children.
		boolean listAjaxFirst=BosConstants.LIST_MASTER_DISPLAY_TAB;

		String userID="";
		try
		{


			// _ACTION decides the persistence direction below: without it, saved values are
			// restored into the request; with it, the chosen tabs are saved.
			boolean pageAction=replace.getReh().getReqHash().containsKey("_ACTION");
			// Separate counters per element kind; the second LIST becomes "L1" even if a MASTER
			// came between.
			int L=0;
			int M=0;

			int JF=0;
			int S=0;
			ArrayList list=currentElementVO.getSubList();
			debug("Page----invoke  sub size:"+list.size()+"  "+currentElementVO.getName()+"  pageAction="+pageAction);


			if(BosConstants.tabSearch)
			synchronized(currentElementVO)
			{
				// The block is synchronized because the element comes from the shared static map.
				// When the page has no SEARCH and exactly one LIST, a clone of that LIST's SEARCH
				// is appended to the page itself. Since the element is shared, the clone stays for
				// later requests.
				List<ElementVO> searchList =currentElementVO.getChildren("SEARCH");
				List<ElementVO>listList =currentElementVO.getChildren("LIST");
				if(searchList.size()==0&&listList.size()==1)
				{
					ElementVO search=listList.get(0).getElementVOByName(replace,"SEARCH");
					if(search!=null)
					{
						search=search.cloneElementVO();
						search.setParentSeq(currentElementVO.getSeq());
						currentElementVO.getSubList().add(search);
					}
				}
			}
//判断userLogOutClear ，若值>=0
		 userID=replace.getReh().getUserVO().getUserID();
			//定义SearchSave save
			SearchSave base=new SearchSave();
			// Template record carrying page code and user id; each saved or deleted value below is
			// a clone of it with a field name set.
			base.setPageCode(replace.getCurrentPage());
			// A non-numeric user id throws NumberFormatException here, which the outer catch
			// rethrows.
			if(userID!=null&&!userID.trim().equals("")) base.setUserId(Long.parseLong(userID));
			base.getSqlMustHaveV().add("tmpCode");//页面
			SearchSaveJdbcBiz searchSaveBiz=new SearchSaveJdbcBiz();
			searchSaveBiz.setReh(replace.getReh());
			// Saving and restoring only happen for a logged-in user while userLogOutClear is zero
			// or more.
			if(BosConstants.userLogOutClear>=0&&userID!=null&&!userID.trim().equals(""))
			{
				List<PObject> saveList=new ArrayList<PObject>();
				List<String>deleteList=new ArrayList<String>();
				String _LABELID=replace.getReh().get("_LABELID");
				// With no _LABELID in the request, saved rows for that field are copied into the
				// request. Only keys the request lacks are filled, so request values always win. A
				// supplied _LABELID is queued for saving instead.
				if(_LABELID==null||_LABELID.trim().equals(""))
				{
					SearchSave search=(SearchSave)base.clone();

					search.setFieldName("_LABELID");

					//从数据取出一组记录
					List keyList=searchSaveBiz.getUserSaveList(search);
					for(int m=0;m<keyList.size();m++)
					{
						SearchSave tmp=(SearchSave)keyList.get(m);

						debug("****从数据库提取"+tmp.getFieldName()+"="+tmp.getSaveValue());
						if(!replace.getReh().getReqHash().containsKey(tmp.getFieldName()))
						{
							replace.getReh().getReqHash().put(tmp.getFieldName(), tmp.getSaveValue());
							debug("add "+tmp.getFieldName()+"="+tmp.getSaveValue()+" to ReqHash");
						}
					}
				}
				else
				{
					deleteList.add("_LABELID");
					SearchSave search=(SearchSave)base.clone();
					search.setFieldName("_LABELID");
					search.setSaveValue(_LABELID);
					saveList.add(search);
				}
				// Without a page action, all saved values for this page are restored, again
				// without overwriting request keys.
				if(!pageAction)
				{
					List keyList=searchSaveBiz.getUserSaveList(base);
					for(int m=0;m<keyList.size();m++)
					{
						SearchSave tmp=(SearchSave)keyList.get(m);

						debug("****从数据库提取"+tmp.getFieldName()+"="+tmp.getSaveValue());
						if(!replace.getReh().getReqHash().containsKey(tmp.getFieldName()))
						{
							replace.getReh().getReqHash().put(tmp.getFieldName(), tmp.getSaveValue());
							debug("add "+tmp.getFieldName()+"="+tmp.getSaveValue()+" to ReqHash");
						}
					}
				}
				else
				{
					// On a page action, the current LIST and MASTER tab choices are queued for
					// saving when non-blank.
					String tabList=replace.getReh().get("TAB_LIST");
					if(tabList!=null&&!tabList.trim().equals(""))
					{
						deleteList.add("TAB_LIST");
						SearchSave search=(SearchSave)base.clone();
						search.setFieldName("TAB_LIST");
						search.setSaveValue(tabList);
						saveList.add(search);
					}
					String tabMster=replace.getReh().get("TAL_MASTER");
					if(tabMster!=null&&!tabMster.trim().equals(""))
					{
						deleteList.add("TAL_MASTER");
						SearchSave search=(SearchSave)base.clone();
						search.setFieldName("TAL_MASTER");
						search.setSaveValue(tabMster);
						saveList.add(search);
					}
				}
				// Old rows for the queued field names are deleted before the new ones are saved,
				// so each field keeps only its latest value.
				searchSaveBiz.deleteByFieldNameList(deleteList,base);
				searchSaveBiz.save(saveList);
			}



			// Read after the restore step, so a restored tab choice counts as the requested one.
			String TAB_LIST=replace.getReh().get("TAB_LIST");
			String TAL_MASTER=replace.getReh().get("TAL_MASTER");
			replace.getReh().get("_LABELID");
			for(int i=0;i<list.size();i++)
			{
				// The current LM is cleared before each child so that non-numbered elements do not
				// inherit the previous id.
				replace.setCurrentLM("");
				ElementVO sub=(ElementVO)list.get(i);
				sub.setParentName(currentElementVO.getName());
				debug("-------------开始调用:"+sub.getName()+"");
				if(sub.getName().equals("LIST"))
				{
					// Ids are assigned on every call, on the shared element, in document order of
					// LIST children.
					sub.setId("L"+L);

					debug("-------------PAGE开始调用:"+sub.getName()+"-----id:"+sub.getId()+"-----------seq:"+sub.getSeq());
					L++;
					replace.setCurrentLM(sub.getId());
					base.setTmpCode(replace.getCurrentLM());
					// True when the request carries _USERACTION_ plus this LIST id, for example
					// _USERACTION_L0; it selects the save branch below.
					boolean scopeAction=replace.getReh().exist("_USERACTION_"+getReplaceBiz().getCurrentLM());
					if(!replace.judge(sub)) continue;
					pageObj.add(sub.getId());

					// The first permitted LIST becomes the default tab when the request names
					// none.
					if(!replace.getReh().getReqHash().containsKey("TAB_LIST"))
					{
						replace.getReh().getReqHash().put("TAB_LIST", sub.getId());
						TAB_LIST=sub.getId();
					}
					debug("***第一次要求加载"+TAB_LIST+",而当前为"+sub.getId()+"   pageAction="+pageAction+"  tab="+listAjaxFirst);
					// Tabs other than the selected one publish their TITLE as _LISTTITLE_ plus id.
					// Only their CLASS, ACTION and HASH children are invoked; the LIST itself is
					// skipped.
					if(listAjaxFirst&&!sub.getId().equals(TAB_LIST))
					{
						debug("故不用去加载");


						replace.getReh().getParamHash().put("_LISTTITLE_"+sub.getId(), sub.getElementTextReplaceNullByName(replace, "TITLE"));
						List<ElementVO> subList=sub.getSubList();

						for(int j=0;j<subList.size();j++)
						{
							ElementVO tmp=subList.get(j);

							if(tmp.getName().equals("CLASS"))
							{
								invokeElment(tmp);
							}
							else if(tmp.getName().equals("ACTION"))
							{
								invokeElment(tmp);
							}

							else if(tmp.getName().equals("HASH"))
							{
								invokeElment(tmp);
							}


						}
						continue;
					}
					else
					{
						debug("故需要去加载");
						// FIELDS is invoked before the LIST so that field definitions exist when
						// the list runs.
						ElementVO fields=sub.getElementVOByName("FIELDS");
						if(fields!=null)
						{
							invokeElment(fields);
						}
						//和上次搜索一级配置
						debug("page invoke-----userID="+userID+"----scopeAction="+scopeAction);
						if(BosConstants.userLogOutClear>=0&&userID!=null&&!userID.trim().equals(""))
						{
							List<PObject> saveList=new ArrayList<PObject>();
							List<String>deleteList=new ArrayList<String>();
							// On a user action for this LIST, the search field values, page
							// number, sort and page size are stored for the user.
							if(scopeAction)
							{
								//将SEARCH里的字段保存起来
								ElementVO searchVO=sub.getElementVOByName(replace,"SEARCH");
								List<ElementVO> columnList=new ArrayList<ElementVO>();
								if(searchVO!=null)
								{
									ElementVO displayVO=searchVO.getElementVOByName(replace,"DISPLAY");
									if(displayVO!=null)
									{
										ArrayList trList=displayVO.getChildren("TR");


										for(int m=0;m<trList.size();m++)
										{
											ElementVO trVO=(ElementVO)trList.get(m);

											ArrayList td=trVO.getChildren("COLUMN");

											for(int k=0;k<td.size();k++)
											{
												ElementVO column=(ElementVO)td.get(k);
												String name=column.getChildTextRN("NAME");
												if(!name.trim().equals(""))
												{
													columnList.add(column);
												}
											}
										}
									}
									// When DIVSEARCH exists, its COLUMN list replaces the DISPLAY
									// columns gathered above rather than adding to them.
									ElementVO  divSearch=searchVO.getElementVOByName(replace,"DIVSEARCH");
									if(divSearch!=null)
									{
										columnList=divSearch.getChildren("COLUMN");
									}
									debug("page invoke searchSave columnList size="+columnList.size());
									for(int k=0;k<columnList.size();k++)
									{
										ElementVO column=columnList.get(k);
										String name=column.getChildTextRN("NAME");
										if(!name.trim().equals(""))
										{
											// The name is queued for deletion even when its value
											// is blank, so clearing a field also clears the saved
											// value.
											deleteList.add(name);
											String value=replace.getReh().get(name);
											if(value.trim().equals("")) debug("searchSave reh.get("+name+") is null");
											else
											{
												SearchSave search=(SearchSave)base.clone();
												search.setFieldName(name);
												search.setSaveValue(value);
												saveList.add(search);
											}
										}
									}
								}
								//当前第几页
								String currentPage=replace.getReh().get("currentPage_"+getReplaceBiz().getCurrentLM());
								// A missing page number, or one equal to "1", is saved as "1".
								if(currentPage==null||currentPage.trim().equals("1")) currentPage="1";
								SearchSave search=(SearchSave)base.clone();
								search.setSaveValue(currentPage);
								search.setFieldName("currentPage_"+getReplaceBiz().getCurrentLM());
								deleteList.add(search.getFieldName());
								saveList.add(search);
								//排序
								String  orderKey=replace.getReh().get("_SORTKEY_"+getReplaceBiz().getCurrentLM());
								if(orderKey!=null&&!orderKey.trim().equals(""))
								{
									search=(SearchSave)base.clone();
									search.setFieldName("_SORTKEY_"+getReplaceBiz().getCurrentLM());
									search.setSaveValue(orderKey);
									saveList.add(search);
									deleteList.add(search.getFieldName());
								}
								String  orderSort=replace.getReh().get("_SORTORDER_"+getReplaceBiz().getCurrentLM());
								if(orderSort!=null&&!orderSort.trim().equals(""))
								{
									search=(SearchSave)base.clone();
									search.setFieldName("_SORTORDER_"+getReplaceBiz().getCurrentLM());
									search.setSaveValue(orderSort);
									saveList.add(search);
									deleteList.add(search.getFieldName());
								}
								String pageSize=replace.getReh().get("PAGESIZE_"+getReplaceBiz().getCurrentLM());
								// A missing value, or one equal to "1", is replaced by
								// BosConstants.PageSize.
								if(pageSize==null||pageSize.trim().equals("1")) pageSize=BosConstants.PageSize+"";
								search=(SearchSave)base.clone();
								search.setFieldName("PAGESIZE_"+getReplaceBiz().getCurrentLM());
								search.setSaveValue(pageSize);
								saveList.add(search);
								deleteList.add(search.getFieldName());
								searchSaveBiz.deleteByFieldNameList(deleteList,base);
								searchSaveBiz.save(saveList);

							}

							else
							{
							// Without a user action, only request keys that are not all upper-case
							// are considered. All such String-valued keys are deleted from the
							// store, but only those ending in "_s" are saved again. For example,
							// "name_s"="abc" is saved, while "name" is only deleted.
							if(replace.getReh().getReqHash().size()>0)
							{
								Object[] ol=replace.getReh().getReqHash().keySet().toArray();
								for(int k=0;k<ol.length;k++)
								{
									if(ol[k] instanceof String)
									{
										String tmpKey=(String)ol[k];

										if(!tmpKey.toUpperCase().equals(tmpKey)) //只处理不是全大写的key
										{

											Object value=replace.getReh().getReqHash().get(ol[k]);//实例对象是String才保存
											if(value!=null&&(value instanceof String))
												{
												SearchSave search=(SearchSave)base.clone();
												search.setFieldName(tmpKey);
												if (tmpKey.endsWith("_s") == true){
													search.setSaveValue((String)value);
													saveList.add(search);

												}
												deleteList.add(search.getFieldName());

											}


										}
									}
								}
								searchSaveBiz.deleteByFieldNameList(deleteList,base);
								// Saving is skipped when nothing ended in "_s".
								if(saveList.size()>0) searchSaveBiz.save(saveList);
							}

							// Applies search defaults. Unlike the save branch, columns from
							// DISPLAY and DIVSEARCH are combined, and only columns with at least
							// one child element are used.
							ElementVO searchVO=sub.getElementVOByName(replace,"SEARCH");
							if(searchVO!=null)
							{
								ElementVO displayVO=searchVO.getElementVOByName(replace,"DISPLAY");
								List<ElementVO> columnList=new ArrayList<ElementVO>();
								if(displayVO!=null)
								{

									List trList=displayVO.getChildren("TR");
									for(int j=0;j<trList.size();j++)
									{
										ElementVO tr=(ElementVO)trList.get(j);

										List<ElementVO> tdList=tr.getChildren("COLUMN");
										for(int m=0;m<tdList.size();m++)
										{
											ElementVO td=tdList.get(m);
											if(td.getChildren().size()>=1) columnList.add(tdList.get(m));
										}
									}
								}
								ElementVO  divSearch=searchVO.getElementVOByName(replace,"DIVSEARCH");
								if(divSearch!=null)
								{


										List<ElementVO> tdList=divSearch.getChildren("COLUMN");
										for(int m=0;m<tdList.size();m++)
										{
											ElementVO td=tdList.get(m);
											if(td.getChildren().size()>=1) columnList.add(tdList.get(m));
										}

								}

								debug("page invoke columnList size="+columnList.size());
								for(int m=0;m<columnList.size();m++)
								{
									ElementVO td=columnList.get(m);
									String name=td.getChildTextRN("NAME");
									if(!name.trim().equals(""))
									{
										String finalValue=td.getChildTextRN("FINALVALUE");
										String defaultValue=replace.replace((td).getChildTextRN("DEFAULTVALUE"));
										debug("page invoke name="+name+"  finalValue="+finalValue+"  defaultValue="+defaultValue);
										// A non-blank FINALVALUE, after replacement, always
										// overwrites the request value. DEFAULTVALUE is used only
										// when the request value is missing or blank.
										if(!finalValue.trim().equals(""))	//finalValue有值时，搜索框内容为finalValue所设置值
										{
											finalValue=replace.replace(finalValue);
											if(!finalValue.trim().equals(""))
												replace.getReh().putString(name, finalValue);
										}
										else
										{
                                            try
                                            {
                                            	// The cast fails if the request holds a non-String
                                            	// under this name; the catch below logs it and
                                            	// continues with the next column.
                                            	String old=(String)replace.getReh().getReqHash().get(name);
                                            	if(!defaultValue.trim().equals("")&&(old==null||old.trim().equals("")))
                                            	{
    												replace.getReh().putString(name, defaultValue);
                                            	}
                                            	debug("page invoke defaultValue="+defaultValue+" old="+old+"  "+replace.getReh().get(name));
                                            }
                                            catch(Exception e)
                                            {
                                            	e.printStackTrace();
                                            }
										}
									}
								}

							}
							else debug("**************SEARCH is null********************");

							}

						}
						// The LIST itself runs last, after FIELDS and after the search defaults
						// have been written into the request.
						invokeElment(sub);
					}
				}
				else if(sub.getName().equals("MASTER"))
				{
					sub.setId("M"+M);

					debug("-------------PAGE开始调用:"+sub.getName()+"-----id:"+sub.getId()+"-----------seq:"+sub.getSeq());
					M++;
					replace.setCurrentLM(sub.getId());
					if (!replace.judge(sub)) {
						continue;
					}
					pageObj.add(sub.getId());
					// Like LIST, the first permitted MASTER becomes TAL_MASTER when the request
					// names none; masters have no tab skipping.
					if(!replace.getReh().getReqHash().containsKey("TAL_MASTER"))
					{
						replace.getReh().getReqHash().put("TAL_MASTER", sub.getId());
						TAL_MASTER=sub.getId();
					}
					ElementVO fields=sub.getElementVOByName("FIELDS");
					if(fields!=null)
					{
						invokeElment(fields);
					}
					invokeElment(sub);
				}

				else if(sub.getName().equals("SEARCH"))
				{
					sub.setId("S"+S);

					debug("-------------PAGE开始调用:"+sub.getName()+"-----id:"+sub.getId()+"-----------seq:"+sub.getSeq());
					S++;
					replace.setCurrentLM(sub.getId());
					pageObj.add(sub.getId());
					if (!replace.judge(sub)) {
						continue;
					}

					invokeElment(sub);
				}
				else if(sub.getName().equals("JFREECHART"))
				{
					sub.setId("JF"+JF);

					debug("-------------PAGE开始调用:"+sub.getName()+"-----id:"+sub.getId()+"-----------seq:"+sub.getSeq());
					JF++;
					replace.setCurrentLM(sub.getId());
					pageObj.add(sub.getId());
					if (!replace.judge(sub)) {
						continue;
					}

					invokeElment(sub);
				}
				else if(sub.getName().equals("SCRIPT"))
				{
					if (!replace.judge(sub)) {
						continue;
					}
					// SCRIPT text from every permitted SCRIPT element is appended in document
					// order.
					script+=replace.replace(sub.getText());

				}
				else if(sub.getName().equals("JS"))
				{
					if (!replace.judge(sub)) {
						continue;
					}
					// The replaced text is used as the script src; an empty result adds nothing.
					String text=replace.replace(sub.getText());
					if(text==null||text.equals("")) continue;

					String type=sub.getAttributeValueReplaceNull("scriptType").trim();
					if(type.equals("")) type="javascript";

					// With no scriptType, the tag is <script language="javascript"
					// type="text/javascript" src="…">.
					js+="<script language=\""+type+"\" type=\"text/"+type+"\" src=\""+text+"\"></script>\n";
				}
				else
				{
					if (!replace.judge(sub)) {
						continue;
					}
					
					// Any other element kind runs without an id or pageObj entry.
					invokeElment(sub);
				}

				// Reset so that code running after this child does not see its id as current.
				replace.setCurrentLM("");
			}
			return getReturnMsg();
		}
		catch(Exception e)
		{
			e.printStackTrace();

			// The stack trace is printed and the same exception is rethrown to the caller.
			throw e;
		}

	}


	/**
	 * 取参数中的LABEL_PAGE列表
	 */
	public ArrayList<LabelPageVO> getLabelPage()
	{
		// Returns the list stored under LABEL_PAGE in the parameter map. When absent, a fresh
		// empty list is returned that is not stored back.
		ArrayList<LabelPageVO> ret=(ArrayList)replace.getReh().getParamHash().get("LABEL_PAGE");
		if(ret==null) ret=new ArrayList<LabelPageVO>();
		return ret;
	}




	/////////////////////以下是获取固定逻辑模块输出html代码的方法

	/**
	 * 获取OBJECT标签
	 */
	public String getObjStr() throws Exception
	{
		BDebug.println("start get Object str");
		if(currentElementVO==null)
		{
			BDebug.println("config is null");
			return "";
		}
		// Builds one OBJECT tag per OBJECT element. OCXBO resolves the class id, version, codebase
		// and params from the replaced ocx attribute.
		java.util.List obList=currentElementVO.getElementListByName("OBJECT");
		if(obList==null||obList.size()<1)
		{
			BDebug.println("no object");
			return "";
		}
		String ret="";
		for(int i=0;i<obList.size();i++)
		{
			ElementVO tmp=(ElementVO)obList.get(i);

			String ocx=tmp.getAttributeValueReplaceNull("ocx");
			ocx=replace.replace(ocx);
			OCXBO ocxBO=new OCXBO(ocx);
			String ver=ocxBO.getVersion();
			String  classID=ocxBO.getClassID();
			String  codeBase=replace.replace(ocxBO.getCodeBase());
			String name=tmp.getAttributeValueReplaceNull("name");
			String id=tmp.getAttributeValueReplaceNull("id");
			BDebug.println("name="+name);
			BDebug.println("id="+id);
			// The id falls back to the name; width and height fall back to "0".
			if(id.equals("")) id=name;
			String width=tmp.getAttributeValue("width");
			if(width==null||width.equals("")) width="0";
			String height=tmp.getAttributeValue("height");
			if(height==null||height.equals("")) height="0";
			ret +="<OBJECT classid=\""+"clsid:"+classID+"\"  name=\""+name+"\" id=\""+id+"\" \n";
			// A codebase attribute is written only when non-blank. A non-empty version is appended
			// after "#version=" inside the same quoted value.
			if(!codeBase.trim().equals(""))
			{
			ret+=" codebase=\""+codeBase;
			if(!ver.equals("")) ret+="#version="+ver+"\" \n";
			else ret+="\" \n";
			}
			ret += "width="+width+" height="+height+" ";
			ret +="align=center hspace=0 vspace=0 >\n";

			java.util.List paList=ocxBO.getParamList();
			if(paList!=null&&paList.size()>0)
			{
			for(int j=0;j<paList.size();j++)
			{
				ElementVO pa=(ElementVO)paList.get(j);
				ret+="<param name=\""+pa.getAttributeValue("name")+"\" value=\""+replace.replace(pa.getText())+"\">\n";
			}
			}
			ret+="</OBJECT>\n";
		}

		return ret;
	}

	/**
	 * 取隐藏值字符串
	 */
	public String getHiddenInputStr() throws Exception
	{
		// Combines configured HIDDEN values with leftover request values into hidden inputs.
		// Configured ones are added first, so they win over request keys of the same name.
		if(currentElementVO==null) return "";
		String ret="";

		HashMap tmpHash=replace.getReh().getReqHash(); //所有变量，包括javax.servlet变量 和session属性同时存在
		BDebug.printMsg("------------处理HIDDEN ELEMENT-------------");
		HashMap<String,String> hiddenHash=new HashMap<String,String>();
		ArrayList  hiddensList=currentElementVO.getElementListByName("HIDDENS");
		for(int i=0;i<hiddensList.size();i++)
		{
			ElementVO hiddens=(ElementVO)hiddensList.get(i);
			// Both the HIDDENS group and each HIDDEN must pass judge; a HIDDEN without a name is
			// skipped.
			if(replace.judge(hiddens))
			{
				ArrayList<ElementVO> hiddenList=hiddens.getElementListByName("HIDDEN");
				for(int j=0;j<hiddenList.size();j++)
				{
					ElementVO hidden=hiddenList.get(j);
					if(replace.judge(hidden))
					{
						String name=hidden.getAttributeValue("name");
						if(name==null||name.trim().equals("")) continue;
						hiddenHash.put(name, replace.replace(hidden.getText()));

					}
				}
			}
		}


		BDebug.printMsg("------------处理HIDDEN OBJECT--------------------");

		// Walks every request key. It drops keys whose upper-cased form equals themselves, which
		// also covers names without letters such as "123". It also drops names already configured,
		// file helper fields ending _tmp or _OLD, OLD_ and _s fields, and anything isHiddenObj
		// rejects.
		Set set=tmpHash.keySet();
		Object[] ol=set.toArray();
		for(int i=0;i<ol.length;i++)
		{

			BDebug.printMsg("第"+i+"个 对象:["+ol[i]+"]--");
			if(!(ol[i] instanceof String)) continue;
			String name=(String)ol[i];

			//用户名是大写,且是下划线开头,赛除
			if(name.startsWith("_")&&name.toUpperCase().equals(name)) continue;

			//用户名是大写,赛除
			if(name.toUpperCase().equals(name)) continue;
			//hiddenHash有,赛除
			if(hiddenHash.containsKey(name)) continue;
			//file字段,存在name+_tmp字段,赛除
			if(name.endsWith("_tmp"))
			{
				String  tmp=MyString.replace(name, "_tmp", "");
				if(replace.getReh().isFile(tmp)) continue;
			}
			else if(name.endsWith("_OLD"))
			{
				String  tmp=MyString.replace(name, "_OLD", "");
				if(replace.getReh().isFile(tmp)) continue;
			}
			else if(name.startsWith("OLD_")||name.endsWith("_s"))
			{
				continue;
			}


			if(!isHiddenObj(name)) continue;

			Object ob=tmpHash.get(name);
			//如果不是数组，加入隐藏域
			{
				// Array values, such as multi-valued parameters, are not turned into hidden
				// inputs.
				if(!(ob instanceof String[]))
				{
					String[] arr={name,replace.getReh().get(name)};
					BDebug.printMsg("hidden obj is "+arr[0]+"="+arr[1]);
					hiddenHash.put(arr[0], arr[1]);
				}

			}
		}
		// Output order follows HashMap key order, not configuration order.
		if(hiddenHash.size()<1) return "";
		ol=hiddenHash.keySet().toArray();
		for(int i=0;i<ol.length;i++)
		{
			ret +="<input type=\"hidden\"  name=\""+escapeAttr(String.valueOf(ol[i]))+"\"  pageHidden=\"1\"  value=\""+escapeAttr(hiddenHash.get(ol[i]))+"\">\n";
		}
		BDebug.printMsg("ret="+ret);
		return ret;
	}
	/**
	 * 转义html属性值中的特殊字符
	 */
	private static String escapeAttr(String value)
	{
		if(value==null) return null;
		// The ampersand is replaced first so that entities added later are not escaped twice;
		// a"b<c becomes a&quot;b&lt;c.
		return value.replace("&","&amp;").replace("\"","&quot;").replace("<","&lt;").replace(">","&gt;");
	}
	private boolean isHiddenObj(String name) throws Exception
	{
		// Excludes forwarding attributes, paging, sort and system keys by prefix or exact name.
		if(name.startsWith("javax.servlet.forward")) return false;
		if(name.startsWith("maxPage_")) return false;
		if(name.startsWith("currentPage_")) return false;
		if(name.startsWith("start_")) return false;
		if(name.startsWith("end_")) return false;
		if(name.startsWith("total_")) return false;
		if(name.startsWith("pageSize_")) return false;
		if(name.startsWith("SHOWTYPE_")) return false;
		if(name.startsWith("_")) return false;
		if(name.equals("doWith")) return false;
		if(name.equals("refreshAlert")) return false;
		if(name.startsWith("PAGESIZE_")) return false;
		//配置中定义的字段且不是主键字段时,不作为隐藏域
		if(replace.getPageAllFieldNameV().contains(name)&&!replace.getPageAllKeyFieldNameV().contains(name)) return false;
		return true;
	}
	/**
	 * 取req 与session 中重复的key
	 */
	private void getRepeatedRehKey()
	{


		// This check only runs outside runtime mode and when no doWith is set.
		if(BosConstants.runTimeMode)//正式运行时跳过
		{
			return;
		}
		debug("getRepeatedRehKey---------------start");
		if(!replace.getDoWith().equals(""))//用于实例时跳过
		{
			return;
		}
		String ret="";
        Enumeration enu =replace.getReh().getReq().getParameterNames();
        while (enu.hasMoreElements())
        {
            String name = (String) enu.nextElement();
            debug("getRepeatedRehKey---------req.getAttributeNames("+name+")");
            Object o=replace.getReh().getReq().getParameter(name);
            if (o == null) continue;
            //如果在PageAllFieldName里,即XML中定义的变量,而在PageAllKeyFieldName中无,则表明名字重复
            if(!(o instanceof String)) continue;
			// A request parameter that matches a configured non-key field is collected, for
			// example "a,b,".
			if(replace.getPageAllFieldNameV().contains(name)&&!replace.getPageAllKeyFieldNameV().contains(name)) ret+=name+",";
        }
		debug("getRepeatedRehKey---------ret:"+ret);
        if(ret.equals("")) return;
        // The trailing comma is dropped, so "a,b," becomes "a,b" in the warning added to the SQL
        // list.
        ret=ret.substring(0, ret.length()-1);

		replace.getReh().addToSQLV("("+replace.getDoWith()+")以下页面传入参数已经在配置文件中定义,请修改参数或修改配置文件:"+ret);
	}
	/**
	 * Prefix match on recorded ids: "L" returns "L0" and "L1", and "JF" returns only JFREECHART
	 * ids.
	 */
	public Vector<String> getPageObj(String lm)
	{
		Vector<String> ret=new Vector<String>();
		for(int i=0;i<pageObj.size();i++)
		{
			String tmp=pageObj.get(i);
			if(tmp.startsWith(lm)) ret.add(tmp);
		}
		return ret;
	}
}
