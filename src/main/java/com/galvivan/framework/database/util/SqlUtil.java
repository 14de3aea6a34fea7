/*
 * Parses and rewrites SQL text by searching lower-cased strings for keywords, commas and
 * parentheses, without a full grammar. getLowerCaseParseSql normalises a statement and cuts out
 * parenthesised groups, and getTableName, getOrderBy and sqlExistWhere build on it.
 * getSelectFormPosition finds the outer " from ", which the table-name, field-list and count-query
 * methods use to split a select. getTopSelectSQL adds a row limit in each database type's syntax,
 * and getSqlCountSql and getCountSql turn a select into a count query that takes account of a
 * group-by clause. parseWherList and replaceKH split up and tidy where clauses.
 */
package com.galvivan.framework.database.util;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.PomStatement;
import com.galvivan.framework.util.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 一些SQL的常用方法
 */
public class SqlUtil {
	private static MyString myString = new MyString();

	// 取得select 中 from的位置 需要处理嵌套的select 查询如 select (select id from table2) from table1
	public static int getSelectFormPosition(String sql) throws Exception {
		// The returned index is in the lower-cased copy and points at the space before "from".
		sql = sql.toLowerCase();
		// With no parenthesis, the first " from " is the outer one.
		int num = sql.indexOf("(");
		if (num == -1)
			return sql.indexOf(" from ");
		// 注意: select id,(select p from b) from a
		num = sql.substring(0, num).indexOf(" from ");
		// A " from " before the first "(" belongs to the outer select, as in "select a from t
		// where x in (select ...)".
		if (num != -1)
			return num;

		// Otherwise find where the first balanced group closes: m is the depth, and flag records
		// that a parenthesis has been seen. For "select (select id from t2) x from t1", i stops at
		// 25, the closing ")", and the search below finds " from " at 25+3=28.
		int m = 0;
		boolean flag = false;
		int i = 0;
		for (i = 0; i < sql.length(); i++) {
			String tmp = sql.charAt(i) + "";
			if (tmp.equals("(")) {
				flag = true;
				m++;
			} else if (tmp.equals(")")) {
				flag = true;
				m--;
			}
			if (flag == true && m == 0)
				break;
		}

		// The search in the tail is offset by i. If the tail has no match, the last " from " is
		// used.
		String tmp = sql.substring(i, sql.length());
		num = tmp.indexOf(" from ");
		if (num != -1)
			return i + num;
		else
			return sql.lastIndexOf(" from ");
	}

