/*
 * Resolves placeholder keys such as ($name$) or ('name') against a row of display names and a
 * parallel row of values, rewrites link query strings and text with row values, cuts pieces out of
 * SQL select text, and maps column type names to type codes, lengths and database type names. Row
 * lookups share one path: getPosition finds a key's index in the name array, and getKeyValue uses
 * that index in the value array, so both arrays must be aligned column for column. getRowValue,
 * getLinkValue and getKeyLink all build on that pair. String splitting, replacing and trimming are
 * delegated to MyString. The two-argument constructor fixes the system date text and date
 * separator once, at construction.
 */
package com.galvivan.runtime.framework.dynamicpage;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.module.model.StatementVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

public class Utility {    
    private MyString myString = new MyString();    
    
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it null.
     */
    private String sysDate;
    
    private HttpSession session;
    
    private SysConfig config;
    
    private static final Utility fiUtil = new Utility();
    
    private static final DateUtil dateUtil = new DateUtil();
    
    private static final MakeUp makeup = new MakeUp();
    
    /**
     * Stays "-" unless a non-null config switches it to the display separator.
     */
    private String dateSep = "-";
    
    public Utility() {
        
    }
    
    public Utility(HttpSession session, SysConfig config) {
        this.session = session;
        
        this.config = config;
        
        // With a config, both the date text and dateSep use the display separator; without one,
        // the date is built with "-" and dateSep keeps its default.
        if(config !=null) {
            this.sysDate = new DateUtil().getSysDate(BosConstants.DATE_DISPLAY_SEPARATOR);
            
            this.dateSep = BosConstants.DATE_DISPLAY_SEPARATOR;
        }
        else 
            this.sysDate = new DateUtil().getSysDate("-");
    } 
    
    /**
     * Returns the index of key in displayArr, or -1 when the array is null or empty or nothing
     * matches. key must be non-null because indexOf is called on it.
     */
    public int getPosition(String [] displayArr, String key ) {
        int position = -1;
        		
        if(displayArr==null || displayArr.length<1 )
            return position;
        
        // The four strips let "($name$)", "('name')" and plain "name" all match the entry "name".
        if(key.indexOf("($") != -1) 
            key = replace(key, "($", "");        
        
        if(key.indexOf("$)") != -1) 
            key = replace(key, "$)", "");
        
        if(key.indexOf("('") != -1) 
            key = replace(key, "('", "");        
        
        if(key.indexOf("')") != -1) 
            key = replace(key, "')", "");
        
        // The loop has no break, so with duplicate names the last matching index wins.
        for(int i=0; i<displayArr.length; i++) {
            if(displayArr[i].equals(key))
                position = i;
        }
        
        return position;
    }
    
    public String getSearchKey(String formula) {
        // Null is returned when either marker is missing. For example, "fun.getReh('abc')"
        // gives "abc".
        if(formula.indexOf("fun.getReh('") == -1 || formula.indexOf("')") == -1)
            return null;
        
        formula = this.trim(formula);
        formula = this.replace(formula, "fun.getReh('", "");
        formula = this.replace(formula, "')", "");
        
        return formula;
        
    }
    
    /**
     * Concatenates the row values of one or more keys written as ('a')('b'). For example, with
     * names {a,b} and values {1,2}, "('a')('b')" becomes "a|b" and returns "12".
     */
    public String getRowValue(String[] displayArr, String [] value, String keys) {
        if(keys == null || keys.equals("")) {
            return "";
        }
        
        if(value==null || value.length<1 ) {
            return "";
        }
        
        // The joint ')(' must become "|" before the single markers are removed; otherwise
        // "('a')('b')" would collapse to "ab" and be looked up as one key.
        if(keys.indexOf("')('") != -1) 
            keys = this.replace(keys,"')('","|");
        
        if(keys.indexOf("('") != -1) 
            keys = this.replace(keys,"('","");
        
        if(keys.indexOf("')") != -1) 
            keys = this.replace(keys,"')","");
        
        String [] arr =this.split(keys, "|");
        
        String str;
        
        String ret = "";
                
        for(int i=0; i<arr.length; i++) {
            str = this.getKeyValue(arr[i], displayArr, value);
            
            // getKeyValue gives null only for an empty key, so a name that is not found still
            // appends the error marker text.
            if(str != null)  
                ret += str;
        }
        
        return ret;
    }
    
