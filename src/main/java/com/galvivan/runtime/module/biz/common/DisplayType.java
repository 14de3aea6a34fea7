/*
 * Supplies the shared machinery for turning a dynamic-page field into HTML, while each subclass
 * writes the field's own markup in getFieldString. Field data is read from a DisplayFieldVO by
 * upper-case keys such as VALUE, NAME, FORMULA, DBTYPE, DBLEN and LIMITLEN. init or setReplaceBiz
 * must run first, because later helpers use the stored ReplaceBiz and the Formula built from it. A
 * display value moves from setFieldValue, which fills VALUE, through getFormualValue, which maps a
 * code to text using rows from getFormulaRow, and on to getLimitLenValue, which rounds, masks or
 * shortens it. Other helpers emit hidden inputs, check attributes, labels and shared id/name
 * attributes.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.AdpSelectXmlOption;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.base.biz.PageTools;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.DisplayFieldVO;

/**
 * <p>Title:动态页面--DisplayType抽象实现,用户可以继承此处来实现自定义type.</p>
 */

public abstract class DisplayType 
{
    protected BaseCSS baseCSS = new BaseCSS();
    protected MyString myString = new MyString();
    /**
     * Request context for this renderer; it stays null until init or setReplaceBiz is called, and
     * most helpers below dereference it.
     */
    protected ReplaceBiz replace;
    /**
     * Rebuilt from replace each time replace is set; getFormulaRow falls back to it for formulas
     * that are neither option files nor SQL.
     */
    protected Formula formulaBO;
    /**
     * Prefix for the icon URLs written by getContrastString and getAddedFieldStr; it keeps "/"
     * unless init finds a request.
     */
    protected String contextPath = "/";
    /**
     * Each concrete type returns the markup for one field here, and can build it from the
     * protected helpers below.
     */
    public abstract String getFieldString(DisplayFieldVO vo,Boolean isMultiTable,Boolean sameMultiTableType);
   
   
    /**
     * 初始化webprocess 实例
    */
    public void init(ReplaceBiz replace)
    {
        this.replace = replace;
        // With no request present, contextPath keeps its default of "/".
        if( this.replace.getReh().getReq() != null )
        {
            this.contextPath = this.replace.getReh().getReq().getContextPath();
        }
        formulaBO = new Formula(replace);
    }
    /**
     * 是否为对象类型
    */
    protected boolean isObjectType(String type)
    {
        return PageTools.isObjectType(type);
    }
    
    public void setReplaceBiz(ReplaceBiz replace)
    {
        // Unlike init, this leaves contextPath unchanged.
        this.replace = replace;
        formulaBO = new Formula(replace);
    }
    
    protected String getClassName()
    {
        return this.getClass().getName();
    }
    
    protected void debug( String message )
    {
        BDebug.printMsg(message);
    }
    
    protected void error( String message )
    {       
        BDebug.printMsg( "@@@@@@@@error:\n" + message);
    }
    
    /**
     * 获取field的id
     * @param field
     * @return
     */
    protected String getObjID( DisplayFieldVO field )
    {
        //id为空时取name
        String id = field.getId();
        // A null or whitespace-only id falls back to the field name, so the id attribute matches
        // the name when no id is configured.
        if( id == null || id.trim().equals("") )
        {
        	id = field.getName();
        }
        return id;
    }
    
    /**
     * 获取hiddenfield的string
     * @param field
     * @return
     */
    protected String getHiddenStr( DisplayFieldVO field )
    {
        return  getHiddenStr(field, false);
    }
    
