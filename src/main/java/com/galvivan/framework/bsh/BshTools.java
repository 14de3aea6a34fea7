/*
 * Evaluates condition strings with the BeanShell interpreter after rewriting comparisons, so that
 * non-numeric operands are compared as quoted strings through equals or compareTo.
 * adpJudgeCondition first checks a static cache keyed by the trimmed condition; on a miss it runs
 * changeCondition, evaluates the rewritten text and caches Boolean results. clearOverTime drops
 * cached entries older than ten minutes. isEquals decides for each operand whether string
 * comparison is needed, and quote turns it into a string literal.
 */
package com.galvivan.framework.bsh;

import bsh.EvalError;
import bsh.Interpreter;

import com.galvivan.framework.bsh.model.ConditionBsh;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

/**
 * bsh工具类,根据条件判断转化处理串得到结果.
 */
public class BshTools
{
	//缓存过期时间,600000毫秒即10分钟
	private final static int overTime = 600000;

	//缓冲带清理
	private static HashMap<String,ConditionBsh> evalHash = new HashMap<String,ConditionBsh>();
	
	/**
	 * 清理过期时间后的计算公式
	 */
	public static void clearOverTime()
	{
		// The cache is a static map shared by every instance. An entry expires once now minus its
		// create time reaches 600000 ms: created at 1000 and checked at 601000 gives 600000, so it
		// is removed.
		if(evalHash.size() < 1){
			return;
		}
		long now = System.currentTimeMillis();
		// Keys are copied to an array first, so entries can be removed from evalHash during the
		// loop without a ConcurrentModificationException.
		Object[] ol = evalHash.keySet().toArray();
		for(int i=0;i<ol.length;i++){
			ConditionBsh bsh = evalHash.get(ol[i]);
			if(bsh != null && (now - bsh.getCreateTime()) >= overTime){
				evalHash.remove(ol[i]);
			}
		}
	}
	
	/**
	 *处理条件,主要转化原来的==比较成为.equals的方式出条件结果
	 */
	public Boolean adpJudgeCondition(String condition){
		// Null or blank conditions count as satisfied and are never cached.
		if(condition == null || condition.trim().equals("")){
			return new Boolean(true);
		}
		// A hit skips both rewriting and interpretation. Only Boolean results are stored, so
		// conditions that gave null or failed are parsed again on every call.
		ConditionBsh bsh = evalHash.get(condition.trim());
		if(bsh != null){
			return bsh.getBooleanValue();
		}
		com.galvivan.java.lang.BDebug.printException("adpJudgeCondition parse conditon is : " + condition);
		String input =changeCondition(condition);
		
		com.galvivan.java.lang.BDebug.printException("adpJudgeCondition parse input is : " + input);
	    // A new interpreter is made for each evaluation, so no variables carry over between
	    // conditions.
	    Interpreter inter = new Interpreter();
		try {
			Object tmpObject = inter.eval(input);
			if (tmpObject != null)
			{
				Boolean tmpBoolean = (Boolean) tmpObject;
				com.galvivan.java.lang.BDebug.printException("adpJudgeCondition parse conditon("+input+") right beanshellflag: " + tmpBoolean);
				bsh = new ConditionBsh();
				bsh.setBooleanValue(tmpBoolean);
				evalHash.put(condition.trim(), bsh);
				return tmpBoolean;
			}
			else
			{
				com.galvivan.java.lang.BDebug.printException("adpJudgeCondition parse conditon is : " + input + " is null");
				// Callers get null rather than false when the expression yields no value or fails,
				// so they must handle three outcomes.
				return null;
			}
		} catch (EvalError e) {
			e.printStackTrace();
			Debug.printError("adpJudgeCondition parse conditon("+input+") error " + e.toString());
			return null;
		}
	}
	
