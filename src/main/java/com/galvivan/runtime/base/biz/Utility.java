/*
 * Builds SQL text from a StatementVO and resolves placeholder markers against row data, request
 * values and session values. SQL is assembled as select, then the where clause, then group by,
 * then order by; the where clause and Where-object handling are passed on to WhereUtil. The
 * session and date separator stored by the two-argument constructor are forwarded on those calls;
 * the no-argument constructor leaves the session null. Placeholder methods strip the ($ $) and ('
 * ') markers and use getPosition to turn a field name into an index into a parallel value array.
 * Static and instance helpers map database type names to short codes and back, and pick column
 * lengths.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.module.model.StatementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * 数据源配置工具类
 */
public class Utility
{
	/** 字符串工具实例对象 */
	private MyString myString = new MyString();
	private String sysDate;

	private HttpSession session;
	private SysConfig config;
	
	/** Utility 工具类实例对象 */
	private static final Utility fiUtil = new Utility();

	private static final DateUtil dateUtil = new DateUtil();
	private static final MakeUp makeup = new MakeUp();
	private String dateSep = "-"; // 日期的分割符

	public Utility()
	{
	}

	public Utility(HttpSession session, SysConfig config)
	{
		this.session = session;
		this.config = config;
		// A non-null config switches the separator from "-" to
		// BosConstants.DATE_DISPLAY_SEPARATOR, and getWhere passes that separator on to WhereUtil.
		if (config != null)
		{
			sysDate = new DateUtil().getSysDate(BosConstants.DATE_DISPLAY_SEPARATOR);
			dateSep = BosConstants.DATE_DISPLAY_SEPARATOR;
		}
		else
			sysDate = new DateUtil().getSysDate("-");
	}

	
	/**
	 * 获得字段位置,从0开始,找不到返回-1
	 */
	public int getPosition(String[] displayArr, String str)
	{
		
		
		int position = -1;
	
		if (null == displayArr || displayArr.length < 1)
		{
			return -1;
		}

		// Strips the markers so that "($name$)" and "('name')" both match the plain entry "name".
		if (str.indexOf("($") != -1) str = myString.replace(str, "($", "");
		if (str.indexOf("$)") != -1) str = myString.replace(str, "$)", "");
		if (str.indexOf("('") != -1) str = myString.replace(str, "('", "");
		if (str.indexOf("')") != -1) str = myString.replace(str, "')", "");

		// There is no break, so with duplicates the last match wins: ["a","b","a"] and "a" give 2.
		for (int i = 0; i < displayArr.length; i++)
		{
			if (displayArr[i].equals(str))
			{
				position = i;
			}
		}

		return position;
	}
	
	
	public String getWhereValue(Where where, ServletHttpReqRes reh)
	{
		
		/*
		 * 取得where的formula，
		 * 判断其中是否有(fun.getReh)或(session.get)，
		 * 用replace方法去掉后得到key，
		 * 再从reh或session中取值返回
		 */
		String key = where.getFormula();
		String ret = null;
		// "fun.getReh('id')" becomes key "id" and is read from the request; "session.get('uid')"
		// is read from the request's own session rather than the stored session field; any other
		// formula yields null.
		if (key.indexOf("fun.getReh") != -1)
		{
			key = this.replace(key, "fun.getReh('", "");
			key = this.replace(key, "')", "");
			ret = reh.get(key);
		} else if (key.indexOf("session.get") != -1)
		{
			key = this.replace(key, "session.get('", "");
			key = this.replace(key, "')", "");
			ret = (String) reh.getSession().getAttribute(key);
		}

		Debug.println("**************** " + where.getFormula() + "****=" + ret);

		return ret;
	}
	
	/*
	 * 获得搜索key
	 */
	public String getSearchKey(String formula)
	{
		// Both markers must be present, otherwise null; "fun.getReh('name')" gives "name".
		if (formula.indexOf("fun.getReh('") == -1 || formula.indexOf("')") == -1) 
		{
			return null;
		}
		
		formula = this.trim(formula);
		formula = this.replace(formula, "fun.getReh('", "");
		formula = this.replace(formula, "')", "");
		
		return formula;
	}

