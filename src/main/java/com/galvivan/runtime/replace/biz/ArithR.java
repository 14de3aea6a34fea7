/*
 * Resolves arithmetic and number-trim calls written as text inside a string, replacing each call
 * with its computed value. replace runs five passes in a fixed order: add, sub, div, mul and then
 * getNumTrim. Each pass searches for its own call prefix and cuts out the argument text with the
 * help of ToolsR.getEndPosition. It then strips single quotes and splices the result over the call
 * with ToolsR.replaceStr. An exception raised while computing or splicing a value is caught, and
 * the text 错误 is spliced in instead.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.data.Arith;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.format.MoneyFormat;

public class ArithR {

    /**
     * Shared by every pass: getEndPosition locates the end of a call's arguments, and replaceStr
     * overwrites a span of the string with the computed text.
     */
    private ToolsR tools = new ToolsR();

    private CheckData check = new CheckData();

    private MoneyFormat mf = new MoneyFormat();

    private DateUtil dateUtil = new DateUtil();

    /**
     * Each splice rebuilds input and the next indexOf starts again at index 0, so every pass
     * always handles the first remaining call of its kind.
     */
    public String replace(String input) {
        // flag is set before each attempt and cleared only after a splice, so a first occurrence
        // that cannot be resolved ends its pass instead of being found again forever.
        boolean flag = false;

        // 数字运算(加法)
        while (!flag && input.indexOf("fun.getNumArithAdd(") != -1) {
            int p = 19;// "fun.getNumArithAdd(".length()
            int from = input.indexOf("fun.getNumArithAdd(");
            // to counts from the first character after the opening parenthesis and is -1 when no
            // end is found; the region replaced later runs from from to from + p + to.
            int to = tools
                    .getEndPosition(input.substring(from + p, input.length()));

            flag = true;
            if (to != -1) {
                // For fun.getNumArithAdd('1','2') at index 0, key is the text from offset 19 up to
                // 19 + to, starting right after the parenthesis.
                String key = input.substring(from + p, from + p + to);

                // A call whose arguments still contain fun. is left as text and ends this pass.
                // Because add runs before sub, div and mul, an add nested in one of those is
                // already plain text when their pass reads it, while the reverse nesting stays
                // unresolved.
                if (key.indexOf("fun.") == -1) {
                    // Only the first two pieces are read; further arguments are ignored.
                    String[] tmp = MyString.split(key, ",");

                    // 首尾去引号
                    if (tmp[0].startsWith("'"))
                        tmp[0] = tmp[0].substring(1, tmp[0].length());
                    if (tmp[0].endsWith("'"))
                        tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);

                    // At most one leading and one trailing quote are removed per side, so '12.5'
                    // becomes 12.5 and 3 stays 3; the length check lets a one-piece split reach
                    // the try block.
                    if (tmp.length > 1 && tmp[1].startsWith("'"))
                        tmp[1] = tmp[1].substring(1, tmp[1].length());
                    if (tmp.length > 1 && tmp[1].endsWith("'"))
                        tmp[1] = tmp[1].substring(0, tmp[1].length() - 1);

                    // If split returned one piece, tmp[1] throws ArrayIndexOutOfBoundsException
                    // here; that and any exception from Arith are caught, and the call becomes 错误.
                    try {
                        input = tools.replaceStr(input, String.valueOf(
                                Arith.add(tmp[0], tmp[1])), from,
                                from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }
                    flag = false;
                }
            }
        }

        // 数字运算(减法)
        flag = false;
        // flag was reset just above so that an add pass stopped by an unresolved call does not
        // also skip subtraction; the steps match the add pass, with Arith.sub.
        while (!flag && input.indexOf("fun.getNumArithSub(") != -1) {
            int p = 19;// "fun.getNumArithSub(".length()
            int from = input.indexOf("fun.getNumArithSub(");
            int to = tools
                    .getEndPosition(input.substring(from + p, input.length()));

            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);

                if (key.indexOf("fun.") == -1) {
                    String[] tmp = MyString.split(key, ",");

                    // 首尾去引号
                    if (tmp[0].startsWith("'"))
                        tmp[0] = tmp[0].substring(1, tmp[0].length());
                    if (tmp[0].endsWith("'"))
                        tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);

                    if (tmp.length > 1 && tmp[1].startsWith("'"))
                        tmp[1] = tmp[1].substring(1, tmp[1].length());
                    if (tmp.length > 1 && tmp[1].endsWith("'"))
                        tmp[1] = tmp[1].substring(0, tmp[1].length() - 1);

                    try {
                        input = tools.replaceStr(input, String.valueOf(
                                Arith.sub(tmp[0], tmp[1])), from,
                                from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }
                    flag = false;
                }
            }
        }

        // 数字运算(除法)
        flag = false;
        // Division pass, same steps with Arith.div; any exception it throws for its arguments
        // becomes 错误.
        while (!flag && input.indexOf("fun.getNumArithDiv(") != -1) {
            int p = 19;// "fun.getNumArithDiv(".length()
            int from = input.indexOf("fun.getNumArithDiv(");
            int to = tools
                    .getEndPosition(input.substring(from + p, input.length()));

            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);

                if (key.indexOf("fun.") == -1) {
                    String[] tmp = MyString.split(key, ",");

                    // 首尾去引号
                    if (tmp[0].startsWith("'"))
                        tmp[0] = tmp[0].substring(1, tmp[0].length());
                    if (tmp[0].endsWith("'"))
                        tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);

                    if (tmp.length > 1 && tmp[1].startsWith("'"))
                        tmp[1] = tmp[1].substring(1, tmp[1].length());
                    if (tmp.length > 1 && tmp[1].endsWith("'"))
                        tmp[1] = tmp[1].substring(0, tmp[1].length() - 1);

                    try {
                        input = tools.replaceStr(input, String.valueOf(
                                Arith.div(tmp[0], tmp[1])), from,
                                from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }
                    flag = false;
                }
            }
        }

        // 数字运算(乘法)    
        flag = false;
        // Multiplication runs last of the four, so a mul call inside add, sub or div arguments
        // stops those passes and is itself resolved here.
        while (!flag && input.indexOf("fun.getNumArithMul(") != -1) {
            int p = 19;// "fun.getNumArithMul(".length()
            int from = input.indexOf("fun.getNumArithMul(");
            int to = tools
                    .getEndPosition(input.substring(from + p, input.length()));

            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);

                if (key.indexOf("fun.") == -1) {
                    String[] tmp = MyString.split(key, ",");

                    // 首尾去引号
                    if (tmp[0].startsWith("'"))
                        tmp[0] = tmp[0].substring(1, tmp[0].length());
                    if (tmp[0].endsWith("'"))
                        tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);

                    if (tmp.length > 1 && tmp[1].startsWith("'"))
                        tmp[1] = tmp[1].substring(1, tmp[1].length());
                    if (tmp.length > 1 && tmp[1].endsWith("'"))
                        tmp[1] = tmp[1].substring(0, tmp[1].length() - 1);

                    try {
                        input = tools.replaceStr(input, String.valueOf(
                                Arith.mul(tmp[0], tmp[1])), from,
                                from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }
                    flag = false;
                }
            }
        }

        // 数字转换
        flag = false;
        // One-argument pass: the whole key is unquoted and passed to CheckData.numTrim without
        // splitting, so text with commas is handed over as is.
        while (!flag && input.indexOf("fun.getNumTrim(") != -1) {
            int p = 15;// "fun.getNumTrim(".length()
            int from = input.indexOf("fun.getNumTrim(");
            int to = tools
                    .getEndPosition(input.substring(from + p, input.length()));

            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);

                if (key.indexOf("fun.") == -1) {

                    if (key.startsWith("'"))
                        key = key.substring(1, key.length());
                    if (key.endsWith("'"))
                        key = key.substring(0, key.length() - 1);

                    try {
                        input = tools.replaceStr(input, check.numTrim(key),
                                from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }
                    flag = false;
                }
            }
        }

        // Any call left unresolved by its pass is returned as written.
        return input;
    }

}
