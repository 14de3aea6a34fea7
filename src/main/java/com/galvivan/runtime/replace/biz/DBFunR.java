/*
 * Rewrites database-related calls embedded in a string into text for the configured database type.
 * replace builds one DBUtil from the request's default configuration and then runs fourteen passes
 * in a fixed order. Each pass finds its call prefix and takes the argument text with the help of
 * ToolsR.getEndPosition. It then removes one surrounding pair of single quotes and splices the
 * replacement over the call with ToolsR.replaceStr. Trimming and date parts come from DBUtil,
 * while the function-name and random-value passes build their SQL here from getDbType, with
 * branches for oracle and mssql. An exception inside a pass's try block makes that call 错误.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;

public class DBFunR {

    private ToolsR tools = new ToolsR();

    /**
     * Must be non-null before replace, which reads its default configuration on entry; the
     * getdbfun pass and both random passes read the database type from it again.
     */
    private ServletHttpReqRes reh;

    /**
     * Only stores the wrapper; nothing is read from it until replace runs.
     */
    public DBFunR(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    /**
     * Passes run once each in the order written. Within a pass, each splice rebuilds input and
     * indexOf restarts at index 0, so the first remaining call of that kind is handled next.
     */
    public String replace(String input) {
        // One DBUtil serves all fourteen passes of this call and is built even when input holds no
        // calls.
        DBUtil dbUtil = new DBUtil(reh.getDefaultConfig());

        // flag is set before each attempt and cleared only after a splice; a first occurrence with
        // no end or with a nested call therefore ends its pass instead of being found again
        // forever.
        boolean flag = false;

        while (!flag && input.indexOf("fun.getdbtrim(") != -1) {
            // p is the prefix length, 14 for fun.getdbtrim(, so from + p is the first argument
            // character.
            int p = 14;

            int from = input.indexOf("fun.getdbtrim(");
            // to counts from from + p and is -1 when no end is found; replaceStr later overwrites
            // the span from from to from + p + to.
            int to = tools
                    .getEndPosition(input.substring(from + p, input.length()));

            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);

                // A key still holding fun. stops this pass and leaves the call, and any later trim
                // call, as text.
                if (key.indexOf("fun.") == -1) {

                    // 首尾去引号
                    if (key.startsWith("'"))
                        key = key.substring(1, key.length());
                    // At most one quote goes at each end: 'abc' becomes abc, and ''abc'' becomes
                    // 'abc'.
                    if (key.endsWith("'"))
                        key = key.substring(0, key.length() - 1);

                    // Any exception from DBUtil.trim is caught and the call becomes 错误, so
                    // processing continues with the next call.
                    try {
                        input = tools.replaceStr(input, dbUtil.trim(key), from,
                                from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    // Reset only after a splice, so the loop goes on to the next fun.getdbtrim(
                    // occurrence.
                    flag = false;
                }
            }
        }

        // 取年
        flag = false;

        // Year pass. Because the search string ends with the parenthesis, it does not match
        // fun.getdbyyyymmdd( or fun.getdbyyyymmddhhmmss(, which are handled by their own passes
        // further down.
        while (!flag && input.indexOf("fun.getdbyyyy(") != -1) {
            int p = 14;
            int from = input.indexOf("fun.getdbyyyy(");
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
                        // The unquoted argument goes to DBUtil.getYear, and its return value
                        // replaces the whole call.
                        input = tools.replaceStr(input, dbUtil.getYear(key),
                                from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 取月
        flag = false;

        // p is 12, the eleven characters of fun.getdbmm plus the parenthesis; the day, hour,
        // minute and second prefixes have the same length.
        while (!flag && input.indexOf("fun.getdbmm(") != -1) {
            int p = 12;
            int from = input.indexOf("fun.getdbmm(");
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
                        input = tools.replaceStr(input, dbUtil.getMonth(key),
                                from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 取日
        flag = false;

        // Day pass, same steps with DBUtil.getDay.
        while (!flag && input.indexOf("fun.getdbdd(") != -1) {
            int p = 12;
            int from = input.indexOf("fun.getdbdd(");
            int to = tools.getEndPosition(input.substring(from + p, input
                    .length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);

                if (key.indexOf("fun.") == -1) {

                    if (key.startsWith("'"))
                        key = key.substring(1, key.length());
                    if (key.endsWith("'"))
                        key = key.substring(0, key.length() - 1);

                    try {
                        input = tools.replaceStr(input, dbUtil.getDay(key),
                                from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 数据库函数名（mssql下补dbo.前缀）
        flag = false;

        // Function-name pass: it calls no DBUtil method and only unquotes the name, qualifying it
        // under mssql.
        while (!flag && input.indexOf("fun.getdbfun(") != -1) {
            int p = 13;
            int from = input.indexOf("fun.getdbfun(");
            int to = tools.getEndPosition(input.substring(from + p, input
                    .length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);

                if (key.indexOf("fun.") == -1) {

                    if (key.startsWith("'"))
                        key = key.substring(1, key.length());
                    if (key.endsWith("'"))
                        key = key.substring(0, key.length() - 1);

                    // Under mssql, a name lacking dbo. anywhere gets the prefix, so 'myfun'
                    // becomes dbo.myfun while dbo.myfun stays; other database types keep the bare
                    // name. This test sits outside the try block, so only the splice below is
                    // guarded.
                    if (reh.getDefaultConfig().getDbType().equals("mssql")
                            && key.indexOf("dbo.") == -1) {
                        key = "dbo." + key;
                    }

                    try {
                        input = tools.replaceStr(input, key, from, from + p
                                + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 取时
        flag = false;

        // Hour pass, run after the function-name pass, with DBUtil.getHour.
        while (!flag && input.indexOf("fun.getdbhh(") != -1) {
            int p = 12;
            int from = input.indexOf("fun.getdbhh(");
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
                        input = tools.replaceStr(input, dbUtil.getHour(key),
                                from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 取分
        flag = false;

        // Minute pass with DBUtil.getMinute; the prefix is fun.getdbmi(.
        while (!flag && input.indexOf("fun.getdbmi(") != -1) {
            int p = 12;
            int from = input.indexOf("fun.getdbmi(");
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
                        input = tools.replaceStr(input, dbUtil.getMinute(key),
                                from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 取秒
        flag = false;

        // Second pass with DBUtil.getSecond.
        while (!flag && input.indexOf("fun.getdbss(") != -1) {
            int p = 12;
            int from = input.indexOf("fun.getdbss(");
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
                        input = tools.replaceStr(input, dbUtil.getSecond(key),
                                from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 取年月日(字符串类型)
        flag = false;

        // Date pass with DBUtil.getyyyymmdd; p is 18 for fun.getdbyyyymmdd(, and the earlier year
        // pass skipped these calls because its prefix needs the parenthesis right after yyyy.
        while (!flag && input.indexOf("fun.getdbyyyymmdd(") != -1) {
            int p = 18;
            int from = input.indexOf("fun.getdbyyyymmdd(");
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
                        input = tools.replaceStr(input, dbUtil.getyyyymmdd(key),
                                from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 取年月日时分秒(字符串类型)
        flag = false;

        // p is 24 for fun.getdbyyyymmddhhmmss(; the replacement comes from
        // DBUtil.getyyyymmddhhmiss.
        while (!flag && input.indexOf("fun.getdbyyyymmddhhmmss(") != -1) {
            int p = 24;
            int from = input.indexOf("fun.getdbyyyymmddhhmmss(");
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
                        input = tools.replaceStr(input, dbUtil
                                .getyyyymmddhhmiss(key), from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 当前年月日(字符串类型)
        flag = false;

        // p is 21 for fun.insertdbyyyymmdd(; unlike the get passes, the argument goes to
        // DBUtil.insertyyyymmdd.
        while (!flag && input.indexOf("fun.insertdbyyyymmdd(") != -1) {
            int p = 21;
            int from = input.indexOf("fun.insertdbyyyymmdd(");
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
                        input = tools.replaceStr(input, dbUtil
                                .insertyyyymmdd(key), from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // SQL生成随机字符串
        flag = false;

        // Random-text pass. Since the search string includes the parenthesis, fun.insertdbrandom(
        // calls are not matched here, nor do these calls match the later fun.insertdbrandom(
        // search.
        while (!flag && input.indexOf("fun.insertdbrandomstr(") != -1) {
            int p = 22;
            int from = input.indexOf("fun.insertdbrandomstr(");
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
                        // The argument is a digit count n; a key that is not an integer throws
                        // NumberFormatException and the call becomes 错误.
                        int tmp = Integer.parseInt(key);
                        String min = "1";
                        String max = "9";
                        // min becomes 1 followed by n - 1 zeros and max becomes n nines: n = 3
                        // gives 100 and 999, while any n of 1 or less leaves 1 and 9.
                        for (int i = 1; i < tmp; i++) {
                            min += "0";
                            max += "9";
                        }
                        // r stays empty for a database type other than oracle or mssql, so the
                        // call is then replaced with an empty string.
                        String r = "";
                        if (reh.getDefaultConfig().getDbType().equals("oracle")) {
                            // For n = 3 this yields (select
                            // trim(trunc(dbms_random.value(100,999))) from dual). trunc drops the
                            // fraction of the random value and trim makes the number text;
                            // wrapping it in a select from dual lets it stand as a value in the
                            // surrounding SQL.
                            r = "(select  trim(trunc(dbms_random.value(" + min
                                    + "," + max + "))) from dual)";
                        } else if (reh.getDefaultConfig().getDbType().equals(
                                "mssql")) {
                            // For n = 3 this yields (SELECT ltrim(cast (RAND()*999 as
                            // numeric(3)))), where ltrim turns the cast number into text; min is
                            // not used in this branch.
                            r = "(SELECT ltrim(cast (RAND()*" + max
                                    + " as numeric(" + tmp + "))))";
                        }
                        input = tools.replaceStr(input, r, from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // 当前年月日时分秒(字符串类型)
        flag = false;

        // p is 27 for fun.insertdbyyyymmddhhmmss(; DBUtil.insertymdhms builds the replacement.
        while (!flag && input.indexOf("fun.insertdbyyyymmddhhmmss(") != -1) {
            int p = 27;
            int from = input.indexOf("fun.insertdbyyyymmddhhmmss(");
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
                        input = tools.replaceStr(input, dbUtil
                                .insertymdhms(key), from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // SQL生成随机数(值类型)
        flag = false;

        // Numeric counterpart of the random-text pass: same digit count, min and max, but no trim
        // or ltrim, so the fragment yields a number rather than text.
        while (!flag && input.indexOf("fun.insertdbrandom(") != -1) {
            int p = 19;
            int from = input.indexOf("fun.insertdbrandom(");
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
                        // As above, a non-integer argument ends in 错误 through
                        // NumberFormatException.
                        int tmp = Integer.parseInt(key);
                        String min = "1";
                        String max = "9";
                        for (int i = 1; i < tmp; i++) {
                            min += "0";
                            max += "9";
                        }
                        String r = "";
                        if (reh.getDefaultConfig().getDbType().equals("oracle")) {
                            // For n = 2 the Oracle form is (select
                            // trunc(dbms_random.value(10,99)) from dual).
                            r = "(select  trunc(dbms_random.value(" + min + ","
                                    + max + ")) from dual)";
                        } else if (reh.getDefaultConfig().getDbType().equals(
                                "mssql")) {
                            // For n = 2 the mssql form is (SELECT cast (RAND()*99 as numeric(2))).
                            r = "(SELECT cast (RAND()*" + max + " as numeric("
                                    + tmp + ")))";
                        }
                        // For a database type other than oracle or mssql, r is still empty and the
                        // call vanishes from the text.
                        input = tools.replaceStr(input, r, from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p
                                + to);
                    }

                    flag = false;
                }
            }
        }

        // Calls a pass could not resolve stay in the returned string as written, including every
        // call after the first unresolved one of the same kind.
        return input;
    }

}