	public String getSQLForDBConnect(StatementVO statement, List whereList, List orderByList, Object o)
	{
		// Statements whose command is "execute" produce no query text; getSumSQLForDBConnect has
		// the same rule.
		if (statement.getSqlcomm().toLowerCase().equals("execute"))
		{
			return "";
		}

		// 得到WHERE语句
		String SQLWhere = " " + this.getWhere(statement, whereList, o);

		// getGroupBy must not be null here, and group by is placed before order by so the SQL
		// stays valid.
		if (!statement.getGroupBy().equals(""))
		{
			SQLWhere += (" " + statement.getGroupBy());
		}

		// 得到ORDER SQL 语句
		String orderBy = " " + this.getOrderBy(statement, orderByList);
		String result = statement.getSelect() + SQLWhere + orderBy;

		return result;
	}

	public String getSumSQLForDBConnect(StatementVO statement, List whereList, Object o)
	{
		if (statement.getSqlcomm().toLowerCase().equals("execute"))
		{
			return "";
		}
		String SQLWhere = this.getWhere(statement, whereList, o);
		String result = statement.getSelect() + " " + SQLWhere;
		return result;
	}

	public String getRowValue(String[] displayArr, String[] value, String keys)
	{
		if (keys == null || keys.equals(""))
		{
			return "";
		}

		if (value == null || value.length < 1)
		{
			return "";
		}

		// The "')('" boundary must become "|" before the generic markers are removed: "('a')('b')"
		// gives "a|b", whereas stripping first would give "ab".
		if (keys.indexOf("')('") != -1)
		{
			keys = this.replace(keys, "')('", "|");
		}

		if (keys.indexOf("('") != -1)
		{
			keys = this.replace(keys, "('", "");
		}

		if (keys.indexOf("')") != -1)
		{
			keys = this.replace(keys, "')", "");
		}

		String[] arr = this.split(keys, "|");
		String ret = "";

		// The values are joined with no separator, names that are not found add "错误！", and null
		// results (empty name) are skipped.
		for (int i = 0; i < arr.length; i++)
		{
			String str = getKeyValue(arr[i], displayArr, value);
			if (str != null)
			{
				ret += str;
			}
		}

		return ret;
	}

	/**
	 * 获得link
	 */
	public String getLinkValue(String[] displayArr, String[] value, String url)
	{
		// 将参数中的($xxx$)替换成对应字段的值
		if (url == null)
		{
			return null;
		}

		// A URL with no query string is returned unchanged.
		if (url.indexOf("?") == -1)
		{
			return url;
		}

		String ret = "";

		// 获得?前面的字符
		ret = url.substring(0, url.indexOf("?") + 1);

		// 获得?后面的字符
		url = url.substring(url.indexOf("?") + 1, url.length());

		String[] tmp = split(url, "&");

		for (int i = 0; i < tmp.length; i++)
		{
			String[] tmp1 = split(tmp[i], "=");

			if (tmp1.length < 2)
			{
				ret += tmp[i] + "&";
			}

			else if ((tmp1[1].indexOf("($") == -1) && (tmp1[1].indexOf("$)") == -1))
			{
				ret += tmp1[0] + "=" + tmp1[1] + "&";
			}

			else
			{
				int position = -1;

				// Numeric markers are indexes into value, and a failed parse falls back to a name
				// lookup: "a.jsp?id=($0$)&n=($name$)" with value ["7","x"] and displayArr
				// ["id","name"] gives "a.jsp?id=7&n=x".
				try
				{
					position = strToInt(tmp1[1]);
					// An out-of-range index, or a negative one, ends as -1 and writes the error
					// text instead of throwing.
					if (position >= value.length)
					{
						position = -1;
					}
				} catch (Exception e)
				{
					position = getPosition(displayArr, tmp1[1]);
				}

				if (position != -1)
				{
					ret += tmp1[0] + "=" + value[position] + "&";
				}

				else
				{
					ret += (tmp1[0] + "=错误！&");
				}
			}
		}

		// Drops the trailing "&" left by the loop.
		return ret.substring(0, ret.length() - 1);
	}

	public String[] split(String in, String split)
	{
		return myString.split(in, split);
	}

	public String replace(String in, String olds, String news)
	{
		return myString.replace(in, olds, news);
	}

	public String trim(String in)
	{
		return myString.trim(in);
	}

	
	public String[][] changeRowCol(String[][] in) 
	{
		if (in == null) return null;
		
		return myString.changeRowCol(in);
	}
	
	
	/**
	 * 取得SQL语句中WHERE后面的条件
	 */
	public String getSelectWhere(String statement)
	{
		// The whole statement is lower-cased, so the returned condition is lower case too; the
		// result is the second piece after splitting on " where ".
		statement = statement.toLowerCase();
		statement = MyString.replaceHH(statement);

		if (statement.indexOf(" where ") == -1) return null;

		String[] tmp = split(statement, " where ");

		return this.trim(tmp[1]);
		
	}

