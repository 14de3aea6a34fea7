/*
 * Edits the tree of ElementVO nodes for one configuration file, and builds the arrays and action
 * rows that an editing page shows for that tree. Most operations first resolve a seq string
 * through initCurrentVO and return early if it reports false. They then change currentElementVO or
 * its parent's sub list, register the changed nodes with add, update or delete against fileName,
 * and finish with save(). Labels, standard children and available actions come from the adpLabel
 * rules that match a node's name. Several methods also read or write parameters through
 * replace.getReh().
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.Page;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 元素bean，对应于各元素的元素操作，如导入、增、删等操作
 */
public class ElementBiz extends BaseBiz
{
	public ElementBiz()
	{
		super();
	}

	public ElementBiz(String type, String fileName)
	{
		super(type, fileName);
	}

	/**
	 * 获取当前VO至顶层元素的路径列表
	 * 
	 * @param vo
	 * @return 返回ArrayList，元素为String[]，[0]=seq,[1]=name,[2]=cnname
	 */
	public ArrayList getToolsLocal(ElementVO vo)
	{
		ArrayList localList = new ArrayList();
		if (vo == null)
		{
			return localList;
		}
		// Climbs from vo through each parentSeq and stops at the node whose seq is 0, so that node
		// is never added; rows run from vo upward, e.g. a node 12 under 5 under the root gives
		// [12, 5].
		while (vo.getSeq() != 0)
		{
			String[] arr = new String[3];
			arr[0] = vo.getSeq() + "";
			arr[1] = vo.getName();
			arr[2] = getCNName(vo);
			localList.add(arr);
			vo = this.getElementVO(vo.getParentSeq() + "");
		}
		return localList;
	}

	/**
	 * 设置当前VO的文本内容和help属性
	 * 
	 * @param currentSeq
	 * @param content
	 * @param help
	 */
	public void setContentHelp(String currentSeq, String content, String help)
	{
		if (!initCurrentVO(currentSeq)) { return;}
		// Null content or help is stored as an empty string, so the text and the help attribute
		// are both always overwritten.
		if (content == null)
		{
			content = "";
		}
		if (help == null)
		{
			help = "";
		}
		currentElementVO.setText(content);
		currentElementVO.setAtt("help",help);
		save();
	}

	/**
	 * 获取当前VO的ADP标签SUB追加按钮数组
	 * 
	 * @param vo
	 * @return 返回String[][] 格式为String[][0]=id,[1]=name,[2]=text,[3]=subNum,[4]=adptypeName
	 */
	public String[][] getSubArrForAdp(ElementVO vo)
	{
		ArrayList list = new ArrayList();
		String[] arr;
		for (int i = 0; i < vo.getSubList().size(); i++)
		{
			ElementVO sub = (ElementVO) vo.getSubList().get(i);
			arr = new String[5];
			arr[0] = sub.getSeq() + "";
			arr[1] = sub.getName();
			arr[2] = sub.getText();
			arr[3] = sub.getSubList().size() + "";
			// In runtime mode the adp info column is left empty instead of being asked from
			// adpLabel.
			if (BosConstants.runTimeMode)
			{
				arr[4] = "";
			}else
			{
				arr[4] = adpLabel.getElementAdpInfo(sub);
			}
			list.add(arr);
		}
		// A node with no children yields null, not an empty array, so callers must check for null.
		if (list.size() < 1) { return null;}

		String[][] ret = new String[list.size()][5];
		for (int i = 0; i < list.size(); i++)
		{
			ret[i] = (String[]) list.get(i);
		}
		return ret;
	}