    /**
     * 获取hiddenfield的string
     * @param field
     * @return
     */
    protected String getHiddenStr( DisplayFieldVO field,boolean check  )
    {
        // A null field yields an empty string, and a blank NAME yields only a non-breaking space,
        // with no input written.
        if( field == null )
        {
            return "";
        }
        
        String name = field.getValueReplaceNull("NAME");
        if( name.trim().equals("") )
        {
            return "&nbsp;";
        }
        
        // The check attributes go between id and value only when the caller asks for them; the
        // stored VALUE is entity-escaped before it is placed in the value attribute.
        String ret = "<input pScope=\"" + field.getScope() + "\" type=\"hidden\" name=\"" + name + "\" " ;
        ret += " id=\""+this.getObjID( field )+"\"";
        
        //按需追加校验属性
        if (check) {
        	ret += getCheck (field);
        }

        ret +=" value=\""
            + escapeHtml(field.getValueReplaceNull("VALUE")) + "\">&nbsp;";
        return ret;
    }

    /**
     * 将文本转换为HTML实体形式输出
     * @param text
     * @return
     */
    private static String escapeHtml( String text )
    {
        if( text == null )
        {
            return "";
        }
        // Each of the five characters & < > " ' becomes its entity, and every other character is
        // copied as is; for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;, and null becomes
        // "".
        StringBuilder sb = new StringBuilder(text.length());
        for( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt(i);
            switch( c )
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * 获取文本字段显示值
     * 一般用于显示方式为P
     * @param field
     *              VALUE,FOMULA,LIMITLEN,DBTYPE,DBLEN
     * @return
     */
    protected String getNormalStr(DisplayFieldVO field)
    {
        String ret = "";
        String value = field.getValueReplaceNull("VALUE");
        //组件字段  名字为空，不输出
        String hiddenFieldStr = "";
        // The hidden input is written only when NAME is non-blank and the current list mode does
        // not start with "L".
        if(!field.getValueReplaceNull("NAME").trim().equals(""))
        {
        	//列表模式下不输出隐藏域
        	if(!replace.getCurrentLM().startsWith("L"))
        	{
        		hiddenFieldStr = getHiddenStr(field);
        	}
        }
        ret += hiddenFieldStr;
        
        String formula = field.getValueReplaceNull("FORMULA");
        String dataType = field.getValueReplaceNull("DBTYPE");
        
        if( formula.trim().equals("") )
        {
            // Without a formula, date and datetime values are reformatted with the EXTEND pattern
            // when one is set; if DateUtil throws, the raw value is kept.
            if( dataType.equals("D") || dataType.equals("DT") )
            {
                String extend = field.getValueReplaceNull("EXTEND").trim();
                if( !extend.equals("") )
                {
                    try
                    {
                        value = DateUtil.getFormatDate(value, extend );
                    }catch(Exception e){}
                }
            }    
            
            // Escaping happens before the length limit, so the limit counts entity text; a single
            // & counts as five characters.
            value = getLimitLenValue(field, escapeHtml(value));
            return ret + value;
        }
        
        // With a formula, the code in VALUE is first mapped to its display text, and only that
        // text is escaped and limited.
        value = escapeHtml(getFormualValue( field ));
        BDebug.printMsg("显示值:" + value);
        return ret + getLimitLenValue(field,value);
    }
    
    public String getFormualValue( DisplayFieldVO field )
    {
        String formula = field.getValueReplaceNull("FORMULA");
        String value = field.getValueReplaceNull("VALUE");
        if( formula.trim().equals("") )
        {
            return value;
        }
        
        // The rows hold key and text in columns 0 and 1. The first row whose key equals the
        // trimmed VALUE supplies the result, and with no match VALUE is returned as is. For
        // example, rows (1,Yes),(0,No) and VALUE "1 " give "Yes".
        QueryParam row = this.getFormulaRow(field);
        for(int i=0;i<row.getAllNum();i++)
        {
            row.setCurrentRow( i );
            if( row.getString(0).equals(value.trim()) )
            {
                value = row.getString(1);                
                break;
            }
        }       
        
        return value;
    }
    
    /** 与对比值比较
     * @param field
     * @return
     */
    protected String getContrastString( DisplayFieldVO field )
    {
        String contrastValue = field.getValueReplaceNull("CONTRASTVALUE");
        // No marker is shown when no contrast value is set or when it equals the current value
        // after trimming.
        if( contrastValue.trim().equals("") )
        {
            return "";
        }
        
        String value = field.getValueReplaceNull("VALUE");
        if( contrastValue.trim().equals(value.trim()) )
        {
          return "";
        }
        
        try
        {
            // The clone receives the contrast value as VALUE so that getFormualValue can map it;
            // the mapped text becomes the tooltip of an icon. Any exception is printed and an
            // empty string is returned.
            field = field.cloneObj();
            field.setValue("VALUE", contrastValue);
            
            return "&nbsp;<span style=\"white-space: nowrap;\" title=\"原值:" + escapeHtml(getFormualValue( field )) + "\"><img src=\"" 
            + this.contextPath + "/lib/default/ico/icon_post.gif\" border=\"0\"></span>";
        }catch(Exception e){e.printStackTrace();}
        
        return "";
    }
    
    /**
     * 处理值的长度.
     * @param field
     * @param value
     * @return
     */
    public String getLimitLenValue( DisplayFieldVO field, String value)
    {
        String displayType = field.getValueReplaceNull("DISPLAYTYPE");
        String dataType = field.getValueReplaceNull("DBTYPE");
        String dbLen = field.getValueReplaceNull("DBLEN");
        int limitLen = 0;
        int dispalyLimitType = 0;
        try
        {
            // A blank LIMITLEN leaves limitLen at 0, which turns off shortening. An unparsable
            // LIMITLEN prints a stack trace and also leaves it 0. An unparsable display-limit type
            // keeps mode 0, which truncates rather than wraps.
            String tmp = field.getValueReplaceNull("LIMITLEN");
            if( !tmp.trim().equals("") )
            {
                limitLen = Integer.parseInt(tmp);
                try {
                	dispalyLimitType = MyString.parseInt(field.getValueReplaceNull("LIMITLEN_dispalyLimitType"));
				} catch (Exception e) {
				}                
            }             
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
         
        //修正长度超出的问题，比如数据库为number(22,8)时，输出值超出8位小数时自动舍掉超出部分
        if( value!=null && !value.trim().equals("") && value.indexOf(".")!=-1 && dataType.equals("N") )
        {
          if( dbLen.indexOf(",")!=-1 )
          {
            try{
              String tmp = dbLen.substring(dbLen.indexOf(",")+1,dbLen.length());
              value = CheckData.roundString(value,Integer.parseInt(tmp));
            }catch(Exception e){
              
            }
          }
        }
        
        
       
        
        // Password display type always shows "***", whatever the value or limit.
        if( displayType.equals("P") )
        {
            return "***";
        }
        
        
        if( limitLen > 0 )
        {
        	if(dispalyLimitType == 0){//输出原值
        		// In mode 0, a value longer than the limit keeps its full text in the title and
        		// shows the first limitLen characters. With LIMITLEN 5, "abcdefgh" shows
        		// "abcde..."; date type D gets no ellipsis.
        		if( value.length() > limitLen )
        		{
        			if( dataType.equals("D") )
        			{
        				return "<span style=\"white-space: nowrap;\" title=\"" + value + "\">"
        				+ value.substring( 0, limitLen ) + "</span>";
        			}
        			
        			return "<span style=\"white-space: nowrap;\" title=\"" + value + "\">"
        			+ value.substring( 0, limitLen ) + "...</span>";
        		}
        		else
        		{
        			return value;
        		}
        	}else{
        		//按字符数量换行 
        		String[] arr = MyString.split(value, limitLen);
        		value = "";
        		for(int i=0;i<arr.length;i++){
        			if(i==arr.length-1){
        				value += arr[i];
        			}else{
        				value += arr[i] + "<br>";
        			}
        		}
        		return value;
        	}
        }
        return value;
    }
    
    /**
     * 
     * @param field
     * @return 返回一个2列n行的querypaarm实例.0:key 1:text
     */
    protected QueryParam getFormulaRow( DisplayFieldVO field )
    {
        String  opArr[][] = null;
        String formula = field.getValueReplaceNull("FORMULA");
        String dbConn = field.getValueReplaceNull("FORMULA_dbConn");
       
        DBConnection dbc = null;
        // A blank FORMULA_dbConn uses the request's default connection, and any other value picks
        // the named connection. The connection is looked up before the branch, even when options
        // come from a file.
        if( dbConn.trim().equals("") )
        {
            dbc = this.replace.getReh().getDBC();
        }
        else
        {
            dbc = this.replace.getReh().getDBC(dbConn);
        }
        
        // The formula is tried as an option file (suffix BosConstants.FILESUFFER), then as
        // sqlstr(...), then as plain SELECT, and otherwise it goes through
        // Formula.getSelectFormulaArr.
        if( formula.trim().endsWith( BosConstants.FILESUFFER ) )
        {
            opArr = new AdpSelectXmlOption().getDefaultOptionArr( formula.trim() );
           
        }
        else
        if( formula.trim().toLowerCase().startsWith("sqlstr") )//sqlstr函数支持
        {
        	String sql = formula.trim();
        	// The SQL is the text between the first "(" and the last ")". If it does not start
        	// with select, a message goes to addToSQLV, but execution still continues.
        	sql = sql.substring(sql.indexOf("(")+1,sql.lastIndexOf(")"));
        	if(sql == null || !sql.toLowerCase().startsWith("select")) 
        	{
        		this.replace.getReh().addToSQLV("规则:" + formula + "有误");
        	}
            try {
            	//含变量时按拼接规则生成sql
            	String makeUp = field.getValueReplaceNull("FORMULA_formula");
			    makeUp = this.replace.replaceNull(makeUp);
			    // SQL with no @, '#' or & runs as written. Otherwise it runs only through MakeUp
			    // with a non-empty FORMULA_formula; without one, opArr stays null.
			    if(sql.indexOf("@")==-1 && sql.indexOf("'#'")==-1 && sql.indexOf("&")==-1)
			    {
			    	opArr = dbc.getArr( sql );
			    }
			    else 
			    {
				    if(!makeUp.equals(""))
				    {
				    	opArr = dbc.getArr(MakeUp.makeUp(makeUp, sql));
				    }
				}
            	String tmp = "";
            	if(opArr != null)
            	{
            		// sqlstr collapses the result into one row that maps the field value to the
            		// comma-joined first column. For example, keys 1 and 2 give the row (VALUE,
            		// "1,2"), so getFormualValue then displays "1,2".
            		for(int j=0;j<opArr.length;j++)
            		{
            			tmp += opArr[j][0] + ",";
            		}	
            		tmp = tmp.substring(0, tmp.length()-1);
            	}
            	opArr = new String[1][2];
            	opArr[0][0] = field.getValue();
            	opArr[0][1] = tmp;
			} catch (Exception e) {
				// Failures are logged through SysException rather than thrown, and opArr keeps
				// whatever it held when the exception occurred.
				new SysException(e,this.replace.getReh()).log();
			}
            
        }
        else
        if( formula.trim().toLowerCase().startsWith("select") )
        {
            try
            {
            	//含变量时按拼接规则生成sql
            	String makeUp = field.getValueReplaceNull("FORMULA_formula");
    			makeUp = this.replace.replaceNull(makeUp);
                this.debug("FIELD formual att:" + field.getValueReplaceNull("FORMULA_formula"));
                // A plain SELECT follows the same rule for when MakeUp is needed, and its rows are
                // used directly as key/text pairs.
                if( formula.indexOf("@")==-1 && formula.indexOf("'#'")==-1 && formula.indexOf("&")==-1)
                {
                    opArr = dbc.getArr( formula );
                }
                else
                {
                	if(!makeUp.equals(""))
				    {
                		opArr = dbc.getArr(MakeUp.makeUp(makeUp, formula));
				    }
                }
            }
            catch( Exception e ) 
            {
            	new SysException(e,this.replace.getReh()).log();
            }
            
        }
        else
        {
            opArr = this.formulaBO.getSelectFormulaArr(formula);
        }
        
       
        return new QueryParam(opArr);
    }
    
    /**
     * 获取field的check
    */
    protected String getCheck( DisplayFieldVO field ) 
    {
        String displayType = field.getValueReplaceNull("DISPLAYTYPE");
        String type = field.getValueReplaceNull("DBTYPE") ;
        String length =  field.getValueReplaceNull("DBLEN") ;
        String isNull = field.getValueReplaceNull("ISNULL") ;
        
        // Hidden and N display types get no check attribute, and neither does a field without
        // DBTYPE.
        if (displayType.trim().equals ("H") || displayType.equals ("N")) 
        {
            return "";
        }
        
        String ret = " check=\"";

        if (type.trim().equals ("")) 
        {
            return "";
        }
        
        
        // For D and DT data, the rule follows the display type, date or datetime, and any other
        // display type adds no type rule. The data-type comparisons ignore case, but the
        // display-type comparisons do not.
        if (type.trim().equalsIgnoreCase ("D")) 
        {
            if (displayType.trim().equals ("D")) 
            {
                ret += "date,";
            }
            else
            if( displayType.trim().equals ("DT") )
                {
                    ret += "datetime,";
                }
            
        } 
        else if (type.trim ().equalsIgnoreCase ("DT") ) 
        {
            if( displayType.trim().equals ("D") ) 
            {
                ret += "date,";
            }
            else
            if (displayType.trim ().equals ("DT")) 
            {
                ret += "datetime,";
            }
        } 
        else if (type.trim ().equalsIgnoreCase ("N")) 
        {
            if (! (length.trim ().equals (""))) 
            {
                ret += "number(" + length + "),";
            } 
            else 
            {
                ret += "number,";
            }
        } 
        else if (type.trim ().trim ().equalsIgnoreCase ("C")) 
        {
            if (! (length.trim ().equals (""))) 
            {
                ret += "string(" + length + "),";
            } 
            else 
            {
                ret += "string,";
            }
        } 
        else if (type.trim ().equalsIgnoreCase ("E")) 
        {
            if (! (length.trim ().equals (""))) 
            {
                ret += "char(" + length + "),";
            } 
            else 
            {
                ret += "char,";
            }
        } 
        else if (type.trim ().equalsIgnoreCase ("CB")) 
        {
            if (! (length.trim ().equals (""))) 
            {
                ret += "string(" + length + ")" + ",";
            } 
            else 
            {
                ret += "string,";
            }
        }

        // Only ISNULL "0" marks the field required with nn. The display name ends the list; for
        // example N, "10,2", ISNULL 0 and name Amount give check="number(10,2),nn,Amount".
        if (isNull.equals ("0"))
        {
            ret += "nn,";
        }
        else
        {
            ret += "null,";
        }
                
        ret += field.getValueReplaceNull("DISPLAYNAME") + "\" ";
        return ret;
    }    
    
    /**
     * 追加field 字段名前面或者后面加一些东西 
     * @param field
     * @return
     */
    protected String getAddedFieldStr( DisplayFieldVO field )
    {
        // A non-empty change marker gets one more leading space, and it follows the LABEL text.
        String contrast = this.getContrastString( field );
        if( !contrast.trim().equals("") )
        {
            contrast = "&nbsp;" + contrast;
        }
        
        //取得label前标 
        String ret = field.getValueReplaceNull("LABEL") + contrast;          
        // The red asterisk appears for required fields, except for display type N and when the
        // current mode's show type is info.
        if( !field.getDisplayType().equals("N")
        		&& field.getValueReplaceNull("ISNULL").equals("0")
                && !replace.getShowType(replace.getCurrentLM()).equals("info") )
        {
            ret += "<span><font color=\"red\">*</font></span>";
        }
        
        String help = field.getValueReplaceNull("help");
        
        // A help icon with the help text as its title is added only for object-type fields that
        // are not hidden. Object types also get an empty _msg span, keyed by the field id, to hold
        // messages.
        if( !help.trim().equals("") &&
        	isObjectType(field.getDisplayType()) && 
        	!field.getDisplayType().equals("H") )
        {
            ret += "&nbsp;<span style=\"white-space: nowrap;\" id=\""+
	            this.getObjID(field) + "_help\" title=\"" + help + "\"><img src=\"" 
	            + this.contextPath + "/lib/default/images/ico_help_16.gif\" border=\"0\"></span>";
        }
        
        if(isObjectType(field.getDisplayType()))
        {
            ret += "<span style=\"white-space: nowrap;\" id=\""+
            this.getObjID(field) + "_msg\"></span>";
        }
        return ret;
    }
    
    /**
     * 设置字段值
     * @param isNew
     * @param field
     *          VALUE,VALUE_TYPE,FINALVALUE,DEFAULTVALUE,NAME
     */
    protected void setFieldValue(boolean isNew,DisplayFieldVO field)
    {
        String value = "";
        
            
        String finalValue =field.getValueReplaceNull("FINALVALUE");
        String defaultValue = field.getValueReplaceNull("DEFAULTVALUE");
        
        
        String name = field.getValueReplaceNull("NAME");
        
      
        // VALUE is refilled from getValue first, so the later branches start from the field's
        // current value.
        field.setValue("VALUE", field.getValue() );
        //最终值不为空时强制赋值
        if( !finalValue.trim().equals("") )
        {      
            field.setValue("VALUE",finalValue);
        	return;
        }
        
        if( name.trim().equals("") )
        {
            return;
        }
        
        //新增状态
        if( isNew )
        {
            if( !name.trim().equals("") )
            {
                //请求中有值时优先使用，否则取默认值
                value = replace.getReh().get(name);
            }
            else
            {
                value = field.getValueReplaceNull("VALUE");
            }
            
            if( !value.equals("") )
            {
                field.setValue("VALUE",value);
              
                return;
            }            
            else
            {
               field.setValue("VALUE",defaultValue);
                
                return;
            }
        }
        
        return;
    }
    
    /**
     * Standalone entry point that only prints a sample string to standard output; no other method
     * in this class calls it.
     */
    public static void main(String[] args) {
    	
    	String ss1 =  "YYYYYYYY  onClick=\"javascript:test_f('dynamic_page.jsp?CODE=OIS_ROLE_ADD&roleID=<javascript><></javascript>&SHOWTYPE_M0=modify','false')\" XXXX";
    	
    	String ss = "YYYYYYYY  href=\"dynamic_page.jsp?CODE=OIS_ROLE_ADD&roleID=<javascript><></javascript>&SHOWTYPE_M0=modify\" XXXX";
    	System.out.println(ss);
    	
	}
    /**
     * 获取通用字段属性
     * @return
    */
    protected String getCommonFieldAtt( DisplayFieldVO field ) {
        String name = field.getValueReplaceNull("NAME");
        // Writes id, pScope and name, then appends the raw ATTRIBUTE text with every &#39;
        // removed.
        String ret = " id=\"" + this.getObjID( field ) + "\" "  +  
        "   pScope=\"" + field.getScope() + "\" " ;
        ret += "name=\"" + name + "\" ";
        
        String attribute = field.getValueReplaceNull("ATTRIBUTE");
        attribute = MyString.replace( attribute, "&#39;", "" );
        ret += " " +attribute + " " ;
       
        return ret;
    }
    
    /**
     * 获取原值的隐藏
     * @param field
     * @return
     */
    protected String getOldHiddenField( DisplayFieldVO field )
    {
      try {
		// If cloning throws, the stack trace is printed and the passed field itself is then
		// changed.
		field = field.cloneObj();
	} catch (Exception e) {
		e.printStackTrace();
	}
      // The copy is renamed OLD_ plus the name and its id is cleared, so getObjID falls back to
      // getName(). Display type H lets it render as the hidden input that carries the original
      // value.
      field.setValue("NAME", "OLD_"+field.getName());
      field.setValue("id", "");
      field.setValue("DISPLAYTYPE", "H");
      return getHiddenStr( field );
    }
}
