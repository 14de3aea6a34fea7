package com.teldemex.framework.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * 这是一个DataSource的实现类
 */
public class TeldeMexDataSource implements DataSource
{
    private byte[] bytes;
    private String contentType = "application/octet-stream";
    private String name;

    public TeldeMexDataSource()
    {
    }

    public TeldeMexDataSource(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public TeldeMexDataSource(byte[] bytes, String name)
    {
        this.bytes = bytes;
        this.name = name;
    }

    public InputStream getInputStream() throws IOException
    {
        return new ByteArrayInputStream(bytes);
    }

    /**
     * @see javax.activation.DataSource#getOutputStream()
     */
    public OutputStream getOutputStream() throws IOException
    {
        throw new IOException("it does not support this method now!");
    }

    /**
     * @see javax.activation.DataSource#getContentType()
     */
    public String getContentType()
    {
        return contentType;
    }

    /**
     * @see javax.activation.DataSource#getName()
     */
    public String getName()
    {
        if(name == null || name.equals("")) return "swanetDataSource";
        else
        return name;
    }
}
