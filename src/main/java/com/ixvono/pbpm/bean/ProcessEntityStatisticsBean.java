/*
 * Plain holder for per-definition counts: a definition name and id plus five int counters that
 * callers set and read through accessors. No method computes or cross-checks any count.
 */
package com.ixvono.pbpm.bean;

public class ProcessEntityStatisticsBean {

	/** 流程定义的名称 **/
	private String pdName;

	/** 流程定义的id **/
	private long processDefinition;

	/** 运行中的 **/
	private int runCount;

	/** 结束的 **/
	private int stopCount;

	/** 所有 **/
	private int idCount;

	/** 运行中的流程 **/
	private int startEntityCount;

	/** 停止的流程 **/
	private int stopEntityCount;

	/**
	 * All counters are primitive ints, so an unset count reads as 0 rather than null, and nothing
	 * here ties idCount to the other counts.
	 */
	public int getIdCount() {
		return idCount;
	}

	public void setIdCount(int idCount) {
		this.idCount = idCount;
	}

	public String getPdName() {
		return pdName;
	}

	public void setPdName(String pdName) {
		this.pdName = pdName;
	}

	public long getProcessDefinition() {
		return processDefinition;
	}

	/**
	 * A primitive long, so the definition id reads as 0 until set and cannot be null.
	 */
	public void setProcessDefinition(long processDefinition) {
		this.processDefinition = processDefinition;
	}

	public int getRunCount() {
		return runCount;
	}

	public void setRunCount(int runCount) {
		this.runCount = runCount;
	}

	public int getStartEntityCount() {
		return startEntityCount;
	}

	public void setStartEntityCount(int startEntityCount) {
		this.startEntityCount = startEntityCount;
	}

	public int getStopCount() {
		return stopCount;
	}

	public void setStopCount(int stopCount) {
		this.stopCount = stopCount;
	}

	public int getStopEntityCount() {
		return stopEntityCount;
	}

	public void setStopEntityCount(int stopEntityCount) {
		this.stopEntityCount = stopEntityCount;
	}

}