    //eg: $module_type=($module_type)&module_id=424&module_id1=($module_id1)&ACTION_TYPE=EDIT    
    public String getLinkValue(String [] displayArr, String [] value, String url) {
        // Only the part after the first '?' is rewritten; a URL without '?' is returned unchanged
        // and a null URL gives null.
        if(url == null)
            return null;
        
        if(url.indexOf("?") == -1) {
            return url; 
        }

        String ret="";
        
        ret = url.substring(0, url.indexOf("?")+1);
        
        url = url.substring(url.indexOf("?")+1, url.length());		
        
        String [] tmp = split(url, "&");        
        
        String [] tmp1;
        
        int position = -1;
        
        for(int i=0; i < tmp.length; i++){
            tmp1 = split(tmp[i],"=");
            
            // A parameter that does not split into name and value is copied as it stands.
            if(tmp1.length < 2)
            {
                ret += tmp[i] + "&";
            }
            else if((tmp1[1].indexOf("($") == -1) && 
                    (tmp1[1].indexOf("$)") == -1)) 
            {
                ret += tmp1[0] + "=" + tmp1[1] + "&"; 	
            }            
            else 
            {                
                // A numeric placeholder such as ($2$) indexes the value row directly, and an index
                // at or past its end becomes -1. A non-numeric one makes strToInt throw, and the
                // catch falls back to a lookup by display name.
                try
                {  
                    position = strToInt(tmp1[1]);                
                    
                    if(position >= value.length )
                        position = -1;
                }
                catch(Exception e)
                {                
                    position = getPosition(displayArr,tmp1[1]);
                }
                
                if(position != -1) {                
                    ret += tmp1[0] + "=" + value[position] + "&";    
                }
                else{
                    // Unresolved placeholders are written as the error marker rather than dropped,
                    // so the parameter stays in the link.
                    ret += tmp1[0] + "=错误！&";
                }
            }
        }
        // Drops the trailing '&'. For example, "a.jsp?x=($0$)&y=2" with values {"v"} gives
        // "a.jsp?x=v&y=2".
        return ret.substring(0,ret.length()-1);
    }
    
    public String [] split(String in,String split) {
        return MyString.split(in,split);
    }
    
    public String replace(String in,String olds,String news) {	
        return MyString.replace(in,olds,news);
    }
    
    public String trim(String in){
        return MyString.trim(in);
    }
    
    public String [][] changeRowCol(String [][] in){
        // A null input is returned as null without calling MyString.
        if(in == null)
            return null;
        
        return MyString.changeRowCol(in);
    }
    
    /**
     * get statment  field string,replace All HH blank OF String in param
     * eg:
     * select a,b from c --> a,b
     */
    public String getSelectFieldStr(String statement ) 
    {
        // The whole statement is lowercased first, so the returned field list is lowercase too.
        statement = statement.toLowerCase();
        
        statement = MyString.replaceHH(statement);
        
        // Keeps the text before the first " from "; with no " from " the whole statement is used,
        // minus a leading "select ".
        String [] arr = split(statement, " from ");
        
        arr[0] = arr[0].replaceFirst("select ", "");
        
        arr[0] = trim(arr[0]);
        
        return arr[0] ;        
    }
    
    public static void main(String args[])
    {
        // Demo entry point that prints the column keys of a one-column query.
        Utility fiUtil = new Utility();
        
        String sql = "select user_name from base_user_t";        
        
        Debug.println(fiUtil.getSelectKey(sql));
    }
    
    /**
     * get statment  table name,replace All HH blank OF String in param
     * eg:
     * select * from c where 1=1  --> c
     * select c.* from c where 1=1  --> c
     */
    
