/*
 * Loads database connection settings from an XML file into a static map keyed by upper-cased
 * config code, and returns them by code, by HTTP request, or as the default. init turns each
 * CONFIG element into a SysConfig through configInit and marks the last one with isdefault=1 as
 * the default. It then takes each entry whose DB type is blank, applies server resource settings
 * through setSysConfig, and probes a live connection with a system-time query for each candidate
 * type until one runs. The map and the default are static, so every instance shares them. init
 * does nothing while the map holds entries, so clear must empty it before a reload.
 */
package com.galvivan.framework.init;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.database.biz.DBTools;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Description: 数据库配置文件初始化类</p>
 */

public class ConfigInit {
    /**
     * Shared by every instance. Every writer here upper-cases the key, so lookups must upper-case
     * too. The field stays null until init or setDefaultConfig creates the map.
     */
    protected static HashMap<String, SysConfig> dbHash = null;
    /**
     * When non-null, getConfig(String) returns this object for any code. It is set by init (the
     * last CONFIG with isdefault=1) or by setDefaultConfig.
     */
    protected static SysConfig defaultConfig = null;
    /**
     * Candidate types, tried in this order when init probes an entry with a blank DB type. The
     * first type whose system-time SQL runs without an exception is kept.
     */
    private static String dbTyps[] = { "oracle", "mssql", "mysql", "db2", "informix", "sybase" };
    private static XMLUtil util=new XMLUtil();
    public ConfigInit() {
    	
    }
    
    /**
     * A null code selects the default config; otherwise the upper-cased code is looked up. Returns
     * 0 when neither gives a config. A non-null code needs the map to exist already.
     */
    public int getMaxConnNum(String code){
    	SysConfig tmp=null;
    	if(code==null){
    		tmp=defaultConfig;
    	}else{
    		tmp=dbHash.get(code.toUpperCase());
    	}
    	if(tmp==null)return 0;
    	return tmp.getPoolMaxNum();
    }
    
    /**
     * Returns false before any map exists; a non-null code is required once it does.
     */
    public static boolean isExist(String code){
    	if(dbHash==null){
    		return false;    		
    	}
    	return dbHash.containsKey(code.toUpperCase());
    }

    /**
     * Installs a new empty map, so the next init call reads the file again. defaultConfig is left
     * as it is.
     */
    public void clear(){
    	dbHash=new HashMap<String, SysConfig>();
    }
    
    /**
     * Builds one {code, display name} row per map key, using the code as the name when the name is
     * blank. Returns null for an empty map. getConfig(String) can add extra keys that point to the
     * default, so the default config may fill several rows.
     */
    public String[][] getAllConfig(){

    	if (dbHash.size() < 1)
            return null;
        Set set = dbHash.keySet();
        Object [] keys =set.toArray();
        String[][] ret=new String[keys.length][2];
        for(int i=0;i<keys.length;i++){
        	SysConfig config=dbHash.get(keys[i]);
        	ret[i][0]=config.getCode();
        	if(config.getName()==null||config.getName().trim().equals("")){
        		ret[i][1]=config.getCode();
        	}else{
        		ret[i][1]=config.getName();
        	}
        }
        return ret;
    }
    public String[][] getSuitedConfig1(String code){
    	return null;
    }
    
    /**
     * 利用配置文件ID来获得指定配置文件
     * 如果有默认文件率先返回默认文件
     * @param code
     * @return SysConfig
     */
    public SysConfig getConfig(String code){
		// With a default present, every code resolves to it. An unknown code is registered under
		// its upper-cased form, pointing to the default. The check and the put happen under one
		// class lock, so two callers cannot interleave them.
		if(defaultConfig!=null){
			synchronized(ConfigInit.class){
				if(!dbHash.containsKey(code.toUpperCase())){
					dbHash.put(code.toUpperCase(),defaultConfig);
				}
			}
			return defaultConfig;
		}else{
			// Without a default, only codes already in the map resolve. An empty map and an
			// unknown code both log a message and return null.
			if (dbHash.size()<1){
				BDebug.println("没有初始化配置文件");
				return null;
			}
			Object value=dbHash.get(code.toUpperCase());
			if (value==null){
				BDebug.println("没有得到"+code+"的 config");
				return null;
			}
			else{
				BDebug.println("得到了code="+code+"的配置文件");
				return (SysConfig)value;
			}
		}
    }