	/**
	 * 获取当前VO的STD标准节点下所有节点
	 * 
	 * @param vo
	 * @return 返回String[][] 格式为String[][0]=name,[1]=cnname,[2]=type,[3]=classAtt,[4]=subLen
	 */
	public String[][] getSTDSubArr(ElementVO vo)
	{
		if (vo == null) { return null;}
		String[][] arr = adpLabel.getSTDSubArr(vo);
		if (arr == null) { return null;}
		for (int i = 0; i < arr.length; i++)
		{
			// Column 1 from adpLabel is replaced by the display name that getCNName derives from
			// the element name in column 0.
			arr[i][1] = getCNName(arr[i][0]);
		}
		return arr;
	}
	/**
	 * 获取当前VO的STD标准节点下所有节点
	 * 
	 * @param seq
	 * @return 返回subNum,找不到对object对应,返回0;
	 */
	public int getSTDSubLen(String seq)
	{
		// Both an unknown seq and a node with no standard children count as 0.
		ElementVO tmpVO=this.getElementVO(seq,false);
		if (tmpVO==null) return 0;
		String[][] arr = getSTDSubArr(tmpVO);
		if (arr == null) { return 0;}
		return arr.length;
	}
	/**
	 * 获取当前VO的STD标准节点下所有节点
	 * 
	 * @param vo
	 * @return 返回String[][] 格式为String[][0]=name,[1]=cnname,[2]=type,[3]=classAtt,[4]=subLen
	 */
	public String[][] getSTDSubArrForNew(ElementVO vo)
	{
		if (vo == null) { return null;}
		String[][] arr = adpLabel.getSTDSubArrForNew(vo);
		if (arr == null) { return null;}
		for (int i = 0; i < arr.length; i++)
		{
			arr[i][1] = getCNName(arr[i][0]);
		}
		return arr;
	}

