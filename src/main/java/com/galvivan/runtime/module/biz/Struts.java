/*
 * Loads the struts XML configuration. init lists the folder that AdpLabel gives for the type
 * "struts" and parses each top-level .xml file with XMLUtil. For each file it builds a map of the
 * root and its child elements, keyed by sequence number, and stores that map in InitConfig's file
 * hash. The static init flag is shared by all instances: once it is set, a later call returns at
 * once in runtime mode, and otherwise reparses only the files XMLUtil reports as changed. The
 * static configHash, keyed by element name, feeds invokeFirst and the add, remove and get methods.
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

public class Struts extends Base {

	// 内存中配置节点的Hash
	private static HashMap configHash = new HashMap();

	private static final String type = "struts";

	/**
	 * Set only at the end of a full directory scan, so every early return below leaves it false
	 * and the next call scans again.
	 */
	private static boolean init = false;

	/**
	 * Each new instance runs init, so each construction rescans unless runtime mode has already
	 * finished a scan.
	 */
	public Struts() {
		init();

	}

	// 当配置文件有改变的时候可以启用
	public void reload(String fileName) {
		new InitConfig().initXmlFile(configHash, type, fileName, new XMLUtil());
	}

	// 初始化
	public void init() {
		// Runs on every call, even when the early return below skips the scan.
		new AdpLabel().init();
		InitConfig initConfit = new InitConfig();
		// Both must hold to skip; outside runtime mode, later calls still rescan but skip
		// unchanged files.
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
			Debug.println("---配置文件目录***" + path + "**不存在----");
			return;
		} else {
			Debug.println("dir is ok");
		}
		// listFiles gives null when the path is not a directory or cannot be read; a null or empty
		// result ends init.
		File[] fileList = file.listFiles();
		if (fileList == null || fileList.length < 1) {
			Debug.println("-----------没有配置文件---------------------");
			return;
		}
		Debug.println("start init struts  hash");
		Debug.println("file list is ok");

		XMLUtil util = new XMLUtil();
		for (int i = 0; i < fileList.length; i++) {
			File tmpFile = fileList[i];
			if (tmpFile.isDirectory()) {
				// 子目录不加载
			} else {
				if (tmpFile.getName().toLowerCase().endsWith(".xml")) {
					// The first scan parses every file; later scans parse only files XMLUtil
					// reports as changed.
					if (init) {
						boolean isChangd = util.isChange(tmpFile);
						if (!isChangd) {
							continue;
						}
					}
					HashMap voHashMap = new HashMap();
					// 解析配置文件
					DocumentVO objDoc = util.getDoc(tmpFile);
					if (objDoc != null) {
						objDoc.setFileName(tmpFile.getPath());
						ElementVO root = objDoc.getRootElement();
						if (root == null) {
							Debug.println("对不起，配置文件根节点" + tmpFile.getPath() + "不正确");
							// A file without a root element is skipped, and the scan goes on with
							// the files after it.
							continue;
						}
						// The root goes in under its seq as a string; for example, seq 0 gives key
						// "0", which the log line below checks.
						voHashMap.put(root.getSeq() + "", root);
						Debug.println("file=" + tmpFile.getName() + "  add root seq="
								+ root.getSeq());
						for (int j = 0; j < root.getSubList().size(); j++) {
							ElementVO sub = (ElementVO) root.getSubList()
									.get(j);
							initConfit.setSubVO(sub, voHashMap, type);
							if (sub.getName().equals("package")) {
								for (int k = 0; k < sub.getSubList().size(); k++) {

									ElementVO action = (ElementVO) sub
											.getSubList().get(k);

									if (!action.getName().equals("action")) {
										continue;
									}

								}
							}

						}
						objDoc.setDynInit(true);
						Debug.println(type + "-" + tmpFile.getName() + "  hash size="
								+ voHashMap.size() + "  seq0="
								+ voHashMap.containsKey("0"));
						// The key joins the type and the file name, for example "struts-app.xml",
						// so a reparse of the same file uses the same key.
						initConfit.getFileHash().put(type + "-" + tmpFile.getName(), voHashMap);
					} else {
						Debug.println(tmpFile.getPath() + "  get doc is null");
					}
				}
			}
		}

		init = true;

	}

	// 从缓存中移除节点
	public void removeVOFromHash(ElementVO vo) {
		configHash.remove(vo.getName());
	}

	// 向缓存中添加节点
	public void addVOToHash(ElementVO vo) {
		configHash.put(vo.getName(), vo);
	}

	// 从缓存中取节点
	public ElementVO getVOFromHash(String code) {
		return (ElementVO) configHash.get(code);
	}

	public String invoke() throws Exception {
		// When invokeFirst returns false, the success result comes back and invokeSub is not run.
		if (!invokeFirst(configHash)) {
			return getSuccess();
		}
		invokeSub(currentElementVO);

		return getReturnMsg();

	}

}