	/**
	 * SQL字段 解析
	 * 
	 * @param sql
	 * @return 返回SQL字段列表
	 * @throws Exception
	 */
	public static String[] getSelectFieldsSql(String sql) throws Exception {
		// Null or blank input gives null, not an empty array.
		if (sql == null || sql.trim().equals(""))
			return null;
		// 转换成小写
		sql = sql.toLowerCase();
		// 去吊括号及多空格
		sql = MyString.replaceHH(sql);
		sql = sql.trim();
		// Unbalanced parentheses are logged and then thrown.
		int count = MyString.count(sql, "(");
		int count1 = MyString.count(sql, ")");
		if (count != count1) {
			Debug.println("严重错误:SQL:" + sql + "不合法 ‘(’  ‘)’个数不相同,有语法错误");
			throw new Exception("SQL:" + sql + "不合法 ‘(’  ‘)’个数不相同,有语法错误");
		}
		// With no parentheses, only the last comma piece holds the from clause, which is cut at
		// its last "from ". For example, "select a, b from t" gives "a" and "b".
		if (count == 0) {
			String[] keys = MyString.split(sql, ",");
			for (int i = 0; i < keys.length; i++) {
				// 是否有from关键字
				if (keys[i].indexOf(" from ") != -1) {
					keys[i] = keys[i].substring(0, keys[i].lastIndexOf("from "));
				}
				keys[i] = MyString.replace(keys[i], "select ", "");
				keys[i] = MyString.replace(keys[i], "distinct ", "");
				keys[i] = keys[i].trim();

			}
			return keys;
		}
		// 处理括号
		int num = 0;
		// Each outermost group is swapped for a placeholder XX_n, with its inner text kept in
		// tmpHash, so commas inside the group don't split fields.
		HashMap<String, String> tmpHash = new HashMap<String, String>();
		while (sql.indexOf("(") != -1) {
			int m = -1;
			int start = 0;
			int end = 0;
			// m stays -1 until the first "(", which sets start. The scan breaks when the depth
			// returns to 0, leaving end at the matching ")".
			for (int i = 0; i < sql.length(); i++) {
				String tmp = sql.charAt(i) + "";

				if (tmp.equals("(")) {
					if (m == -1) {
						start = i;
						m = 1;
					} else {
						m++;
					}
				}
				if (tmp.equals(")")) {
					m--;
					if (m == 0) {
						end = i;
					}
				}
				if (m == 0)
					break;
			}
			if (m == 0) {
				// 后面没字段了,只是取字段表达式实值
				if (end == sql.length() - 1) {
					// A group that ends the string is dropped together with everything after
					// start.
					sql = sql.substring(0, start);
				} else {
					// For "select (select max(id) from t2), a from t1", XX_0 maps to "select
					// max(id) from t2", and sql becomes "select XX_0, a from t1".
					tmpHash.put("XX_" + num, sql.substring(start + 1, end));
					sql = sql.substring(0, start) + "XX_" + num
							+ sql.substring(end + 1, sql.length());
					num++;
				}
			}
		}
		// 字段是表达式的值,是个临时值例如:是XX_0 找出原来的值
		String[] keys = MyString.split(sql, ",");

		for (int i = 0; i < keys.length; i++) {
			// Placeholders are looked up both before and after "select ", "distinct " and the from
			// clause are stripped. In the example above, "select XX_0" matches only after
			// stripping.
			String tmp = tmpHash.get(keys[i]);
			if (tmp != null)
				keys[i] = tmp;
			else {
				if (keys[i].indexOf(" from ") != -1) {
					keys[i] = keys[i].substring(0, keys[i].lastIndexOf("from "));
				}
				keys[i] = MyString.replace(keys[i], "select ", "");
				keys[i] = MyString.replace(keys[i], "distinct ", "");
				keys[i] = keys[i].trim();
				tmp = tmpHash.get(keys[i]);
				if (tmp != null)
					keys[i] = tmp;
			}
		}
		return keys;
	}

