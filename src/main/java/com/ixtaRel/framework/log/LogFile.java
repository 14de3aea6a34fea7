/*
 * Writes log entries as HTML paragraphs into .htm files under SYSTEM/LOG in
 * SysConstants.PUBLIC_PATH, and lists those files with their sizes. The file and its writer are
 * static, so every LogFile instance appends to the same open file. log opens a file on first use
 * and starts a new one once the current file passes LOG_MAX_SIZE. File names are "log-" followed
 * by the system time, which is the prefix getLogFile matches a date against.
 */
package com.ixtaRel.framework.log;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class LogFile
{
	private static File logFile = null;

	/**
	 * Null until newLogFile succeeds, and reset to null when opening fails, so the next log call
	 * tries to open a file again.
	 */
	private static PrintWriter logWriter = null;

	public String[][] getLogFile(String LogDate)
	{
		// A null or empty date defaults to today's date from DateUtil, so the prefix becomes
		// "log-" plus that date.
		if (null == LogDate || LogDate.equals(""))
		{
			LogDate = new DateUtil().getSysDate("-");
		}
		LogDate = "log-" + LogDate;
		// 日志文件路径
		String logPath = getLogDir();
		File path = new File(logPath);
		if (!path.exists())
		{
			return null;
		}
		// 根据路径获得所有文件列表
		File[] files = path.listFiles();
		if (files == null)
		{
			return null;
		}
		// 根据日志日期，获取相应的日志文件
		ArrayList matches = new ArrayList();
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].getName().startsWith(LogDate))
			{
				String[] fileVO = new String[2];
				fileVO[0] = files[i].getName();
				// Size is in whole thousands of bytes by integer division: 2500 bytes gives "2",
				// and anything under 1000 gives "0".
				fileVO[1] = files[i].length() / 1000 + "";
				matches.add(fileVO);
			}
		}
		// 有效性判断
		if (matches.size() < 1)
		{
			// Returns null, not an empty array, when no file matches.
			return null;
		}
		String matchFiles[][] = new String[matches.size()][2];
		for (int i = 0; i < matches.size(); i++)
		{
			matchFiles[i] = (String[]) matches.get(i);
		}
		return matchFiles;
	}

	/**
	 * 获取全部日志文件
	 */
	public String[][] getAllFile()
	{
		// 日志文件路径
		String logPath = getLogDir();
		File path = new File(logPath);
		if (!path.exists())
		{
			return null;
		}
		// 根据路径获得所有文件列表
		File[] files = path.listFiles();
		if (files == null)
		{
			return null;
		}
		// Every entry in the folder is listed, including subfolders, in the order listFiles
		// returns them.
		String[][] allFiles = new String[files.length][2];
		for (int i = 0; i < files.length; i++)
		{
			allFiles[i][0] = files[i].getName();
			allFiles[i][1] = files[i].length() / 1000 + "";
		}
		return allFiles;
	}

	/**
	 * 构建新的日志文件，true为成功，false为失败
	 * 
	 * @return boolean
	 */
	private boolean newLogFile()
	{
		String logTime = new DateUtil().getSysTime("-");
		// 构造日志文件名
		String logFileName = "log-" + logTime.replaceAll(":", " ") + ".htm";
		try
		{
			logFile = new File(getLogDir() + File.separator + logFileName);
			if (!logFile.getParentFile().exists())
			{
				logFile.getParentFile().mkdirs();
			}
			// Opened in append mode, so a file name that already exists is extended rather than
			// truncated.
			logWriter = new PrintWriter(new BufferedWriter(new FileWriter(logFile
					.getPath(), true)));
		} catch (Exception e)
		{
			logWriter = null;
			new SysException(e).log();
			return false;
		}
		return true;
	}

	/**
	 * 记录日志信息
	 * 
	 * @param vo
	 * @return void
	 */
	public void log(LogVO vo)
	{
		getLogDir();
		if (logWriter == null)
		{
			newLogFile();
			log(vo.getMessage());
		} else
		{
			// The length is checked before writing, so a file can exceed LOG_MAX_SIZE by the one
			// entry that crosses the limit.
			if (logFile.length() > SysConstants.LOG_MAX_SIZE)
			{
				logWriter.close();
				newLogFile();
				log(vo.getMessage());
			} else
			{
				log(vo.getMessage());
			}
		}
	}

	/**
	 * 执行写入操作
	 * 
	 * @param message
	 * @return void
	 */
	private void log(String message)
	{
		try
		{
			logWriter.println("<p>[" + new DateUtil().getSysTime("-") + "] <br>"
					+ CheckData.htmlEncode(message) + "</p>");
			// Flushing after each entry keeps logFile.length() current for the size check in
			// log(LogVO).
			logWriter.flush();

		} catch (Exception e)
		{
			new SysException(e).log();
		}
	}

	public static void main(String[] args)
	{
		try
		{
			File logFile = null;
			String strLogFile = "E:\\Tomcat5\\bin\\..\\webapps\\tsns\\LOG\\2004-12-12\\log-2004-12-12 220150.htm";
			logFile = new File(strLogFile);
			PrintWriter logWriter = new PrintWriter(new BufferedWriter(new FileWriter(
					logFile.getPath(), true)));
			logWriter.println("dddd");
			logWriter.flush();
			logWriter.close();
		} catch (Exception e)
		{
			new SysException(e).log();
		}
	}

	/**
	 * 获取日志保存路径
	 * 
	 * @return
	 */
	private String getLogDir()
	{
		return SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator
				+ "LOG";
	}
}
