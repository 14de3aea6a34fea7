/*
 * Renders a text template held in buf by streaming it line by line through _parse, which replaces
 * ($name$) placeholders with values from the map and expands <loop>, <include> and <if> blocks.
 * Each block handler reads further lines from the same reader that _parse is using, and returns
 * the expanded block text. _parse then parses that text again recursively, so placeholders and
 * nested blocks inside a block are handled too. Dotted names such as ($obj.field$) or
 * ($obj.method()$) are resolved by reflection on a map entry. Output goes to the PrintWriter when
 * one was supplied; otherwise it accumulates in outBuffer. The template and map must both be set
 * before parse is called.
 */
package com.ixtaRel.framework.assemble;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 此类已经弃用.
 * @deprecated
 */
@Deprecated
public class HtmlGenerator extends ResponseGenerator {

    /**
     * Placeholders are written as KEY0 name KEY1, for example ($user$). KEYLEN is the length of
     * each delimiter and is used to step past them when slicing out the name.
     */
    private static final String KEY0 = "($";
    private static final String KEY1 = "$)";
    private static final int KEYLEN = 2;

    private static String CLASSPATH = "com.ixtaRel.framework.assemble.HtmlGenerator: ";
    private static String LICENSEVALID = "your license is a valid license granted by examplesoft company";

    /**
     * Holds the template variables. doLoop writes indexed copies of loop elements into this same
     * map (name_0, name_1, ...), so the map passed to setMap or a constructor is modified by
     * parse.
     */
    private Map map = null;
    /**
     * Template text that parse() works on. It is filled by setFilebase, setBuffer or a
     * constructor.
     */
    private String buf = null;
    private PrintWriter out = null;
    /**
     * When true, a missing map value is written as the literal text null; when false, nothing is
     * written in its place.
     */
    private boolean DEBUG = true;
    private boolean DEBUG1 = false;
    /**
     * Directory against which relative include paths are resolved. Every read with basefile=true
     * overwrites it with the loaded template's parent directory.
     */
    private String filebase = null;

    /**
     * Receives the output only when no writer is set. Lines are concatenated without any line
     * separator between them.
     */
    private String outBuffer = "";

    public HtmlGenerator() {
    }


    /**
     * 设置是否在变量值为null时输出"null"
     *
     * @param debug boolean
     */
    @Override
    public void setDebug(boolean debug) {
        this.DEBUG = debug;
    }

    @Override
    public void setFilebase(String filebase) throws IOException {
        // The argument is treated as a template file path: the file is loaded into buf, and read
        // then replaces filebase with that file's parent directory.
        this.filebase = filebase;
        if (filebase != null) {
            this.buf = read(filebase, true);
        }
    }


    @Override
    public void setBuffer(String buf) {
        this.buf = buf;
    }


    /**
     * 设置用来替换buf中($var$)的数据.
     *
     * @param map args
     */
    @Override
    public void setMap(Map map) {
        this.map = map;
    }

    @Override
    public void setOutput(Writer out) throws IOException {
        // Passing a null writer leaves any previously set output unchanged.
        if (out != null) {
            this.out = new PrintWriter(out);
        }
    }

    @Override
    public void setOutput(String filename) throws IOException {
        // FileWriter creates or truncates the file; closeWriter has to be called to flush and
        // release it.
        this.out = new PrintWriter(new FileWriter(filename));
    }

    /**
     * 构造函数
     *
     * @param filename String
     * @param map      Map
     */
    public HtmlGenerator(String filename, Map map, Writer out) throws IOException {
        // Loads the template when a name is given and records its directory for includes. A null
        // map must be replaced through setMap before any placeholder is parsed.
        if (filename != null) {
            this.buf = read(filename, true);
        }
        this.map = map;
        if (out != null) {
            this.out = new PrintWriter(out);
        }
    }