	/**
	 * 把SQL转小写,去吊括号及多空格
	 * 
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public static String getLowerCaseParseSql(String sql) throws Exception {
		// Null or blank input is returned unchanged.
		if (sql == null || sql.trim().equals(""))
			return sql;
		// 转换成小写
		sql = sql.toLowerCase();
		// 去吊括号及多空格
		sql = MyString.replaceHH(sql);
		sql = sql.trim();
		// An insert keeps its parentheses so that getTableName can find the column list.
		if (sql.startsWith("insert ")) {
			// insert 不处理括号
			return sql;
		}
		int count = MyString.count(sql, "(");
		int count1 = MyString.count(sql, ")");
		if (count != count1) {
			Debug.println("严重错误:SQL:" + sql + "不合法 ‘(’[" + count + "]  ‘)[" + count1
					+ "]’个数不相同,有语法错误");
			throw new Exception("SQL:" + sql + "不合法 ‘(’  ‘)’个数不相同,有语法错误");
		}
		if (count == 0)
			return sql;
		// Each outermost group is removed along with its contents. For example, "select count(id)
		// from t where a in (1,2)" becomes "select count from t where a in ", with the trailing
		// space kept.
		while (sql.indexOf("(") != -1) {
			int m = -1;
			int start = 0;
			int end = 0;
			for (int i = 0; i < sql.length(); i++) {
				String tmp = sql.charAt(i) + "";

				if (tmp.equals("(")) {
					if (m == -1) {
						start = i;
						m = 1;
					} else {
						m++;
					}
				}
				if (tmp.equals(")")) {
					m--;
					if (m == 0) {
						end = i;
					}
				}
				if (m == 0)
					break;
			}
			if (m == 0) {
				// 后面没字段了,只是取字段表达式实值
				if (end == sql.length() - 1) {
					sql = sql.substring(0, start);
				} else {
					sql = sql.substring(0, start)
							+ sql.substring(end + 1, sql.length());
				}
			}
		}
		return sql;
	}

	public boolean sqlExistWhere(String sql) throws Exception {
		Debug.println("sqlExistWhere sql=" + sql);
		if (sql == null || sql.trim().equals(""))
			return false;
		// Because subqueries are cut out first, a where clause inside parentheses is not counted.
		sql = getLowerCaseParseSql(sql);
		return sql.contains(" where ");
	}

	/**
	 * 取得sql语句中 涉及到的表名称
	 * 
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public static Vector<String> getTableV(String sql) throws Exception {
		Vector<String> tableV = new Vector<String>();
		if (sql == null || sql.trim().equals(""))
			return tableV;
		// 取得主表
		String mT = SqlUtil.getTableName(sql);
		// The main table comes first, upper-cased.
		if (mT != null && !mT.trim().equals(""))
			tableV.add(mT.toUpperCase());

		int num, e;
		// The join search runs on the original text, so it matches only lower-case join keywords.
		// Each pass cuts out the keyword and the table name, so the next pass finds the next join.
		for (; sql.indexOf(" left outer join") != -1; sql = sql.substring(0, num)
				+ sql.substring(e + 1, sql.length())) {
			num = sql.indexOf(" left outer join");
			// 17 is the length of " left outer join" plus the following space. The table name must
			// be followed by a space, or substring throws.
			e = sql.indexOf(" ", num + 17);
			tableV.add(sql.substring(num + 17, e).trim().toUpperCase());
		}
		int num1, e1;
		for (; sql.indexOf(" inner join") != -1; sql = sql.substring(0, num1)
				+ sql.substring(e1 + 1, sql.length())) {
			num1 = sql.indexOf(" inner join");
			// 12 is the length of " inner join" plus one.
			e1 = sql.indexOf(" ", num1 + 12);
			tableV.add(sql.substring(num1 + 12, e1).trim().toUpperCase());
		}
		return tableV;
	}

	/**
	 * 取得SQL脚本的表名,注意此函数不能处理;复杂定制的SQL如:嵌套 关连，如多表关联 不能解析,返回主表名
	 * 
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public static String getTableName(String sql) throws Exception {
		if (sql == null || sql.trim().equals(""))
			return "";
		sql = getLowerCaseParseSql(sql).trim();
		sql = sql.trim();
		// The trailing space gives the last word a delimiter for the indexOf(" ") searches below.
		sql = sql + " ";
		if (sql.startsWith("insert")) {
			int s = sql.indexOf(" into");
			// The table name is the text between " into" and the column-list "(": "insert into
			// t(a) values(1)" gives "t".
			String tableName = sql.substring(s + 5, sql.indexOf("(", s));
			return tableName.trim();
		} else if (sql.startsWith("update")) {
			int s = sql.indexOf(" set");
			// Index 6 is just past "update".
			String tableName = sql.substring(6, s);
			return tableName.trim();
		} else if (sql.startsWith("delete")) {
			// 去掉 delete from 剖出表名
			String tableName = sql.substring(6, sql.length());
			tableName = tableName.trim();
			// The optional "from" is dropped, and the first remaining word is the table.
			if (tableName.startsWith("from ")) {
				tableName = tableName.substring(5, tableName.length());
				tableName = tableName.trim();
			}
			int s = tableName.indexOf(" ");
			if (s == -1)
				return tableName.trim();
			tableName = tableName.substring(0, s);
			return tableName.trim();
		} else if (sql.startsWith("select")) {
			// select a,b from tableA where ;

			int s = getSelectFormPosition(sql);
			// s points at the space before "from", so s+5 is just past the keyword.
			String tableName = sql.substring(s + 5, sql.length());
			tableName = tableName.trim();
			s = tableName.indexOf(" ");
			if (s == -1)
				return tableName.trim();
			else
				return tableName.substring(0, s).trim();
		}
		return "";
	}

	// 取得字段名称
	public static String getFieldName(String input) {
		if (input == null || input.trim().equals(""))
			return null;
		// Turns a column expression into a camel-case name, as in "max(a.user_id)" to "userId".
		input = input.toLowerCase();

		if (input.indexOf("distinct ") != -1) {
			input = input.replaceAll("distinct ", "");
		}

		String value;
		// Each of these loops unwraps one date-wrapper call to its quoted argument. The offsets
		// 16, 19, 22 and 25 are the lengths of each prefix including "('".
		for (; input.indexOf("db.getyyyymmdd('") != -1; input = MyString
				.replace(input, "db.getyyyymmdd('" + value + "')", value)) {
			int from = input.indexOf("db.getyyyymmdd('");
			value = input.substring(from + 16, input.indexOf("')", from));
		}

		for (; input.indexOf("fun.getdbyyyymmdd('") != -1; input = MyString
				.replace(input, "fun.getdbyyyymmdd('" + value + "')", value)) {
			int from = input.indexOf("fun.getdbyyyymmdd('");
			value = input.substring(from + 19, input.indexOf("')", from));
		}

		for (; input.indexOf("db.getyyyymmddhhmmss('") != -1; input = MyString
				.replace(input, "db.getyyyymmddhhmmss('" + value + "')", value)) {
			int from = input.indexOf("db.getyyyymmddhhmmss('");
			value = input.substring(from + 22, input.indexOf("')", from));
		}

		for (; input.indexOf("fun.getdbyyyymmddhhmmss('") != -1; input = MyString
				.replace(input, "fun.getdbyyyymmddhhmmss('" + value + "')",
						value)) {
			int from = input.indexOf("fun.getdbyyyymmddhhmmss('");
			value = input.substring(from + 25, input.indexOf("')", from));
		}

		if (input.indexOf("(") != -1 && input.indexOf(")") != -1) {
			// Keeps only the text between the first "(" and the first ")".
			input = input.substring(input.indexOf("(") + 1, input.indexOf(")"));
		}
		// 最后一个(
		if (input.indexOf("(") != -1) {
			input = input.substring(input.lastIndexOf("(") + 1, input.length());
		}

		if (input.indexOf("'") != -1) {
			input = input.replaceAll("'", "");
		}

		// 处理_的转换,下划线后的字母转大写
		if (input.indexOf("_") != -1) {
			// Each underscore is removed and the letter after it is upper-cased: "a.user_id"
			// becomes "a.userId". A trailing underscore is dropped.
			while (input.indexOf("_") != -1) {
				int index = input.indexOf("_");
				if (index + 2 <= input.length()) {
					input = input.substring(0, index + 1)
							+ input.substring(index + 1, index + 2)
									.toUpperCase()
							+ input.substring(index + 2, input.length());
					input = input.substring(0, index)
							+ input.substring(index + 1, input.length());
				}
				if (input.substring(input.length() - 1, input.length()).equals(
						"_")) {
					input = input.substring(0, input.length() - 1);
				}
			}
		}

		// 处理成ID
		if (!input.equals("")
				&& (input.endsWith("Id") || input.endsWith("id") || input
						.endsWith("ID"))) {
			// Endings "id" and "ID" are normalised to "Id", so "userid" becomes "userId".
			input = input.substring(0, input.length() - 2) + "Id";
		}

		// .point
		if (input.indexOf(".") != -1) {
			// Drops a table prefix such as "a.".
			input = input.substring(input.indexOf(".") + 1, input.length());
		}

		if (input.indexOf(",") != -1) {
			input = input.substring(0, input.indexOf(","));
		}
		return input;
	}

	@Deprecated
	public static String[] getSelectKey(String statement) throws Exception {
		// Kept as an alias of getSelectFieldsSql.
		return getSelectFieldsSql(statement);
	}

	/**
	 * select a,b from c;//取得a,b
	 */
	public static String getSelectFieldStr(String statement) throws Exception {
		// The result is lower-cased and still starts with "select": "select a,b from c" gives
		// "select a,b". Without a from clause, the whole normalised statement is returned.
		statement = statement.toLowerCase();
		statement = MyString.replaceHH(statement);
		int fp = getSelectFormPosition(statement);
		if (fp == -1)
			return statement;
		return statement.substring(0, fp);
	}

