/*
 * Abstract contract for a template-driven writer. WordUtil drives an implementation by calling
 * setFilebase, setMap and setOutput(String), then parse, then closeWriter, so any subclass must
 * accept calls in that order.
 */
package com.ixtaRel.framework.assemble;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * 代替<code>com.galvivan.framework.http.ResponseGenerator</code>类。
 */
@Deprecated
public abstract class ResponseGenerator
{
    public abstract void parse() throws IOException;

    public abstract void setBuffer(String string);

    public abstract void setDebug(boolean b);

    public abstract void setFilebase(String string) throws IOException;

    public abstract void setMap(Map map);

    public abstract void setOutput(Writer writer) throws IOException;

    public abstract void closeWriter();

    public abstract void setOutput(String string) throws IOException;

    public abstract String getOutBuffer() throws IOException;

}