    /**
     * 利用HttpServletRequest请求获得对应配置文件
     * @param req
     * @return SysConfig
     */
    public SysConfig getConfig(HttpServletRequest req) {
        // The SYS_DB_CODE parameter selects the config. A missing parameter or an unknown code
        // falls back to getDefaultConfig(req).
        String code=req.getParameter("SYS_DB_CODE");
        if (code==null){
			return getDefaultConfig(req);
        }
        // getConfig returns the very object held in the map (or the shared default). The IP and
        // login set below therefore change that shared object and stay on it until another request
        // overwrites them.
        SysConfig config=getConfig(code);
        if (config==null){
			return getDefaultConfig(req);
        }
		// 如果是通过web方式建立配置文件，那么需要传递ip地址
		config.setIP(req.getRemoteAddr());
		// 从Session的SESSION_USER中获得loginVO信息
		config.setLoginVO((AppUserInfo)req.getSession().getAttribute("SESSION_USER"));

        return config;
    }

    /**
     * 得到默认配置，并设置请求相关的信息
     * @param req HttpServletRequest
     * @return SysConfig
     */
    public SysConfig getDefaultConfig(HttpServletRequest req) {
        // Returns null when there is no default. Otherwise it stamps the shared default with the
        // client address and the session's SESSION_USER. A null req returns the default unchanged.
        SysConfig config = getDefaultConfig();
	    if (config==null){
	    	BDebug.println("****************没有默认配置***************************");
	    	return null;
	    }
	    // 如果通过web方式建立配置文件，那么需要传递ip地址
		if(req!=null){
			config.setIP(req.getRemoteAddr());
			// 从Session的SESSION_USER中获得loginVO信息
			config.setLoginVO((AppUserInfo)req.getSession().getAttribute("SESSION_USER"));
			if(config.getLoginVO()!=null){
				BDebug.println("%%%%userID=" + config.getLoginVO().getUserID() + "%%%%%%%%%%%");
			}
	    }
	    return config;
    }

    /**
     * Sets the default and also stores it under its upper-cased code, creating the map if needed;
     * config and its code must be non-null. Because the map is then non-empty, a later init
     * returns without reading the file.
     */
    public static void setDefaultConfig(SysConfig config) {
        defaultConfig = config;
        if (dbHash==null){
        	dbHash=new HashMap<String, SysConfig>();
        }
        dbHash.put(config.getCode().toUpperCase(),config);
    }
    
    public static SysConfig getDefaultConfig() {
        return defaultConfig;
    }

