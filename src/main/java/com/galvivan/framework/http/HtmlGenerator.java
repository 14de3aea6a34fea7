/*
 * Expands template text held in buf into a Writer or into outBuffer. parse feeds the text line by
 * line through _parse, which hands lines beginning with <loop, <include or <if to doLoop,
 * doInclude or doIf and re-parses whatever they return; every other line goes through doLine,
 * which substitutes ($name$) markers from map. doLoop copies per-row values into map under
 * suffixed keys such as name_0 and name_1, and rewrites the body's markers to match, so the
 * recursive pass resolves them through doLine. Dotted names are resolved by reflection on map
 * objects. The template text and map must be set before parse.
 */
package com.galvivan.framework.http;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.ixtaRel.framework.assemble.Assert;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 解释HTML模板: 展开($name$)变量以及&lt;loop&gt;、&lt;if&gt;、&lt;include&gt;标签
 */

public class HtmlGenerator extends ResponseGenerator {
    /**
     * Opening and closing marker of a template variable; KEYLEN is the length of each and is added
     * to an index to step past a marker.
     */
    private static final String KEY0 = "($";
    private static final String KEY1 = "$)";

    private static final int KEYLEN = 2;
    private static String CLASSPATH = "com.ixtaRel.framework.assemble.HtmlGenerator: ";

    private static String LICENSEVALID = "your license is a valid license granted by examplesoft company";

    /**
     * 存放页面中变量与值得映射关系map
     */
    private Map map = null;
    /**
     * 要解释的HTML buffer
     */
    private String buf = null;
    /**
     * 输出writer
     */
    private PrintWriter out = null;
    /**
     * 是否输出调试信息
     */
    private boolean DEBUG = true;
    private boolean DEBUG1 = false;
    /**
     * 写含有<include>的HTML时,此处设置文件目录
     */
    private String filebase = null;

    /** collects the output when no writer is set */
    private String outBuffer = "";

    public HtmlGenerator() {

    }

    @Override
    public void setDebug(boolean debug) {
        // With debug on (the default), a null or missing value is written as the text null; with
        // it off, the marker simply disappears from the output.
        this.DEBUG = debug;
    }

    @Override
    public void setFilebase(String filebase) throws IOException {
        this.filebase = filebase;
        if (filebase != null) {
            // The argument is read as the base template, and that read replaces filebase with the
            // file's parent directory: /t/page.html leaves filebase at /t for later includes.
            buf = read(filebase, true);
        }
    }

    @Override
    public void setBuffer(String buf) {
        this.buf = buf;
    }

    @Override
    public void setMap(Map map) {
        this.map = map;
    }

    @Override
    public void setOutput(Writer out) throws IOException {
        // A null writer leaves any previously set writer in place; with no writer at all, parse
        // collects into outBuffer.
        if (out != null) {
            this.out = new PrintWriter(out);
        }
    }

    @Override
    public void setOutput(String filename) throws IOException {
        // FileWriter opens and truncates the named file; parse flushes this writer but does not
        // close it, and closeWriter does.
        this.out = new PrintWriter(new FileWriter(filename));
    }

    public HtmlGenerator(String filename, Map map, Writer out) throws IOException {
        super();

        // Reading with basefile true also sets filebase to the file's directory. Map and writer
        // may be null, but with a null map, the first variable marker met during parse fails with
        // NullPointerException.
        if (filename != null) {
            buf = read(filename, true);
        }
        this.map = map;
        if (out != null) {
            this.out = new PrintWriter(out);
        }
    }

    public HtmlGenerator(File infile, Map map, Writer out) throws IOException {
        super();
        if (infile != null) {
            buf = read(infile, true);
        }
        this.map = map;
        if (out != null) {
            this.out = new PrintWriter(out);
        }
    }

    public HtmlGenerator(String filename) throws IOException {
        this(filename, null, null);
    }

    @Override
    public void closeWriter() {
        // Exceptions from closing are swallowed, including the NullPointerException raised when no
        // writer was set.
        try {
            out.close();

        } catch (Exception e) {
        }
    }