	public static void main(String[] args){
		bsh.Interpreter inter = new bsh.Interpreter();
		try{
			// Standalone check that the interpreter evaluates a plain numeric expression, printing
			// the result.
			Object tmpObject = inter.eval("0==0 && 0==0");
			Debug.println(tmpObject);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 *将条件中的比较转换为beanshell可执行的表达式
	 * @param condition
	 * @return
	 */
	private String changeCondition(String condition){
		// Null and blank input come back unchanged. Otherwise each token from
		// MyString.getConditionV is rebuilt: && and || are copied with spaces around them, and a
		// token with ==, != or a relational operator is split at that operator. If anything
		// throws, the original condition is returned trimmed.
		if(condition == null){
			return condition;
		}
		if(condition.trim().equals("")){
			return condition;
		}
		try{
			Vector<String> cv = MyString.getConditionV(condition, true);
			StringBuffer buffer = new StringBuffer();
			for(int i=0;i<cv.size();i++){
				String tmp = cv.get(i);
				tmp = tmp.trim();
				if(tmp.equals("&&")||tmp.equals("||")){
					buffer.append(" ");
					buffer.append(tmp);
					buffer.append(" ");
				}else{
					boolean found = false;
					int po = tmp.indexOf("==");
					if(po != -1){
						found = true;
						String ss = tmp.substring(0,po);
						String es ="";
						// An operator at the very end of the token leaves the right operand empty,
						// and the empty operand is then set to null.
						if(po != tmp.length()-2){
							es = tmp.substring(po+2,tmp.length());
						}
						boolean e1 = isEquals(ss);
						boolean e2 = isEquals(es);
						if(ss.trim().equals("")){
							ss =null;
						}
						if(es.trim().equals("")){
							es =null;
						}
						// String form is used when either operand is non-numeric: abc==xyz becomes
						// "abc".equals("xyz"), while 3==3 stays 3==3 for numeric comparison.
						if(e1 || e2){
							if(ss !=null){
								ss = quote(ss);
							}
							if(es !=null){
								es = quote(es);
							}
							if(ss == null && es == null){
								buffer.append(" ");
								buffer.append(ss);
								buffer.append("==");
								buffer.append(es);
								buffer.append(" ");
							}else if(ss != null && es == null){
								buffer.append(" ");
								buffer.append(ss);
								buffer.append(".equals(");
								buffer.append(es);
								buffer.append(") ");
							}else if(ss == null && es != null){
								buffer.append(" ");
								buffer.append(es);
								buffer.append(".equals(");
								buffer.append(ss);
								buffer.append(") ");
							}else{
								buffer.append(" ");
								buffer.append(ss);
								buffer.append(".equals(");
								buffer.append(es);
								buffer.append(") ");
							}
						}else{
							buffer.append(ss);
							buffer.append("==");
							buffer.append(es);
						}
					}
					int po1 = tmp.indexOf("!=");
					// Handled like == with the equals call negated: abc!=xyz becomes
					// !"abc".equals("xyz").
					if(po1 != -1){
						found = true;
						String ss = tmp.substring(0,po1);
						String es ="";
						if(po1 != tmp.length()-2){
							es = tmp.substring(po1+2,tmp.length());
						}
						boolean e1 = isEquals(ss);
						boolean e2 = isEquals(es);
						if(ss.trim().equals("")){
							ss =null;
						}
						if(es.trim().equals("")){
							es =null;
						}
						if(e1 || e2){
							if(ss !=null){
								ss = quote(ss);
							}
							if(es !=null){
								es = quote(es);
							}
							if(ss == null && es == null){
								buffer.append(" ");
								buffer.append(ss);
								buffer.append("!=");
								buffer.append(es);
								buffer.append(" ");
							}else if(ss != null && es == null){
								buffer.append(" !");
								buffer.append(ss);
								buffer.append(".equals(");
								buffer.append(es);
								buffer.append(") ");
							}else if(ss == null && es != null){
								buffer.append(" !");
								buffer.append(es);
								buffer.append(".equals(");
								buffer.append(ss);
								buffer.append(") ");
							}else{
								buffer.append(" !");
								buffer.append(ss);
								buffer.append(".equals(");
								buffer.append(es);
								buffer.append(") ");
							}
						}else{
							buffer.append(ss);
							buffer.append("!=");
							buffer.append(es);
						}
					}
					// >= and <= are tried before > and <, and the loop stops at the first match,
					// so a>=b splits at >= rather than leaving "=b" as the right operand.
					String[] arr = {">=","<=",">","<"};
					boolean cmp = false;
					for(int k=0;k<arr.length && !cmp;k++){
						int po2 = tmp.indexOf(arr[k]);
						if(po2 != -1){
							cmp = true;
							found = true;
							String ss = tmp.substring(0,po2);
							String es ="";
							if(po2 != tmp.length()-arr[k].length()){
								es = tmp.substring(po2+arr[k].length(),tmp.length());
							}
							boolean e1 = isEquals(ss);
							boolean e2 = isEquals(es);
							// Non-numeric operands become a compareTo test against zero: abc<xyz
							// gives "abc".compareTo("xyz")<0.
							if(e1 || e2){
								ss = quote(ss);
								es = quote(es);
								buffer.append(" ");
								buffer.append(ss);
								buffer.append(".compareTo(");
								buffer.append(es);
								buffer.append(")");
								buffer.append(arr[k]);
								buffer.append("0");
								buffer.append(" ");
							}else{
								buffer.append(ss);
								buffer.append(arr[k]);
								buffer.append(es);
							}
						}
					}
					// A token with no recognised operator, such as a bare true, is copied
					// unchanged between spaces.
					if(!found){
						buffer.append(" ");
						buffer.append(tmp);
						buffer.append(" ");
					}
				}
			}
			condition = buffer.toString();
			Debug.println("------------condition(" + condition + ")");
		}catch(Exception e){
			e.printStackTrace();
			Debug.println("condition=" + condition + " throw e:" + e.getMessage());
		}
		return condition.trim();
	}
	
	private boolean isEquals(String ss){
		boolean flag = false;
		// Returns true when the operand must be compared as a string: text BigDecimal cannot
		// parse, or a number whose long value lies outside the open range from -maxInt to maxInt.
		// So "abc" gives true and "1.5" gives false, and the literal null or blank text also gives
		// false.
		if(ss.equals("null") || ss.trim().equals("")){
			return false;
		}
		try{
			long num =(new BigDecimal(ss)).longValue();
			if(num < BosConstants.maxInt && num > BosConstants.maxInt* -1L){
				 ;
			}else{
				flag = true;
			}
		}catch(Exception ex){
			flag = true;
		}
		return flag;
	}

	private String quote(String s){
		// Backslashes are escaped before quotes; in the other order the backslash added for a
		// quote would be doubled again. So a"b must become "a\"b".
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
