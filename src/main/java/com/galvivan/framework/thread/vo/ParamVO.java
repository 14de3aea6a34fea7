package com.galvivan.framework.thread.vo;

/**
 * <p>Description: 通信参数VO</p>
 */
public class ParamVO {
	/**
	 * 通信端口
	 */
	private int port = -1;
	
	/**
	 * 休眠时间
	 */
	private int sleep = -1;
	
	/**
	 * 启动时间参数
	 */
	private int actionHour = -1;
	
	/**
	 * 设置通信端口
	 * @param port 通信端口
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * 设置启动时间参数
	 * @param actionHour 启动时间参数
	 */
	public void setActionHour(int actionHour) {
		this.actionHour = actionHour;
	}

	/**
	 * 设置休眠时间
	 * @param sleep 休眠时间
	 */
	public void setSleepSecond(int sleep) {
		// Stored in the field named sleep; only the accessor names carry the SleepSecond wording.
		this.sleep = sleep;
	}

	/**
	 * 获得通信端口
	 * @return 通信端口
	 */
	public int getPort() {
		// Each getter returns -1 until its setter has run; -1 is the shared default for port,
		// sleep and actionHour.
		return port;
	}

	/**
	 * 获得启动时间参数
	 * @return 启动时间参数
	 */
	public int getActionHour() {
		return actionHour;
	}

	/**
	 * 获得休眠时间
	 * @return 休眠时间
	 */
	public int  getSleepSecond() {
		return sleep;
	}
}
