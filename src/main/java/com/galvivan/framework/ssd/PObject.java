/*
 * Serializable, cloneable base for record objects. It carries key and parent ids, audit and
 * ownership fields, the current user's ids and paging row bounds. It also holds query hints:
 * per-field operator codes, a where-clause template, a full-map flag and the fields an insert must
 * have. Some setters also copy their value into extHash under the property name, so name-based
 * lookups through getExtObject see them; the other setters do not. Extra values of any kind go
 * into the same map through setExtObject.
 */
package com.galvivan.framework.ssd;

import java.util.HashMap;
import java.util.Vector;

public class PObject implements java.io.Serializable,Cloneable{

    protected String   ssdTableName;
    //关键字
    protected String[] keyArr;

    //对应页面上关键字字段
    protected String   ids;

    //一条记录标志ID保留 id 属性作为查询结果ID
    protected Long id;

    //父节点ID
    protected Long superId;

    protected Long selectCount;

    protected String checked;
    //创建日期
    protected java.util.Date createDate;
    //创建人ID
    protected Long createUserId;
    //修改日期
    protected java.util.Date updateDate;
    //修改人ID
    protected Long updateUserId;
    //有效标志
    protected Long isValid;
    //组织结构id
    protected Long oisId;

    //站点信息
    protected Long siteId;

    protected Long ownerUserId;
    protected Long ownerOrgId;
    protected Long ownerCompanyId;

    protected Long ownerSiteId;

    //执行现在任务的权限ID
    protected Long currentUserDelegationId;

    //当前执行程序的用户信息
    protected Long currentUserId;
    protected String currentUserName;
    protected Long currentUserOrgId;
    protected Long currentUserCompanyId;
    protected Long currentSiteId;

    //以hash 方式存储扩张对象
    protected HashMap<String,Object> extHash = new HashMap<String,Object>();

    //setForInsert 时使用，最低要求插入字段，此属性由业务层填写
    protected Vector<String> sqlMustHaveV = new Vector<String>();

    //用于设置对于字段的查找条件
    // 0是等号
    // 1是模糊查询，有％开头的需要，再前后全加
    // 2是模糊查询，加前％
    // 3是模糊查询，加后％
    // 4是大于等于
    // 5是大于
    // 6是小于等于
    // 7是小于
    // 8 ‘＊’号不转换
    protected HashMap<String,String> sqlOperationHash = new HashMap<String,String>();

    //用于定义查询哪些节点，自己定义 防止出现 and 1= ,id in (2,3) 语句中 and后没有语句的 情况
    //比如：
    //select * from tab where id in ($id)$ and xxx
    //这里一旦id in (2,3) 没有出现就会有问题
    //自定义格式在查询时一般使用以下之一
    //(	id in (${id}$)	)
    //(	id in (${id}$) ${xxx}${	)
    protected String whereSqlFormat;

    //定义所有空格的字段都需要设置在sql中，默认非空且不是*，即为设置在sql中
    //= true 表示全填充
    //=false 表示非空字段操作
    protected boolean whereSqlFullMap = true;

    /**
     * Row bounds for paging, 0 until set. No setter checks them, so negative or reversed bounds
     * are stored as given.
     */
    private int startRowNum = 0;
    private int endRowNum = 0;
    /****设值的get,set方法******************/
    public Vector<String> getSqlMustHaveV() {
        return sqlMustHaveV;
    }

    /**
     * Stores the caller's vector itself, so later changes the caller makes to it show up here;
     * passing null replaces the default empty vector.
     */
    public void setSqlMustHaveV(Vector<String> sqlMustHaveV) {
        this.sqlMustHaveV = sqlMustHaveV;
    }
    public Long getIsValid() {
        return isValid;
    }

    public void setIsValid(Long isValid) {
        this.isValid = isValid;
    }

    public Long getOisId() {
        return oisId;
    }

    public void setOisId(Long oisId) {
        this.oisId = oisId;
    }

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getId() {
        return id;
    }

    /**
     * The id is also stored in extHash under "id", so getExtObject("id") returns it. Passing null
     * stores a null value, so existExtOBject("id") becomes true while getExtObject("id") still
     * returns null.
     */
    public void setId(Long id) {
        this.extHash.put("id", id);
        this.id = id;
    }