    public static void init(String filePath) {
    	File file=new File(filePath);
    	
    	BDebug.println("init config file:"+filePath);
    	// Reads the file only when the map is null or empty; any existing entry makes the call a
    	// no-op.
    	if (dbHash!=null&&dbHash.size()>0) return;
        if (dbHash==null) dbHash=new HashMap<String, SysConfig>();
        BDebug.println("初始化"+file.getPath()+"得配置文件");
        // A missing file leaves an empty map, so a later call will try again.
        if (!file.exists()) {
            BDebug.println("配置文件不存在");
            return;
        }else{
            BDebug.println("----装载"+file.getPath()+"的配置");
        }

        // A document that cannot be parsed also leaves the map empty.
        Document doc = util.getDoc(file);
        if (doc==null){
            BDebug.println("配置文件不合法");
            return;
        }
        Element root = doc.getRoot();
        List el_configs = root.getChildren("CONFIG");
        if (el_configs == null || el_configs.size() < 1)
            BDebug.println("没有DB config list");
        BDebug.println("----------------------含有" + el_configs.size() +
                              "个配置");
        // Each CONFIG element becomes a new SysConfig. A later element with the same upper-cased
        // code replaces the earlier one.
        for (int i = 0; i < el_configs.size(); i++) {
            Element e = (Element) el_configs.get(i);
            SysConfig config =  new SysConfig();
            configInit(e, config);
            String isDefault=e.getAttributeValueReplaceNull("isdefault");
            // Only the exact value "1" marks the default, and the default is also stored in the
            // map under its own code.
            if (isDefault.equals("1")){
                defaultConfig=config;
                config.setDefault();
            }

            BDebug.println("put CONFIG code=" + config.getCode() + " config");
            dbHash.put(config.getCode().toUpperCase(),config);
        }
        //加入判断数据库类型
        Debug.println("******************自动判别数据库类型******************************");
        // Detection pass. Entries with a non-blank DB type are skipped; the rest first take server
        // resource settings, so the probe connects with them.
        if(getDbHash().size()>0){    
	        Object [] keys =getDbHash().keySet().toArray();
	        for(int i=0;i<keys.length;i++){
	        	SysConfig tmpConfig=(SysConfig) getDbHash().get(keys[i]);
	        	if(!tmpConfig.getDbType().trim().equals("")){
	        		continue;
	        	}
	        	setSysConfig(tmpConfig);
	        	// Opens a real connection and records the first candidate whose query succeeds.
	        	// For example, if the oracle and mssql queries throw and the mysql query runs, the
	        	// type becomes mysql.
	        	DBConnection dbc=new DBConnectionFactory().getConnection(tmpConfig);
	        	dbc.doConn();
	        	String tmpSql="";
	        	for(int j=0;j<dbTyps.length;j++){
	        		tmpSql=DBUtil.getsysTimeSQL(dbTyps[j]);
	        		System.out.println("JUDGE CODE["+tmpConfig.getCode()+"] dbType="+dbTyps[j]+"("+tmpSql+")");
	        		try{
		        		dbc.getArr(tmpSql);
		        		System.out.println("CODE["+tmpConfig.getCode()+"] dbType is "+dbTyps[j]);
		        		tmpConfig.setDbType(dbTyps[j]);
		        		break;
	        		}catch (Exception e) {
	        			// 执行失败则尝试下一种数据库类型
	        		}
	        	}
	        	// If no candidate query succeeds, the type stays blank and is logged as blank.
	        	Debug.println("AUTO JUDGE CODE="+tmpConfig.getCode()+"  is  "+tmpConfig.getDbType());
	        	dbc.closeConn();
	        }
        }
    }
    