    public HtmlGenerator(File infile) throws IOException {
        this(infile, null, null);
    }

    @Override
    public void parse() throws IOException {
        // buf must already hold the template, from a constructor, setFilebase or setBuffer.
        _parse(buf);
    }

    private String read(String filename, boolean basefile) throws IOException {
        File file = new File(filename);
        // Only included files (basefile false) with relative names are resolved against filebase;
        // a base template path is used as given.
        if (!file.isAbsolute() && !basefile) {
            if (filebase != null) {
                file = new File(filebase, filename);
            }
        }
        return read(file, basefile);
    }

    /**
     * 读取模板文件
     * 
     * @param file 模板文件
     * @param basefile 是否为基础模板(是则记录其目录)
     * @throws IOException
     * @return String 要解释的Buffer
     */
    private String read(File file, boolean basefile) throws IOException {

        // The file length is cast to int and used as the size of both the char buffer and the byte
        // buffer.
        int filesize = (int) file.length();

        BufferedReader in = new BufferedReader(new FileReader(file));

        char[] cbuf = new char[filesize];
        in.read(cbuf, 0, filesize);

        in.close();
        // Recording the base template's directory lets later include names resolve relative to it.
        if (basefile) {
            filebase = file.getParent();
        }

        // The returned text is decoded from the raw bytes as GBK, independent of the platform
        // charset.
        FileInputStream fis = new FileInputStream(file);
        byte[] bbuf = new byte[filesize];
        fis.read(bbuf);
        fis.close();
        // 读取数据,并改为中文
        String result = new String(bbuf, "GBK");
        return result;
    }

    /**
     * Called recursively on the text returned by doLoop, doInclude and doIf, so tags inside a loop
     * or if body or an included file are handled too; each call flushes the writer when it ends.
     */
    private void _parse(String buf) throws IOException {
        String tmp;

        BufferedReader input = new BufferedReader(new StringReader(buf));
        // 读取模板文件
        while ((tmp = input.readLine()) != null) {

            // Tags are recognised only at the start of a trimmed line, case-insensitively, and the
            // tag line itself is consumed rather than written.
            if (tmp.trim().toLowerCase().startsWith("<loop")) {
                tmp = doLoop(tmp, input);

                _parse(tmp);
            }

            else if (tmp.trim().toLowerCase().startsWith("<include")) {
                // Markers in the include line are substituted first, so the file name can come
                // from map, as in <include "($dir$)/head.html">.
                tmp = doLine(tmp);
                tmp = doInclude(tmp);

                _parse(tmp);
            }

            else if (tmp.trim().toLowerCase().startsWith("<if")
                    && !tmp.trim().toLowerCase().startsWith("<iframe")) {
                // <iframe also starts with <if, so it is excluded and passes through as ordinary
                // text.
                tmp = doIf(tmp, input);
                _parse(tmp);
            }

            else {
                tmp = doLine(tmp);

                if (out != null) {
                    out.println(tmp);
                } else {
                    // Without a writer, lines are concatenated with no separator between them.
                    // outBuffer is never reset, so repeated parse calls accumulate text.
                    outBuffer = outBuffer + tmp;

                }

            }
        }
        input.close();

        if (out != null) {
            out.flush();
        }
    }

    private String doInclude(String line) throws IOException {
        line = line.trim();

        // The file name is the trimmed text between the first space after include and the next >,
        // with one pair of surrounding double quotes removed; it is read with basefile false, so
        // relative names resolve against filebase.
        int i = line.toLowerCase().indexOf("include");
        int j = line.indexOf(" ", i);
        int k = line.indexOf(">", j);
        String filename = line.substring(j, k).trim();
        if (filename.startsWith("\"") && filename.endsWith("\"")) {
            filename = filename.substring(1, filename.length() - 1);
        }
        String buff = read(filename, false);

        return buff;
    }

