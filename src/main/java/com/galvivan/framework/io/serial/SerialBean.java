package com.galvivan.framework.io.serial;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 串口读写: 端口号n对应设备 /dev/ttyS(n-1) (COM1 = /dev/ttyS0), 端口参数由系统设定
 */
public class SerialBean {
	private String portName;
	private InputStream in;
	private OutputStream out;
	private SerialBuffer buffer;
	private ReadSerial reader;

	public SerialBean(int portID) {
		portName = "/dev/ttyS" + (portID - 1);
	}

	/**
	 * 打开串口并启动读线程, 成功返回1, 失败返回-1
	 */
	public int Initialize() {
		InputStream opened = null;
		try {
			opened = new FileInputStream(portName);
			in = opened;
			out = new FileOutputStream(portName);
		} catch (Exception e) {
			if (opened != null) {
				try {
					opened.close();
				} catch (Exception ignored) {
				}
			}
			return -1;
		}
		buffer = new SerialBuffer();
		reader = new ReadSerial(buffer, in);
		reader.setDaemon(true);
		reader.start();
		return 1;
	}

	public String ReadPort(int length) {
		return buffer.GetMsg(length);
	}

	public void WritePort(String msg) {
		try {
			out.write(msg.getBytes());
			out.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void ClosePort() {
		try {
			reader.interrupt();
			in.close();
			out.close();
		} catch (Exception e) {
		}
	}
}