    /**
     * 将配置文件中显示设置的信息，通过的Tomcat相关配置文件进行重新设置
     * @param config
     */
    private static void setSysConfig(SysConfig config){
    	// Only Tomcat 5.5 is handled; other servers and versions leave config unchanged. The
    	// descriptor folder is located from the parent of the working directory, so the process
    	// must run one level below the server root.
    	String serverInfo=BosConstants.SERVER_INFO.toLowerCase();
    	File binFilePath=new File(System.getProperty("user.dir"));
    	if(serverInfo.startsWith("tomcat")){
    		Debug.println("SERVER_VERSION="+BosConstants.SERVER_VERSION.toLowerCase());
    		if(BosConstants.SERVER_VERSION.toLowerCase().startsWith("5.5")){
   				// For a working directory /srv/tomcat/bin this resolves to
   				// /srv/tomcat/conf/Catalina/localhost.
   				File filePath=new File(binFilePath.getParentFile().getPath()+File.separator+"conf"+File.separator+"Catalina"+File.separator+"localhost");
   				if(!filePath.exists()){
   					Debug.println(filePath.getPath()+" is not exists");
   					return ;
   				}
   				// Each .xml file here is parsed as a context descriptor; files with other
   				// extensions are skipped.
   				File [] fs=filePath.listFiles();
   				for(int i=0;i<fs.length;i++){
   					if(!fs[i].getPath().toLowerCase().endsWith(".xml")){
   						continue;
   					}
   					Debug.println("parse file="+fs[i].getPath());
   					Document doc = util.getDoc(fs[i]);
   					String docBase=doc.getRoot().getAttributeValueReplaceNull("docBase");
   					// A trailing separator is removed so that a docBase ending in one still
   					// matches PUBLIC_PATH (compared ignoring case).
   					if(docBase.endsWith(File.separator)){
   						docBase=docBase.substring(0,docBase.length()-1);
   					}
   					if(docBase.equalsIgnoreCase(BosConstants.PUBLIC_PATH)){
   						Debug.println("path="+doc.getRoot().getAttributeValueReplaceNull("path"));
   						// A matching descriptor sets the application's context path globally.
   						BosConstants.CONTEXT_PATH=doc.getRoot().getAttributeValueReplaceNull("path");
   						List ResourceList=doc.getRoot().getChildren("Resource");
   						Debug.println("ResourceList size="+ResourceList.size());
   						for(int j=0;j<ResourceList.size();j++){
   							Element resource=(Element)ResourceList.get(j);
   							String name=resource.getAttributeValueReplaceNull("name");
   							Debug.println("resource name="+name+"  dbUrl="+config.getDbUrl());
   							// A Resource whose name equals the config's DB_URL value, ignoring
   							// case, supplies the user, password and driver, overriding the values
   							// from the XML.
   							if(name.equalsIgnoreCase(config.getDbUrl())){
   								config.setUserName(resource.getAttributeValueReplaceNull("username"));
   								Debug.println("username="+config.getUserName());
   								config.setUserPass(resource.getAttributeValueReplaceNull("password"));
   								Debug.println("password=******");
   								config.setDbDriver(resource.getAttributeValueReplaceNull("driverClassName"));
   								Debug.println("driverClassName="+config.getDbDriver());
   								String url=resource.getAttributeValueReplaceNull("url");
   								Debug.println("url="+url);
   								String dbName="";
   								// The database name is parsed from the resource URL for two driver
   								// classes only. A SQL Server URL ending in DatabaseName=sales
   								// gives sales; 13 is the length of "DatabaseName=".
   								if(config.getDbDriver().equals("com.microsoft.sqlserver.jdbc.SQLServerDriver")){
   									int p=url.indexOf("DatabaseName=");
   									if(p>=0){
   										dbName=url.substring(p+13,url.length());
   									}
   								}else if(config.getDbDriver().equals("com.mysql.jdbc.Driver")){
   									int s=url.indexOf("/",url.indexOf("//")+2);
   									if(s>=0){
   										int q=url.indexOf("?",s);
   										dbName=url.substring(s+1,q<0?url.length():q);
   									}
   								}else if(config.getDbDriver().equals("oracle.jdbc.driver.OracleDriver")){
   									//for oracle is null
   								}
   								// A DB_NAME given in the XML takes precedence; the parsed name
   								// only fills a blank one.
   								if(config.getDBName().trim().equals("")&&!dbName.trim().equals("")){
   									config.setDBName(dbName);
   								}
   								Debug.println("dbName="+config.getDBName());
								/**
								 * 检查tomcat配置文件中的最大连接数，
								 * 取程序员设定的最大连接数与Tomcat中设定的最小值
								 */
   								String maxActive=resource.getAttributeValueReplaceNull("maxActive");
   								// The pool limit becomes the smaller of POOL_DB_NUM and maxActive,
   								// so 50 and 20 give 20. A non-numeric maxActive throws out to
   								// init.
   								if(!maxActive.trim().equals("")){
   									int maxActiveI=Integer.parseInt(maxActive);
   									if(config.getPoolMaxNum()>maxActiveI){
   										config.setPoolMaxNum(maxActiveI);
   									}
   								}
   								Debug.println("maxActive="+maxActive);
   							}
   						}
   					}
   					else{
   						Debug.println("docBase="+docBase+"  PUBLIC_PATH="+BosConstants.PUBLIC_PATH+" not match");
   					}
   				}
   				// Every matching descriptor and resource in the folder has been applied by now,
   				// later ones overwriting earlier ones.
   				return ;
    		}
    	}else if(serverInfo.startsWith("weblogic")){
    		//please add setSysConifg for  weblogic;
    	}else if(serverInfo.startsWith("jboss")){
    		//please add setSysConifg for  jboss;
    	}
    }

    public static void main(String[] args) {
        ConfigInit configInit1 = new ConfigInit();
    }