	/*
	 * 从XML中得到下接列表值
	 */
	public String[][] getArrFromXML(String xmlFile)
	{
		SelectOption so = new SelectOption();

		return so.getOptionArr(xmlFile);
	}

	
	/*
	 * 得到ORDER BY
	 */
	public String getOrderBy(StatementVO statement, List orderList)
	{
		String orderBy = "";

		// 排序，列头中得到排序语句
		if (orderList != null && orderList.size() > 0)
		{
			// List entries must be OrderBy objects, and they are joined with " ,".
			for (int i = 0; i < orderList.size(); i++)
			{
				OrderBy order = (OrderBy) orderList.get(i);

				if (i == orderList.size() - 1)
				{
					orderBy = orderBy + " " + order.getName() + " " + order.getOrderType();
				} else
				{
					orderBy = orderBy + " " + order.getName() + " " + order.getOrderType() + " ,";
				}
			}
		}

		if (statement.getOrderBy() != null && !statement.getOrderBy().equals(""))
		{
			// 如果ORDER BY不是ORDER打头，则加上ORDER
			if (statement.getOrderBy().trim().toLowerCase().indexOf("order") != 0)
			{
				// The prefix is written back into the statement, so a later call on the same
				// statement will not prefix it again.
				statement.setOrderBy("order by " + statement.getOrderBy());
			}

			// Statement ordering comes first: a statement order of "id desc" with a list of [name
			// asc] gives "order by id desc , name asc".
			orderBy = statement.getOrderBy() + (orderBy.equals("") ? "" : " ," + orderBy);
		}else if (!orderBy.equals("")) 
		{
			orderBy = "order by " + orderBy;
		}

		return orderBy;
	}

	public SysConfig getConfig()
	{
		return config;
	}

	public SysConfig getConfig(String configCode)
	{
		return new ConfigInit().getConfig(configCode);
	}

	public int strToInt(String str) throws Exception
	{
		// A non-numeric body throws NumberFormatException, which getLinkValue relies on to switch
		// to a name lookup.
		str = replace(str, "($", "");
		str = replace(str, "$)", "");

		return Integer.parseInt(str);
	}

	public String[][] getArr2(ArrayList v)
	{
		if (v == null || v.size() < 1)
		{
			return null;
		}

		// Stacks the 2-D blocks vertically: blocks of 2x3 and 1x3 give 3x3. The first block must
		// have a row, because the column count comes from its first row.
		int maxRow = 0;
		int col = 0;

		for (int i = 0; i < v.size(); i++)
		{
			if (i == 0)
			{
				col = ((String[][]) v.get(i))[0].length;
			}

			maxRow += ((String[][]) v.get(i)).length;
		}

		
		// 得到数组
		String[][] ret = new String[maxRow][col];
		int from = 0;

		for (int i = 0; i < v.size(); i++)
		{
			String[][] arr = (String[][]) v.get(i);

			int j = 0;
			while (j < arr.length)
			{
				// Each row copies the width of its own block's first row, so a block wider than
				// the first overflows ret.
				for (int k = 0; k < arr[0].length; k++)
				{
					ret[from][k] = arr[j][k];
				}
				j++;
				from++;
			}
		}
		return ret;
	}
	
	// 得到字段值的文本值
	public String getKeyValue(String key, String[] fieldArr, String[] value)
	{
		if (key == null || key.equals(""))
		{
			return null;
		}

		if (value == null || value.length < 1)
		{
			return null;
		}

		// Callers treat the two outcomes differently: null means empty input, while "错误！" means
		// the name was not found.
		int position = getPosition(fieldArr, key);

		if (position == -1)
		{
			return "错误！";
		} else
		{
			return value[position];
		}
	}

	/*
	 * 获得($xxx$)的值
	 */
	public String getKeyLink(String keys, String[] fieldArr, String[] result)
	{
		if (keys.indexOf("($") == -1)
		{
			return keys;
		}

		// Each piece after the first starts with a name that ends at "$)". A "($" without a
		// closing "$)" makes substring throw.
		String[] tmpArr = this.split(keys, "($");
		
		String[] arr = new String[tmpArr.length - 1];

		for (int i = 1; i < tmpArr.length; i++)
		{
			arr[i - 1] = tmpArr[i].substring(0, tmpArr[i].indexOf("$)"));
		}

		// "x=($id$)&y=($n$)" becomes "x=" plus the id value, then "&y=" plus the n value.
		for (int i = 0; i < arr.length; i++)
		{
			String str = getKeyValue(arr[i], fieldArr, result);

			if (str != null)
			{
				keys = this.replace(keys, "($" + arr[i] + "$)", str);
			} else
			{
				keys = this.replace(keys, "($" + arr[i] + "$)", "错误！");
			}
		}

		return keys;
	}

