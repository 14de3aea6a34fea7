/*
 * Does arithmetic on numbers given as strings and returns the results as strings, with a scalar
 * and a paired-array form of each operation. Plain add and minus parse as long and give an exact
 * integer text. The overloads taking digit parse as double and pass the result to
 * CheckData.roundString, with a new CheckData for each value. The productPrice methods take a
 * price and two discount strings, apply the smaller effective discount factor, and return the net
 * price rounded to 2 places along with the factor they used.
 */
package com.galvivan.framework.data;

import com.galvivan.framework.util.Debug;

/**
 *  包含基本算数运算的工具方法
 *
 */
public class MathUtil {

    private static final String sClasspath = "com.ixtaRel.framework.data.MathUtil"; //类的路径
    
    private static final String sDesigner = "jd"; //设计者
   

    public MathUtil(){
	
    }
    
    /**
     * 
     * @param first     加数
     * @param second    被加数
     * @return          表示和的字符串 
     */
    
    public String add(String first,String second) throws NumberFormatException{
	// Either argument null gives null, not an exception; non-integer text such as "1.5" throws
	// NumberFormatException.
	if(first == null || second == null) return null;
	// long addition wraps silently on overflow, so very large inputs give a wrong sign rather than
	// an error; "3" and "4" give "7".
	long lTmp = Long.parseLong(first)+Long.parseLong(second);
	return Long.toString(lTmp);
    }
    
    /**
     * 
     * @param first     加数数组
     * @param second    被加数数组
     * @return          表示各个相加和的字符串数组 
     */
    
    public String[] add(String[] first,String[] second) throws NumberFormatException{
	// A null array or unequal lengths give null; two empty arrays give an empty array.
	if(first == null || second == null ||first.length != second.length) return null;
	String[] sTmp = new String[first.length];
	for(int i = 0;i<first.length;i++){
	    // A null or bad element throws partway through, and nothing is returned for the elements
	    // before it.
	    long lTmp = Long.parseLong(first[i])+Long.parseLong(second[i]);
	    sTmp[i] = Long.toString(lTmp);  
	}
	return sTmp;
    }

    /**
     * 
     * @param first     加数
     * @param second    被加数
     * @return          表示和的字符串 
     */
    
    public String add(String first,String second, int digit) throws Exception, NumberFormatException{
	// Parsing as double accepts decimals, so "1.5" and "2.25" sum to 3.75 before roundString
	// formats it to digit places.
	if(first == null || second == null) return null;
	double dTmp = Double.parseDouble(first)+Double.parseDouble(second);
	return (new CheckData()).roundString(dTmp,digit);
    }
    
    /**
     * 
     * @param first     加数数组
     * @param second    被加数数组
     * @return          表示各个相加和的字符串数组 
     */
    
    public String[] add(String[] first,String[] second,int digit) throws NumberFormatException, Exception{
	// Same null and length rules as the integer array add; each sum is rounded separately.
	if(first == null || second == null || first.length != second.length) return null;
	String[] sTmp = new String[first.length];
	for(int i = 0;i<first.length;i++){
	    double dTmp = Double.parseDouble(first[i])+Double.parseDouble(second[i]);
	    sTmp[i] = (new CheckData()).roundString(dTmp,digit);
	}
	return sTmp;
    }

    /**
     * 
     * @param first     被减数
     * @param second    减数
     * @return          表示差的字符串 
     */
    
    public String minus(String first,String second) throws NumberFormatException{
	if(first == null || second == null) return null;
	// Subtracts second from first, so "10" and "3" give "7"; overflow wraps as in add.
	long lTmp = Long.parseLong(first)-Long.parseLong(second);
	return Long.toString(lTmp);
    }
    
    /**
     * 
     * @param first     被减数数组
     * @param second    减数数组
     * @return          表示各个相减差的字符串数组 
     */
    
