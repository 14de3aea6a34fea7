package com.standin.mssql;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in part of the SQL Server stand-in driver (see Driver): rewrites the T-SQL constructs the
 * supplier module uses into MariaDB's. Text inside quotes is never changed; SQL without these
 * constructs is returned as it is.
 * <ul>
 * <li>dbo.f(..) -> f(..)</li>
 * <li>convert(char(n),x,120) -> left(date_format(x,'%Y-%m-%d %H:%i:%s'),n)</li>
 * <li>datepart(yyyy|mm|dd|qq,x) -> year|month|day|quarter(x)</li>
 * <li>select top n ... -> select ... limit n</li>
 * <li>delete T where -> delete from T where</li>
 * <li>a+'b'+c (a chain with a string literal) -> concat(a,'b',c)</li>
 * <li>exec p a,b -> call p(a,b)</li>
 * <li>a number glued to the next keyword (expert_id=1left join ..., which T-SQL reads as 1 left) -> 1 left</li>
 * </ul>
 */
public class TSqlRewriter {

	private static final Pattern EXEC = Pattern.compile("(?is)^\\s*exec(?:ute)?\\s+([\\w.]+)\\s*(.*?)\\s*;?\\s*$");

	private static final Pattern TOP = Pattern.compile("(?is)^(\\s*select\\s+(?:distinct\\s+)?)top\\s+(\\d+)\\s+(.*?)\\s*;?\\s*$");

	private static final Pattern GLUED = Pattern.compile("(?i)(?<![\\w.])(\\d+)(left|right|inner|outer|full|cross|join|on|where|and|or|order|group|union|as)\\b");

	private static final Pattern DELETE = Pattern.compile("(?is)^(\\s*delete)\\s+(?!from\\b)([\\w.]+)(\\s+where\\b|\\s*$)");

	public static String rewrite(String sql) {
		if (sql == null) {
			return null;
		}
		String s = sql;
		Matcher m = EXEC.matcher(s);
		if (m.matches()) {
			s = "call " + m.group(1) + "(" + m.group(2) + ")";
		}
		m = DELETE.matcher(s);
		if (m.find()) {
			s = m.group(1) + " from " + m.group(2) + s.substring(m.end(2));
		}
		m = TOP.matcher(s);
		if (m.matches() && outsideQuotes(s, m.start(2))) {
			s = m.group(1) + m.group(3) + " limit " + m.group(2);
		}
		s = dropDbo(s);
		s = functions(s);
		s = concat(s);
		s = unglue(s);
		return s;
	}

	private static String unglue(String s) {
		Matcher m = GLUED.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, outsideQuotes(s, m.start()) ? "$1 $2" : "$0");
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** true when position pos of s is not inside a quoted literal */
	private static boolean outsideQuotes(String s, int pos) {
		boolean in = false;
		for (int i = 0; i < pos; i++) {
			if (s.charAt(i) == '\'') {
				in = !in;
			}
		}
		return !in;
	}