    /**
     * 值判断处理
     * 
     * <pre>
     *1. 变量处理
     *($name$)=="something"
     *"something"==($name$)
     *($name1$)==($name2$)
     * 
     *2. 双引号处理(字符串与字符串比较)
     *"string"==(!=)"string"
     * </pre>
     */
    private String doIf(String line, BufferedReader input) throws IOException {
        boolean istrue = false; // 条件比较结果
        boolean ispass = false; // 是否已到else分支
        line = line.trim();

        // The tag name runs from if to the first space and may carry a suffix: <if1 ...> gives the
        // end tag <endif1> and the else tag <else1>, while <if ...> gives <endif> and <else>. An
        // inner block with the same tag name would end the outer block at its first end tag, so
        // nested ifs need distinct suffixes.
        int i = line.toLowerCase().indexOf("if");
        int j = line.indexOf(" ", i);
        int k = line.indexOf(">", j);
        String endif = "<end" + line.substring(i, j).toLowerCase() + ">";
        String elseif = "<else" + line.substring(i + 2, j).toLowerCase() + ">";

        // condition is the trimmed text between that space and the next >.
        String condition = line.substring(j, k).trim();

        int openIdx = condition.indexOf(KEY0, 0); // 变量开
        String symbol = "no symbol";
        String s1 = null;
        String s2 = null;
        if (openIdx >= 0) // 是否存在变量
        {
            int closeIdx = condition.indexOf(KEY1, openIdx + KEYLEN);
            if (closeIdx >= 0) // 是否存在变量结束
            {

                // A lone variable tests for the string true. For ($flag$), openIdx 0 and closeIdx
                // 6 give 6 - 0 + 2 = 8, which equals the condition length, so s1 is compared with
                // "true" using ==.
                if ((closeIdx - openIdx + KEYLEN) == condition.length()) // 是否为单个变量判断
                {
                    s2 = "true";
                    symbol = "==";
                    // 判断image variable
                    String mapKey = condition.substring(openIdx + KEYLEN, closeIdx);
                    s1 = getMapValue(mapKey);
                } else {
                    // 判断image variable
                    String mapKey = condition.substring(openIdx + KEYLEN, closeIdx);
                    s1 = getMapValue(mapKey);

                    // 判断field,string constant,match symbol
                    int quoteIdx = condition.indexOf('"');
                    // Without a double quote, the right side must be a second variable, and the
                    // operator is the text between the two variables.
                    if (quoteIdx < 0) // field match OK!
                    {
                        quoteIdx = condition.indexOf(KEY0, closeIdx + KEYLEN); // 变量开
                        if (quoteIdx >= 0) {
                            int quoteEnd = condition.indexOf(KEY1, quoteIdx + KEYLEN);
                            if (quoteEnd >= 0) {
                                mapKey = condition.substring(quoteIdx + KEYLEN, quoteEnd);
                                s2 = getMapValue(mapKey);
                            }
                            symbol = condition.substring(closeIdx + KEYLEN, quoteIdx).trim();
                        }
                    } else // string constant,match OK!
                    {
                        int quoteEnd = condition.indexOf('"', quoteIdx + 1);
                        if (quoteEnd > 0) {
                            s2 = condition.substring(quoteIdx + 1, quoteEnd);

                            // The constant may sit on either side. For "abc"==($x$), the variable
                            // comes after the quote (closeIdx 10, quoteIdx 0), so the operator is
                            // taken between the constant's closing quote and the variable, here
                            // ==.
                            if (closeIdx < quoteIdx) {
                                symbol = condition.substring(closeIdx + KEYLEN, quoteIdx).trim();
                            } else {
                                symbol = condition.substring(quoteEnd + 1, openIdx).trim();
                            }

                        }
                    }
                }
            }
        } else // 双引号处理
        {
            // With no variable, both operands are quoted constants, and the operator is the text
            // between the first constant's closing quote and the second constant's opening quote.
            openIdx = condition.indexOf('"', 0);
            if (openIdx >= 0) {
                int closeIdx = condition.indexOf('"', openIdx + 1);
                if (closeIdx >= 0) {
                    s1 = condition.substring(openIdx + 1, closeIdx);

                    int quoteIdx = condition.indexOf('"', closeIdx + 1);
                    if (quoteIdx >= 0) {
                        symbol = condition.substring(closeIdx + 1, quoteIdx).trim();
                        int quoteEnd = condition.indexOf('"', quoteIdx + 1);
                        if (quoteEnd >= 0) {
                            s2 = condition.substring(quoteIdx + 1, quoteEnd);

                        }
                    }
                }
            }
        }

        // getMapValue turns a missing value into an empty string, so a variable side is never
        // null: ($x$)=="" is true when x is absent. A side that is not found, or an operator other
        // than == or !=, leaves istrue false and selects the else part.
        if (s1 != null && s2 != null) {

            if (symbol.equals("==")) {
                istrue = (s1.equals(s2));
            } else if (symbol.equals("!=")) {
                istrue = (!s1.equals(s2));
            }

        }

        // find if-else end
        StringBuffer tmpbuf = new StringBuffer();
        // Lines before the else tag are kept when the condition holds, and lines after it are kept
        // when it fails (istrue != ispass). The else tag line is dropped, and at the end tag the
        // kept lines are returned for _parse to process.
        while (true) {
            String tmpstr = input.readLine();
            String lineif = MyString.trimLine(tmpstr).toLowerCase();
            if (lineif.startsWith(endif)) {
                return tmpbuf.toString();
            } else if (lineif.startsWith(elseif)) {
                ispass = true;
            } else if (istrue != ispass) {

                tmpbuf.append(tmpstr).append("\n");
            }

        }
    }