	/*
	 * 初始化一个LIst
	 */
	public void initList(List list, int len)
	{
		if (len == 0)
		{
			return;
		}

		// Nulls are inserted at the front, so callers can later set(i, x) by index; on a list that
		// is not empty, the existing elements shift right. A negative len adds nothing.
		for (int i = 0; i < len; i++)
		{
			list.add(i, null);
		}
	}

	
	public void initVector(ArrayList v, int len)
	{
		if (len == 0)
		{
			return;
		}

		for (int i = 0; i < len; i++)
		{
			v.add(i, null);
		}
	}

	/*
	 * 得到数组
	 */
	public String[] getStatementArr1(StatementVO statement)
	{
		// Slot layout read by getStatementElement: 0 select, 2 order by, 3 group by, 4 command.
		// Slot 1 (where) is not filled here and stays null.
		String[] ret = new String[5];

		if (statement.getSelect() != null)
		{
			ret[0] = statement.getSelect();
		} else
		{
			ret[0] = "";
		}

		if (statement.getOrderBy() != null)
		{
			ret[2] = statement.getOrderBy();
		} else
		{
			ret[2] = "";
		}

		if (statement.getGroupBy() != null)
		{
			ret[3] = statement.getGroupBy();
		} else
		{
			ret[3] = "";
		}

		if (statement.getSqlcomm() != null)
		{
			ret[4] = statement.getSqlcomm();
		} else
		{
			ret[4] = "";
		}

		return ret;
	}

	public Element getStatementElement(String[] statmentArr)
	{
		Element el = new Element("STATEMENT");
		el.setAttribute("SQLCOMM", statmentArr[4]);

		Element sub = new Element("SELECT");
		sub.setText(statmentArr[0]);
		el.addContent(sub);

		sub = new Element("WHERE");
		sub.setText(statmentArr[1]);
		el.addContent(sub);

		sub = new Element("ORDERBY");
		sub.setText(statmentArr[2]);
		el.addContent(sub);

		sub = new Element("GROUPBY");
		sub.setText(statmentArr[3]);
		el.addContent(sub);

		return el;
	}

	public String getMonthLastDate(String year, String month)
	{
		return new DateUtil().getMonthLastDate(year, month);
	}

	/*
	 * 得到字段的类型
	 */
	public static String getFieldType(String type)
	{
		String ret = "C";

		// An empty type defaults to character.
		if (type == null || type.equals(""))
		{
			return "C";
		}

		type = type.toUpperCase();

		// Inputs of up to two letters are taken to be codes already ("N", "DT", "BB") and are
		// returned upper-cased.
		if (type.length() <= 2)
		{
			return type;
		}

		// The CHAR substring test runs before the prefix tests, so "VARCHAR2" maps to C.
		// "DATETIME" maps to D, and unmatched names such as "TEXT" keep the default C.
		if (type.indexOf("CHAR") != -1)
		{
			ret = "C";
		} else if (type.startsWith("INT"))
		{
			ret = "N";
		} else if (type.startsWith("FLOAT"))
		{
			ret = "N";
		} else if (type.startsWith("NUM"))
		{
			ret = "N";
		} else if (type.startsWith("DEC"))
		{
			ret = "N";
		} else if (type.startsWith("DATE"))
		{
			ret = "D";
		} else if (type.startsWith("FILE"))
		{
			ret = "C";
		} else if (type.startsWith("BOOLEAN"))
		{
			ret = "C";
		} else if (type.startsWith("BLOB"))
		{
			ret = "BB";
		} else if (type.startsWith("CLOB"))
		{
			ret = "CB";
		} else if (type.startsWith("IMAGE"))
		{
			ret = "BB";
		}

		return ret;
	}

