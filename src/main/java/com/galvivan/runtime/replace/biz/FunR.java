/*
 * Expands template text by replacing embedded fun.xxx(...) calls with computed values: MD5 and
 * Crypt digests, escaped, trimmed or cut text, generated digit strings, CSS, image tags, an
 * enterprise's seal column, ages, file-existence flags, picks from |-separated lists, text
 * replacements and bill numbers. The replace method handles one call kind at a time in a fixed
 * sequence. Each kind has a loop that finds the first occurrence, asks ToolsR for the end of its
 * argument, splices the computed value over the call, and rescans. The ServletHttpReqRes given to
 * the constructor supplies the user style, the database connection and the session values for the
 * lookups that need them. A failed evaluation writes the literal 错误 in place of the call, except
 * getBill, which leaves the call text as it was.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.application.support.dao.BillNumDao;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.security.crypt.Crypt;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.base.biz.BaseCSS;

import java.io.File;

public class FunR {
    /**
     * Finds where each call's argument ends, splices replacement text over the call span, and
     * unwraps the getImg and getBill parameters through getParamKey.
     */
    private ToolsR tools = new ToolsR();
    /**
     * Produces the digit strings used by getNumStr and getDateCode, with the length given by the
     * call's argument.
     */
    private CheckData check = new CheckData();
    /**
     * Request context for this instance: getCSS reads the user style from it, getCA and getBill
     * read the database connection, and getAge reads the session year.
     */
    private ServletHttpReqRes reh;
    /**
     * Builds the CSS text for getCSS from the key and the current user's style.
     */
    private BaseCSS baseCSS = new BaseCSS();
    /**
     * Gives the system time that getDateCode turns into a digits-only prefix.
     */
    private DateUtil dateUtil = new DateUtil();

    public FunR(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    /**
     * Runs replace on a sample getBill call with a fresh request wrapper and prints the result;
     * only useful where that wrapper can reach a database.
     */
    public static void main(String[] args) {
        FunR funR = new FunR(new ServletHttpReqRes());
        String replaceStr = "fun.getBill(a,4,3)";

        System.out.println(funR.replace(replaceStr));
    }

    /**
     * 替换功能值
     *
     * @param replaceStr String
     * @return String
     */
    public String replace(String replaceStr) {
        // Call kinds are expanded strictly in the order of the loops below, and no loop is
        // revisited, so nesting only resolves when the inner call's kind comes earlier.
        // fun.getTrim(fun.getMD5('x')) works because the MD5 loop runs first and the Trim loop
        // then sees plain text. fun.getMD5(fun.getTrim(' x ')) keeps its outer MD5 call, because
        // the MD5 loop stops when its argument contains fun.
        BDebug.println("FunR replaceStr--------:" + replaceStr);
        // f holds the length of the current call prefix, so from + f is the first character of the
        // argument; "fun.getMD5(" has 11 characters, which gives 11 here.
        int f = 0;
        boolean isFinish = false;
        /* 计算MD5 */
        isFinish = false;
        // Each loop ends in one of two ways: break when no call of this kind is left, or isFinish
        // staying true after an occurrence that could not be replaced.
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getMD5(") != -1) {
                f = 11;
                int from = replaceStr.indexOf("fun.getMD5(");
                // to is an offset counted from the first argument character, not from the start of
                // replaceStr, which is why every span below ends at from + f + to; -1 means no end
                // was found, and the loop stops with the call left in place.
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                // Set before attempting the replacement so that any path that does not replace
                // ends the loop; only a successful splice resets it below, preventing an endless
                // rescan of the same unreplaced call.
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    // An argument holding another fun. call is skipped, and because indexOf always
                    // returns the first occurrence, any later calls of this kind in the text are
                    // skipped too.
                    if (key.indexOf("fun.") == -1) {
                        // One leading and one trailing single quote are removed independently, so
                        // 'abc', 'abc and abc' all become abc. Only the outermost quote on each
                        // side is removed.
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            // The whole span from the prefix start to from + f + to is replaced by
                            // the digest of the unquoted key; any exception puts 错误 in the same
                            // span instead.
                            replaceStr = tools.replaceStr(replaceStr, new MD5Encrypt()
                                    .MD5Encode(key), from, from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        // Rescans from the beginning; the replaced call is gone, so the next
                        // indexOf reaches the following getMD5 call, if any.
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }
        /* 计算行换换 */
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getRHH(") != -1) {
                f = 11;
                int from = replaceStr.indexOf("fun.getRHH(");
                // Same scan-and-splice pattern as the MD5 loop, with the key passed through
                // MyString.replaceHH before it is written back.
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            replaceStr = tools.replaceStr(replaceStr, MyString.replaceHH(key), from, from + f
                                    + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }
        /* 图片替换*/
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getImg(") != -1) {
                f = 11;
                int from = replaceStr.indexOf("fun.getImg(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        // This kind unwraps its argument with getParamKey instead of the quote
                        // stripping used by the other loops. The result is an img tag whose src is
                        // PUBLIC_PATH followed by the fixed icon folder and the key as the file
                        // name.
                        key = tools.getParamKey(key);
                        try {
                            replaceStr = tools.replaceStr(replaceStr, "<img src=\"" + BosConstants.PUBLIC_PATH + "/lib/defautl/ico/"
                                    + key + "\">", from, from + f
                                    + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }
        /* 页面特殊符号显示替换符号功能,如java代码---&替换成显示符号----&amp;*/
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getAMP(") != -1) {
                f = 11;
                int from = replaceStr.indexOf("fun.getAMP(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            // Only ampersands are converted, so a&b becomes a&amp;b; other
                            // characters pass through unchanged.
                            replaceStr = tools.replaceStr(replaceStr, MyString.replace(key, "&", "&amp;"), from, from + f
                                    + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }
        /* crypt加密方法 */
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getSHA(") != -1) {
                f = 11;
                int from = replaceStr.indexOf("fun.getSHA(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            // The unquoted key is replaced by the output of Crypt.passEncrypt; an
                            // exception from the encryptor yields 错误.
                            replaceStr = tools.replaceStr(replaceStr, new Crypt().passEncrypt(key), from, from + f
                                    + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }
        /*
        * 替换css
        */
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getCSS(") != -1) {
                f = 11;
                int from = replaceStr.indexOf("fun.getCSS(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            // The CSS text depends on both the key and the style stored for the
                            // current user in reh, so the same template can expand differently for
                            // different users.
                            replaceStr = tools.replaceStr(replaceStr, baseCSS.getDefaultCSS(key, reh.getBOSUserStyle()), from, from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }
        /*字符串替换-取空格*/
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getTrim(") != -1) {
                // "fun.getTrim(" has 12 characters, one more than the 11-character prefixes above.
                f = 12;
                int from = replaceStr.indexOf("fun.getTrim(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            // Quotes are stripped before trimming, so ' ab ' yields ab. An
                            // argument with whitespace outside its quotes, such as a space before
                            // 'ab', keeps its quotes because startsWith fails, and trim then
                            // returns 'ab' with the quotes.
                            replaceStr = tools.replaceStr(replaceStr, key.trim(), from, from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        /*字符串替换-字符串截取*/
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getSubstring(") != -1) {
                f = 17;
                int from = replaceStr.indexOf("fun.getSubstring(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        // The argument is split on commas into text, start and end.
                        // fun.getSubstring('abcdef',1,3) gives tmp[0] = abcdef after quote
                        // stripping and yields bc. A comma inside the text shifts the numeric
                        // parts.
                        String[] tmp = MyString.split(key, ",");
                        if (tmp[0].startsWith("'")) {
                            tmp[0] = tmp[0].substring(1, tmp[0].length());
                        }
                        if (tmp[0].endsWith("'")) {
                            tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);
                        }
                        try {
                            // A missing part, a non-numeric bound or a range outside the text
                            // makes substring or parseInt throw, and the call becomes 错误.
                            replaceStr = tools.replaceStr(replaceStr, tmp[0].substring(Integer
                                    .parseInt(tmp[1]), Integer.parseInt(tmp[2])), from, from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        /* 生成数字字符串，类如：fun.getNumStr(6)*/
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getNumStr(") != -1) {
                f = 14;
                int from = replaceStr.indexOf("fun.getNumStr(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;

                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            // The argument must parse as an int, such as 6 in fun.getNumStr(6);
                            // anything else throws NumberFormatException and the call becomes 错误.
                            replaceStr = tools.replaceStr(replaceStr, check.getCheckStr(Integer.parseInt(key)), from,
                                    from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        /* 生成日期加字符串 类如：fun.getDateCode(6) */
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getDateCode(") != -1) {
                f = 16;
                int from = replaceStr.indexOf("fun.getDateCode(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;

                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        // The timestamp is reduced to digits only by removing spaces, dashes and
                        // colons. The getCheckStr string of the requested length is then appended.
                        String tmp = dateUtil.getSysTime("-");
                        tmp = MyString.replace(tmp, " ", "");
                        tmp = MyString.replace(tmp, "-", "");
                        tmp = MyString.replace(tmp, ":", "");
                        try {
                            replaceStr = tools.replaceStr(replaceStr, tmp + check.getCheckStr(Integer.parseInt(key)),
                                    from, from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        /* 生成逻辑反转值 类如：fun.getReverse(1)*/
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getReverse(") != -1) {
                f = 15;
                int from = replaceStr.indexOf("fun.getReverse(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;

                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            String tmp = "";
                            // Exactly "1" gives "0" and exactly "0" gives "1"; any other key,
                            // including one with spaces, replaces the call with an empty string
                            // rather than 错误.
                            if (key.equals("1")) {
                                tmp = "0";
                            } else if (key.equals("0")) {
                                tmp = "1";
                            }
                            replaceStr = tools.replaceStr(replaceStr, tmp, from,
                                    from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        // 加载企业的签章
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getCA(") != -1) {
                f = 10;
                int from = replaceStr.indexOf("fun.getCA(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        try {
                            // The key is combined with this query by MakeUp.makeUp at the @
                            // marker, and the value getList0 returns for the ENT_CACHET column
                            // becomes the replacement; a database error gives 错误.
                            String sql = "select ENT_CACHET from base_ent_t where ent_id=@";
                            String tmp = reh.getDBC().getList0(MakeUp.makeUp(key, sql));
                            replaceStr = tools.replaceStr(replaceStr, tmp, from,
                                    from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        //根据出生年份计算年龄--fun.getAge(公式)
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getAge(") != -1) {
                f = 11;
                int from = replaceStr.indexOf("fun.getAge(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        String tmp = "";
                        try {
                            int t1 = 0;
                            // The current year comes from the session entry SYSTEMYEAR; if that
                            // entry is missing or not numeric, parseInt throws and the call
                            // becomes 错误.
                            int t2 = Integer.parseInt((String) reh.getSessionHash().get("SYSTEMYEAR"));
                            // A key longer than four characters contributes only its first four
                            // characters as the birth year. A key of exactly four characters is
                            // parsed whole. A shorter key leaves tmp empty, so the call is
                            // replaced by an empty string.
                            if (key.length() > 4) {
                                t1 = Integer.parseInt(key.substring(0, 4));
                                tmp = "" + (t2 - t1);
                            } else if (key.length() == 4) {
                                t1 = Integer.parseInt(key);
                                tmp = "" + (t2 - t1);
                            }
                            replaceStr = tools.replaceStr(replaceStr, tmp, from, from + f
                                    + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        //判断文件是否存在--fun.fileExists(公式)
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.fileExists(") != -1) {
                f = 15;
                int from = replaceStr.indexOf("fun.fileExists(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        if (key.startsWith("'")) {
                            key = key.substring(1, key.length());
                        }
                        if (key.endsWith("'")) {
                            key = key.substring(0, key.length() - 1);
                        }
                        String tmp = "";
                        try {
                            // One leading separator is dropped so the key joins PROVIDER_URL with
                            // a single File.separator.
                            if ((key.length() > 0 && key.startsWith("/")) || key.startsWith("\\")) {
                                key = key.substring(1, key.length());
                            }
                            File file = new File(SysConstants.PROVIDER_URL + File.separator + key);
                            // The result is "1" only for an existing non-directory path and "0"
                            // otherwise, including for a directory of that name.
                            if (file.exists() && !file.isDirectory()) {
                                tmp = "1";
                            } else {
                                tmp = "0";
                            }
                            replaceStr = tools.replaceStr(replaceStr, tmp, from,
                                    from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }
        //获取单选多选的名称
        isFinish = false;
        while (!isFinish) {
            //"fun.getSplitStr('彩票|傻子',0)"
            if (replaceStr.indexOf("fun.getSplitStr(") != -1) {
                f = 16;
                int from = replaceStr.indexOf("fun.getSplitStr(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {
                        Debug.println("----哈哈----------------key=" + key + "----------------------------------");
                        String tmp = "";
                        try {
                            String arr[] = null;
                            // A comma-separated form is checked first, so a key containing both a
                            // comma and a colon takes the comma branch. In either form the first
                            // part is the |-separated list and the second is the zero-based index;
                            // both have their outer quotes removed.
                            if (key.indexOf(",") != -1) {
                                arr = MyString.getSplitArr(key);
                                if (arr[0].startsWith("'")) {
                                    arr[0] = arr[0].substring(1, arr[0].length());
                                }
                                if (arr[0].endsWith("'")) {
                                    arr[0] = arr[0].substring(0, arr[0].length() - 1);
                                }
                                if (arr[1].startsWith("'")) {
                                    arr[1] = arr[1].substring(1, arr[1].length());
                                }
                                if (arr[1].endsWith("'")) {
                                    arr[1] = arr[1].substring(0, arr[1].length() - 1);
                                }
                                int p = Integer.parseInt(arr[1]);
                                String arr1[] = MyString.split(arr[0], "|");
                                // For fun.getSplitStr('彩票|傻子',1) the list splits into two entries
                                // and index 1 picks 傻子; an index outside the list, or a
                                // non-numeric index, throws and gives 错误.
                                tmp = arr1[p];
                            } else if (key.indexOf(":") != -1) {
                                arr = MyString.split(key, ":");
                                if (arr[0].startsWith("'")) {
                                    arr[0] = arr[0].substring(1, arr[0].length());
                                }
                                if (arr[0].endsWith("'")) {
                                    arr[0] = arr[0].substring(0, arr[0].length() - 1);
                                }
                                if (arr[1].startsWith("'")) {
                                    arr[1] = arr[1].substring(1, arr[1].length());
                                }
                                if (arr[1].endsWith("'")) {
                                    arr[1] = arr[1].substring(0, arr[1].length() - 1);
                                }
                                int p = Integer.parseInt(arr[1]);
                                String arr1[] = MyString.split(arr[0], "|");
                                tmp = arr1[p];
                            }
                            Debug.println("----哈哈----------------tmp=" + tmp + "----------------------------------");
                            replaceStr = tools.replaceStr(replaceStr, tmp, from,
                                    from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }
        //替换字符串，查找串为空时替换换行符（参数以逗号分隔）
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getReplaceAllStr(") != -1) {
                Debug.println("\n\n\n\n\n\n\n\n\n" + replaceStr + "\n\n\n\n\n\n\n\n\n");
                f = 21;
                int from = replaceStr.indexOf("fun.getReplaceAllStr(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {

                        try {
                        // The three comma-separated parts are the text, the search string and the
                        // replacement, each with outer quotes removed.
                        // fun.getReplaceAllStr('a-b','-','+') yields a+b. With fewer than three
                        // parts the array access throws and the call becomes 错误.
                        String[] tmp = MyString.split(key, ",");
                        if (tmp[0].startsWith("'")) {
                            tmp[0] = tmp[0].substring(1, tmp[0].length());
                        }
                        if (tmp[0].endsWith("'")) {
                            tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);
                        }
                        if (tmp[1].startsWith("'")) {
                            tmp[1] = tmp[1].substring(1, tmp[1].length());
                        }
                        if (tmp[1].endsWith("'")) {
                            tmp[1] = tmp[1].substring(0, tmp[1].length() - 1);
                        }
                        if (tmp[2].startsWith("'")) {
                            tmp[2] = tmp[2].substring(1, tmp[2].length());
                        }
                        if (tmp[2].endsWith("'")) {
                            tmp[2] = tmp[2].substring(0, tmp[2].length() - 1);
                        }
                        Debug.println("tmp0=" + tmp[0] + "*");
                        Debug.println("tmp1=" + tmp[1] + "*");
                        Debug.println("tmp2=" + tmp[2] + "*");
                        Debug.println("count=" + MyString.count(tmp[0], "\n") + "*");

                            String str = "";
                            // An empty search string means "replace line breaks", so '','x' as the
                            // last two parts turns every newline in the text into x.
                            if (!tmp[1].equals("")) {
                                Debug.println("yyyyyyyyyyyyyy");
                                str = MyString.replace(tmp[0], tmp[1], tmp[2]);
                            } else {
                                Debug.println("xxxxxxxxxxxxxxx");
                                str = MyString.replace(tmp[0], "\n", tmp[2]);
                            }
                            Debug.println("替换后*=" + str);
                            replaceStr = tools.replaceStr(replaceStr, str, from,
                                    from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        //替换字符串，查找串为空时替换换行符（参数以&&分隔）
        isFinish = false;
        while (!isFinish) {
            if (replaceStr.indexOf("fun.getReplaceAllStrNew(") != -1) {
                Debug.println("\n" + replaceStr + "\n");
                f = 24;
                int from = replaceStr.indexOf("fun.getReplaceAllStrNew(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));
                isFinish = true;
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    if (key.indexOf("fun.") == -1) {

                        try {
                        // Same text, search and replacement handling as getReplaceAllStr, but the
                        // parts are separated by &&, so the three parts may themselves contain
                        // commas.
                        String[] tmp = MyString.split(key, "&&");
                        if (tmp[0].startsWith("'")) {
                            tmp[0] = tmp[0].substring(1, tmp[0].length());
                        }
                        if (tmp[0].endsWith("'")) {
                            tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);
                        }
                        if (tmp[1].startsWith("'")) {
                            tmp[1] = tmp[1].substring(1, tmp[1].length());
                        }
                        if (tmp[1].endsWith("'")) {
                            tmp[1] = tmp[1].substring(0, tmp[1].length() - 1);
                        }
                        if (tmp[2].startsWith("'")) {
                            tmp[2] = tmp[2].substring(1, tmp[2].length());
                        }
                        if (tmp[2].endsWith("'")) {
                            tmp[2] = tmp[2].substring(0, tmp[2].length() - 1);
                        }
                        Debug.println("tmp0=" + tmp[0] + "*");
                        Debug.println("tmp1=" + tmp[1] + "*");
                        Debug.println("tmp2=" + tmp[2] + "*");
                        Debug.println("count=" + MyString.count(tmp[0], "\n") + "*");

                            String str = "";
                            if (!tmp[1].equals("")) {
                                str = MyString.replace(tmp[0], tmp[1], tmp[2]);
                            } else {
                                str = MyString.replace(tmp[0], "\n", tmp[2]);
                            }
                            Debug.println("替换后*=" + str);
                            replaceStr = tools.replaceStr(replaceStr, str, from,
                                    from + f + to);
                        } catch (Exception e) {
                            replaceStr = tools.replaceStr(replaceStr, "错误", from, from + f
                                    + to);
                        }
                        isFinish = false;
                    }
                }
            } else {
                break;
            }
        }

        //生成单据编号
        isFinish = false;
        while (!isFinish) {
            // This loop does not check the argument for nested fun. calls, and on failure it
            // leaves the call in place instead of writing 错误.
            if (replaceStr.indexOf("fun.getBill(") != -1) {
                Debug.println("fun.getBill-------input:" + replaceStr);
                f = 12;
                int from = replaceStr.indexOf("fun.getBill(");
                int to = tools.getEndPosition(replaceStr.substring(from + f, replaceStr.length()));


                isFinish = true;
                Debug.println("fun.getBill-------input:" + replaceStr + "   to:" + to);
                if (to != -1) {
                    String key = replaceStr.substring(from + f, from + f + to);
                    // The argument must split on | into exactly three parts: the bill type prefix,
                    // the number length and the enterprise id. Any other count leaves isFinish
                    // true, so the loop ends with this call and any later getBill calls
                    // unexpanded.
                    String[] arr = MyString.split(key, "|");
                    if (arr.length == 3) {
                        String t = tools.getParamKey(arr[0]);
                        String l = tools.getParamKey(arr[1]);
                        String e = tools.getParamKey(arr[2]);
                        BillNumDao dao = new BillNumDao();
                        dao.setConnection(reh.getDBC());
                        Debug.println("fun.getBill type:" + t + "   len:" + l + " str: entID:" + e);
                        try {
                            // The database's current date with its display separator removed forms
                            // the date part of the number, and the same string is passed to the
                            // dao.
                            String typeStr = MyString.replace(reh.getDBC().getSysDate(), BosConstants.DATE_DISPLAY_SEPARATOR, "");
                            String str = dao.getBillNum(t, typeStr, Integer.parseInt(l), e);
                            // The bill number is the type prefix, then the separator-free date,
                            // then the string returned by BillNumDao for that type, date, length
                            // and enterprise.
                            replaceStr = tools.replaceStr(replaceStr, t + typeStr + str, from, from + f + to);
                            // The loop rescans only after a successful replacement. If the length
                            // does not parse or the dao throws, the stack trace is printed,
                            // isFinish stays true and the loop exits.
                            isFinish = false;
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }

                    }
                }
            } else {
                break;
            }
        }

        // The returned text still contains any calls that were skipped, such as calls with nested
        // arguments, calls whose argument end was not found, and getBill calls that failed.
        return replaceStr;
    }
}
