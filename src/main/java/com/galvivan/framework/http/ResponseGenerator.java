/*
 * Abstract contract for a response generator. Implementations receive a value map, a template
 * source given as a file path or a string, and a writer or output path, then parse and either
 * expose or close the output.
 */
package com.galvivan.framework.http;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public abstract class ResponseGenerator
{

	public abstract void setMap(Map map);

	public abstract void setDebug(boolean mode);

	public abstract void setOutput(Writer out) throws IOException;

	public abstract void setFilebase(String path) throws IOException;

	public abstract void parse() throws IOException;

	public abstract void closeWriter();

	public abstract void setBuffer(String s);

	public abstract void setOutput(String path) throws IOException;

	public abstract String getOutBuffer() throws IOException;

}
