/*
 * Calls AdpAutoSaveBiz.autoSave in a loop on a background thread, pausing sleep seconds between
 * calls. startRun starts the worker only while the start flag is false. startStop interrupts the
 * worker and clears it, so a later startRun builds a fresh one. BDebug printing is off during each
 * save and restored afterwards.
 */
package com.galvivan.padp.thread;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysThread;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.AdpAutoSaveBiz;

public class AdpAutoSaveThread extends SysThread
{
	/**
	 * Pause between saves, in seconds; it is multiplied by 1000 for Thread.sleep, and setParam
	 * replaces the default of 15.
	 */
	private int sleep = 15;

	private SysConfig dbConfig;

	private boolean start = false;

	private Thread thread;

	public AdpAutoSaveThread()
	{
	}

	public void run()
	{
		boolean printMsg = false;
		try
		{
			// The loop ends only when an exception reaches the outer catch, normally
			// InterruptedException from the sleep, or from autoSave after startStop interrupts the
			// thread.
			while(true)
			{
				printMsg = BDebug.isPrint;
				BDebug.isPrint = false;
				try
				{
					AdpAutoSaveBiz.autoSave();
				}
				catch(Exception e)
				{
					// Other failures are printed and the loop goes on, so one failed save does not
					// stop later ones.
					if(e instanceof InterruptedException)
						throw e;
					e.printStackTrace();
				}
				BDebug.isPrint = printMsg;
				Thread.sleep(this.sleep * 1000);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			BDebug.isPrint = printMsg;
		}
	}

	public boolean getStatus()
	{
		return this.start;
	}

	public void startRun(SysConfig config, String code)
	{
		try
		{
			if(!this.start)
			{
				this.debug("***************开始ADP自动保存线程*************");
				this.dbConfig = config;
				if(this.thread == null)
					this.thread = new Thread(this, code);
				this.thread.start();
				this.start = true;
				// The calling thread is also held for one interval after the worker starts.
				Thread.sleep(this.sleep * 1000);
			}
		}
		catch(Exception e)
		{
			new SysException(e).log();
		}
	}

	public void setParam(ParamVO param)
	{
		this.sleep = param.getSleepSecond();
	}

	public void startStop()
	{
		try
		{
			if(this.start)
			{
				this.debug("***************停止ADP自动保存服务*************");
				thread.interrupt();
				thread = null;
				this.start = false;
			}
		}
		catch(Exception e)
		{
			new SysException(e).log();
		}
	}

	public void debug(String msg)
	{
		BDebug.printMsg(msg);
	}
}