    public String[] minus(String[] first,String[] second) throws NumberFormatException{
	// A null array or unequal lengths give null; element i of second is taken from element i of
	// first.
	if(first == null || second == null ||first.length != second.length) return null;
	String[] sTmp = new String[first.length];
	for(int i = 0;i<first.length;i++){
	    long lTmp = Long.parseLong(first[i])-Long.parseLong(second[i]);
	    sTmp[i] = Long.toString(lTmp);	
	}
	return sTmp;
    }

    /**
     * 
     * @param first     被减数
     * @param second    减数
     * @return          表示差的字符串 
     */
    
    public String minus(String first,String second,int digit) throws NumberFormatException, Exception{
	// The difference is computed in double before rounding, so binary fractions can carry into the
	// value roundString gets.
	if(first == null || second == null) return null;
	double dTmp = Double.parseDouble(first)-Double.parseDouble(second);
	return (new CheckData()).roundString(dTmp,digit);
    }
    
    /**
     * 
     * @param first     被减数数组
     * @param second    减数数组
     * @return          表示各个相减差的字符串数组 
     */
    
    public String[] minus(String[] first,String[] second,int digit) throws NumberFormatException, Exception{
	// Same null and length rules as the other array overloads.
	if(first == null || second == null || first.length != second.length) return null;
	String[] sTmp = new String[first.length];
	for(int i = 0;i<first.length;i++){
	    double dTmp = Double.parseDouble(first[i])-Double.parseDouble(second[i]);
	    sTmp[i] = (new CheckData()).roundString(dTmp,digit);
	}
	return sTmp;
    }

    /**
     * 
     * @param first     乘数
     * @param second    被乘数
     * @return          表示积的字符串 
     */
    
    public String multi(String first,String second,int digit) throws NumberFormatException, Exception{
	// There is no integer multi; every product goes through double and roundString.
	if(first == null || second == null) return null;	
	double dTmp = Double.parseDouble(first)*Double.parseDouble(second);
	return (new CheckData()).roundString(dTmp,digit);
    }
    
    /**
     * 
     * @param first     乘数数组
     * @param second    被乘数数组
     * @return          表示各个相乘积的字符串数组 
     */
    
    public String[] multi(String[] first,String[] second,int digit) throws NumberFormatException, Exception{
	// A null array or unequal lengths give null; each product is rounded to digit separately.
	if(first == null || second == null ||first.length != second.length) return null;
	String[] sTmp = new String[first.length];
	for(int i = 0;i<first.length;i++){
	    double dTmp = Double.parseDouble(first[i])*Double.parseDouble(second[i]);
	    sTmp[i] = (new CheckData()).roundString(dTmp,digit);
	}
	return sTmp;
    }

    /**
     * 
     * @param first     被除数
     * @param second    除数
     * @return          表示商的字符串 
     */
    
    public String div(String first,String second,int digit) throws NumberFormatException, Exception{
	if(first == null || second == null) return null;	
        // A zero divisor, including "-0" or "0.00", throws a checked Exception before dividing,
        // instead of yielding Infinity or NaN.
        if(Double.parseDouble(second) == 0.0) 
            throw new Exception("除数不能为0。"); //除数不能为0
	double dTmp = Double.parseDouble(first)/Double.parseDouble(second);
	return (new CheckData()).roundString(dTmp,digit);
    }
    
    /**
     * 
     * @param first     被除数数组
     * @param second    除数数组
     * @return          表示各个相除商的字符串数组 
     */
    
    public String[] div(String[] first,String[] second,int digit) throws NumberFormatException, Exception{
	if(first == null || second == null ||first.length != second.length) return null;
	String[] sTmp = new String[first.length];
	for(int i = 0;i<first.length;i++){
	    // Checked per element, so a zero divisor at any index aborts the whole call even if
	    // earlier quotients were already computed.
	    if(Double.parseDouble(second[i]) == 0.0) 
        	throw new Exception("除数不能为0。"); //除数不能为0
            double dTmp = Double.parseDouble(first[i])/Double.parseDouble(second[i]);
	    sTmp[i] = (new CheckData()).roundString(dTmp,digit);
	}
	return sTmp;
    }
    