	// 从key数组中 取得字符串 如:a,b,c,d
	public static String getSelect(String[] fields) {
		// Null or empty gives null, and {"a","b"} gives "a,b".
		if (fields == null || fields.length < 1)
			return null;
		String select = "";
		for (int i = 0; i < fields.length; i++) {
			select += (fields[i]) + ",";
		}
		return select.substring(0, select.length() - 1);
	}

	/** 解析select 中的字段 如:select a,b from */
	private static String parseSql(String sql) throws Exception {

		if (sql == null)
			return sql;
		if (sql.trim().equals(""))
			return sql;
		sql = sql + " ";
		// Each group is replaced with the alias after it. "select (a+b) as m, b from t" becomes
		// "select m, b from t ".
		if (sql.indexOf("(") != -1 && sql.indexOf(")") != -1) {
			while (sql.indexOf("(") != -1 && sql.indexOf(")") != -1) {
				int s = sql.indexOf("(");
				int e = sql.indexOf(")", s);
				// e is -1 when no ")" follows the first "(". The loop then stops and returns the
				// text as it is.
				if (s >= e) {
					System.out.println("error");
					break;
				}
				if (e < sql.length()) {
					String tmp = sql.substring(e + 1, sql.length());
					if (tmp.indexOf(",") != -1) {
						tmp = tmp.substring(0, tmp.indexOf(","));
						if (tmp.indexOf("as ") != -1)
							tmp = tmp.substring(tmp.indexOf("as ") + 3, tmp
									.length());
						sql = sql.substring(0, s)
								+ tmp
								+ sql.substring(sql.indexOf(",", e), sql
										.length());
					} else if (tmp.indexOf(" from ") != -1) {
						tmp = tmp.substring(0, (tmp.indexOf(" from ")));
						if (tmp.indexOf("as ") != -1)
							tmp = tmp.substring(tmp.indexOf("as ") + 3, tmp
									.length());
						sql = sql.substring(0, s)
								+ tmp
								+ sql.substring(sql.indexOf("from ", e), sql
										.length());
					} else {
						sql = sql.substring(0, s) + "XXX"
								+ sql.substring(e + 1, sql.length());
					}
				} else {
					sql = sql.substring(0, s) + "XXX"
							+ sql.substring(e + 1, sql.length());
				}
			}
			return sql;
		} else {
			return sql;
		}
	}