	/**
	 * copy当前VO
	 * 
	 * @param currentSeq
	 *            当前seq值
	 * 
	 */
	public void copy(String currentSeq)
	{
		if (!initCurrentVO(currentSeq)) { return;}
		ElementVO parent = getParentVO();
		try
		{
			ElementVO copy = currentElementVO.cloneElementVO();
			// The clone keeps the source's parentSeq, which is why it can be attached to the same
			// parent below.
			super.reSetElementVOSeq(copy);// 深copy，设置copy的所有的子元素VO
			// Puts the copy's new seq in the parameter hash of replace's handler as newSeqID, and
			// its final name as newName below.
			replace.getReh().getParamHash().put("newSeqID", copy.getSeq()+"");
			if (parent != null)
			{
				parent.getSubList().add(copy);// 父节点增加子节点
			}
			// A copy whose parentSeq is 0 gets four characters from CheckData.getCheckStr appended
			// to its name, so it does not share the source's name.
			if (copy.getParentSeq()==0){
				copy.setName(copy.getName()+CheckData.getCheckStr(4));
			}
			replace.getReh().getParamHash().put("newName", copy.getName()+"");
			add(copy,this.fileName);//保存至缓存中
			save();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return;
	}

	/**
	 * 获取当前VO的STD标准节点子SUB数量
	 * 
	 * @return 返回subNum；如果找不到标准节点对应，返回0
	 */
	public int getCurrentVOSTDSubNum()
	{
		// Reads currentElementVO as an earlier initCurrentVO call left it; with none set, the
		// count is 0.
		if (currentElementVO == null) { return 0;}
		ElementVO adpVO = adpLabel.getAdpElementVOByName(currentElementVO);
		if (adpVO == null) { return 0;}
		return adpVO.getElementListByName("SUB").size();
	}

	/**
	 * 获取当前元素对应的操作元素
	 * 
	 * @param currentSeq
	 * @return 返回String[][] 格式为String[][0]=desc,[1]=method,[2]=javascript
	 */
	public String[][] getElementAdpAction(String currentSeq)
	{
		if (!initCurrentVO(currentSeq)) { return null;}
		ElementVO parentVO = this.getParentVO();
		String parentName = "";
		if (parentVO != null){
			parentName = parentVO.getName();
		}
		ElementVO parentAdpVO=null;
		// The parent's SUB rules are only looked up when the parent is the node with seq 0, and
		// then parentName becomes "" for the parent filter below.
		if (parentVO != null && parentVO.getSeq() == 0) 
		{
			parentName = "";
			parentAdpVO = adpLabel.getElementByName(parentName);
		}

		ElementVO vo = adpLabel.getAdpElementVOByName(currentElementVO);
		ArrayList retList = new ArrayList();
		ArrayList subList = null;
		if (vo != null)
		{
			subList = vo.getElementListByName("SUB");
		}

		if (parentAdpVO != null)
		{
			ArrayList tmpList = parentAdpVO.getElementListByName("SUB");
			for (int i = 0; i < tmpList.size(); i++)
			{
				ElementVO tmp = (ElementVO) tmpList.get(i);
				if (!tmp.getAttributeValueReplaceNull("name").equals(currentElementVO.getName())) { continue;}
				String multi = tmp.getAttributeValueReplaceNull("multi");
				// The copy row is offered only when the parent's SUB entry for this element's name
				// has multi other than "0"; the first name match decides.
				if (multi.equals("0")) { break;}
				String[] arr = new String[3];
				arr[0] = "复制";
				arr[1] = "copy";
				arr[2] = "javascript:adpAction_f(this,'您确定要复制吗？')";
				retList.add(arr);

				break;
			}
		}
		if (subList == null)
		{
			subList = new ArrayList();
		}
		// The two initialise rows are offered for every node except seq "0".
		if (!currentSeq.equals("0"))
		{
			String[] arr = new String[3];
			arr[0] = "初始化属性";
			arr[1] = "initAtt";
			arr[2] = "javascript:adpAction_f(this,'您确定要" + arr[0] + "吗？')";
			retList.add(arr);
			arr = new String[3];
			arr[0] = "初始化下级元素";
			arr[1] = "initSub";
			arr[2] = "javascript:adpAction_f(this,'您确定要" + arr[0] + "吗？')";
			retList.add(arr);
		}
		if (vo != null)
		{
			ArrayList actionList = vo.getElementListByName("ADPACTION");
			action_for_loop: for (int i = 0; i < actionList.size(); i++)
			{
				ElementVO sub = (ElementVO) actionList.get(i);
				// ADPACTION entries with empty text or empty adpJS are skipped. A non-empty parent
				// attribute is a "|" list of allowed parent names: parent="TABLE|FORM" keeps the
				// action under a FORM parent and drops it under a LIST parent.
				if (sub.getText().trim().equals("")) continue;
				String javascript = sub.getAttributeValueReplaceNull("adpJS");
				String method = sub.getAttributeValueReplaceNull("method");
				String parent = sub.getAttributeValueReplaceNull("parent");
				if (!parent.trim().equals(""))
				{
					String[] tmp = MyString.split(parent, "|");
					boolean flag = false;
					for (int j = 0; j < tmp.length; j++)
					{
						if (tmp[j].equals(parentName))
						{
							flag = true;
						}
					}
					if (!flag)
					{
						debug("-----parent:" + tmp + "--(" + parentName + ")不符合条件---------------");
						continue action_for_loop;
					}
				}
				if (javascript.trim().equals("")) continue;
				String[] arr = new String[3];
				arr[0] = sub.getText().trim();
				arr[1] = method;
				arr[2] = "javascript:" + javascript;
				retList.add(arr);

			}
		}

		// Once the seq is found, the result is an array, empty when no row applies; null only
		// means the seq lookup failed.
		String[][] ret = new String[retList.size()][3];
		for (int i = 0; i < retList.size(); i++)
		{
			ret[i] = (String[]) retList.get(i);
		}
		return ret;
	}

	/**
	 * 初始化新增当前元素下级元素
	 * 
	 * @param currentSeq
	 *            当前seq值
	 */
	public void initSub(String currentSeq)
	{
		debug(this.getClass().getName()+"----initSub---------start---------");
		if (!initCurrentVO(currentSeq)) { return;}
		// adpLabel fills in the standard children without forcing. Each child then gets this
		// node's name as parentName and is registered under fileName before a single save.
		adpLabel.initAllSub(currentElementVO,false);
		for (int i = 0; i < currentElementVO.getSubList().size(); i++)
		{//为下级元素设置父节点名称
			ElementVO sub=(ElementVO)currentElementVO.getSubList().get(i);
			sub.setParentName(currentElementVO.getName());
			add(sub, fileName);
		}
		save();
	}

	/**
	 * 排序当前元素下级元素
	 * 
	 * @param parentSeq
	 *            父节点seq值
	 * @param seqS
	 *            按新顺序排列的下级元素seq值
	 */
	public void sort(String parentSeq, String[] seqS)
	{
		debug("-------sort--------");
		if (seqS == null || seqS.length < 1)
		{
			debug("-------sort------seqS is null--");
			return;
		}
		if (!initCurrentVO(parentSeq)) { return;}
		currentElementVO.getSubList();
		ArrayList newList = new ArrayList();
		// The new order follows seqS, and a seq that matches no child is ignored. Children whose
		// seq is not in seqS are left out of the new sub list.
		for (int i = 0; i < seqS.length; i++)
		{
			for (int j = 0; j < currentElementVO.getSubList().size(); j++)
			{
				ElementVO sub = (ElementVO) currentElementVO.getSubList().get(j);
				sub.setParentName(currentElementVO.getName());
				if (!seqS[i].equals(sub.getSeq() + "")) continue;
				newList.add(sub);
				break;
			}
		}
		debug("-------sort------new List size=" + newList.size() + "--");
		currentElementVO.setSubList(newList);
		save();
		return;
	}

	/**
	 * 保存到直接下级元素
	 * 
	 * @param currentSeq
	 *            当前seq值
	 */
	public void userSave(String currentSeq)
	{
		// The input parameter is read before the seq check and is prefixed with an XML declaration
		// in BosConstants.LOCAL_CODE, so the text must be a bare element without its own
		// declaration.
		String input = replace.getReh().get("input");
		input = "<?xml version=\"1.0\" encoding=\"" + BosConstants.LOCAL_CODE + "\"?>" + input;
		if (!initCurrentVO(currentSeq)) { return;}
		try{
			ElementVO root=new XMLUtil().buildElement(input,BosConstants.LOCAL_CODE);
			this.setSeq(root,false);//将元素全部赋新的seq值，防止与原纪录冲突
			root.setParentSeq(currentElementVO.getSeq());
			currentElementVO.getSubList().add(root);
			add(root,fileName);
			save();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 更新当前元素的名称和值
	 * 
	 * @param currentSeq
	 *            当前seq值
	 */
	public void updateSubElement(String currentSeq, String newName, String value)
	{
		if (!initCurrentVO(currentSeq)) return;
		if (newName == null || newName.trim().equals("")) return;
		String oldName = currentElementVO.getName();
		currentElementVO.setName(newName);
		// A null value keeps the node's current text; an empty string clears it.
		if (value != null)
			currentElementVO.setText(value);
		// update is given the old name so the entry registered under it can be replaced.
		update(currentElementVO, oldName);
		save();
	}

	/**
	 * 获得元素标准子元素的属性所有值
	 * 
	 * @param elName
	 * @return returnString[][] 格式为String[][0]=value,[1]=desc
	 */
	public String[][] getStdValueOptionArr(String elName)
	{
		if (elName == null || elName.trim().equals("")) return null;
		return adpLabel.getSTDSubValueArr(elName);

	}

	/**
	 * 增加下级元素
	 * 
	 * @param type
	 * @param name
	 * @param value
	 * @param parentSeq
	 * @return ElementVO 新增的Vo
	 */
	public ElementVO addSubElement(String type, String name, String value, String parentSeq)
	{
		if (name == null || name.trim().equals("")) { return null;}
		if (!initCurrentVO(parentSeq)) { return null;}
		debug("addSubElement-------add new:" + name);
		ElementVO newVO = new ElementVO();
		newVO.setName(name);
		newVO.setParentSeq(currentElementVO.getSeq());
		newVO.setText(value);
		newVO.setType(type);
		// The new node always gets a fresh seq from XMLUtil. Its attributes are then filled by
		// adpLabel according to its name and the parent's name.
		newVO.setSeq(XMLUtil.newSeq());// 强制新增seq
		adpLabel.initAllAtt(newVO,true,currentElementVO.getName());
		currentElementVO.getSubList().add(newVO);
		// When InitConfig has a seq hash for this type and file, both the parent and the new node
		// are stored in it under their seq strings.
		HashMap seqConfigHash = (new InitConfig()).getConfigHash(this.type,fileName);
		if (seqConfigHash != null)
		{
			seqConfigHash.put(this.currentElementVO.getSeq() + "", this.currentElementVO);
			seqConfigHash.put(newVO.getSeq() + "", newVO);
		}
		add(newVO, fileName);
		save();
		return newVO;
	}

	/**
	 * 更改当前VO的名称和值
	 * 
	 * @param name
	 * @param value
	 * @param currentSeq
	 *            当前seq值
	 * 
	 */
	public void setCurrentElement(String name, String value, String currentSeq)
	{
		if (name == null || name.trim().equals("")) { return;}
		// A null or whitespace-only value becomes "", so the old text is always replaced.
		if (value == null || value.trim().equals(""))
		{
			value = "";
		}
		if (!initCurrentVO(currentSeq)) { return;}
		String oldName = currentElementVO.getName();
		currentElementVO.setName(name);
		currentElementVO.setText(value);
		update(currentElementVO, oldName);
		save();
		return;
	}

	/**
	 * 删除元素
	 * 
	 * @param currentSeq
	 *            当前seq值
	 */
	public void deleteElement(String currentSeq)
	{
		if (!initCurrentVO(currentSeq)) { return;}
		ElementVO parent = getParentVO();
		if (parent != null)
		{
			// The node is detached from its parent's sub list before it is deleted from the file's
			// register, so neither place keeps it.
			parent.getSubList().remove(currentElementVO);
		}
		delete(currentElementVO, fileName);
		save();
	}

	/**
	 * 移动元素至另一个文件
	 * 
	 * @param currentSeq
	 *            当前seq值
	 * @throws Exception
	 */
	public void moveElement(String currentSeq, String toFileName) throws Exception
	{
		if (!initCurrentVO(currentSeq)) { return;}
		// The target root is looked up first, so a target without one leaves the source untouched.
		if (getElementVOWithType("0", toFileName) == null) { return;}
		debug("--------delete old---------------");
		ElementVO parent = getParentVO();
		if (parent != null)
		{
			parent.getSubList().remove(currentElementVO);
		}
		delete(currentElementVO, fileName);
		save();
		debug("--------move to " + toFileName + "------------");
		// From here on this instance works on the target file, so any later call on the same
		// object reads and saves toFileName.
		this.fileName = toFileName;
		ElementVO newVO = currentElementVO.cloneElementVO();
		reSetElementVOSeq(newVO);
		// The target root at seq "0" was found before the source deletion, so this lookup is
		// expected to succeed. It is looked up afresh: a moved source root also has seq "0".
		currentElementVO = null;
		if (!initCurrentVO("0")) { return;}
		currentElementVO.getSubList().add(newVO);
		add(newVO, fileName);
		save();
	}


	/**
	 * 返回当前节点的所有子节点
	 * 
	 * @param currentSeq
	 * @return 指定元素所有子节点VO
	 */
	public ArrayList getSubVOList(String currentSeq)
	{
		ArrayList ret = new ArrayList();
		if (!initCurrentVO(currentSeq)) { return ret;}
		// If the lookup fails, the result is an empty list rather than null.
		return currentElementVO.getSubList();
	}

	/**
	 * 返回当前节点的VO
	 * 
	 * @return 当前VO，如果找不到，返回null
	 */
	public ElementVO getCurrentVO(String currentSeq)
	{
		if (!initCurrentVO(currentSeq)) { return null;}
		return currentElementVO;
	}

	/**
	 * 返回系指定节点的VO
	 * 
	 * @param seq
	 * @return VO 如果找不到，返回null
	 */
	@Override
	public ElementVO getElementVO(String seq)
	{
		return getElementVO(seq, false);
	}

	/**
	 * 获取当前对象的HELP内容和TEXT
	 * 
	 * @param currentSeq
	 *            当前seq值
	 * @return String[] 注释内容,[0]=text,[1]=help
	 */
	public String[] getHelpAndText(String currentSeq)
	{
		String[] arr = new String[2];
		arr[0] = "";
		arr[1] = "";
		if (!initCurrentVO(currentSeq)) { return arr;}
		arr[0] = currentElementVO.getText();
		arr[1] = currentElementVO.getAttributeValueReplaceNull("help");
		return arr;
	}

	/**
	 * 获取当前页面的URL参数，格式为&SHOWTYPE_id=preview...
	 * 
	 * @param code
	 *            页面code
	 * @return String 返回页面预览定义的参数
	 */
	public String getPagePreviewShowTypeUrl(String code)
	{
		if (code == null || code.trim().equals("")) { return ""; }
		Page page=new Page();
		// Adds one preview flag per LIST element, then one per MASTER element, e.g. LIST id 3 and
		// MASTER id 8 give "&SHOWTYPE_3=preview&SHOWTYPE_8=preview"; an unknown code gives "".
		ElementVO pageVO=page.getVOFromHash(code);
		if (pageVO==null) { return "";}
		ElementVO sub;
		String str = "";
		ArrayList list;
		list=pageVO.getElementListByName("LIST");
		for (int i = 0; i < list.size(); i++)
		{
			sub=(ElementVO)list.get(i); 
			str += "&SHOWTYPE_" + sub.getId() + "=preview";
		}
		list=pageVO.getElementListByName("MASTER");
		for (int i = 0; i < list.size(); i++)
		{
			sub=(ElementVO)list.get(i); 
			str += "&SHOWTYPE_" + sub.getId() + "=preview";
		}
		return str;
	}

}