    /**
     * 
     * @param        原价 
     * @param        折扣1
     * @param        折扣2
     * @return       长度为2的字符串数组，第一个元素是商品价格，第二个元素是折扣，比原价是按原价，比折扣返回最小折扣
     */
    
    public String[] productPrice1(String productprice,String productdisc1,String productdisc2) throws Exception, NumberFormatException {
	// Discounts act as multiplying factors; 1 means no discount.
	double discount1 = 1.0;
	double discount2 = 1.0;
	double price = 0.0;
	double netprice = 0.0;

	String[] result = new String[2];
	
	// A null or empty discount counts as 1, so a missing discount never lowers the price.
	if(productdisc1 == null || productdisc1.equals(""))
	    discount1 = 1;
	else
	    discount1 = Double.parseDouble(productdisc1);

	if(productdisc2 == null || productdisc2.equals(""))
	    discount2 = 1;
	else
	    discount2 = Double.parseDouble(productdisc2);
	    
	// With no price, result[0] is null and result[1] still reports the smaller discount factor.
	if(productprice == null || productprice.equals("")){
	    result[0] = null;
	    result[1] = discount1<discount2?(discount1+""):(discount2+"");
	    return result;
	}
	else	
	    price = Double.parseDouble(productprice);
	    
	// The smaller factor wins, and on a tie discount2 is used; price "100" with discounts "0.9"
	// and "0.8" gives net 80 and result[1] "0.8".
	if(discount2>discount1){
	    netprice = price*discount1;
	    result[1] = discount1+"";
	}
	else{
	    netprice = price*discount2;
	    result[1] = discount2+"";
	}

	// The factor is written as a double string, so a missing discount shows as "1.0"; the price is
	// always rounded to 2 places.
	result[0] = (new CheckData()).roundString(netprice,2);
	return result;
    }
    
    /**
     * 
     * @param        原价 
     * @param        折扣1
     * @param        折扣2
     * @return       表示商品价格和折扣的二维字符串数组，二维的长度为2的字符串数组，第一个元素是商品价格，第二个元素是折扣，比原价是按原价，比折扣返回最小折扣
     */
    
    public String[][] productPrice1(String[] productprice,String[] productdisc1,String[] productdisc2) throws Exception, NumberFormatException {
	double discount1 = 1.0;
	double discount2 = 1.0;
	double price = 0.0;
	double netprice = 0.0;

	// Returns null only if an array is null or a discount array is shorter than prices; longer
	// discount arrays pass, and their extra elements are ignored.
	if(productprice == null || productdisc1 == null || productdisc2 == null || productprice.length>productdisc1.length || productprice.length>productdisc2.length){
	    Debug.println("参数的数组长度不能为0并且必须相等");
	    return null;
	}

	String[][] result = new String[productprice.length][2];
	// The discount variables are reassigned on every pass, so no value carries over from one row
	// to the next.
	for(int i = 0;i<productprice.length;i++){
	    if(productdisc1[i] == null || productdisc1[i].equals(""))
		discount1 = 1;
	    else
		discount1 = Double.parseDouble(productdisc1[i]);

	    if(productdisc2[i] == null || productdisc2[i].equals(""))
		discount2 = 1;
	    else
		discount2 = Double.parseDouble(productdisc2[i]);
	    
	    // A missing price only nulls that row's price; the other rows are still computed.
	    if(productprice[i] == null || productprice[i].equals("")){
		result[i][0] = null;
		result[i][1] = discount1<discount2?(discount1+""):(discount2+"");
	    }
	    else{	
		price = Double.parseDouble(productprice[i]);
	    
		if(discount2>discount1){
		    netprice = price*discount1;
		    result[i][1] = discount1+"";
		}
		else{
		    netprice = price*discount2;
		    result[i][1] = discount2+"";
		}

		result[i][0] = (new CheckData()).roundString(netprice,2);
	    }
	}
	return result;
    }
    