	public static String getOrderBy(String sql) throws Exception {
		// Because groups are removed first, "over(order by ...)" and subquery ordering are
		// ignored. "select a from t order by a desc" gives "order by a desc".
		sql = getLowerCaseParseSql(sql);
		// 开始找位置
		int num = sql.lastIndexOf(" order ");
		if (num == -1)
			return "";
		return sql.substring(num, sql.length()).trim();
	}

	public static String getTopSelectSQL(String selectTop, String dbType,
			String sql) {
		// With a blank limit the statement is returned as is. Statements of six characters or
		// fewer are returned trimmed.
		if (selectTop == null || selectTop.trim().equals(""))
			return sql;
		sql = sql.trim();
		if (sql == null || sql.trim().length() <= 6)
			return sql;
		try {
			// A non-numeric limit or a null dbType throws here, and the catch returns the trimmed
			// statement unchanged. An unknown dbType also falls through unchanged.
			Integer.parseInt(selectTop);
			if (dbType.equals("oracle")) {
				// oralce
				// select 1,a from b;
				sql = MyString.replaceHH(sql.toLowerCase());
				int tmp = sql.lastIndexOf(" where ");
				int ord = sql.lastIndexOf(" order by ");
				// An order by inside a subquery (isNested) is ignored, so ord marks the end of the
				// text.
				if (ord == -1 || ord < tmp || isNested(sql.substring(ord)))
					ord = sql.length();
				int grp = sql.lastIndexOf(" group by ");
				// A group by between the where and the order by moves the insertion point in front
				// of it.
				if (grp > tmp && grp < ord && !isNested(sql.substring(grp)))
					ord = grp;
				// "select a from t order by a" with 5 becomes "select a from t where rownum<=5
				// order by a".
				if (tmp == -1)
					sql = sql.substring(0, ord) + " where rownum<=" + selectTop
							+ sql.substring(ord, sql.length());
				else if (isNested(sql.substring(tmp + 6, ord)))
					sql = sql.substring(0, tmp + 6) + " rownum<=" + selectTop
							+ " and " + sql.substring(tmp + 6, sql.length());
				else {
					// tmp + 6 is just past "where"; for example, "select a from b where c=1" with
					// 10 becomes "select a from b where rownum<=10 and ( c=1)". The oracle and db2
					// branches return the statement lower-cased.
					sql = sql.substring(0, tmp + 6) + " rownum<=" + selectTop
							+ " and (" + sql.substring(tmp + 6, ord) + ")"
							+ sql.substring(ord, sql.length());

				}
			} else if (dbType.equals("mssql")) {
				// mssql
				// select 1,a from b;
				sql = sql.substring(0, 6) + " top " + selectTop + " "
						+ sql.substring(6, sql.length());
			} else if (dbType.equals("db2")) {
				// db2
				sql = MyString.replaceHH(sql.toLowerCase());
				// SELECT * FROM (
				// SELECT
				// query__.*,
				// rownumber() over(ORDER BY FCOLVCHARO) AS rownum__
				// FROM (
				// SELECT * FROM TCOLUMN ORDER BY FCOLVCHARO
				// ) query__
				// ) wrapped__
				// WHERE rownum__ BETWEEN 1 AND 5;
				sql = "select * from (select query__.*,rownumber() over("
						+ getOrderBy(sql) + ") as rownum__ from    (" + sql
						+ ") query__) wrapped__ where rownum__ between 1 and "
						+ selectTop;
			} else if (dbType.equals("mysql")) {
				// mysql
				// select a,b,c from table where XXX order by XX  limit 0,50
				sql += " limit 0," + selectTop;
			} else if (dbType.equals("informix")) {
				// SELECT first 1 * FROM systables ;
				sql = sql.substring(0, 6) + " first " + selectTop + " "
						+ sql.substring(6, sql.length());
			} else if (dbType.equals("sybase")) {
				// As for mssql, "select a from t" with 10 becomes "select top 10  a from t" in its
				// original case.
				sql = sql.substring(0, 6) + " top " + selectTop + " "
						+ sql.substring(6, sql.length());
			}

			return sql;
		} catch (Exception e) {
			return sql;
		}
	}