	private static String dropDbo(String s) {
		StringBuilder sb = new StringBuilder();
		boolean in = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') {
				in = !in;
			}
			if (!in && s.regionMatches(true, i, "dbo.", 0, 4) && (i == 0 || !isWord(s.charAt(i - 1)))) {
				i += 3;
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** convert(..,..,120) and datepart(..,..), innermost first */
	private static String functions(String s) {
		boolean changed = true;
		while (changed) {
			changed = false;
			boolean in = false;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '\'') {
					in = !in;
				}
				if (in || (i > 0 && isWord(s.charAt(i - 1)))) {
					continue;
				}
				String name = s.regionMatches(true, i, "convert", 0, 7) ? "convert"
						: s.regionMatches(true, i, "datepart", 0, 8) ? "datepart" : null;
				if (name == null) {
					continue;
				}
				int open = skipSpace(s, i + name.length());
				if (open >= s.length() || s.charAt(open) != '(') {
					continue;
				}
				int close = matching(s, open);
				if (close < 0) {
					continue;
				}
				List<String> args = splitTop(s.substring(open + 1, close));
				String rep = null;
				if (name.equals("convert") && args.size() == 3 && args.get(2).trim().equals("120")) {
					Matcher t = Pattern.compile("(?i)\\s*(?:var)?char\\s*\\(\\s*(\\d+)\\s*\\)\\s*").matcher(args.get(0));
					if (t.matches()) {
						rep = "left(date_format(" + args.get(1).trim() + ",'%Y-%m-%d %H:%i:%s')," + t.group(1) + ")";
					}
				} else if (name.equals("datepart") && args.size() == 2) {
					String part = args.get(0).trim().toLowerCase(Locale.ROOT);
					String f = part.matches("yyyy|yy|year") ? "year" : part.matches("mm|m|month") ? "month"
							: part.matches("dd|d|day") ? "day" : part.matches("qq|q|quarter") ? "quarter" : null;
					if (f != null) {
						rep = f + "(" + args.get(1).trim() + ")";
					}
				}
				if (rep != null) {
					s = s.substring(0, i) + rep + s.substring(close + 1);
					changed = true;
					break;
				}
			}
		}
		return s;
	}

	/** chains of operands joined by + that contain a string literal become concat(...) */
	private static String concat(String s) {
		if (s.indexOf('+') < 0 || s.indexOf('\'') < 0) {
			return s;
		}
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < s.length()) {
			int end = operand(s, i);
			if (end < 0) {
				out.append(s.charAt(i));
				i++;
				continue;
			}
			List<String> terms = new ArrayList<String>();
			terms.add(s.substring(i, end));
			int j = end;
			while (true) {
				int p = skipSpace(s, j);
				if (p >= s.length() || s.charAt(p) != '+') {
					break;
				}
				int q = skipSpace(s, p + 1);
				int e = operand(s, q);
				if (e < 0) {
					break;
				}
				terms.add(s.substring(q, e));
				j = e;
			}
			boolean literal = false;
			for (String t : terms) {
				if (t.startsWith("'")) {
					literal = true;
				}
			}
			if (terms.size() > 1 && literal) {
				out.append("concat(");
				for (int k = 0; k < terms.size(); k++) {
					out.append(k > 0 ? "," : "").append(concat(terms.get(k)));
				}
				out.append(")");
			} else if (terms.get(0).endsWith(")") && terms.get(0).indexOf('(') >= 0) {
				// recurse into the parentheses of a single operand
				String t = terms.get(0);
				int open = t.indexOf('(');
				out.append(t.substring(0, open + 1)).append(concat(t.substring(open + 1, t.length() - 1))).append(")");
				for (int k = 1; k < terms.size(); k++) {
					out.append("+").append(concat(terms.get(k)));
				}
			} else {
				for (int k = 0; k < terms.size(); k++) {
					out.append(k > 0 ? "+" : "").append(terms.get(k));
				}
			}
			i = j;
		}
		return out.toString();
	}

	/** end of the operand starting at i: 'literal', name, name(...), (...), number; -1 if none */
	private static int operand(String s, int i) {
		if (i >= s.length()) {
			return -1;
		}
		char c = s.charAt(i);
		if (c == '\'') {
			int k = i + 1;
			while (k < s.length()) {
				if (s.charAt(k) == '\'') {
					if (k + 1 < s.length() && s.charAt(k + 1) == '\'') {
						k += 2;
						continue;
					}
					return k + 1;
				}
				k++;
			}
			return -1;
		}
		if (i > 0 && (isWord(s.charAt(i - 1)) || s.charAt(i - 1) == '.')) {
			return -1;
		}
		int k = i;
		while (k < s.length() && (isWord(s.charAt(k)) || s.charAt(k) == '.')) {
			k++;
		}
		int p = skipSpace(s, k);
		if (p < s.length() && s.charAt(p) == '(') {
			int close = matching(s, p);
			return close < 0 ? -1 : close + 1;
		}
		return k > i ? k : -1;
	}

	private static int matching(String s, int open) {
		int depth = 0;
		boolean in = false;
		for (int i = open; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') {
				in = !in;
			} else if (!in && c == '(') {
				depth++;
			} else if (!in && c == ')') {
				depth--;
				if (depth == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	private static List<String> splitTop(String s) {
		List<String> ret = new ArrayList<String>();
		int depth = 0;
		boolean in = false;
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') {
				in = !in;
			} else if (!in && c == '(') {
				depth++;
			} else if (!in && c == ')') {
				depth--;
			} else if (!in && depth == 0 && c == ',') {
				ret.add(s.substring(start, i));
				start = i + 1;
			}
		}
		ret.add(s.substring(start));
		return ret;
	}

	private static int skipSpace(String s, int i) {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
		return i;
	}

	private static boolean isWord(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}
}