    /**
     * 
     * @param        原价 
     * @param        直接折扣
     * @param        扣补
     * @return       长度为2的字符串数组，第一个元素是商品价格，第二个元素是折扣，比原价是按原价，比折扣返回最小折扣
     */

    public String[] productPrice2(String productprice,String productdisc1,String productdisc2) throws Exception, NumberFormatException {
	// Like productPrice1, except the second discount is given as an amount off and turned into a
	// factor.
	double discount1 = 1.0;
	double discount2 = 0.0;
	double price = 0.0;
	double netprice = 0.0;

	String[] result = new String[2];

	if(productdisc1 == null || productdisc1.equals(""))
	    discount1 = 1;
	else
	    discount1 = Double.parseDouble(productdisc1);

	// A given second discount becomes 1 minus its value, so "0.25" becomes factor 0.75; null or
	// empty sets the factor to 1.
	if(productdisc2 == null || productdisc2.equals(""))
	    discount2 = 1;
	else
	    discount2 = 1-Double.parseDouble(productdisc2);
	    
	// With no price, result[0] is null and result[1] holds the smaller of the two factors.
	if(productprice == null || productprice.equals("")){
	    result[0] = null;
	    result[1] = discount1<discount2?(discount1+""):(discount2+"");
	    return result;
	}
	else	
	    price = Double.parseDouble(productprice);
	    
	// Price "200", direct discount "0.9", second discount "0.25" gives factors 0.9 and 0.75; 0.75
	// is smaller, so net is 150 and result[1] is "0.75".
	if(discount2>discount1){
	    netprice = price*discount1;
	    result[1] = discount1+"";
        }
	else{
	    netprice = price*discount2;
	    result[1] = discount2+"";
	}

	result[0] = (new CheckData()).roundString(netprice,2);
	return result;
    }
    
    /**
     * 
     * @param        原价 
     * @param        直接折扣
     * @param        扣补
     * @return       表示商品价格和折扣的二维字符串数组，二维的长度为2的字符串数组，第一个元素是商品价格，第二个元素是折扣，比原价是按原价，比折扣返回最小折扣
     */
    
    public String[][] productPrice2(String[] productprice,String[] productdisc1,String[] productdisc2) throws Exception, NumberFormatException {
	double discount1 = 1.0;
	double discount2 = 0.0;
	double price = 0.0;
	double netprice = 0.0;

	// Same length rule as the array productPrice1: discount arrays may be longer than prices but
	// not shorter.
	if(productprice == null || productdisc1 == null || productdisc2 == null || productprice.length>productdisc1.length || productprice.length>productdisc2.length){
	    Debug.println("参数的数组长度不能为0并且必须相等");
	    return null;
	}

	String[][] result = new String[productprice.length][2];
	for(int i = 0;i<productprice.length;i++){
	    if(productdisc1[i] == null || productdisc1[i].equals(""))
		discount1 = 1;
	    else
		discount1 = Double.parseDouble(productdisc1[i]);

	    // Each row's second discount is converted to 1 minus its value, as in the scalar form.
	    if(productdisc2[i] == null || productdisc2[i].equals(""))
		discount2 = 1;
	    else
		discount2 = 1-Double.parseDouble(productdisc2[i]);
	    
	    if(productprice[i] == null || productprice[i].equals("")){
		result[i][0] = null;
		result[i][1] = discount1<discount2?(discount1+""):(discount2+"");
	    }
	    else{	
		price = Double.parseDouble(productprice[i]);
	    
		// On equal factors the converted second discount is chosen, matching the scalar form.
		if(discount2>discount1){
		    netprice = price*discount1;
		    result[i][1] = discount1+"";
		}
		else{
		    netprice = price*discount2;
		    result[i][1] = discount2+"";
		}

		result[i][0] = (new CheckData()).roundString(netprice,2);
	    }
	}
	return result;
    }
}