	private static boolean isNested(String t) {
		// More ")" than "(" means t starts inside an open group: "where x=1) t" gives true.
		return MyString.count(t, ")") > MyString.count(t, "(");
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	private static boolean endsWithWord(String s, String word) {
		if (!s.endsWith(word))
			return false;
		int i = s.length() - word.length();
		// Matches only at a word boundary, so "brand" does not end with the word "and".
		return i == 0 || !isWordChar(s.charAt(i - 1));
	}

	private static int indexOfWord(String s, String word) {
		int i = s.indexOf(word);
		while (i != -1) {
			int e = i + word.length();
			// For "order=1 or x" and "or", the match at 0 is skipped because "d" follows it, and 8
			// is returned.
			if ((i == 0 || !isWordChar(s.charAt(i - 1)))
					&& (e == s.length() || !isWordChar(s.charAt(e))))
				return i;
			i = s.indexOf(word, i + 1);
		}
		return -1;
	}

	public String replaceKH(String sql) {
		if (sql == null || sql.trim().equals(""))
			return sql;
		// 去吊多余空格
		for (; sql.indexOf("  ") != -1; sql = MyString.replace(sql, "  ", " ")) {

		}
		// Removes connectives left dangling next to a parenthesis.
		sql = MyString.replace(sql, "or)", ")");
		sql = MyString.replace(sql, "or )", ")");
		sql = MyString.replace(sql, "and)", ")");
		sql = MyString.replace(sql, "and )", ")");

		sql = MyString.replace(sql, "(or", "(");
		sql = MyString.replace(sql, "(or ", "(");
		sql = MyString.replace(sql, "(and", "(");
		sql = MyString.replace(sql, "(and ", "(");

		// Each empty "()" is removed. If the nearest following token is and/or, the text up to the
		// end of that token goes with it. "a=1 and () and b=2" becomes "a=1 and  b=2", while a
		// nearer "()" removes only the current pair.
		while (sql.indexOf("()") != -1) {
			int n1 = 0, n2 = 0, n3 = 0, n = 0;
			int m = sql.indexOf("()");
			// 找到他的下一个 and/() or
			n1 = sql.indexOf("()", m + 2);
			n2 = sql.indexOf("and", m + 2);
			n3 = sql.indexOf("or", m + 2);
			n = n1;

			if (n > n2 || n == -1)
				if (n2 != -1) {
					n = n2;
				}
			if (n > n3 || n == -1)
				if (n3 != -1) {
					n = n3;
				}
			if (n == -1) {
				sql = sql.substring(0, m) + sql.substring(m + 2, sql.length());
				continue;
			}
			if (n == n1) {
				sql = sql.substring(0, m)
						+ sql.substring(m + 2, sql.length());
			} else if (n == n2) {
				sql = sql.substring(0, m)
						+ sql.substring(n2 + 3, sql.length());
			} else if (n == n3) {
				sql = sql.substring(0, m)
						+ sql.substring(n3 + 2, sql.length());
			}
		}
		Debug.println("KH sql=" + sql);
		sql = sql.trim();
		// Trailing whole-word connectives are stripped repeatedly, and then the text is trimmed.
		while (endsWithWord(sql, "and")) {
			sql = sql.substring(0, sql.length() - 3);
			sql = sql.trim();
		}
		while (endsWithWord(sql, "or")) {
			sql = sql.substring(0, sql.length() - 2);
			sql = sql.trim();
		}
		return sql;
	}

	public String getSqlCountSql(PomStatement poms, String dbType)
			throws Exception {
		String sql = poms.getSql();
		Debug.println("getSqlCountSql sql=" + sql);
		if (sql == null || sql.trim().equals(""))
			return "";
		// Without an outer from, the normalised text is returned rather than a count query.
		sql = MyString.replaceHH(sql);
		int tmp = getSelectFormPosition(sql);
		if (tmp == -1)
			return sql;
		return getCountSql(dbType, sql, poms.getGroupBy());
	}

	/** 例如:where (a=? and b=?) or (c=? or d=?) 解析这种语句,只支持这种事受的语句 */
	public List<String> parseWherList(String whereSql) {
		List<String> ret = new ArrayList<String>();
		Debug.println("parseWherList SQL=" + whereSql);
		if (whereSql == null || whereSql.trim().equals(""))
			return ret;
		try {
			whereSql = whereSql.trim();
			// Each pass takes the nearest "(", ")", whole-word "and" or whole-word "or", adds the
			// text before it if it isn't blank, and then adds the token. "(a=? and b=?) or c=?"
			// gives "(", "a=? ", "and", " b=?", ")", "or", " c=?".
			while (!whereSql.equals("")) {
				int n1 = 0, n2 = 0, n3 = 0, n4 = 0, n = 0, len = whereSql
						.length();

				// 找到他的下一个 and/() or
				n1 = whereSql.indexOf("(");
				n2 = whereSql.indexOf(")");
				n3 = indexOfWord(whereSql, "and");
				n4 = indexOfWord(whereSql, "or");
				n = n1;

				if (n > n2 || n == -1)
					if (n2 != -1)
						n = n2;
				if (n > n3 || n == -1)
					if (n3 != -1)
						n = n3;
				if (n > n4 || n == -1)
					if (n4 != -1)
						n = n4;
				// With no token left, the rest is added as the last condition.
				if (n == -1) {
					// 没有找到
					if (!whereSql.trim().equals(""))
						ret.add(whereSql);
					whereSql = "";
					continue;
				}

				String tmp = whereSql.substring(0, n);
				if (!tmp.trim().equals(""))
					ret.add(tmp);

				if (n == n1) {
					ret.add("(");
					if (n < len - 1)
						whereSql = whereSql.substring(n + 1, whereSql.length());
					else
						whereSql = "";
				} else if (n == n2) {
					ret.add(")");
					if (n < len - 1)
						whereSql = whereSql.substring(n + 1, whereSql.length());
					else
						whereSql = "";
				} else if (n == n3) {
					ret.add("and");
					if (n < len - 1)
						whereSql = whereSql.substring(n + 3, whereSql.length());
					else
						whereSql = "";
				} else if (n == n4) {
					ret.add("or");
					if (n < len - 1)
						whereSql = whereSql.substring(n + 2, whereSql.length());
					else
						whereSql = "";
				}

			}

		} catch (Exception e) {
			// On an exception, the tokens collected so far are returned.
			e.printStackTrace();
		}
		return ret;
	}

	private static String getCountSql(String dbType, String sql, String groupBy)
			throws Exception {
		StringBuffer countSelect = null;
		String sTemp = sql.toLowerCase();
		for (; sTemp.indexOf("  ") != -1; sTemp = MyString
				.replace(sTemp, "  ", " ")) {

		}
		DBUtil util = new DBUtil(dbType);
		// 去from前部分，得到from后的字符串

		int iEnd = getSelectFormPosition(sTemp);
		// The index comes from the lower-cased, space-collapsed copy but is applied to sql, so
		// they line up only when sql has no runs of spaces. The from part keeps its original case.
		sTemp = sql.substring(iEnd);

		if (groupBy != null && !groupBy.trim().equals("")) {
			// 取得groupBy字段名称 select a,b,c from tableA group by XXX;
			String trimmedGroupBy = groupBy.trim();
			// "group by a, b" gives "a, b", which is split into the columns "a" and "b".
			String sColName = trimmedGroupBy.substring(
					trimmedGroupBy.indexOf(" by") + 3, trimmedGroupBy.length()).trim();

			String[] keys = getSelectFieldsSql(sColName);
			sColName = "";
			if (dbType.equals("mssql")) {
				for (int i = 0; i < keys.length; i++) {
					// For mssql, the columns are passed through util.trim and joined with
					// util.getStrUnion() instead of commas.
					sColName += util.trim(keys[i]) + util.getStrUnion();
				}
				if (!sColName.trim().equals(""))
					sColName = sColName.substring(0, sColName.length()
							- util.getStrUnion().length());
			} else {
				for (int i = 0; i < keys.length; i++) {
					sColName += keys[i] + ",";
				}
				if (!sColName.trim().equals(""))
					sColName = sColName.substring(0,
							sColName.length() - 1);
			}

			countSelect = new StringBuffer(400);

			// Grouped queries count distinct group columns, e.g. "count(distinct a,b) as count"
			// followed by the from part; oracle and db2 count the distinct rows of a subquery
			// when there are several columns.
			if ((dbType.equals("oracle") || dbType.equals("db2")) && keys.length > 1) {
				// For two columns, this gives "select   count(*) as count  from (select distinct
				// a,b from t ...) t".
				countSelect.append("select   count(*) as count  from (select distinct "
						+ sColName + sTemp + ") t");
				return countSelect.toString();
			}
			countSelect
					.append("select   count(distinct " + sColName + ") as count  ");

			countSelect.append(sTemp);
			return countSelect.toString();
		} else {
			countSelect = new StringBuffer(400);
			// Without grouping, "select a from t where x=1" gives "select   count(*)    from t
			// where x=1".
			countSelect.append("select   count(*)   ");
			countSelect.append(sTemp);
			return countSelect.toString();
		}
	}

	public static void main(String[] args) {
		try {
			new SqlUtil();
			// Shows a join statement's from position and its mysql count query.
			String sql = "SELECT a.ROLE_ID,a.ROLE_CODE,a.ROLE_NAME,a.ROLE_TYPE,b.org_name FROM BOS_T_ROLE a left outer join bos_t_org b on a.org_id=b.org_id where a.is_valid =1  and a.company_id=?";
			sql = MyString.replaceHH(sql);
			int tmp = getSelectFormPosition(sql);
			System.out.println("tmp=" + tmp);

			System.out.println(getCountSql("mysql", sql, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