    /**
     * 
     * <pre>
     * 1. [(variable_name)]   展开规则
     *    loop后的变量名      生成规则
     *    姓名                姓名_0
     *    年龄                年龄_0
     * <br>
     * 2.每个变量获取的和后的值长度一样，否则抛出异常
     * </pre>
     * 
     * @throws IOException
     */
    private String doLoop(String line, BufferedReader input) throws IOException {
        line = line.trim();
        // The loop ends at </name>, where name runs from loop to the first space: <loop1 ...>
        // closes at </loop1>, unlike if blocks, whose end tag has the <endif> form.
        int i = line.toLowerCase().indexOf("loop");
        int j = line.indexOf(" ", i);
        String endloop = "</" + line.substring(i, j).toLowerCase() + ">";

        // Variable names come from the ($name$) markers in the tag line; the body lines that
        // follow are collected raw up to the end tag, without substitution.
        ArrayList variables = parseVariable(line);
        // find loop end
        StringBuffer tmpbuf = new StringBuffer();
        while (true) {

            String tmpstr = input.readLine();
            String lineloop = MyString.trimLine(tmpstr).toLowerCase();
            if (lineloop.startsWith(endloop)) {
                break;
            } else {
                tmpbuf.append(tmpstr).append("\n");
            }

        }

        String buff = tmpbuf.toString();

        int looplen = 0;
        // 替换map中的Key
        for (i = 0; i < variables.size(); i++) {

            String varname = (String) variables.get(i);
            Debug.println("get loop key=" + varname);

            Object mapvalue = null;
            Object[] varvalue = null;
            // A dotted name is evaluated on a map object through getObjectFromBO; a plain name is
            // looked up directly. map must allow put, because rows are stored back into it below.
            if (varname != null && varname.trim().indexOf(".") != -1) {
                mapvalue = getObjectFromBO(varname);
            } else {
                mapvalue = map.get(varname);
            }

            // Rows may come as a Vector or an Object[]; any other non-null type fails the cast
            // with ClassCastException.
            if (mapvalue instanceof Vector) {
                Vector vo = (Vector) mapvalue;

                int size = vo.size();
                varvalue = new Object[size];
                for (int voi = 0; voi < size; voi++) {
                    varvalue[voi] = vo.get(voi);
                }
            } else {
                varvalue = (Object[]) mapvalue;
            }

            if (varvalue != null) {

                // Only the first variable sets the row count, and each later variable is checked
                // against it through Assert.notFalse. If the first variable's value is null,
                // looplen stays 0 and the body is emitted zero times.
                if (i == 0) {
                    looplen = varvalue.length;
                } else {
                    Debug.println("looplen=" + looplen + "   " + varname + " value length="
                            + varvalue.length);
                    Assert.notFalse(looplen == varvalue.length, varname
                            + "'s value's length is different from others");
                }
                for (j = 0; j < looplen; j++) {
                    // Row values are stored under suffixed keys: plain a becomes a_0, a_1 and so
                    // on; user.list() becomes user+list()_0; for a.b.c only the first two parts
                    // are kept, giving a+b_0. These keys must match the names expandVariable
                    // writes into the body.
                    if (varname != null && varname.indexOf(".") != -1) {
                        int doti = varname.indexOf(".");
                        int dotj = varname.indexOf(".", doti + 1);
                        String varname2 = null;
                        if (dotj == -1) {
                            varname2 = varname.substring(0, doti) + "+"
                                    + varname.substring(doti + 1) + "_" + j;
                        } else {
                            varname2 = varname.substring(0, doti) + "+"
                                    + varname.substring(doti + 1, dotj) + "_" + j;
                        }
                        map.put(varname2, varvalue[j]);
                    } else {
                        map.put(varname + "_" + j, varvalue[j]);
                    }
                }
            }

        }
        // 替换loop里的主体的变量名
        StringBuffer ret = new StringBuffer();
        // The body is copied once per row, each copy with its markers pointing at that row's keys;
        // the joined text goes back to _parse, where doLine resolves them.
        for (i = 0; i < looplen; i++) {
            String tmpstr = expandVariable(buff, variables, i);
            ret.append(tmpstr);
        }
        return ret.toString();
    }

