/*
 * Scans the ibatis configuration directory for XML files and indexes what it finds in two places.
 * Per file, a map of elements keyed by seq goes into InitConfig's file hash, and in the class-wide
 * configHash each action inside a package node is keyed by its name and method. Every construction
 * runs init; a repeat scan is skipped in runtime mode and otherwise reloads only changed files.
 * invoke then works on the class-wide map through the Base flow.
 */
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

public class Ibatis extends Base {

	private static HashMap configHash = new HashMap();
	//当前的处理类型
	private static final String type = "ibatis";
	//初始化标志
	private static boolean init = false;
	/**
	 * 构造方法，初始化数据
	 */
	public Ibatis() {
		init();
	}
	public void reload(String fileName) {
		new InitConfig().initXmlFile(configHash, type, fileName,new XMLUtil());
	}
	public void init() {
		try {
			new AdpLabel().init();

			InitConfig initConfit = new InitConfig();
			// With BosConstants.runTimeMode off, every call rescans the directory; with it on,
			// only the first successful scan runs.
			if (init && BosConstants.runTimeMode) {
				return;
			}
			String path = new AdpLabel().getFilePath(type);
			if (path == null || path.equals("")) {
				Debug.println("type:" + type + "---配置文件目录为空----");
				return;
			}
			File file = new File(path);
			if (!file.exists()) {
				Debug.println("---配置文件目录***"+path+"**不存在----");
				return;
			} else {
				Debug.println("dir is ok");
				File fileList[] = file.listFiles();
				// listFiles gives null when the path is not a directory or cannot be read, which
				// ends init here just like an empty directory.
				if (fileList == null || fileList.length < 1) {
					Debug
							.println("-----------没有配置文件---------------------");
					return;
				} else {
					Debug.println("start init ibatis  hash");
					Debug.println("file list is ok");
					XMLUtil tempUtil = new XMLUtil();
					for (int i = 0; i < fileList.length; i++) {
						File tmpFile = fileList[i];
						if (tmpFile.isDirectory()
								|| tmpFile.getName().toLowerCase().endsWith(
										".xml") == false) {
							continue;
						}
						// On a rescan, files for which isChange reports no change are skipped, so
						// their earlier maps stay in the file hash.
						if (init) {
							if (tempUtil.isChange(tmpFile) == false) {
								continue;
							}
						}
						HashMap voHashMap = new HashMap();

						DocumentVO objDoc = tempUtil.getDoc(tmpFile);

						if (objDoc != null) {
							objDoc.setFileName(tmpFile.getPath());
							ElementVO root = objDoc.getRootElement();
							if (root == null) {
								Debug.println("对不起，配置文件根节点"
										+ tmpFile.getPath() + "不正确");

								// A file without a root element is skipped, and the scan goes on
								// with the files after it.
								continue;
							}
							voHashMap.put(root.getSeq() + "", root);
							Debug.println("file=" + tmpFile.getName()
									+ "  add root seq=" + root.getSeq());

							for (int j = 0; j < root.getSubList().size(); j++) {
								ElementVO vo = (ElementVO) root.getSubList()
										.get(j);
								initConfit.setSubVO(vo, voHashMap, type);
								String vo_name = vo.getName();
								//如果存在package节点，则在dynamic hash里添加key:action名称+方法名称,value:package节点
								if (vo_name.equals("package")) {
									for (int k = 0; k < vo.getSubList().size(); k++) {
										ElementVO mvo = (ElementVO) vo.getSubList().get(k);
										if(mvo.getName().equals("action")){
											String action_name = mvo.getAttributeValueReplaceNull("name");
											String m_name = mvo.getAttributeValueReplaceNull("method");
											// The key joins the name and method attributes with a
											// bar, e.g. name save and method run give save|run,
											// and the value is the whole package node, not the
											// action; nothing here clears configHash, so keys from
											// earlier scans remain.
											configHash.put(action_name+"|"+m_name,vo);
										}
									}
								}
							}
							objDoc.setDynInit(true);
							Debug.println(type + "-"
									+ tmpFile.getName()
									+ "  hash size=" + voHashMap.size()
									+ "  seq0=" + voHashMap.containsKey("0"));
							debug("-----add voHashMap key:" + type + "-"
												+ tmpFile.getName() + "----");
							// The key is the type, a dash and the file name, e.g. ibatis-a.xml, so
							// a rescan of that file replaces its map.
							InitConfig.getFileHash().put(type + "-"+ tmpFile.getName(), voHashMap);
							
						} else {
							Debug.println(tmpFile.getPath()+ "  get doc is null");
						}

					}
					// Any early return above leaves init false, so the next construction scans
					// again from the start.
					init = true;
				}
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so the constructor does not throw from init.
			e.printStackTrace();
		}
	}

	public void removeVOFromHash(ElementVO vo) {
		configHash.remove(vo.getAttributeValueReplaceNull("id"));
	}
	public void addVOToHash(ElementVO vo) {
	}
	public ElementVO getVOFromHash(String code) {
		return (ElementVO) configHash.get(code);
	}

	public String invoke() throws Exception {
		if (!invokeFirst(configHash)) {
			return getSuccess();
		}
		invokeSub(currentElementVO);
		return getReturnMsg();
	}
}
