/*
 * Reads and writes company rows in BOS_T_COMPANY through the BaseDao helpers, and returns them as
 * CompanyVO objects, ID strings or string arrays. Most lookups put an ID or name into a model
 * object and run a named query or get(). They return an empty string, zero or null when no row
 * comes back. add, register and update first reject a duplicate name or company code by returning
 * a message string, and return "成功" after writing. update hands an unknown ID to add. The OIS
 * methods list OIS companies and rewrite ois_id across the whole table.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.bos.model.Company;
import com.galvivan.application.bos.model.MemberIndustry;
import com.galvivan.application.bos.model.MemberProperty;
import com.galvivan.application.bos.model.Org;
import com.galvivan.application.bos.model.PlaceInfo;
import com.galvivan.application.bos.model.User;
import com.galvivan.application.support.domain.CompanyVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class CompanyDao extends BaseDao {
    /**
     * Builds an n-by-2 array of company ID and name for the companies under the given OIS ID.
     * isCode selects the getCompanyInfoByOisIdAndCode query instead of getCompanyInfoByOisId.
     */
    public String[][] getOisSubCompanyArr(String oisID, boolean isCode) throws Exception {
        Company m = new Company();
        m.setOisId(dataChange.StringToLong(oisID));
        // 组装数据
        List list = null;
        if (isCode)
            list = super.queryList(m, "bos_t_company", "getCompanyInfoByOisIdAndCode");
        else
            list = super.queryList(m, "bos_t_company", "getCompanyInfoByOisId");
        // No rows gives null rather than an empty array, so callers must test for null before
        // reading the length.
        if (list == null || list.size() < 1) {
            return null;
        }
        String[][] ret = new String[list.size()][2];
        for (int i = 0; i < list.size(); i++) {
            m = (Company) list.get(i);
            ret[i][0] = dataChange.objToString(m.getCompanyId());
            ret[i][1] = dataChange.objToString(m.getName());
        }
        return ret;
    }

    /**
     * 获得最小的企业标志-ID
     */
    public String getMinID() throws Exception {
        Company m = new Company();
        // The query takes no parameter, so null is passed; the Company built above is replaced by
        // the query result.
        m = (Company) super.queryObj(null, "bos_t_company", "getMinCompanyId");
        // No row gives an empty string, as in the other ID lookups below.
        if (m == null) return "";
        Debug.println("getMinID=" + m.getCompanyId());
        return dataChange.objToString(m.getCompanyId());
    }

    /**
     * 获得用户的企业标志-ID
     */
    public String getCompanyByUserID(String userID) throws Exception {
        User m = new User();
        m.setUserId(dataChange.StringToLong(userID));
        // Only the user ID is set on the probe object; the company ID is read from the User row
        // that comes back.
        m = (User) super.queryObj(m, "BOS_T_USER", "getCompanyIdByUserId");
        if (m == null) return "";
        return dataChange.objToString(m.getCompanyId());
    }

    /**
     * 获得部门的企业标志-ID
     */
    public String getCompanyIDByDepart(String orgID) throws Exception {
        Org m = new Org();
        m.setOrgId(dataChange.StringToLong(orgID));
        // The department ID is matched against BOS_T_ORG, and the owning company ID is read from
        // the Org row found.
        m = (Org) super.queryObj(m, "BOS_T_ORG", "getCompanyIdByOrgId");
        if (m == null) return "";
        return dataChange.objToString(m.getCompanyId());
    }

    /**
     * 根据name获得公司ID
     */
    public String getIDByName(String name) throws Exception {
        Company m = new Company();
        m.setName(name);
        m = (Company) super.queryObj(m, "BOS_T_COMPANY", "getCompanyIdByNameAndCode");
        if (m == null) return "";
        return dataChange.objToString(m.getCompanyId());
    }

    /**
     * 根据company_id获得parent_id
     */
    public String getParentID(String companyID) throws Exception {
        Company m = new Company();
        m.setCompanyId(dataChange.StringToLong(companyID));
        m = (Company) super.queryObj(m, "BOS_T_COMPANY", "getCompanyIdByNameAndCode");
        if (m == null) return "";
        // This returns the parent_id of the row found, not its company_id.
        return dataChange.objToString(m.getParentId());
    }

    /**
     * 根据父ID获得子公司数
     */
    public int getSubCompanyNum(String companyID) throws Exception {
        Company m = new Company();
        m.setParentId(dataChange.StringToLong(companyID));
        // The count query returns its result in the companyId field of a Company, so the count is
        // read back through getCompanyId(); no row gives 0.
        m = (Company) super.queryObj(m, "BOS_T_COMPANY", "getCompanyCountByParentId");
        if (m == null) return 0;
        return m.getCompanyId().intValue();
    }

    /**
     * 通过公司的DOMAIN得到这个公司的信息
     */
    public CompanyVO getInfoByDomain(String domain) throws Exception {
        Company m = new Company();
        m.setDomain(domain);
        m = (Company) super.queryObj(m, "BOS_T_COMPANY", "getCompanyInfoByDomain");
        if (m == null) return null;
        // Only the ID, parent ID, name and welcome page are copied; all other CompanyVO fields
        // stay unset.
        CompanyVO vo = new CompanyVO();
        vo.setCompanyID(dataChange.objToString(m.getCompanyId()));
        vo.setParentID(dataChange.objToString(m.getParentId()));
        vo.setCompanyName(dataChange.objToString(m.getName()));
        vo.setWelcomePage(dataChange.objToString(m.getWelcomePage()));
        return vo;
    }

    /**
     * Loads the company by primary key, then the place, industry and property rows it refers to,
     * so the VO carries their display names as well as the raw IDs.
     */
    public CompanyVO getDetail(String companyID) throws Exception {
        Company m = new Company();
        m.setCompanyId(dataChange.StringToLong(companyID));
        m = (Company) get(m, "BOS_T_COMPANY");
        if (m == null) return null;
        PlaceInfo placeInfo = new PlaceInfo();
        placeInfo.setPlaceId(m.getPlaceId());
        placeInfo = (PlaceInfo) get(placeInfo, "bos_t_place_info");
        MemberIndustry industry = new MemberIndustry();
        industry.setIndustryId(m.getIndustryId());
        industry = (MemberIndustry) get(industry, "BOS_T_MEMBER_INDUSTRY");
        MemberProperty property = new MemberProperty();
        property.setPropertyId(m.getEntProperty());
        property = (MemberProperty) get(property, "bos_t_member_property");
        CompanyVO vo = new CompanyVO();
        // The caller's ID string is stored as given, whereas getInfo stores the ID re-read from
        // the row.
        vo.setCompanyID(companyID);
        vo.setDomain(m.getDomain());
        vo.setCompanyName(m.getName());
        vo.setStartDate(dataChange.objToString(m.getStartDate()));
        vo.setEndDate(dataChange.objToString(m.getEndDate()));
        vo.setWelcomePage(m.getWelcomePage());
        vo.setShortName(m.getShortName());
        vo.setEnName(m.getEnName());
        vo.setPlaceID(dataChange.objToString(m.getPlaceId()));
        // Any of the three related lookups may find nothing; the display name is then left unset
        // while the raw ID is still copied.
        if (placeInfo != null) {
            vo.setPlaceName(placeInfo.getPlaceName());
        }
        vo.setLinkTel(m.getEntTel());
        vo.setLinkFax(m.getEntFax());
        vo.setAddress(m.getEntAddress());
        vo.setWebSite(m.getEntWeb());
        vo.setZipCode(m.getEntZipcode());
        vo.setEntProperty(dataChange.objToString(m.getEntProperty()));
        if (property != null) {
            vo.setEntPropertyName(property.getPropertyName());
        }
        vo.setIndustryID(dataChange.objToString(m.getIndustryId()));
        if (industry != null) {
            vo.setIndustryName(industry.getIndustryName());
        }
        vo.setBusinessCode(m.getBusinessCode());
        vo.setEntNote(m.getEntNote());
        vo.setRegisterDate(dataChange.objToString(m.getRegisterDate()));
        vo.setRegisterMoney(m.getRegisterMoney());
        vo.setTaxNum(m.getTaxNum());
        vo.setBusinessScope(m.getBusinessScope());
        vo.setCompanyCode(m.getCompanyCode());
        vo.setOisID(dataChange.objToString(m.getOisId()));
        vo.setOrgNum(m.getOrgNum());
        vo.setEmployeeNum(m.getEmployeeNum());
        vo.setYearBusiness(m.getYearBusiness());
        vo.setRunStartDate(dataChange.objToString(m.getRunStartDate()));
        vo.setRunEndDate(dataChange.objToString(m.getRunEndDate()));
        vo.setMainProduct(m.getMainProduct());
        vo.setBank(m.getBank());
        vo.setBankNum(m.getBankNum());
        vo.setLinkMan(m.getMainLinkMan());
        vo.setIncorporator(m.getIncorporator());
        vo.setIncorporatorCard(m.getIncorporatorCard());
        return vo;
    }

    /////////////////////////////////////////admin/////////////////////////////////
    ///////////////////1.2、公司管理///////////////////

    public CompanyVO getInfo(String companyID) throws Exception {
        Debug.println("-----得到公司ID=" + companyID + "的信息-----");
        Company m = new Company();
        m.setCompanyId(dataChange.StringToLong(companyID));
        m = (Company) get(m, "BOS_T_COMPANY");
        if (m == null) return null;
        CompanyVO vo = new CompanyVO();
        vo.setCompanyID(dataChange.objToString(m.getCompanyId()));
        vo.setDomain(m.getDomain());
        vo.setState(dataChange.objToString(m.getState()));
        vo.setCreateUserID(dataChange.objToString(m.getCreateUserId()));
        vo.setCreateDate(dataChange.objToString(m.getCreateDate()));
        vo.setUpdateUserID(dataChange.objToString(m.getUpdateUserId()));
        vo.setUpdateDate(dataChange.objToString(m.getUpdateDate()));
        vo.setOisID(dataChange.objToString(m.getOisId()));
        vo.setParentID(dataChange.objToString(m.getParentId()));
        vo.setCompanyName(m.getName());
        vo.setIsValid(dataChange.objToString(m.getIsValid()));
        vo.setStartDate(dataChange.objToString(m.getStartDate()));
        vo.setEndDate(dataChange.objToString(m.getEndDate()));
        // onlineLimited is unboxed only when present; otherwise the VO keeps its own default.
        if (m.getOnlineLimited() != null) {
            vo.setOnlineLimited(m.getOnlineLimited().intValue());
        }
        vo.setCompanyCode(m.getCompanyCode());
        return vo;
    }

    public String add(CompanyVO vo) throws Exception {
        String sql = "";
        // Oracle stores '' as NULL, so "has a code" is tested with is not null there and with <>''
        // on other databases. The name check only counts rows that already have a code.
        if (this.dbc.getConfig().getDbType().equals("oracle")) {
            sql = "select name from BOS_T_COMPANY where name='#' and company_code is not null";
        } else {
            sql = "select name from BOS_T_COMPANY where name='#' and company_code<>''";
        }
        // The name goes inside quotes in the SQL, so it passes through quoteLiteral first. Any row
        // found means the name is taken, and the message is returned before anything is inserted.
        String[][] arr1 = dbc.getArr(MakeUp.makeUp(quoteLiteral(vo.getCompanyName()), sql));
        if (arr1 != null)
            return "对不起,会员名称重复!";
        // The code is checked only when one is given; a null or empty code skips this test.
        if (vo.getCompanyCode() != null && !vo.getCompanyCode().equals("")) {
            if (this.dbc.getConfig().getDbType().equals("oracle")) {
                sql = "select company_code from BOS_T_COMPANY where company_code='#' and company_code is not null";
            } else {
                sql = "select company_code from BOS_T_COMPANY where company_code='#' and company_code<>''";
            }
            String[][] arr2 = dbc.getArr(MakeUp.makeUp(quoteLiteral(vo.getCompanyCode()), sql));
            if (arr2 != null)
                return "对不起,会员编码重复!";
        }
        Company m = new Company();
        if (m.getCompanyId() == null) {
            // The new primary key is taken from IndentityService.next for BOS_T_COMPANY.
            m.setCompanyId(IndentityService.next("BOS_T_COMPANY"));
        }
        m.setState(dataChange.StringToLong(vo.getState()));
        m.setSiteId(dataChange.StringToLong(vo.getSiteID()));
        m.setCreateUserId(dataChange.StringToLong(vo.getCreateUserID()));
        m.setCreateDate(new Date());
        m.setOisId(dataChange.StringToLong(vo.getOisID()));
        m.setParentId(dataChange.StringToLong(vo.getParentID()));
        m.setName(vo.getCompanyName());
        m.setCompanyCode(vo.getCompanyCode());
        m.setDomain(vo.getDomain());
        m.setIsOis(dataChange.StringToLong(vo.getIsOis()));
        // New companies are stored with is_valid 1.
        m.setIsValid(1L);
        super.add(m, "BOS_T_COMPANY");
        return "成功";
    }

    /**
     * Runs the same duplicate checks and ID allocation as add. The row it stores takes no company
     * code or domain from the VO.
     */
    public String register(CompanyVO vo) throws Exception {
        String sql = "";
        if (this.dbc.getConfig().getDbType().equals("oracle")) {
            sql = "select name from BOS_T_COMPANY where name='#' and company_code is not null";
        } else {
            sql = "select name from BOS_T_COMPANY where name='#' and company_code<>''";
        }
        String[][] arr1 = dbc.getArr(MakeUp.makeUp(quoteLiteral(vo.getCompanyName()), sql));
        if (arr1 != null)
            return "对不起,会员名称重复!";
        if (vo.getCompanyCode() != null && !vo.getCompanyCode().equals("")) {
            if (this.dbc.getConfig().getDbType().equals("oracle")) {
                sql = "select company_code from BOS_T_COMPANY where company_code='#' and company_code is not null";
            } else {
                sql = "select company_code from BOS_T_COMPANY where company_code='#' and company_code<>''";
            }
            String[][] arr2 = dbc.getArr(MakeUp.makeUp(quoteLiteral(vo.getCompanyCode()), sql));
            if (arr2 != null)
                return "对不起,会员编码重复!";
        }
        Company m = new Company();
        if (m.getCompanyId() == null) {
            m.setCompanyId(IndentityService.next("BOS_T_COMPANY"));
        }
        m.setState(dataChange.StringToLong(vo.getState()));
        m.setSiteId(dataChange.StringToLong(vo.getSiteID()));
        m.setCreateUserId(dataChange.StringToLong(vo.getCreateUserID()));
        m.setCreateDate(new Date());
        m.setOisId(dataChange.StringToLong(vo.getOisID()));
        m.setParentId(dataChange.StringToLong(vo.getParentID()));
        m.setName(vo.getCompanyName());
        m.setIsOis(dataChange.StringToLong(vo.getIsOis()));
        m.setIsValid(1L);
        super.add(m, "BOS_T_COMPANY");
        return "成功";
    }

    public String update(CompanyVO vo) throws Exception {
        // An ID with no existing row is handed to add, so update can also create a company.
        if (!exist(vo.getCompanyID()))
            return add(vo);
        String sql = "";
        if (this.dbc.getConfig().getDbType().equals("oracle")) {
            // Both checks here exclude the company's own row through company_id<>@, so keeping the
            // current name or code passes.
            sql = "select name from BOS_T_COMPANY where name='#' and company_code is not null and company_id<>@";
        } else {
            sql = "select name from BOS_T_COMPANY where name='#' and company_code<>''" +
                    "  and company_id<>@";
        }
        // Only the name is escaped through quoteLiteral; the company ID is placed into the SQL as
        // given.
        String[] key1 = {quoteLiteral(vo.getCompanyName()), vo.getCompanyID()};
        String[][] arr1 = dbc.getArr(MakeUp.makeUp(key1, sql));
        if (arr1 != null)
            return "对不起,会员名称重复!";
        if (vo.getCompanyCode() != null && !vo.getCompanyCode().equals("")) {
            if (this.dbc.getConfig().getDbType().equals("oracle")) {
                sql = "select company_code from BOS_T_COMPANY where company_code='#' and company_code is not null" +
                        "  and company_id<>@";
            } else {
                sql = "select company_code from BOS_T_COMPANY where company_code='#' and company_code<>''" +
                        "  and company_id<>@";
            }
            String[] key2 = {quoteLiteral(vo.getCompanyCode()), vo.getCompanyID()};
            String[][] arr2 = dbc.getArr(MakeUp.makeUp(key2, sql));
            if (arr2 != null)
                return "对不起,会员编码重复!";
        }
        Company m = new Company();
        m.setCompanyId(dataChange.StringToLong(vo.getCompanyID()));
        m.setState(dataChange.StringToLong(vo.getState()));
        m.setSiteId(dataChange.StringToLong(vo.getSiteID()));
        // Only the update user and update date are set; the create fields are not part of this
        // object.
        m.setUpdateUserId(dataChange.StringToLong(vo.getUpdateUserID()));
        m.setUpdateDate(new Date());
        m.setOisId(dataChange.StringToLong(vo.getOisID()));
        m.setParentId(dataChange.StringToLong(vo.getParentID()));
        m.setName(vo.getCompanyName());
        m.setCompanyCode(vo.getCompanyCode());
        m.setDomain(vo.getDomain());
        m.setIsOis(dataChange.StringToLong(vo.getIsOis()));
        // Writes the fields set above to the row with this company ID.
        super.updateByKey(m, "BOS_T_COMPANY");
        return "成功";
    }

    /**
     * Escapes a value for a single-quoted SQL literal. On MySQL, backslashes are doubled, so a\b
     * becomes a\\b. Every single quote is then doubled, so it's becomes it''s. A null value stays
     * null.
     */
    private String quoteLiteral(String value) {
        if (value == null) return null;
        String escaped = value;
        if ("mysql".equals(this.dbc.getConfig().getDbType())) {
            escaped = escaped.replace("\\", "\\\\");
        }
        return escaped.replace("'", "''");
    }

    private boolean exist(String companyID) throws Exception {
        Company m = new Company();
        m.setCompanyId(dataChange.StringToLong(companyID));
        // Reports whether a row exists for the parsed ID, using isExist on BOS_T_COMPANY.
        return super.isExist(m, "BOS_T_COMPANY");
    }

    /**
     * 删除
     */
    public String delete(String companyID) throws Exception {
        Company m = new Company();
        m.setCompanyId(dataChange.StringToLong(companyID));
        // Goes through deleteValid on BOS_T_COMPANY and returns "成功" without checking the result.
        super.deleteValid(m, "BOS_T_COMPANY");
        return "成功";
    }

    /**
     * 清除
     */
    public String clear(String companyID) throws Exception {
        Company m = new Company();
        m.setCompanyId(dataChange.StringToLong(companyID));
        // Makes the same deleteValid call as delete.
        super.deleteValid(m, "BOS_T_COMPANY");
        return "成功";
    }

    ///相关公司的信息
    public String[] getCompanyInfo(String companyID) throws Exception {
        Company m = new Company();
        m.setCompanyId(dataChange.StringToLong(companyID));
        m = (Company) super.get(m, "BOS_T_COMPANY");
        if (m == null) return null;
        // The array order is name, domain, then welcome page; no row gives null.
        String[] arr = new String[3];
        arr[0] = m.getName();
        arr[1] = m.getDomain();
        arr[2] = m.getWelcomePage();
        return arr;
    }

    public String getLogo(String companyID) throws Exception {
        // Picks the added_url of a valid added record for this company whose added type has
        // type_code 1.
        String sql = "select a.added_url from BOS_T_MEMBER_ADDED a inner join bos_t_member_added_type b" +
                " on a.added_type=b.type_id where a.is_valid=1 and a.company_id=@ and b.type_code=1";
        // The ID is parsed to a number and turned back into a string before it is put into the
        // unquoted @ slot.
        sql = MakeUp.makeUp(dataChange.objToString(dataChange.StringToLong(companyID)), sql);
        return dbc.getList0(sql);
    }

    //==================================OIS==================================
    public List getAllOis() throws Exception {
        // v holds the company IDs already emitted, because the outer joins can return several rows
        // for one company, one per added record.
        Vector v = new Vector();
        //取出所有的根节点
        String sql = "select distinct a.company_id,a.short_name,a.domain,a.welcome_page,b.added_url,a.name " +
                "from bos_t_company a " +
                "left outer join BOS_T_MEMBER_ADDED b on a.company_id=b.company_id and b.is_valid=1 " +
                "left outer join bos_t_member_added_type c on b.added_type=c.type_id and c.is_valid=1 and c.type_code=1 " +
                "where a.is_valid=1 and a.state=1 and a.is_ois=1 " +
                "and a.company_id<>1 order by a.name asc";
        String[][] arr = dbc.getArr(sql);
        List ret = new ArrayList();
        //加入默认的OIS
        com.galvivan.runtime.config.domain.OisVO ois = new com.galvivan.runtime.config.domain.OisVO();
        // The default OIS with ID 1 is always the first entry. The query excludes company 1, so it
        // does not appear twice.
        ois.setId("1");
        ois.setOisName(SysConstants.COPYRIGHT_COMPANY_NAME);
        ret.add(ois);
        // With no OIS rows, the list holds only the default entry.
        if (arr == null || arr.length < 1) {
            return ret;
        }

        // Column order is company_id, short_name, domain, welcome_page, added_url, name. Only the
        // first row seen for each company is kept.
        for (int i = 0; i < arr.length; i++) {
            if (v.contains(arr[i][0])) continue;
            com.galvivan.runtime.config.domain.OisVO tmp = new com.galvivan.runtime.config.domain.OisVO();
            tmp.setId(arr[i][0]);
            // short_name is used when it is non-empty; if getOisName() still reads empty after
            // that, the full name in column 5 is used.
            if (!arr[i][1].equals(""))
                tmp.setOisName(arr[i][1]);
            tmp.setDomain(arr[i][2]);
            tmp.setWelcome(arr[i][3]);
            tmp.setLogo(arr[i][4]);
            if (tmp.getOisName().equals("")) tmp.setOisName(arr[i][5]);
            v.add(arr[i][0]);
            ret.add(tmp);
        }

        return ret;
    }

    /**
     * 把树形结构的OIS改变成平面的
     */
    public void changeOisStatus() throws Exception {
        // On MySQL this returns without changing anything.
        if (dbc.getConfig().getDbType().equals("mysql")) return;
        //更新parent_id是OIS的子公司的关系
        String sql = "update bos_t_company set ois_id=parent_id where " +
                "parent_id in (select company_id from bos_t_company where is_ois=1 and ois_id<>company_id)";
        // Points the children of any OIS whose ois_id is not yet its own ID at that parent. This
        // must run before the next statement, which sets ois_id=company_id and so would empty this
        // subquery.
        dbc.updateDB(sql);
        //顶层的OIS
        sql = "update bos_t_company set ois_id=company_id where is_ois=1 and ois_id<>company_id";
        // Each OIS then gets ois_id equal to its own company_id.
        dbc.updateDB(sql);
        //二级公司
        sql = "update bos_t_company set ois_id=1 where parent_id in " +
                "(select company_id from bos_t_company where is_ois=0 and ois_id<>parent_id)";
        // Children of a non-OIS company whose ois_id differs from its parent_id get ois_id 1. This
        // runs before the next statement rewrites that company and empties the subquery.
        dbc.updateDB(sql);
        sql = "update bos_t_company set ois_id=parent_id where is_ois=0 and ois_id<>parent_id";
        // Each non-OIS company ends with ois_id equal to its parent_id.
        dbc.updateDB(sql);

    }

    public void changeOisStatus(String companyID, String parentID) throws Exception {
    }

    /**
     * Counts every company with exactly this name, with or without a code. An empty result gives
     * 0.
     */
    public int getSameNameCompanyByName(String name) throws Exception {
        String sql = "select count(company_id) from bos_t_company where name='#'";
        String count = dbc.getList0(MakeUp.makeUp(quoteLiteral(name), sql));
        if (count == null || count.equals("")) return 0;
        return Integer.parseInt(count);
    }
}