    /**
     * Copies one CONFIG element into cfg. Any exception that escapes the inner handlers is logged
     * and stops reading, so later fields keep whatever cfg held.
     */
    public static void configInit(Element e, SysConfig cfg) {

        try {
            /**
             * 设置配置名
             */
              if (e.getAttribute("name")!=null){
                 cfg.setName(e.getAttribute("name").getValue());
              }
              else{
                cfg.setName( "");
              }
            // The CODE text becomes the map key in init after upper-casing.
            Element code = e.getChild("CODE");
            if (code != null) {
                cfg.setCode( code.getText());
            }
            Element name = e.getChild("NAME");
            if (name != null) {
                cfg.setName( name.getText());
            }

            /**
             * 设置联接方式
             */
            Element database = e.getChild("DB");

            // The connect attribute must be read before DB_URL, because the value datasource makes
            // the URL pass through DBTools.getDBJndiName.
            if (database.getAttribute("connect")!=null){
              cfg.setConnectType( database.getAttribute("connect").getValue());
            }

            Element sub;
            if ((sub = database.getChild("USER_NAME")) != null) {
                cfg.setUserName( sub.getText());
            }
            if ((sub = database.getChild("USER_PASS")) != null) {
                cfg.setUserPass( sub.getText());
            }
            if ((sub = database.getChild("DB_NAME")) != null) {
                cfg.setDBName( sub.getText());
            }

            /**
             * SqlServer 表,视图,存储过程编码方式
             */

           List tmpList=database.getChildren("DATABASE_CODE_STYLE");
            // The first DATABASE_CODE_STYLE is the fallback. Any entry whose server attribute
            // exactly equals BosConstants.SERVER_INFO overrides it, and the last such match wins.
            if(tmpList!=null&&tmpList.size()>0){
            	cfg.setDbCodeStyle(((Element)tmpList.get(0)).getText());
              	BDebug.println("第一个="+cfg.getDbCodeStyle()+" server="+ BosConstants.SERVER_INFO);
                for(int i=0;i<tmpList.size();i++){
                   sub =(Element) tmpList.get(i);
                   if (sub.getAttribute("server")!=null){
                   	  	BDebug.println(sub.getAttributeValue("server"));
                        if(sub.getAttributeValue("server").equals(BosConstants.SERVER_INFO)){
                            cfg.setDbCodeStyle(sub.getText());
                        }
                   }
                }

            }
            BDebug.println("DATABASE_CODE_STYLE="+cfg.getDbCodeStyle());
            if ((sub = database.getChild("DB_HOST")) != null) {
                cfg.setDBHost( sub.getText());
            }
            if ((sub = database.getChild("DB_PORT")) != null) {
            	// A blank or non-numeric DB_PORT leaves the port unchanged.
            	try { // DB_PORT 为空或不是数字时忽略
					if (!sub.getText().trim().equals(""))
						cfg.setDBPort(Integer.parseInt(sub.getText()));
				} catch (Exception d) {
				}
            }
            if ((sub = database.getChild("DB_DRIVER")) != null) {
                cfg.setDbDriver( sub.getText());
            }

            if ((sub = database.getChild("DB_URL")) != null) {
                String tmp=sub.getText();
                if(cfg.getConnectType().equals("datasource")){
                	tmp=DBTools.getDBJndiName(tmp);
                }
                cfg.setDbUrl(tmp);
            }
            // When the type attribute is present it sets the DB type, and init's detection pass
            // then skips this entry unless the value is blank. Oracle entries also read SEQ_NAME
            // and DB_SEQ_FLAG.
            Element dbtype = database.getChild("DB_TYPE");
            if (dbtype!=null){
                if (dbtype.getAttribute("type")!=null){
                    if (dbtype.getAttribute("type").getValue().equals("oracle")){
                        Element dbseq = dbtype.getChild("SEQ_NAME");
                        if (dbseq!=null)
                          cfg.setSeqName( dbseq.getText());
                        if(dbtype.getChild("DB_SEQ_FLAG")!=null){
                        	try{
                        		// DB_SEQ_FLAG is a process-wide constant, so the last oracle
                        		// CONFIG that has it decides for all configs. Any text other than
                        		// true (in any case) gives false.
                        		BosConstants.DB_SEQ_FLAG=Boolean.valueOf(dbtype.getChild("DB_SEQ_FLAG").getText()).booleanValue();
                        	}catch(Exception ex){
                        		// 读取失败时保持原值
                        	}
                        }
                    }
                    cfg.setDbType( dbtype.getAttribute("type").getValue());
                }
            }

            /**
             * 不记录的表名，以逗号分隔
             */
            sub=e.getChild("UNLOG_TABLE_LIST");

            if (sub!=null){
                BDebug.println("UNLOG_TABLE_LIST is "+sub.getText());
                // Keys are upper-cased table names and values keep the original spelling. Names
                // are not trimmed, so "A, B" stores the key " B".
                HashMap unlogTableList=new HashMap();
                String[] unlogTableArr=sub.getText().split(",");
                if (unlogTableArr!=null){
                    for (int i=0;i<unlogTableArr.length;i++)
                        unlogTableList.put(unlogTableArr[i].toUpperCase(),unlogTableArr[i]);
                    cfg.setUnlogTableList(unlogTableList) ;
                }
            }

            /**
             *设置是否支持goto语句
             */
            sub=e.getChild("GOTO");

             if (sub!=null){
                 try {

                    BDebug.println("GOTO mode is "+sub.getText());
                    // Only the exact text true enables GOTO; anything else disables it.
                    if (sub.getText().equals("true"))
                        cfg.setGotoSuppot(true);
                    else
                        cfg.setGotoSuppot(false) ;
                }catch (Exception ex){
                    new SysException(ex).log();
                }
            }


            /**
             * 是否开启数据库执行sql日志功能
             */
            sub = e.getChild("DB_LOG");
            if (sub!=null){
                try {
                    BDebug.println("DB_LOG is "+sub.getText());
                    // Boolean.valueOf gives true only for true, ignoring case.
                    cfg.setSqlLog(Boolean.valueOf(sub.getText()));
                } catch (Exception ex) {
                   new SysException(ex).log();
                }
            }
            sub = e.getChild("POOL_DB_NUM");
            if (sub!=null){
            	BDebug.println("POOL_DB_NUM is "+sub.getText());
               	if (!sub.getText().trim().equals("")){
	                try {

	                    // A blank or non-numeric POOL_DB_NUM leaves the pool size unchanged. The
	                    // attributes below are still read either way.
	                    cfg.setPoolMaxNum(Integer.parseInt(sub.getText().trim()));
	                }catch (Exception ex){
	                    new SysException(ex).log();
	                }
               	}
                String dbCheckTime=sub.getAttributeValue("dbCheckTime");

                if(dbCheckTime!=null&&!dbCheckTime.trim().equals("")){
                	try{
						// Scaled by 1000 and truncated, so 1.5 becomes 1500 and 0.0004 becomes 0;
						// fractions are allowed.
						BigDecimal bd=new BigDecimal(dbCheckTime);
						bd=bd.multiply(new BigDecimal("1000"));
	                    cfg.setCheckTime(bd.intValue());
					}catch(Exception ex){
						new SysException(ex).log();
					}
                }

                String maxIdle=sub.getAttributeValue("maxIdle");
                if(maxIdle!=null&&!maxIdle.trim().equals("")){
                	try{
	                    // maxIdle must be a whole number and is scaled by 1000, so 30 becomes
	                    // 30000. checkIdleThreadSleep below is stored unscaled.
	                    cfg.setMaxIdle(Integer.parseInt(maxIdle)*1000);
	                }catch (Exception ex){
	                    new SysException(ex).log();
	                }
                }
                String checkIdleThreadSleep=sub.getAttributeValue("checkIdleThreadSleep");
                if(checkIdleThreadSleep!=null&&!checkIdleThreadSleep.trim().equals("")){
                	try{
						cfg.setCheckIdleThreadSleep(Integer.parseInt(checkIdleThreadSleep));
					}catch(Exception ex){
						new SysException(ex).log();
					}
                }
            }

        }
        catch (Exception ed) {
            new SysException(ed).log();
            BDebug.println(ed.getMessage());
        }

    }


	/**
	 * @return Returns the dbHash.
	 */
	public static HashMap getDbHash() {
		// Returns the live shared map itself, which is null before init or setDefaultConfig.
		return dbHash;
	}

}