    public String getSelectTableName(String statement ) 
    {
        try{
            statement = statement.toLowerCase();
            
            // The added trailing space lets a keyword at the very end still match the "where ",
            // "left " and "inner " patterns.
            statement = statement + " " ;
            
            statement = MyString.replaceHH(statement);
            
            // No " from " gives an empty string, while any exception below gives null, so callers
            // can tell the two apart.
            if(statement.indexOf(" from ") == -1 ) 
                return "";
            
            String [] arr = split(statement, " from ");
            
            // With a where clause, the table part is cut at whichever of "where ", "left " or
            // "inner " comes first. For example, "c left join d on c.id=d.id where 1=1" is cut at
            // "left " to "c" and keeps only its first word.
            if(arr[1].indexOf(" where ") != -1 )
            {
                String split = "where";
                
                int tmp = arr[1].indexOf("where ");
                
                int tmp2 = arr[1].indexOf("left ");
                
                if(tmp2 != -1 && tmp2 < tmp)
                {
                    split = "left";
                    
                    tmp = tmp2;
                }
                
                int tmp3 = arr[1].indexOf("inner ");
                
                if(tmp3 != -1 && tmp3 < tmp)
                {
                    split = "inner";
                    
                    tmp = tmp3;
                }
                
                arr[1] = split(arr[1], split + " ")[0];	
                
                arr[1] = arr[1].trim();
                
                if(arr[1].indexOf(" ") != -1)
                {
                    arr[1] = arr[1].substring(0, arr[1].indexOf(" "));
                }
                
            }
            else
            {
                // Without a where clause, the cut starts at the first space and moves earlier only
                // if "left " or "inner " appears before it; the first word is then kept, so an
                // alias is dropped.
                String split = " ";
                
                arr[1] = arr[1].trim();
                
                int tmp = arr[1].indexOf(" ");
                
                int tmp2 = arr[1].indexOf("left ");
                
                if(tmp2 != -1 && tmp2 < tmp)
                {
                    split = "left";
                    
                    tmp = tmp2;
                }
                
                int tmp3 = arr[1].indexOf("inner ");
                
                if(tmp3 != -1 && tmp3 < tmp)
                {
                    split = "inner";
                    
                    tmp = tmp3;
                }
                
                arr[1] = split(arr[1], split + " ")[0];
                
                arr[1] = arr[1].trim();
                
                if(arr[1].indexOf(" ") != -1)
                {
                    arr[1] = arr[1].substring(0, arr[1].indexOf(" "));
                }
            }

            // Square brackets are removed, so "[t_user]" becomes "t_user".
            if( arr[1].indexOf("[") != -1 )
            {
                arr[1] = replace(arr[1],"[","");
            }
            
            if( arr[1].indexOf("]") != -1 )
            {
                arr[1] = replace(arr[1],"]","");
            }
            
            return this.trim(arr[1]) ;        
        }
        catch(Exception e)
        {
            // Every failure is logged and turned into a null result instead of being thrown.
            new SysException(e).log();
            
            return null;
        }
        
        
    }

    /**
     * get statment  where string,replace All HH blank OF String in param
     * eg:
     * select a,b from c where x>1  --> x>1
     */
    
    public String getSelectWhere(String statement ) 
    {
        statement = statement.toLowerCase();
        
        statement = MyString.replaceHH(statement);		
        
        // Returns null when there is no " where "; otherwise the lowercased piece after it as
        // split returns it, e.g. "x>1".
        if(statement.indexOf(" where ") == -1 ) 
            return null;
        
        String [] tmp = split(statement, " where ");	
        
        return this.trim(tmp[1]) ;	
    }
    
    /**
     * get statment  select key,replace All HH blank OF String in param
     * eg:
     * select a,b as c,d  from table_1  --> [a,c,d]
     */
    