    /**
     * 根据index将buff中包含变量名展开
     * 
     * <pre>
     *1.展开方式:原变量名->原变量名_index
     *i:从0开始
     * </pre>
     * 
     * @param buff
     *            要展开的字符串
     * @param variables
     *            要展开的所有变量名
     * @return 展开后的字符串
     */
    private String expandVariable(String buff, ArrayList variables, int index) {
        // Both the full marker ($name$) and the prefix ($name. are rewritten, so a member access
        // on a row object such as ($row.title$) becomes ($row_0.title$) and is resolved by doLine
        // against the object stored under row_0.
        for (int i = 0; i < variables.size(); i++) {
            String str = (String) variables.get(i);
            if (str != null && str.indexOf(".") != -1) {
                int doti = str.indexOf(".");
                int dotj = str.indexOf(".", doti + 1);
                String varname2 = null;
                if (dotj == -1) {
                    varname2 = str.substring(0, doti) + "+" + str.substring(doti + 1) + "_" + index;
                } else {
                    // For a.b.c, the tail .c is kept after the row key, giving ($a+b_0.c$), which
                    // doLine reads as object a+b_0 and member c.
                    varname2 = str.substring(0, doti) + "+" + str.substring(doti + 1, dotj) + "_"
                            + index + str.substring(dotj);
                }
                buff = MyString.replace(buff, KEY0 + str + KEY1, KEY0 + varname2 + KEY1);
                buff = MyString.replace(buff, KEY0 + str + ".", KEY0 + varname2 + ".");

            } else {// 替换buff中(KEY0 KEY1)

                buff = MyString.replace(buff, KEY0 + str + KEY1, KEY0 + str + "_" + index + KEY1);
                buff = MyString.replace(buff, KEY0 + str + ".", KEY0 + str + "_" + index + ".");

            }

        }
        return buff;
    }

