/*
 * Runs one "pagebean" element of the page configuration. It reads the element's attributes and its
 * INPUTBEAN/SETBEAN children, builds one or more table bean objects filled from request values,
 * and runs a database operation chosen by sqlMapID. Element configs live in the static configHash,
 * which init or reload fill and which invokeFirst searches before invoke does anything; table
 * configs come from Dbtable. Inside invoke, values are first collected per field into valueHash,
 * then as many beans as the longest request array are created, then each value is set on the
 * beans, and finally a standard STD_* map or a custom SQL map from the table's XML is executed.
 * Results go into the request parameter hash under the element's key, and the paging info with the
 * result list is handed back through setBosQueryInfo.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.BaseBiz;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Pagebean extends Base{
    /**
     * Caches loaded bean classes by class name across all instances; invoke synchronizes on this
     * map, so Class.forName runs at most once per name.
     */
    private static HashMap<String, java.lang.Class> classHash = new HashMap<String, java.lang.Class>();
    /**
     * Element configs keyed by element name, shared by all instances; filled by init and reload,
     * and searched by invokeFirst.
     */
    private static HashMap<String, ElementVO> configHash = new HashMap<String, ElementVO>();
    private static final String type = "pagebean";
    /**
     * Static flag passed to InitConfig.initHash and set after the first init call, so it is shared
     * by every instance.
     */
    private static boolean init = false;

    private static final String className = Pagebean.class.getName();
    protected static DaoTools daoTools = new DaoTools();

    /**
     * Per-instance DAO; invoke gives it the replace object and a connection before any query runs.
     */
    protected BaseDao baseDao = new BaseDao();

    /**
     * Loads the pagebean configs into the shared configHash, then marks the class as initialised.
     */
    public void init(){
        new InitConfig().initHash(configHash, type, init);
        init = true;
    }

    public void removeVOFromHash(ElementVO vo){
        configHash.remove(vo.getName());
    }

    /**
     * Keyed by element name, so adding a VO whose name already exists replaces the old entry.
     */
    public void addVOToHash(ElementVO vo){
        configHash.put(vo.getName(), vo);
    }

    /**
     * Returns null when no element with that name is loaded.
     */
    public ElementVO getVOFromHash(String code){
        return configHash.get(code);
    }

    /**
     * Re-reads a single config file into the shared configHash.
     */
    public void reload(String fileName) {
        new InitConfig().initXmlFile(configHash, type, fileName, new XMLUtil());
    }

    /**
     * Configuration errors are reported through replace.addToSQLV and end the call early with
     * getReturnMsg instead of throwing; only runtime failures propagate.
     */
    public String invoke() throws Exception {
        try {
            // invokeFirst selects currentElementVO from configHash; when it returns false nothing
            // else runs and the success result is returned.
            if(!invokeFirst(configHash))
            {
                return getSuccess();
            }

            Dbtable dbTable = new Dbtable();

            //把XML文件的数据取出
            String name = currentElementVO.getAttributeValueReplaceNull("key").trim();
            String beanType = currentElementVO.getAttributeValueReplaceNull("beanType").trim();  //0=单个bean, 1=多个bean表示列表
            String tableName = currentElementVO.getAttributeValueReplaceNull("tableName").trim();
            String mapID = currentElementVO.getAttributeValueReplaceNull("sqlMapID").trim();
            String stdSqlOrderBy = currentElementVO.getAttributeValueReplaceNull("stdSqlOrderBy").trim();
            String isDisplayBean = currentElementVO.getAttributeValueReplaceNull("isDisplayBean").trim().toUpperCase();
            String dbConn = currentElementVO.getAttributeValueReplaceNull("dbConn").trim().toUpperCase();

            String url = super.getSingleElementUrlInfo(type);

            if(name.equals("")){
                replace.addToSQLV("PAGEBEAN key is null" + url, false);
                return getReturnMsg();
            }
            else{
                // The previous value under this key is dropped before the remaining checks, so
                // even an element that fails validation leaves no stale result in the request.
                replace.getReh().getParamHash().remove(name.trim());
            }
            if(tableName.equals("")){
                replace.addToSQLV("PAGEBEAN tableName is null" + url, false);
                return getReturnMsg();
            }

            if(beanType.equals("")){
                replace.addToSQLV("PAGEBEAN beanType is null" + url, false);
                return getReturnMsg();
            }

            if(mapID.equals("")){
                replace.addToSQLV("PAGEBEAN mapID is null" + url, false);
                return getReturnMsg();
            }

            boolean isStdMap = false;  //是否标准map
            // Both sides get a trailing "|" so a whole entry is matched: with a list
            // "STD_ADD|STD_UPDATE", mapID "STD_ADD" searches for "STD_ADD|" in
            // "STD_ADD|STD_UPDATE|" and finds it.
            if((Dbtable.getDefaultSqlMapIDs() + "|").indexOf(mapID + "|") != -1){
                isStdMap = true;
            }

            // Any beanType other than "1", for example "2" or "x", is treated as a single bean.
            if(!beanType.equals("1")) beanType = "0"; //0=单个bean  1=多个bean表示列表

            // Table configs are keyed in upper case, so tableName "user" looks up "USER".
            ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
            if(tableVO == null){
                replace.getReh().addToSQLV("对不起,表:" + tableName + "不存在配置文件");
                return getReturnMsg();
            }

            BaseBiz baseBiz = new BaseBiz();
            // dbReadUrl is an HTML link appended to later messages so the table config can be
            // reloaded from the page.
            String dbFileName = baseBiz.getConfigFileName("dbtable", tableVO.getSeq());
            String dbReadUrl = "<a href=\"javascript:reloadDB_f('" + dbFileName + "')\"><font color=\"red\">重新加载表</font></a>";

            String tableClassName = tableVO.getAttributeValueReplaceNull("className").trim();
            if(tableClassName.equals("")){
                replace.getReh().addToSQLV("对不起,表:" + tableName + "不存在对应CLASS VO" + url + " " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);
                return getReturnMsg();
            }

            String pageScope = "";
            String currentPage = "";
            // Paging applies only to display beans. The scope is the current LM, and the page
            // number is read from the request key "currentPage_" plus the scope, for example
            // "currentPage_list1". Otherwise the scope stays empty and page 1 is used.
            if(isDisplayBean.equals("1")){
                pageScope = replace.getCurrentLM();
                currentPage = replace.getReh().get("currentPage_" + pageScope);
            }

            ///准备好数据库连接等信息
            baseDao.setReplaceBiz(replace);
            // The upper-cased dbConn attribute selects which connection the DAO uses for this
            // element.
            baseDao.setConnection(replace.getReh().getDBC(dbConn));

            //设置分页信息
            int pageSize = replace.getPageSize(pageScope);

            QueryParam param = new QueryParam();
            param.setPageSize(pageSize);

            // A non-numeric page number makes Long.parseLong throw; the exception reaches the
            // outer catch and is rethrown.
            if(currentPage.trim().equals("")) param.setCurrentPage(1L);
            else{
                param.setCurrentPage(Long.parseLong(currentPage));

            }

            debug("PAGEBEAN: pageSize=" + pageSize + " currentPage=" + currentPage + "  beanType=" + beanType  + "  pageScope=" + pageScope + "  key=" + name);


            List<PObject> pObjectList = new ArrayList();  //不论是一个bean还是多个，都放在这个list里面

            /*******************通过xml文件设置值到变量中********************************/
            ElementVO inputBean = currentElementVO.getElementVOByName("INPUTBEAN");
            // A missing INPUTBEAN ends the call with a message that links to the element and its
            // table config.
            if(inputBean == null) {
                replace.addToSQLV("对不起,INPUTBEAN 没有设置" + getSingleElementUrlInfo(type) + "  " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);
                return getReturnMsg();
            }

            debug(className + "  INPUTBEAN is not null");

            // Without any SETBEAN, the else branch below leaves pObjectList empty, so the
            // operation loops further down run zero times.
            List setList = inputBean.getChildren("SETBEAN");
            if(setList != null && setList.size() >= 1){
                // tmpHash maps field names to StatementFieldVO for the table's columns; it is
                // extended below with default fields so that the fill step can find them.
                HashMap tmpHash = dbTable.getAllColumn(tableVO, true); //表里定义的所有字符VO

                java.lang.Class myclass;
                synchronized(classHash){
                    myclass = classHash.get(tableClassName);
                    if(myclass == null){
                        myclass = java.lang.Class.forName(tableClassName);
                        classHash.put(tableClassName, myclass);
                    }
                }
                boolean beaSet = false;  //定义bean是否被定义

                // isNew decides whether blank values are replaced by defaultValue; on other
                // operations, blanks stay blank.
                boolean isNew = replace.isNew(replace.getCurrentLM());  //是否增加操作

                HashMap valueHash = new HashMap();  //  使用POJO来做映射  java name = POJO里的variable

                // loop becomes the number of beans to build: the length of the longest request
                // array among the SETBEANs, or 1 if there is no array.
                int loop = 1; //一般只做一次
                HashMap sqlOperationHash = new HashMap(); //sql操作符的特殊HASH,比如 like,>,<,

                Vector sqlMustHaveV = new Vector(); //定义那些字段是必须填写的

                // Each SETBEAN is checked with replace.judge first; a failed condition, a missing
                // javaName or an unknown field skips just that SETBEAN.
                for(int i =0; i < setList.size(); i++){ //对xml文件里面的每一个SETBEAN读取
                    ElementVO sub = (ElementVO)setList.get(i);

                    if(!replace.judge(sub))
                        continue;

                    String javaName = sub.getAttributeValueReplaceNull("javaName").trim();
                    if(javaName == null || javaName.equals("")) {
                        replace.addToSQLV("SETBEAN javaName is null" + getSingleElementUrlInfo(sub,"pagebean"), false);
                        continue;
                    }

                    String value = sub.getAttributeValueReplaceNull("value").trim();
                    String defaultValue = sub.getAttributeValueReplaceNull("defaultValue").trim();
                    String sqlOperator = sub.getAttributeValueReplaceNull("sqlOperator").trim();
                    String sqlMustHave = sub.getAttributeValueReplaceNull("sqlMustHave").trim();

                    if(sqlMustHave.equals("1")) sqlMustHaveV.add(javaName); //必须填写的字段

                    debug("PAGEBEAN sqlOperator  " + javaName + "=" + sqlOperator + "  value=" + value + "  defaultValue=" + defaultValue);

                    
                    //如field="name" displayType="C" isIdentity = 0  sequence="" defaultValue="" isLocked="0" isHidden="0"
                    StatementFieldVO tmpVO = (StatementFieldVO)tmpHash.get(javaName);
                    // Fields not among the table's columns are looked up among the framework's
                    // default fields; the SETBEAN is reported and skipped only if both lookups
                    // miss.
                    if(tmpVO == null)  tmpVO = daoTools.getBosDefaultField(javaName);

                    if(tmpVO == null){
                        replace.addToSQLV("对不起,SETBEAN javaName=" + javaName + " 不存在" + url, false);
                        continue;                        
                    }
                    else{
                        // Caching the default field in tmpHash lets the fill step below find its
                        // StatementFieldVO.
                        if(!tmpHash.containsKey(javaName)){
                            tmpHash.put(javaName, tmpVO);
                        }
                    }

                    // An empty operator means plain equality and is not recorded. Any other
                    // operator is stored under the field name in the one map that every bean
                    // receives.
                    if(sqlOperator.trim().equals("")) sqlOperator = "0";
                    else sqlOperationHash.put(tmpVO.getName(), sqlOperator.trim());


                    // The default value is expanded once here and then used for both array and
                    // single values.
                    defaultValue = replace.replace(defaultValue);  ///设置默认值

                    // Example of key extraction: for "fun.getRehArr('xy_flag')" the substring runs
                    // from s+14, the length of "fun.getRehArr(", up to the ")", which gives
                    // "'xy_flag'"; stripping the quotes leaves xy_flag.
                    if(value.indexOf("fun.getRehArr(") != -1){
                        //value="fun.getRehArr('xy_flag')"
                        int s = value.indexOf("fun.getRehArr(");
                        int e = value.indexOf(")", s);

                        String key = value.substring(s+14, e);
                        if(key.startsWith("'")) key = key.substring(1, key.length());
                        if(key.endsWith("'")) key = key.substring(0, key.length()-1);

                        // A key absent from the request ends the whole invoke here, before any
                        // bean is built or any SQL runs; a present key with a null array only
                        // skips this field.
                        if(!replace.getReh().exist(key)){
                            debug("分解:fun.getRehArr(" + key + ") is null");
                            return getReturnMsg();
                        }

                        String[] arr = replace.getReh().getArr(key);
                        if(arr == null){
                            debug("分解:fun.getRehArr(" + key + ") is null");
                            continue;
                        }
                        debug("分解:fun.getRehArr(" + key + ") len=" + arr.length);

                        // With arrays of lengths 3 and 2, loop ends at 3, and the shorter array
                        // later fills beans 0 and 1 only.
                        if(arr.length > loop) {
                            loop = arr.length;
                        }
                    
                        // On add operations, blank array entries are replaced in place by the
                        // default value.
                        for(int j = 0; j < arr.length; j ++){
                            if(isNew && (arr[j] == null || arr[j].trim().equals(""))){
                                arr[j] = defaultValue;
                            }
                        }
                        valueHash.put(tmpVO.getName(), arr);
                    }
                    else{
                        // Only an identity field whose value is exactly fun.getID() gets a fresh
                        // id from IndentityService for the table; other values are expanded by
                        // replace.replace.
                        if(tmpVO.getIsIdentity().equals("1") && value.trim().equals("fun.getID()")){
                            value =  IndentityService.next(tableName) + ""; //简单主键,按表名产生id
                        }
                        else{
                            value = replace.replace(value);
                        }

                        if(isNew && (value == null || value.trim().equals(""))){
                            value = defaultValue;
                        }

                        debug("PAGEBEAN(*) sqlOperator  " + javaName + "=" + sqlOperator + "  value=" + value + "  defaultValue=" + defaultValue);
                        
                        // Empty values are not stored, so the bean keeps whatever initPObject gave
                        // that property.
                        if(value != null && !value.equals("")){
                            valueHash.put(tmpVO.getName(), value);
                        }
                    }

                    beaSet = true;
                }

                //for in 'loop'
                for(int i = 0; i < loop; i++){
                    PObject obj = (PObject)myclass.newInstance();
                    replace.getReh().initPObject(obj);  //POBJECT初始化

                    obj.setSqlOperationHash(sqlOperationHash); //特殊处理查询条件，不是等于的关系，而且where 条件里面
                    
                    pObjectList.add(obj);
                }


                if(valueHash != null){
                    // Fill step: each collected value is written into the beans through
                    // daoTools.setMethod.
                    Object[] ol = valueHash.keySet().toArray();
                    for(int i = 0; i < ol.length; i++){
                        String javaName = (String)ol[i];
                        StatementFieldVO tmpVO = (StatementFieldVO)tmpHash.get(javaName);
                        Object valueObj = valueHash.get(javaName);
                        
                        // A single value goes to every bean; for display type "P" it is
                        // MD5-encoded once before being set.
                        if(valueObj instanceof String){  //如果是字符串,做填充工作
                            String arr = (String)valueObj;

                            if(tmpVO.getDisplayType().equals("P") && arr != null && !arr.trim().equals("")){
                                arr = new MD5Encrypt().MD5Encode(arr);
                            }

                            for(int j = 0; j < pObjectList.size(); j++){
                                PObject obj = pObjectList.get(j);
                                // Every bean receives the same list of fields marked
                                // sqlMustHave="1".
                                obj.setSqlMustHaveV(sqlMustHaveV);
                                daoTools.setMethod(replace.getReh().getDBC(), myclass, tmpVO, obj, arr);
                                debug("SETBEANx javaName=" + javaName + "   value=" + arr);
                                boolean runTimeMode = BosConstants.runTimeMode;
                            }
                        }
                        else{  //如果是数组,做填充工作
                            String[] arr = (String[])valueObj;
                            // Entry j goes to bean j, and the loop stops at the shorter of the
                            // bean list and the array; "P" fields are MD5-encoded per entry before
                            // being set.
                            for(int j = 0; j < pObjectList.size() && j < arr.length; j++){
                                PObject obj = pObjectList.get(j);
                                if(tmpVO.getDisplayType().equals("P") && arr[j] != null && !arr[j].trim().equals("")){
                                    arr[j] = new MD5Encrypt().MD5Encode(arr[j]);
                                }

                                daoTools.setMethod(replace.getReh().getDBC(), myclass, tmpVO, obj, arr[j]);
                                debug("SETBEANx javaName=" + javaName + "   value=" + arr[j] );
                            }
                        }
                    }
                }
            }
            else{
                setList = new ArrayList();
                replace.addToSQLV("INPUTBEAN sub SETBEAN is null" + super.getSingleElementUrlInfo(inputBean,"pagebean"), false);
            }        

            //将记录或者记录列表(分页的)放到HASH中
            List list = new ArrayList();
            // sqlcomm records the kind of statement that ran and is passed to setBosQueryInfo at
            // the end; each branch below overwrites it.
            String sqlcomm = "select";

            // Both list maps default isValid to 1 and fill a missing oisId from the request,
            // silently ignoring an unparsable id. Fetch passes param so the DAO pages the result;
            // select does not. Each bean overwrites list and the key, so with several beans the
            // last result wins.
            if(mapID.equals("STD_FETCH_LIST")){ //标准map,直接处理
                sqlcomm = "fetch";

                for(int i = 0; i < pObjectList.size(); i++){
                    PObject pObject = pObjectList.get(i);
                    if(pObject.getIsValid() == null) pObject.setIsValid(1L);
                    if(pObject.getOisId() == null) {                    
                        try{
                            pObject.setOisId(Long.parseLong(replace.getReh().getOISID()));
                        }
                        catch(Exception e){}
                    }

                    // List maps are meant for beanType 1; with beanType 0 a warning is logged for
                    // each bean, but the query still runs.
                    if(beanType.equals("0")) replace.addToSQLV("mapId=STD_FETCH_LIST but beanType=0--单个bean,设置有误");

                    list = baseDao.getList(pObject, tableName, stdSqlOrderBy, param);
                    replace.getReh().getParamHash().put(name, list);
                }
                replace.addToSQLV("PAGEBEAN(" +  tableName + ") sqlMapID=STD_FETCH_LIST " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);

            }
            else if(mapID.equals("STD_SELECT_LIST")){ //标准map,直接处理
                sqlcomm = "select";

                for(int i = 0; i < pObjectList.size(); i++){
                    PObject pObject = pObjectList.get(i);
                    if(pObject.getIsValid() == null) pObject.setIsValid(1L);
                    if(pObject.getOisId() == null) {
                        try{
                            pObject.setOisId(Long.parseLong(replace.getReh().getOISID()));
                        }
                        catch(Exception e){}
                    }
                    
                    if(beanType.equals("0")) replace.addToSQLV("mapId=STD_SELECT_LIST but beanType=0--单个bean,设置有误");

                    list = baseDao.getList(pObject, tableName, stdSqlOrderBy);
                    replace.getReh().getParamHash().put(name, list);
                }
                replace.addToSQLV("PAGEBEAN(" +  tableName + ")  sqlMapID=STD_SELECT_LIST " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);
            }
            else if(mapID.equals("STD_SELECT_OBJ")){ //标准map,直接处理
                sqlcomm = "select";
                // Only isValid is defaulted here. The key ends up holding the object that
                // baseDao.get returned for the last bean, and list is not filled, so the final
                // display size is 0.
                for(int i = 0; i < pObjectList.size(); i++){
                    PObject pObject = pObjectList.get(i);
                    if(pObject.getIsValid() == null) pObject.setIsValid(1L);

                    pObject = baseDao.get(pObject, tableName);
                    
                    //这里没判断是pobject还是list
                    replace.getReh().getParamHash().put(name, pObject);
                }
                replace.addToSQLV("PAGEBEAN(" +  tableName + ") sqlMapID=STD_SELECT_OBJ " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);
            }
            else if(mapID.equals("STD_ADD")){ //标准map,直接处理
                // The four write maps store the bean under the key only for beanType 0, then run
                // one batch call over all beans: insert, update by key, mark-invalid delete, or
                // physical delete.
                sqlcomm = "insert";
                for(int i = 0; i < pObjectList.size(); i++){
                    PObject pObject = pObjectList.get(i);
                    if(beanType.equals("0")){
                        replace.getReh().getParamHash().put(name, pObject);
                    }
                }
                replace.addToSQLV("PAGEBEAN(" +  tableName + ") sqlMapID=STD_ADD " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);
                baseDao.batchAdd(pObjectList, tableName);
            }
            else if(mapID.equals("STD_UPDATE")){ //标准map,直接处理
                sqlcomm = "update";
                for(int i = 0; i < pObjectList.size(); i++){
                    PObject pObject = pObjectList.get(i);
                    if(beanType.equals("0")){
                        replace.getReh().getParamHash().put(name, pObject);
                    }
                }
                replace.addToSQLV("PAGEBEAN(" +  tableName + ") sqlMapID=STD_UPDATE " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);
                baseDao.batchUpdateByKey(pObjectList, tableName);
            }
            else if(mapID.equals("STD_DELVALID")){ //标准map,直接处理
                sqlcomm = "update";
                for(int i = 0; i < pObjectList.size(); i++){
                    PObject pObject = pObjectList.get(i);
                    if(beanType.equals("0")){
                        replace.getReh().getParamHash().put(name, pObject);
                    }                    
                }
                replace.addToSQLV("PAGEBEAN(" +  tableName + ") sqlMapID=STD_DELVALID " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);
                baseDao.batchDeleteValid(pObjectList, tableName);
            }
            else if(mapID.equals("STD_DELETE")){ //标准map,直接处理,真正物理删除
                sqlcomm = "delete";
                for(int i = 0; i < pObjectList.size(); i++){
                    PObject pObject = pObjectList.get(i);
                    if(beanType.equals("0")){
                        replace.getReh().getParamHash().put(name, pObject);
                    }
                }
                replace.addToSQLV("PAGEBEAN(" +  tableName + ") sqlMapID=STD_DELETE " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);
                baseDao.batchDelete(pObjectList, tableName);
            }
            else{ ///自行定义
                dbTable.setReplaceBiz(replace);
                // Custom maps: getMapVO finds the map element by mapID in the table's XML. Its
                // element name picks the call (procedure, query or execute), and its SQLCOMM
                // attribute picks select or fetch.
                ElementVO mapVO = dbTable.getMapVO(replace.getReh().getDBC(), tableVO, mapID, new ArrayList()); //根据MAPID找到SQL语句
                if(mapVO != null){

                    replace.addToSQLV("PAGEBEAN(" +  tableName + ")  调用sqlMapId=" + mapID + super.getSingleElementUrlInfo(mapVO,"dbtable", null) + " " + super.getSingleElementUrlInfo(tableVO,"dbtable", "数据表") + "  " + dbReadUrl, false);

                    sqlcomm = mapVO.getAttributeValueReplaceNull("SQLCOMM"); // update, fetch, select
                    sqlcomm = sqlcomm.trim();
                    debug(className + "  mapVO(" + mapVO.getName() + ") is not null sqlcomm=" + sqlcomm);

                    for(int i = 0; i < pObjectList.size(); i++){
                        PObject pObject = pObjectList.get(i);
                        if(mapVO.getName().equals("SQL_PROCEDURE")){
                            baseDao.procedure(pObject, tableName, mapID);
                        }
                        else if(mapVO.getName().equals("SQL_QUERY")){
                            // List beans: select returns the full list, while fetch passes param
                            // for paging; any other SQLCOMM only logs an error.
                            if(beanType.equals("1")){
                                if(sqlcomm.equals("select")){
                                    list = baseDao.queryList(pObject, tableName, mapID);
                                    replace.getReh().getParamHash().put(name, list);
                                    debug("put PObject list into paremHash(" + name + ") size=" + list.size());
                                }else if(sqlcomm.equals("fetch")){
                                    list = baseDao.queryList(pObject, tableName, mapID, param);
                                    debug("put PObject list into paremHash(" + name + ") size=" + list.size());
                                    replace.getReh().getParamHash().put(name, list);
                                }else{
                                    replace.addToSQLV(tableName.toLowerCase() + ".xml mapId=" + mapID + "(" + mapVO.getName() + ") SQLCOMM=" + sqlcomm + " is must be 'select' or 'fetch'");
                                }
                            }
                            else{
                                // Single beans: both select and fetch read one object. A non-null
                                // result is stored under the key and added to list, while a null
                                // result leaves the key absent.
                                if(sqlcomm.equals("select") || sqlcomm.equals("fetch")){
                                    PObject tmpObj = baseDao.queryObj(pObject, tableName, mapID);
                                    if(tmpObj != null){
                                        debug("put PObject into paremHash(" + name + ")");
                                        replace.getReh().getParamHash().put(name, tmpObj);
                                        list.add(tmpObj);
                                    }else{
                                        debug("select PObject is null");
                                    }
                                }else{
                                    replace.addToSQLV(tableName.toLowerCase() + ".xml mapId=" + mapID + "(" + mapVO.getName() + ") SQLCOMM=" + sqlcomm + " is must be 'select' or 'fetch'");
                                }
                            }

                            // HASH_DEFAULT_OBJ_KEY is removed from the request after every
                            // SQL_QUERY bean, whether or not a result was found.
                            replace.getReh().getParamHash().remove("HASH_DEFAULT_OBJ_KEY");
                        }
                        else if(mapVO.getName().equals("SQL_EXECUTE")){
                            baseDao.execute(pObject, tableName, mapID);
                        }
                    }//end for
                }
                else{
                    // An unknown mapID is reported but does not throw, and list stays empty.
                    replace.addToSQLV("PAGEBEAN sqlMapID=" + mapID + " but " + tableName.toLowerCase() + ".xml hash not find this sqlMapID " + getSingleElementUrlInfo(type), false);
                }
            }

            // list holds rows only after the list, fetch and SQL_QUERY branches; write operations
            // report a size of 0.
            replace.addToSQLV(replace.getCurrentLM() + " display obj size=" + list.size());

            ///设置query信息
            param.setObjList(list);
            // setBosQueryInfo receives the paging param carrying the result list, the page scope
            // chosen above, and the statement kind.
            replace.setBosQueryInfo(param,  pageScope, sqlcomm);
            debug("PAGEBEAN: end");

            return getReturnMsg();
        }
        catch(Exception e){
            // Exceptions are printed and then rethrown unchanged, so the caller still sees the
            // failure.
            e.printStackTrace();
            throw e;
        }
    }


}