    public HtmlGenerator(File infile, Map map, Writer out) throws IOException {
        if (infile != null) {
            this.buf = read(infile, true);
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
        try {
            // Every exception is swallowed, including the NullPointerException raised when no
            // writer was ever set.
            out.close();
        } catch (Exception ignEx) {
        }
    }

    public HtmlGenerator(File infile) throws IOException {
        this(infile, null, null);
    }

    @Override
    public void parse() throws IOException {
        // Each call appends to outBuffer rather than resetting it, so parsing twice without a
        // writer produces the output twice.
        _parse(buf);
    }

    private String read(String filename, boolean basefile) throws IOException {
        File file = new File(filename);
        // Only include files (basefile false) with relative paths are resolved against filebase.
        // The main template path is used exactly as given.
        if (!file.isAbsolute() && !basefile) {
            if (filebase != null) {
                file = new File(filebase, filename);
            }
        }
        return read(file, basefile);
    }

    private String read(File file, boolean basefile) throws IOException {
        // The file length in bytes sizes both buffers. The returned text is built from the raw
        // bytes decoded with the GBK charset.
        int filesize = (int) file.length();
        BufferedReader in = new BufferedReader(new FileReader(file));
        char[] cbuf = new char[filesize];
        in.read(cbuf, 0, filesize);
        in.close();
        // Loading a template records its directory so that later <include> lines resolve relative
        // to it.
        if (basefile) {
            filebase = file.getParent();
        }
        FileInputStream fis = new FileInputStream(file);
        byte[] bbuf = new byte[filesize];
        fis.read(bbuf);
        fis.close();
        return new String(bbuf, "GBK");
    }

    private void _parse(String buf) throws IOException {

        // Each line is tested, after trimming and lowercasing, for a block opener. Block handlers
        // consume their body lines from this reader, so when the loop resumes it continues after
        // the closing tag.
        BufferedReader input = new BufferedReader(new StringReader(buf));
        String tmp;
        while ((tmp = input.readLine()) != null) {
            if (tmp.trim().toLowerCase().startsWith("<loop")) {
                // The loop body comes back already repeated once per element with indexed
                // placeholders, and is parsed again to substitute them.
                tmp = doLoop(tmp, input);
                _parse(tmp);
                continue;
            }
            if (tmp.trim().toLowerCase().startsWith("<include")) {
                // Placeholders in the include line are substituted first, so the file name can
                // come from the map, e.g. <include ($page$)>. The included content is then parsed
                // like the template itself.
                tmp = doLine(tmp);
                tmp = doInclude(tmp);
                _parse(tmp);
                continue;
            }
            if (tmp.trim().toLowerCase().startsWith("<if")) {
                // <iframe also begins with <if, so it is excluded here and handled as ordinary
                // text.
                if (!tmp.trim().toLowerCase().startsWith("<iframe")) {
                    tmp = doIf(tmp, input);
                    _parse(tmp);
                    continue;
                }
            }

            tmp = doLine(tmp);
            if (out != null) {
                out.println(tmp);
            } else {
                // Unlike the writer path, no newline is added, so buffered output loses the line
                // breaks of the template.
                outBuffer = outBuffer + tmp;
            }
        }
        input.close();
        if (out != null) {
            out.flush();
        }
    }

    private String doInclude(String line) throws IOException {
        // The file name is the text between the first space after include and the next '>'. For
        // example, <include "a.htm"> yields a.htm once the surrounding quotes are stripped. The
        // file is returned unparsed, and the caller parses it.
        line = line.trim();
        int i = line.toLowerCase().indexOf("include");
        int j = line.indexOf(" ", i);
        int k = line.indexOf(">", j);
        String filename = line.substring(j, k).trim();
        if (filename.startsWith("\"") && filename.endsWith("\"")) {
            filename = filename.substring(1, filename.length() - 1);
        }
        return read(filename, false);
    }


    //范例 <if "ss"=="ss"> ... <else> ... <endif>
    private String doIf(String line, BufferedReader input) throws IOException {
        // istrue holds the condition's result, and ispass becomes true once the else tag has been
        // read. A body line is kept only while the two differ. When the condition holds, the lines
        // before the else tag are kept. When it fails, only the lines after the else tag are kept.
        boolean istrue = false;
        boolean ispass = false;

        line = line.trim();
        int i = line.toLowerCase().indexOf("if");
        int j = line.indexOf(" ", i);
        int k = line.indexOf(">", j);
        // The tag name runs from if to the first space, so <if2 ...> pairs with <endif2> and
        // <else2>. Distinct suffixes are how nested conditions are kept apart.
        String endif = "<end" + line.substring(i, j).toLowerCase() + ">";
        String elseif = "<else" + line.substring(i + 2, j).toLowerCase() + ">";

        // The condition is the text between that space and '>', e.g. ($a$)=="kk".
        String trueis = line.substring(j, k).trim();

        int i1 = trueis.indexOf(KEY0, 0);
        String symbol = "no symbol";
        String value1 = null;
        String value2 = null;
        if (i1 >= 0) {
            int j1 = trueis.indexOf(KEY1, i1 + KEYLEN);
            if (j1 >= 0) {
                // The whole condition is a single placeholder. For ($flag$), i1=0 and j1=6, and
                // 6-0+2 equals the length 8. The condition is then true when the value's string
                // form equals "true".
                if (j1 - i1 + KEYLEN == trueis.length()) {
                    value2 = "true";
                    symbol = "==";
                    String key = trueis.substring(i1 + KEYLEN, j1);
                    value1 = getMapValue(key);
                } else {
                    String key = trueis.substring(i1 + KEYLEN, j1);
                    value1 = getMapValue(key);

                    // A double quote anywhere in the condition means the other operand is a quoted
                    // literal rather than a second placeholder.
                    int i2 = trueis.indexOf('\"');
                    int j2 = -1;
                    //处理($a$)==($b$)形式
                    if (i2 < 0) {
                        i2 = trueis.indexOf(KEY0, j1 + KEYLEN);
                        if (i2 >= 0) {
                            j2 = trueis.indexOf(KEY1, i2 + KEYLEN);
                            if (j2 >= 0) {
                                key = trueis.substring(i2 + KEYLEN, j2);
                                value2 = getMapValue(key);
                            }
                            // The operator is the trimmed text between the two placeholders, e.g.
                            // == in ($a$)==($b$).
                            symbol = trueis.substring(j1 + KEYLEN, i2).trim();
                        }
                        //处理 ($a$)=="kk" 和 "kk"==($a$)形式
                    } else {
                        j2 = trueis.indexOf('\"', i2 + 1);
                        if (j2 > 0) {
                            value2 = trueis.substring(i2 + 1, j2);
                            if (j1 < i2) //($a$)=="kk"形式
                            {
                                symbol = trueis.substring(j1 + KEYLEN, i2).trim();
                            }
                            //"kk"==($a$)形式
                            else {
                                // For "kk"==($a$), the operator lies between the closing quote and
                                // the placeholder.
                                symbol = trueis.substring(j2 + 1, i1).trim();
                            }
                        }
                    }
                }
            }
        } else {
            // Both operands are literals. For "ss"=="ss", value1 is ss, symbol is == and value2 is
            // ss, so the condition is true.
            i1 = trueis.indexOf('\"', 0);
            if (i1 >= 0) {
                int j1 = trueis.indexOf('\"', i1 + 1);
                if (j1 >= 0) {
                    value1 = trueis.substring(i1 + 1, j1);
                    int i2 = trueis.indexOf('\"', j1 + 1);
                    if (i2 >= 0) {
                        symbol = trueis.substring(j1 + 1, i2).trim();
                        int j2 = trueis.indexOf('\"', i2 + 1);
                        if (j2 >= 0) {
                            value2 = trueis.substring(i2 + 1, j2);
                        }
                    }
                }
            }
        }
        // Only == and != are recognised. Any other operator, or an operand that could not be
        // parsed, leaves istrue false, so the else branch is the one emitted.
        if (value1 != null && value2 != null) {
            if (symbol.equals("==")) {
                istrue = value1.equals(value2);
            } else if (symbol.equals("!=")) {
                istrue = !(value1.equals(value2));
            }
        }
        StringBuffer tmpbuf = new StringBuffer();
        // Lines are compared with the end and else tags after MyString.trimLine and lowercasing,
        // so the tags match regardless of case or indentation.
        while (true) {
            String tmpstr = input.readLine();
            String lineif = MyString.trimLine(tmpstr).toLowerCase();
            if (lineif.startsWith(endif)) {
                String buff = tmpbuf.toString();
                break;
            } else if (lineif.startsWith(elseif)) {
                ispass = true;
            } else if (istrue == ispass) {

            } else {
                tmpbuf.append(tmpstr).append("\n");
            }
        }
        return tmpbuf.toString();

    }

    //如果数据模型中的变量为数组,str长度不限,单必须保证循环中用到模型变量的长度为一定值.
    private String doLoop(String line, BufferedReader input) throws IOException {
        // The tag name runs up to the first space, so <loop1 ...> is closed by </loop1>.
        line = line.trim();
        int i = line.toLowerCase().indexOf("loop");
        int j = line.indexOf(" ", i);
        String endloop = "</" + line.substring(i, j).toLowerCase() + ">";
        ArrayList variables = parseVariable(line);
        StringBuffer tmpbuf = new StringBuffer();
        while (true) {
            String tmpstr = input.readLine();
            String lineloop = MyString.trimLine(tmpstr).toLowerCase();
            if (lineloop.startsWith(endloop)) {
                String buff = tmpbuf.toString();
                int looplen = 0;
                // Each loop variable must resolve, directly or through a dotted lookup, to a
                // Vector or an Object[]. Its elements are stored back into the map as name_0,
                // name_1 and so on. The first variable fixes looplen, and Assert.notFalse checks
                // that every later one has the same length.
                for (i = 0; i < variables.size(); i++) {
                    String varname = (String) variables.get(i);
                    Debug.println("get loop key=" + varname);
                    Object mapvalue = null;
                    Object[] varvalue = null;

                    if (varname != null && varname.trim().indexOf(".") != -1) {
                        //get value from business object
                        mapvalue = getObjectFromBO(varname);
                    } else
                        mapvalue = map.get(varname);

                    if (mapvalue instanceof Vector) {
                        Vector vo = (Vector) mapvalue;
                        int size = vo.size();
                        varvalue = new Object[size];
                        for (int voi = 0; voi < size; voi++) {
                            varvalue[voi] = vo.get(voi);
                        }

                    } else {
                        // Any other non-null value is cast to Object[], so a value of another type
                        // raises ClassCastException.
                        varvalue = (Object[]) mapvalue;
                    }

                    if (varvalue != null) {
                        if (i == 0) {
                            looplen = varvalue.length;
                        } else {
                            Debug.println("looplen=" + looplen + "   " + varname + " value length=" + varvalue.length);
                            Assert.notFalse((looplen == varvalue.length), varname + "'s value's length is different from others");
                        }

                        for (j = 0; j < looplen; j++) {
                            if (varname != null && varname.indexOf(".") != -1) {
                                int doti = varname.indexOf(".");
                                int dotj = varname.indexOf(".", doti + 1);
                                String varname2 = null;
                                // Dotted names are keyed as object+field_index using only the
                                // first two segments. Both order.items and order.items.name give
                                // order+items_0 for the first element.
                                if (dotj == -1)
                                    varname2 = varname.substring(0, doti) + "+" + varname.substring(doti + 1) + "_" + j;
                                else
                                    varname2 = varname.substring(0, doti) + "+" + varname.substring(doti + 1, dotj) + "_" + j;
                                map.put(varname2, varvalue[j]);
                            } else
                                map.put(varname + "_" + j, varvalue[j]);
                        }
                    }
                }
                StringBuffer ret = new StringBuffer();
                // The body is emitted looplen times, and each copy refers to its own element. For
                // example, ($row$) becomes ($row_2$) in the third copy.
                for (i = 0; i < looplen; i++) {
                    String tmpstr2 = expandVariable(buff, variables, i);
                    ret.append(tmpstr2);
                }
                return ret.toString();
            } else
                tmpbuf.append(tmpstr).append("\n");
        }
    }

    /**
     * Rewrites the references in one copy of the loop body to a single index. Both the ($x$) and
     * ($x. forms gain _index, so ($x.name$) becomes ($x_1.name$), which doLine then resolves by
     * reflection on that element. Dotted variables use the object+field_index key that doLoop
     * stored, keeping any trailing segment: ($a.b.c$) at index 0 becomes ($a+b_0.c$).
     */
    private String expandVariable(String buff, ArrayList variables, int index) {
        for (int i = 0; i < variables.size(); ++i) {
            String str = (String) variables.get(i);

            if (str != null && str.indexOf(".") != -1) {
                int doti = str.indexOf(".");
                int dotj = str.indexOf(".", doti + 1);
                String varname2 = null;
                if (dotj == -1)
                    varname2 = str.substring(0, doti) + "+" + str.substring(doti + 1) + "_" + index;
                else
                    varname2 = str.substring(0, doti) + "+" + str.substring(doti + 1, dotj) + "_" + index + str.substring(dotj);

                buff = MyString.replace(buff, KEY0 + str + KEY1, KEY0 + varname2 + KEY1);
                buff = MyString.replace(buff, KEY0 + str + ".", KEY0 + varname2 + ".");
            } else {
                buff = MyString.replace(buff, KEY0 + str + KEY1, KEY0 + str + "_" + index + KEY1);
                buff = MyString.replace(buff, KEY0 + str + ".", KEY0 + str + "_" + index + ".");
            }
        }
        return buff;
    }

    /**
     * Collects the distinct variable names from each <loop tag in the line. From the text
     * MyString.between returns for '(' and '>', ($ and $) are turned into brackets and the result
     * is split on spaces, $ and brackets. For example, <loop1 ($rows$) ($cols$)> gives [rows,
     * cols].
     */
    private ArrayList parseVariable(String str) {
        ArrayList ret = new ArrayList();
        int start = 0;
        int i;
        while ((i = str.toLowerCase().indexOf("<loop", start)) >= 0) {
            //get the variable string like 'abc aa($key1$) bb($key2$) cc($key3$)'
            String tmp = MyString.between(str, "(", ">", i);
            tmp = MyString.replace(tmp, "($", "[");
            tmp = MyString.replace(tmp, "$)", "]");
            StringTokenizer st = new StringTokenizer(tmp, " $[]");
            while (st.hasMoreTokens()) {
                String tmp1 = st.nextToken();
                if (!ret.contains(tmp1)) {
                    ret.add(tmp1);
                }
            }
            // Starting the next search one character later moves past this tag to any further
            // <loop in the same line.
            start = i + 1;
        }
        return ret;
    }

    /*
     * line=sssss($ss$)....fsfsfs($rr$)
     *
     */
    private String doLine(String line) {
        return doLine(line, 0);
    }

    /**
     * Replaces the first placeholder at or after init, then recurses with init set just past the
     * inserted value. Substituted text is therefore never rescanned, and recursion stops when no
     * complete ($...$) pair remains. With the map {a=1}, x($a$)y becomes x1y.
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

        //handle business object
        if (name.indexOf(".") != -1) {
            // Text before the first dot is the map key, and everything after it names the public
            // member to use.
            int oi = name.indexOf(".");
            String objectName = name.substring(0, oi);
            Object value = map.get(objectName);
            if (value == null) {
                if (DEBUG) {
                    ret.append("null");
                }
            } else {
                String methodName = name.substring(oi + 1);
                // A '(' marks a call to a no-argument method. The text inside the parentheses only
                // selects the encoding: (no) leaves the result raw, while (html), (htm) or
                // anything else HTML-encodes it through CheckData.
                if (methodName.indexOf("(") != -1) {
                    //it is business method
                    java.lang.reflect.Method method = null;
                    String methodName1 = methodName.substring(0, methodName.indexOf("("));
                    try {
                        method = value.getClass().getMethod(methodName1, null);
                    } catch (NoSuchMethodException nsme) {
                        new SysException(nsme).log();
                    }
                    if (method != null) {
                        Object cv = null;
                        try {
                            cv = method.invoke(value, null);
                        } catch (InvocationTargetException ite) {
                            // When the method throws, the placeholder is written back with an HTML
                            // comment. cv stays null, so nothing else is appended.
                            ret.append("($" + name + "$)" + "<!--wrong method:" + methodName + "-->");
                        } catch (IllegalAccessException iae) {
                            new SysException(iae).log();
                        }
                        if (cv != null) {
                            String pageString = cv.toString();
                            if (methodName.indexOf(methodName1 + "(html)") != -1 ||
                                    methodName.indexOf(methodName1 + "(htm)") != -1) {
                                CheckData ckgd = new CheckData();
                                pageString = ckgd.htmlEncode(pageString);
                            } else if (methodName.indexOf(methodName1 + "(no)") != -1) {

                            } else {
                                CheckData ckgd = new CheckData();
                                pageString = ckgd.htmlEncode(pageString);
                            }
                            ret.append(pageString);
                        }
                    } else {
                        ret.append("($" + name + "$)" + "<!--wrong method:" + methodName + "-->");
                    }
                } else {
                    //it is business field
                    java.lang.reflect.Field field = null;
                    try {
                        // getField finds only public fields, including inherited ones.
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
                            ret.append(cv.toString());
                        }
                    } else {
                        ret.append("($" + name + "$)" + "<!--wrong field:" + methodName + "-->");
                    }
                }

            }
            // Recording the position after the inserted value is what keeps the next pass from
            // scanning that value.
            i = ret.length();
            ret.append(line.substring(j + KEYLEN));
        } else {
            Object value = map.get(name);
            if (value == null) {
                if (DEBUG) {
                    ret.append("null");
                }
            } else if (value instanceof String) {
                ret.append((String) value);
            } else if (value instanceof String[]) {
                // For a String[] only the first element is written, e.g. a multi-valued request
                // parameter.
                ret.append(((String[]) value)[0]);
            } else {
                // Any other type leaves the placeholder in the output, followed by an HTML comment
                // naming the class.
                ret.append("($" + name + "$)" + "<!--wrong type:" + value.getClass().toString() + "-->");
            }
            i = ret.length();
            ret.append(line.substring(j + KEYLEN));
        }
        return doLine(ret.toString(), i);
    }


    /**
     * Performs the same reflection lookup as doLine's dotted branch but returns the raw value
     * instead of text, so doLoop can receive a Vector or array. Failures are logged, and the
     * result is null when the object, member or call is unavailable.
     */
    private Object getObjectFromBO(String name) {
        int oi = name.indexOf(".");
        String objectName = name.substring(0, oi);
        Object value = map.get(objectName);
        Object cv = null;
        if (value != null) {
            String methodName = name.substring(oi + 1);
            if (methodName.indexOf("(") != -1) {
                //it is business method
                java.lang.reflect.Method method = null;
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
                //it is business field
                java.lang.reflect.Field field = null;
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
     * Never returns null: a missing value becomes the empty string, so ($x$)=="" is true when x is
     * unset.
     */
    private String getMapValue(String key) {
        Object o1 = null;
        String result = null;
        if (key != null && key.trim().indexOf(".") != -1) {
            o1 = getObjectFromBO(key);
        } else
            o1 = map.get(key);
        if (o1 != null) {
            result = o1.toString();
        }
        if (result == null) {
            result = "";
        }
        return result;

    }


    @Override
    public String getOutBuffer() {
        return outBuffer;
    }


}
