package com.teldemex.framework.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 处理输入流
 * 
 */
public class StreamRedirector
{

    private OutputStream os; // 输出流

    private InputStream is; // 输入流

    private int buffer = 1024; // 输入缓冲区

    public StreamRedirector()
    {
    }

    public StreamRedirector(InputStream is, OutputStream os)
    {
        this.is = is;
        this.os = os;
    }

    /**
     * 设置输入流
     * 
     * @param is
     *        输入流
     */
    public void setInputStream(InputStream is)
    {
        this.is = is;
    }

    /**
     * 设置输出流
     * 
     * @param os
     *        输出流
     */
    public void setOutputStream(OutputStream os)
    {
        this.os = os;
    }

    /**
     * 设置输入缓冲区大小
     * 
     * @param buffer
     *        缓存大小
     */
    public void setBuffer(int buffer)
    {
        this.buffer = buffer;
    }

    /**
     * 开始处理
     * 
     * @return 读取的字节数
     * @exception IOException
     *            处理出错
     */
    public int start() throws IOException
    {
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedOutputStream bos = new BufferedOutputStream(os);
        byte b[] = new byte[buffer];
        int i, size = 0;
        try
        {
            while((i = bis.read(b)) > 0)
            {
                size += i;
                bos.write(b, 0, i);
            }
            bos.flush();
        }
        finally
        {
            try
            {
                os.close();
            }
            finally
            {
                is.close();
            }
        }
        bos.close();
        bis.close();
        return size;
    }
}