    /**
     * 解释一行中的变量
     * 
     * <pre>
     *1.格式:&lt;loop ($test0$) ($test1$) ($test2$) ($test3$) &gt;
     * </pre>
     */
    private ArrayList parseVariable(String str) {
        ArrayList ret = new ArrayList();
        int start = 0;
        int i;
        // Every <loop occurrence in the line is scanned. The ($ and $) markers become brackets and
        // the text is split on spaces, $ and brackets, so <loop ($a$) ($b$)> yields a and b. A
        // repeated name is added once, in first-seen order, and that order decides which variable
        // sets the row count.
        while ((i = str.toLowerCase().indexOf("<loop", start)) >= 0) {
            String tmp = MyString.between(str, "(", ">", i);
            tmp = MyString.replace(tmp, KEY0, "[");
            tmp = MyString.replace(tmp, KEY1, "]");

            StringTokenizer st = new StringTokenizer(tmp, " $[]");
            while (st.hasMoreTokens()) {
                String tmp1 = st.nextToken();
                if (!ret.contains(tmp1)) {
                    ret.add(tmp1);
                }
            }

            start = i + 1;
        }

        return ret;
    }

    /**
     * 解释页面中的普通变量
     * 
     * <pre>
     *举例: &lt;P&gt;($hello$)&lt;/P&gt; &lt;TR&gt;&lt;TD&gt;($date$)&lt;/TD&gt;&lt;/TR&gt;
     * </pre>
     */
    private String doLine(String line) {
        return doLine(line, 0);
    }

    /**
     * Handles the first marker at or after init, then recurses with init set to the end of the
     * substituted text, so replacement values are not rescanned: for <td>($a$)($b$)</td> with a =
     * x, the next call starts at index 5, just after <td>x. An unclosed ($ ends the processing and
     * returns the line as it stands.
     */
    private String doLine(String line, int init) {
        StringBuffer ret = null;

        int i = line.indexOf(KEY0, init);
        if (i < 0) {
            return line;
        }
        int j = line.indexOf(KEY1, i + KEYLEN);
        if (j < 0) {
            return line;
        }

        if (ret == null) {
            ret = new StringBuffer();
        }
        ret.append(line.substring(0, i));

        String name = line.substring(i + KEYLEN, j);
        // A dotted name is split at the first dot into a map key and a member. A member containing
        // ( is called as a public no-argument method; any other member is read as a public field.
        if (name.indexOf(".") != -1) {
            int oi = name.indexOf(".");
            String objectName = name.substring(0, oi);
            Object value = map.get(objectName);

            if (value == null) {
                if (DEBUG) {
                    ret.append("null");
                }
            } else {
                String methodName = name.substring(oi + 1);
                if (methodName.indexOf("(") != -1) {
                    Method method = null;
                    String methodName1 = methodName.substring(0, methodName.indexOf("("));
                    try {
                        method = value.getClass().getMethod(methodName1, null);
                    } catch (NoSuchMethodException nsme) {
                        // A missing method is logged; then, since method stays null, the marker is
                        // written unreplaced followed by a wrong method comment.
                        new SysException(nsme).log();
                    }
                    if (method != null) {
                        Object cv = null;
                        try {
                            cv = method.invoke(value, null);
                        } catch (InvocationTargetException ite) {
                            // If the method itself throws, the marker stays in the output,
                            // followed by a wrong method comment.
                            ret.append(KEY0 + name + KEY1 + "<!--wrong method:" + methodName
                                    + "-->");
                        } catch (IllegalAccessException iae) {
                            new SysException(iae).log();
                        }

                        // A null result adds nothing to the line, and neither does a call that
                        // failed with a logged IllegalAccessException.
                        if (cv != null) {
                            String pageString = cv.toString();
                            // Method results are HTML-encoded unless the call is written with
                            // (no), as in ($user.getBio(no)$); (html), (htm), () and any other
                            // argument text all encode.
                            if (methodName.indexOf(methodName1 + "(html)") != -1
                                    || methodName.indexOf(methodName1 + "(htm)") != -1) {
                                pageString = new CheckData().htmlEncode(pageString);
                            } else if (methodName.indexOf(methodName1 + "(no)") == -1) {
                                pageString = new CheckData().htmlEncode(pageString);
                            }
                            ret.append(pageString);
                        }
                    } else {
                        ret.append(KEY0 + name + KEY1 + "<!--wrong method:" + methodName + "-->");
                    }
                }// if(methodName.indexOf("(")!=-1)->end
                else {
                    Field field = null;
                    try {
                        field = value.getClass().getField(methodName);
                    } catch (NoSuchFieldException nsfe) {
                        new SysException(nsfe).log();
                    }
                    if (field != null) {
                        Object cv = null;
                        try {
                            cv = field.get(value);
                        } catch (IllegalAccessException iae) {
                            new SysException(iae).log();
                        }
                        if (cv != null) {
                            ret.append(new CheckData().htmlEncode(cv.toString()));
                        }
                    } else {
                        ret.append(KEY0 + name + KEY1 + "<!--wrong field:" + methodName + "-->");
                    }

                }
            }
            i = ret.length();
            ret.append(line.substring(j + KEYLEN));
        } else {
            Object value = map.get(name);

            // With DEBUG on, a missing value prints null; with it off, the marker disappears.
            if (value == null) {
                if (DEBUG) {
                    ret.append("null");
                }
            } else if (value instanceof String) {
                ret.append(new CheckData().htmlEncode((String) value));
            } else if (value instanceof String[]) {
                // For a String[], only the first element is shown.
                ret.append(new CheckData().htmlEncode(((String[]) value)[0]));
            } else {
                // Values of any other type are not converted: the marker is kept, followed by a
                // comment naming the class.
                ret.append(KEY0 + name + KEY1 + "<!--wrong type:" + value.getClass().toString()
                        + "-->");
            }
            i = ret.length();
            ret.append(line.substring(j + KEYLEN));
        }
        return doLine(ret.toString(), i);
    }