    public String [] getSelectKey(String statement ) 
    {
        statement = statement.toLowerCase();
        
        statement = MyString.replaceHH(statement);		
        
        // Keeps everything up to and including "from ", so the table and the clauses after it are
        // ignored.
        if(statement.indexOf("from ") != -1)
        {
            statement = statement.substring(0,statement.indexOf("from ")+5);
        }
        else 
        {
            // Text with a where clause but no from gives null; otherwise a fixed from/where tail
            // is appended so the parsing below always finds "from ".
            if(statement.indexOf(" where ") != -1) return null;
            //处理无from语句 的smart 向导
        	
            statement += " from test_t  where 1=1 ";//定义test_t是为了实现where 精化
        }
        
        new MyString();
        
        // With no comma there is a single column. For example, "select user_name from base_user_t"
        // becomes "select user_name from " and then "user_name".
        if(statement.indexOf(",") == -1)
        {
            statement = statement.substring(0,statement.indexOf("from ")+5);
            
            statement = replace(statement,"select ","");
            
            statement = replace(statement , " distinct " , "");
            
            statement = replace(statement, " from" , "");
            
            String [] ret = new String[1];
            
            ret[0] = MyString.trim(statement);
            
            return ret;
        }
        
        // Unbalanced parentheses give null, because the depth counting below depends on them
        // pairing up.
        int num = MyString.count(statement , "(");
        
        int num1 = MyString.count(statement , ")") ;
        
        if(num != num1 )
        {
            return null;
        }
        
        // flag tracks parenthesis depth, so commas inside calls such as nvl(a,b) are not taken as
        // column separators.
        int flag = 0;
        
        ArrayList numV = new ArrayList();
        
        if(statement.indexOf(",") != -1)
        {
            for(int i = 0; i < statement.length(); i++)
            {
                if(statement.charAt(i) == '(') flag ++;
                
                if(statement.charAt(i) == ')') flag --;
                
                if(flag == 0 && statement.charAt(i) == ',')
                {
                    numV.add(i+"");
                }
            }
        }
        else
        {
            if(statement.indexOf("from ") != -1)
            {
                numV.add(statement.indexOf("from ") + "" );
            }
            else
            {
                numV.add(statement.length()+"");
            }
        }
        
        Debug.println("*****"+numV.size());
        
        // n top-level commas give n+1 column pieces; the last one is filled after the loop.
        String [] ret = new String[numV.size()+1];
        
        for(int i = 0; i < numV.size(); i++)
        {
            if(i == 0)
            {
                // The first piece also loses its "select " and " distinct " prefixes.
                ret[i] = statement.substring(0,Integer.parseInt((String)numV.get(i))).trim();
                
                ret[i] = replace(ret[i],"select ","");
                
                ret[i] = replace(ret[i] , " distinct " , "");
            }
            else
            {
                ret[i] = statement.substring(Integer.parseInt((String)numV.get(i-1))+1,Integer.parseInt((String)numV.get(i))).trim();	
            }
            
            ret[i].trim();			
        }
        
        // The last piece runs from the last top-level comma to "from", which the earlier cut and
        // the appended tail make sure is present.
        ret[numV.size()] = statement.substring(Integer.parseInt((String)numV.get(numV.size()-1))+1,statement.length()).trim();		
        
        ret[numV.size()] = ret[numV.size()].substring(0,ret[numV.size()].indexOf("from"));							
        
        ret[numV.size()] = ret[numV.size()].trim();
        
        for(int i=0; i<ret.length; i++)
        {			
            // An alias wins over the expression: "b as c" gives "c". So "select a,b as c,d from
            // table_1" gives [a,c,d].
            if(ret[i].indexOf(" as ") != -1)
            {
                ret[i] = ret[i].substring( ret[i].indexOf(" as ")+3  , ret[i].length()).trim();
            }
        }		
        
        return ret;
    }
    
    public SysConfig getConfig() {
        return config;
    }
    
    /**
     * eg:($module_type)
     */
    public int strToInt(String str) throws Exception {
        // Strips the ($ and $) markers and parses the rest, so "($3$)" gives 3. Non-numeric text
        // throws NumberFormatException, which getLinkValue relies on.
        str = replace(str,"($","");
        
        str = replace(str,"$)","");
        
        return Integer.parseInt(str);
    }
    
    /**
     * Stacks a list of String[][] blocks vertically into one array; null or empty input gives
     * null. The column count comes from the first block's first row, so each block's rows must be
     * no wider than that. For example, blocks of 2x3 and 1x3 give 3x3.
     */
    public String [][] getArr2(ArrayList v) {
        if(v == null || v.size() < 1)
            return null;
        
        int maxRow = 0, col = 0;
        
        for(int i=0; i<v.size(); i++) {
            if(i==0) 
                col =((String [][])v.get(i))[0].length;
            
            maxRow += ((String [][])v.get(i)).length;	
        }
        
        String [][] ret = new String[maxRow][col];
        
        String [][] arr;
        
        int from = 0;
        
        for(int i=0; i<v.size(); i++) {
            arr = (String [][])v.get(i);
            
            int j=0;
            
            while(j<arr.length) {
                // Each row is copied using the width of its own block's first row.
                for(int k=0; k<arr[0].length; k++)
                    ret[from][k] = arr[j][k];	
                j++;
                from++;
            }
        }		
        
        return ret;
    }
    
