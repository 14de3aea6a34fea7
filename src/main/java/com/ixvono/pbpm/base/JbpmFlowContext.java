package com.ixvono.pbpm.base;

import org.apache.log4j.Logger;
import org.hibernate.SessionFactory;
import org.jbpm.JbpmContext;

/**
 * <p>
 * JbpmFlowContext
 * </p>
 * <p>
 * Description: if you use this class, please close the object this legal
 * status:"new"->"buildJbpmContext"->"getJbpmContext"->"close"
 * </p>
 */
public class JbpmFlowContext {

	/** log */
	Logger log = Logger.getLogger(JbpmFlowContext.class);

	/** context */
	private JbpmContext jbpmContext;

	/** status of context */
	private String status = "";

	/**
	 * Constructor
	 */
	public JbpmFlowContext() {
		// The constructor already opens a context (status NEW); buildJbpmContext only matters
		// after close.
		init();
	}

	/**
	 * init
	 */
	public void init() {
		initContext();
	}

	/**
	 * getJbpmContext
	 * 
	 * @return JbpmContext
	 */
	public JbpmContext getJbpmContext() {
		// A closed context is silently replaced by a new one, and each reopened context must be
		// closed again.
		buildJbpmContext();
		logInfo();
		return jbpmContext;
	}

	/**
	 * getCurrentJbpmContext equals getJbpmContext,but out logic
	 * 
	 * @return JbpmContext
	 */
	public JbpmContext getCurrentJbpmContext() {
		return getJbpmContext();
	}

	/**
	 * initContext
	 */
	public void initContext() {
		log.info("初始化上下文:JbpmContext \n");
		jbpmContext = JbpmFlowService.getJbpmContextInstance();
		status = "NEW";
		logInfo();
	}

	/**
	 * close
	 */
	public void close() {
		// Safe to call repeatedly: after the first close, later calls return without touching the
		// context.
		if (isClose()) {
			return;
		}
		jbpmContext.close();
		status = "CLOSE";
		logInfo();
	}

	/**
	 * buildJbpmContext
	 */
	public void buildJbpmContext() {
		if (isClose()) {
			initContext();
		}
		logInfo();
	}

	/**
	 * createSchema
	 */
	public void createSchema() {
		JbpmFlowService.createSchema();
		logInfo();
	}

	/**
	 * getSessionFactory
	 */
	public SessionFactory getSessionFactory() {
		// Goes through getJbpmContext, so it also reopens a closed context.
		return getJbpmContext().getSessionFactory();
	}

	/**
	 * return true is "CLOSE",else "NEW" or "NULL" return false
	 * 
	 * @return boolean
	 */
	private boolean isClose() {
		logInfo("判断status状态:" + status);
		// Only "CLOSE" counts as closed; the initial "" and "NEW" do not.
		if (BaseFunction.equalsStringTrim(status, "CLOSE")) {
			return true;
		}
		return false;
	}

	private void logInfo() {
		log.info("JbpmContext status:" + status);
	}

	private void logInfo(String msg) {
		log.info(msg);
	}
}