    /**
     * 有点(.)按照javabean的方式取值
     * 
     * <pre>
     *格式规则
     *变量名.方法名称()
     * </pre>
     * 
     * @param name
     *            对象名称
     * @return 函数或者变量的值
     */
    private Object getObjectFromBO(String name) {
        // Resolves the same object.member syntax as doLine but returns the raw value. A missing
        // object or member, or any reflection failure, yields null, with reflection errors logged
        // through SysException. The name is cut at its first dot, so callers check that a dot is
        // present; only public no-argument methods are called, and any text inside the parentheses
        // is ignored.
        int oi = name.indexOf(".");
        String objectName = name.substring(0, oi);
        Object value = map.get(objectName);

        Object cv = null;
        if (value != null) {
            String methodName = name.substring(oi + 1);
            if (methodName.indexOf("(") != -1) {
                Method method = null;
                String methodName1 = methodName.substring(0, methodName.indexOf("("));

                try {
                    method = value.getClass().getMethod(methodName1, null);
                } catch (NoSuchMethodException nsme) {
                    new SysException(nsme).log();
                }
                if (method != null) {
                    try {
                        cv = method.invoke(value, null);
                    } catch (InvocationTargetException ite) {
                        new SysException(ite).log();
                    } catch (IllegalAccessException iae) {
                        new SysException(iae).log();
                    }
                }
            } else {
                Field field = null;
                try {
                    field = value.getClass().getField(methodName);
                } catch (NoSuchFieldException nsfe) {
                    new SysException(nsfe).log();
                }
                if (field != null) {
                    try {
                        cv = field.get(value);
                    } catch (IllegalAccessException iae) {
                        new SysException(iae).log();
                    }
                }
            }

        }
        return cv;
    }

    /**
     * 获取Map中的值
     * 
     * @param key
     *            Key值
     */
    private String getMapValue(String key) {

        Object o1 = null;
        String s1 = null;

        // Never returns null: a missing key or a null value becomes an empty string, and any other
        // value is converted with toString.
        if (key != null && key.trim().indexOf(".") != -1) {
            o1 = getObjectFromBO(key);
        } else {
            o1 = map.get(key);
        }

        if (o1 != null) {
            s1 = o1.toString();
        }

        if (s1 == null) {
            s1 = "";
        }
        return s1;
    }

    @Override
    public String getOutBuffer() {
        // Holds only the text produced while no writer was set.
        return this.outBuffer;
    }

}