    public java.util.Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public java.util.Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(java.util.Date updateDate) {
        this.updateDate = updateDate;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Long getOwnerOrgId() {
        return ownerOrgId;
    }

    public void setOwnerOrgId(Long ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }

    public Long getOwnerCompanyId() {
        return ownerCompanyId;
    }

    public void setOwnerCompanyId(Long ownerCompanyId) {
        this.ownerCompanyId = ownerCompanyId;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getIds() {
        return ids;
    }

    /**
     * Mirrored under "ids" the same way as setId.
     */
    public void setIds(String ids) {
         this.extHash.put("ids", ids);
        this.ids = ids;
    }

    /**
     * Shallow copy via Object.clone: the copy shares extHash, sqlMustHaveV, sqlOperationHash and
     * keyArr with the original, so a value put through setExtObject on one is seen by the other.
     */
    public Object clone() throws CloneNotSupportedException {
        Object result = super.clone();
        return result;
    }

    public void setSuperId(Long superId) {
        this.extHash.put("superId", superId);
        this.superId = superId;
    }


    public HashMap<String, String> getSqlOperationHash() {
        return sqlOperationHash;
    }

    /**
     * A null map is accepted; getFieldSqlOperation then gives 0 for every field.
     */
    public void setSqlOperationHash(HashMap<String, String> sqlOperationHash) {
        this.sqlOperationHash = sqlOperationHash;
    }

    //用于得到操作种类
    //根据传进来的 列名操作
    public int getFieldSqlOperation(String field) {
    	// Returns 0, the equals code, for a null field, a null map, a missing entry or text that
    	// is not an integer. Other numbers pass through unchecked: "name"->"2" gives 2,
    	// "name"->"abc" gives 0 and "name"->"9" gives 9.
    	if(field==null) return 0;
        if (this.sqlOperationHash == null) {
            return 0;
        }
        String tmp = sqlOperationHash.get(field);
        if (tmp == null) {
            return 0;
        }
        try {
            return Integer.parseInt(tmp);
        } catch (Exception e) {
            return 0;
        }
    }
    public String getWhereSqlFormat() {
        return whereSqlFormat;
    }

    public void setWhereSqlFormat(String whereSqlFormat) {
        this.whereSqlFormat = whereSqlFormat;
    }

    public boolean isWhereSqlFullMap() {
        return whereSqlFullMap;
    }

    public void setWhereSqlFullMap(boolean whereSqlFullMap) {
        this.whereSqlFullMap = whereSqlFullMap;
    }
    //辅助方法设置额外变量
    public void setExtObject(String key,Object obj){
        // Writes straight into extHash, so it can overwrite a mirrored key: setExtObject("id", 5L)
        // changes getExtObject("id") but leaves getId unchanged.
        this.extHash.put(key, obj);
    }
    //辅助方法判断额外变量是否存在
    public boolean existExtOBject(String key){
    	// Uses containsKey, so a key stored with a null value still counts as present.
    	return this.extHash.containsKey(key);
    }
    //辅助方法得到额外变量
    public Object getExtObject(String key){
    	// "sysTime" is answered before the map is read, so every call returns a new Date of the
    	// current time even if that key was stored. A null key throws NullPointerException here.
    	if(key.equals("sysTime"))
    		return new java.util.Date(System.currentTimeMillis());
    	
        // A missing key and a key holding null both give null.
        Object obj = this.extHash.get(key);
        if(obj!=null) return obj;
        return null;
    }

    public Long getOwnerSiteId()
    {
        return ownerSiteId;
    }

    public void setOwnerSiteId(Long ownerSiteId)
    {
        this.ownerSiteId=ownerSiteId;
    }

    public void setSelectCount(Long selectCount)
    {
    	// Both selectCount and checked (below) are mirrored into extHash under their own names.
    	this.selectCount=selectCount;
    	this.extHash.put("selectCount", selectCount);
    }
    
    public void setChecked(String checked)
    {
    	this.checked=checked;
    	this.extHash.put("checked", checked);
    }
    
    public String getChecked()
    {
    	return this.checked;
    }
    
    public Long getSelectCount()
    {
        return selectCount;
    }

    public Long getSuperId()
    {
        return superId;
    }
    
    public Long getCurrentUserId()
    {
        return currentUserId;
    }

    public void setCurrentUserId(Long currentUserId)
    {
        // The user, org and company id setters mirror into extHash. setCurrentUserName,
        // setCurrentSiteId and setCurrentUserDelegationId do not, so getExtObject finds those
        // values only if they are stored there separately.
        this.currentUserId=currentUserId;
        this.extHash.put("currentUserId", currentUserId);
    }

    public Long getCurrentUserOrgId()
    {
        return currentUserOrgId;
    }

    public void setCurrentUserOrgId(Long currentUserOrgId)
    {
        this.currentUserOrgId=currentUserOrgId;
        this.extHash.put("currentUserOrgId", currentUserOrgId);
    }

    public Long getCurrentUserCompanyId()
    {
        return currentUserCompanyId;
    }

    public void setCurrentUserCompanyId(Long currentUserCompanyId)
    {
        this.currentUserCompanyId=currentUserCompanyId;
        this.extHash.put("currentUserCompanyId", currentUserCompanyId);
    }

    public String getCurrentUserName()
    {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName)
    {
        this.currentUserName=currentUserName;
    }

    public Long getCurrentSiteId()
    {
        return currentSiteId;
    }

    public void setCurrentSiteId(Long currentSiteId)
    {
        this.currentSiteId=currentSiteId;
    }

	public String[] getKeyArr() {
		return keyArr;
	}

	public void setKeyArr(String[] keyArr) {
		// The same array object is held in the field and in extHash, so a changed element is seen
		// through both getKeyArr and getExtObject("keyArr").
		this.keyArr = keyArr;
		this.extHash.put("keyArr", keyArr);
	}

	public Long getCurrentUserDelegationId() {
		return currentUserDelegationId;
	}

	public void setCurrentUserDelegationId(Long currentUserDelegationId) {
		this.currentUserDelegationId = currentUserDelegationId;
	}

	public String getSsdTableName() {
		return ssdTableName;
	}

	public void setSsdTableName(String ssdTableName) {
		this.ssdTableName = ssdTableName;
	}

	public int getStartRowNum()
    {
        return startRowNum;
    }

    public void setStartRowNum(int startRowNum)
    {
        this.startRowNum = startRowNum;
    }

    public int getEndRowNum()
    {
        return endRowNum;
    }

    public void setEndRowNum(int endRowNum)
    {
        this.endRowNum = endRowNum;
    }
}