    /**
     * Returns null for an empty key or an empty value row, the error marker when the key is not
     * among fieldArr, and otherwise the value at the matching index.
     */
    public String getKeyValue(String key, String [] fieldArr, String [] value) {
        if(key == null || key.equals(""))
            return null;
        
        if(value==null || value.length<1 )
            return null;
        
        int position = getPosition(fieldArr,key);
        
        if(position != -1){ 
            return value[position];
        }
        else {
            return "错误！";
        }
    }
    
    public String getKeyLink(String keys,String [] fieldArr, String [] result) 
    {	
        // Text with no ($ placeholder is returned unchanged.
        if(keys.indexOf("($") == -1) return keys;
        
        // After splitting on "($", every piece but the first starts with a name that ends at "$)".
        // For example, "id=($a$)&n=($b$)" gives the names a and b. A piece without "$)" makes
        // substring throw.
        String [] tmpArr = split(keys,"($");
        
        String [] arr = new String[tmpArr.length-1];
        
        for (int i=1; i < tmpArr.length; i++) 
        {
            arr[i-1]= tmpArr[i].substring(0,tmpArr[i].indexOf("$)"));
        }
        
        String str;

        for (int i=0; i < arr.length; i++) 
        {
            str = getKeyValue( arr[i],fieldArr,result);

            // Every occurrence of each placeholder is replaced; a null from getKeyValue (an empty
            // name or value row) becomes the error marker.
            if(str != null){
                keys= replace(keys,"($"+arr[i]+"$)", str);
            }
            else { 
                keys= replace(keys,"($"+arr[i]+"$)", "错误！");
            }
        }
        return keys;
    }
    
    /**
     * Inserts len nulls at positions 0 to len-1, so a later set(i, x) works for those indexes. On
     * a list that is not empty, the nulls go in front of the existing items.
     */
    public void initList(List list, int len) {
        if(len == 0){
            return;
        }
        
        for (int i=0; i < len; i++) {
            list.add(i,null);
        }
    }
    
    public void initVector(ArrayList v, int len) {
        if(len == 0){
            return;
        }
        for (int i=0; i < len; i++) {
            v.add(i,null);
        }
    }
    
    /**
     * Packs the statement parts into the slot order that getStatementElement reads: 0 select, 2
     * order by, 3 group by, 4 sqlcomm. Null parts become "".
     */
    public String[] getStatementArr1(StatementVO statement) {
        String [] ret = new String[5];
        
        if(statement.getSelect()!=null){
            ret[0] = statement.getSelect();		
        }
        else ret[0] = "";
        
        if(statement.getOrderBy()!=null){
            ret[2] = statement.getOrderBy();		
        }
        else ret[2] = "";
        
        if(statement.getGroupBy()!=null){
            ret[3] = statement.getGroupBy();		
        }
        else ret[3] = "";
        
        if(statement.getSqlcomm()!=null){
            ret[4] = statement.getSqlcomm();		
        }
        else ret[4] = "";		
        
        return ret;
        
    }
    