	/*
	 * 得到字段的长度
	 */
	public static String getFieldLength(String type, String length)
	{
		if (type == null || type.equals(""))
		{
			return "";
		}

		type = type.toUpperCase();
		// The short codes N, C and S keep their length, while D and DT have none.
		if (type.equals("N"))
		{
			return length;
		}
		if (type.equals("C"))
		{
			return length;
		}
		if (type.equals("S"))
		{
			return length;
		}
		if (type.equals("D"))
		{
			return "";
		}
		if (type.equals("DT"))
		{
			return "";
		}

		// Substring tests run in order: "BIGINT" gives "", while "NUMBER" and "DECIMAL" keep their
		// length. Any type not matched keeps its length.
		if (type.indexOf("CHAR") != -1) 
		{
			return length;
		}else if (type.indexOf("INT") != -1)
		{
			return "";
		} else if (type.indexOf("FLOAT") != -1)
		{
			return "";
		} else if (type.indexOf("DOUBLE") != -1)
		{
			return "";
		} else if (type.indexOf("NUM") != -1)
		{
			return length;
		} else if (type.indexOf("DEC") != -1)
		{
			return length;
		} else if (type.indexOf("DATE") != -1)
		{
			return "";
		}

		return length;
	}

	/*
	 * 将 N C D DT 转换为数据的类型
	 */
	public String getFieldType(String type, SysConfig config)
	{
		if (type == null)
		{
			type = "";
		}

		type = type.toUpperCase();

		// config must be non-null and have a dbType. On oracle, "DT" maps to DATE, "N" to NUMBER
		// and "BB" to BLOB. Only binary codes change on mssql (to IMAGE), and other types come
		// back upper-cased.
		if (config.getDbType().endsWith("oracle"))
		{
			if (type.equals("DATETIME") || type.equals("D") || type.equals("DT"))
			{
				return "DATE";
			}

			if (type.equals("INT") || type.equals("N"))
			{
				return "NUMBER";
			}

			if (type.equals("NUMERIC") || type.equals("N"))
			{
				return "NUMBER";
			}

			if (type.equals("BYTE") || type.equals("CB") || type.equals("BB"))
			{
				return "BLOB";
			}
		} else if (config.getDbType().endsWith("mssql"))
		{
			if (type.toUpperCase().equals("BYTE") || type.equals("CB") || type.equals("BB"))
			{
				return "IMAGE";
			}
		}

		return type;
	}

	/*
	 * 得到字段的长度
	 */
	public String getFieldLengthForDev(String type, String length)
	{
		if (type == null || type.equals(""))
		{
			return "";
		}

		type = type.toUpperCase();
		
		// Integer, float and double columns get fixed lengths of 10, 20 and 30; character, numeric
		// and decimal columns keep the length that was given.
		if (type.indexOf("CHAR") != -1 || type.equals("C"))
		{
			return length;
		}else if (type.indexOf("INT") != -1)
		{
			return "10";
		} else if (type.indexOf("FLOAT") != -1)
		{
			return "20";
		} else if (type.indexOf("DOUBLE") != -1)
		{
			return "30";
		} else if (type.indexOf("NUM") != -1)
		{
			return length;
		} else if (type.indexOf("DEC") != -1)
		{
			return length;
		} else if (type.indexOf("DATE") != -1 || type.equals("D") || type.equals("DT"))
		{
			return "";
		}

		return length;
	}

	public StatementVO getStatementVO(Element el_statement)
	{
		StatementVO statement = new StatementVO();

		statement.init(null, el_statement);

		return statement;
	}

	/*
	 * 得到WHERE语句
	 */
	public String getWhere(StatementVO statement, List whereList, Object o)
	{
		// Passes the stored session, which is null after the no-argument constructor.
		return new WhereUtil().getWhere(session, dateSep, statement, whereList, o);
	}

	/*
	 * 得到在SET中的处理
	 */
	public String[][] getWhereArrForSet(List whereList)
	{
		return new WhereUtil().getWhereArrForSet(whereList);
	}

	/*
	 * 将XML结点的WHERE查询转换成对象数组
	 */
	public List getWhereFormElement(Element el)
	{
		return new WhereUtil().getWhereFormElement(el);
	}

	public String getWhereValue(Where where, HashMap reh)
	{
		// Unlike the request overload, this one passes the stored session field and not the
		// request's session.
		return new WhereUtil().getWhereValue(session, where, reh);
	}

	/*
	 * 制作WHERE结点
	 */
	public void makeWhereElement(ServletHttpReqRes reh, Element where, String dbType)
	{
		new WhereUtil().makeWhereElement(reh, where, dbType);
	}

	
	
	/**
	 * 测试程序
	 * @param args
	 */
	public static void main(String[] args)
	{
		Utility fiUtil = new Utility();
		
		String sql = "select user_name,(select org_id,org_name from bos_t_org),login_name as lname from base_user_t ";
	}
}
