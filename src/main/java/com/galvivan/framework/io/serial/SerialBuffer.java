package com.galvivan.framework.io.serial;

/**
 * 串口数据缓冲区: ReadSerial写入, SerialBean.ReadPort按长度取出
 */
public class SerialBuffer {
	private StringBuffer content = new StringBuffer();

	/**
	 * 取出length个字符, 不足时等待
	 */
	public synchronized String GetMsg(int length) {
		while (content.length() < length) {
			try {
				wait();
			} catch (InterruptedException e) {
				return null;
			}
		}
		String msg = content.substring(0, length);
		content.delete(0, length);
		return msg;
	}

	public synchronized void PutChar(int c) {
		content.append((char) c);
		notifyAll();
	}
}