    /**
     * Builds a STATEMENT element with SQLCOMM from slot 4 and SELECT, WHERE, ORDERBY and GROUPBY
     * children from slots 0 to 3, so the array needs at least five entries.
     */
    public Element getStatementElement(String[] statmentArr) {
        Element el = new Element("STATEMENT");
        
        el.setAttribute("SQLCOMM",statmentArr[4]);
        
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
    
    /**
     * Joins the names with commas, e.g. {a,b} gives "a,b"; a null or empty array gives null.
     */
    public String getSelect(String [] fields) {
        if( fields == null ||  fields.length < 1)
            return null;
        String select = "";
        
        for(int i=0; i< fields.length; i++) {
            select += fields[ i] + ",";
        }
        return select.substring(0, select.length()-1);
    }
    
    /**
     * return the last date of the given month.
     */
    public String getMonthLastDate(String year, String month) {
        return new DateUtil().getMonthLastDate(year,month);
    }
    
    /**
     * Maps a database type name to a short code. Names of up to two characters are taken as codes
     * already and returned uppercased. "CHAR" is matched anywhere, so VARCHAR2 gives C, and
     * DECIMAL(10,2) gives N. Unknown names give C.
     */
    public static String getFieldType(String type) 
    {
        String ret = "C";
        
        if(type == null || type.equals(""))
        {
            return "C";
        }
        type = type.toUpperCase();
        
        if( type.length() <= 2 ) return type;
        
        if(type.indexOf("CHAR") != -1) ret = "C";
        else if(type.startsWith("INT")) ret = "N" ;
        else if(type.startsWith("FLOAT")) ret = "N" ;
        else if(type.startsWith("NUM")) ret = "N" ;
        else if(type.startsWith("DEC")) ret = "N" ;
        else if(type.startsWith("DATE")) ret = "D" ;
        else if(type.startsWith("FILE")) ret = "C" ;
        else if(type.startsWith("BOOLEAN")) ret = "C";
        else if(type.startsWith("BLOB")) ret = "BB";
        else if(type.startsWith("CLOB")) ret = "CB";
        else if(type.startsWith("IMAGE")) ret = "BB";
        
        return ret;
    }
    
    /**
     * Keeps the length for the codes N, C and S and for character and numeric/decimal names, and
     * blanks it for dates and for integer, float and double types. Matching is by containment, so
     * BIGINT gives "". Unknown types keep the length.
     */
    public static String getFieldLength(String type, String length) 
    {
        if(type == null || type.equals(""))
        {
            return "";
        }
        type = type.toUpperCase();
        
        if((type.equals("N"))|| type.equals("C") || type.equals("S"))
        {
            return length;
        }
        
        if((type.equals("D"))|| type.equals("DT"))
        {
            return "";
        }
        
        if(type.indexOf("CHAR") != -1) return length;        
        else if(type.indexOf("INT") != -1) return "";       
        else if(type.indexOf("FLOAT") != -1) return "";        
        else if(type.indexOf("DOUBLE") != -1) return "";       
        else if(type.indexOf("NUM") != -1) return length;       
        else if(type.indexOf("DEC") != -1) return length ;       
        else if(type.indexOf("DATE") != -1) return "";     
        
        return length;
    }
    
    /**
     * Turns a code into a column type for the database named by config.getDbType(), matched by its
     * ending; config must be non-null. For example, on oracle "n" gives NUMBER and "dt" gives
     * DATE. Other databases get the uppercased type back unchanged.
     */
    public String getFieldType(String type,SysConfig config){
        
        if(type == null )
            type = "";
        type=type.toUpperCase();
        
        if(config.getDbType().endsWith("oracle")){
            if(type.equals("DATETIME") || type.equals("D") || type.equals("DT") )
                return "DATE";
            else if(type.equals("INT")   || type.equals("N"))
                return  "NUMBER";
            else if(type.equals("NUMERIC")   || type.equals("N"))
                return  "NUMBER";
            else if(type.equals("BYTE") || type.equals("CB") || type.equals("BB"))
                return  "BLOB";
        }else if(config.getDbType().endsWith("mssql")){
            // On mssql, BYTE, CB and BB all become IMAGE.
            if(type.toUpperCase().equals("BYTE") || type.equals("CB") || type.equals("BB"))
                return  "IMAGE";
        }

        return type;        
    }
    
    /**
     * Like getFieldLength but gives fixed lengths for types without one: INT 10, FLOAT 20, DOUBLE
     * 30. The order of checks matters: CHAR is tested first, so a name containing both CHAR and
     * INT keeps its length.
     */
    public String getFieldLengthForDev(String type, String length) {
        if(type == null || type.equals(""))
        {
            return "";
        }
        type = type.toUpperCase();
        
        if(type.indexOf("CHAR") != -1 || type.equals("C"))
        {
            return length;
        }
        else if(type.indexOf("INT") != -1)
        {
            return "10";
        }
        else if(type.indexOf("FLOAT") != -1)
        {
            return "20";
        }
        else if(type.indexOf("DOUBLE") != -1)
        {
            return "30";
        }
        else if(type.indexOf("NUM") != -1)
        {
            return length;
        }
        else if(type.indexOf("DEC") != -1)
        {
            return length;
        }
        else if(type.indexOf("DATE") != -1 || type.equals("D") || type.equals("DT"))
        {
            return "";
        }
        
        return length;
    }

    /**
     * Builds a StatementVO from a STATEMENT element through init with a null first argument.
     */
    public StatementVO getStatementVO(Element el_statement){
    	StatementVO statement = new StatementVO();
        statement.init(null, el_statement);
    	return statement;
    }
    
}
