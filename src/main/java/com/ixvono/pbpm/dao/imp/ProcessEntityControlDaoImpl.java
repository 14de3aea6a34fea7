/*
 * Builds a two-level tree of process definitions for a navigation pane and offers simple lookups
 * over the same entity. getAllCategory reads the system codes of type 1233 through ClassUtil and
 * makes one TreeVO node per code. It fills each node's children by calling getChildren with that
 * code, which queries definitions of that pdType with status 3 and renders each one as an HTML
 * link labelled with its name and version. The other reads go through Spring's HibernateTemplate,
 * either directly or through anonymous HibernateCallback instances that receive the session. Apart
 * from the constant logging name, no state is kept between calls.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.dao.ProcessEntityControlDao;
import com.ixvono.pbpm.util.ClassUtil;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ProcessEntityControlDaoImpl extends HibernateDaoSupport implements
        ProcessEntityControlDao
{
    // Fully qualified class name, used as the prefix of the Debug trace lines below.
    private static final String className = ProcessEntityControlDaoImpl.class.getName();

    // Escapes the five HTML-special characters so that values can sit inside the single-quoted
    // href and the link text built below. For example, "a<b'c" becomes "a&lt;b&#39;c". A null
    // input stays null, and string concatenation then writes "null".
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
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

    // Returns one node per usable code, in the order ClassUtil gives them, each with its children
    // already filled. The tree therefore costs one definition query per category, and an empty
    // code list yields an empty array.
    public TreeVO[] getAllCategory(String thisAction) throws BosException {
        Debug.println("----------------invoke " + className + ":getAllCategory(" + thisAction + ")");
        List<PbpmTSysCode> codeList = ClassUtil.getPbpmTSysCodeByPsType(1233L);
        List<TreeVO> aryResult = new ArrayList();
        for (int i = 0; i < codeList.size(); ++i) {
            PbpmTSysCode code = codeList.get(i);
            // Entries the helper reports as null are skipped, so the array can be shorter than the
            // code list.
            if (BaseFunction.checkObjectNull(code)) {
                continue;
            }
            TreeVO processTreeVO = new TreeVO();
            processTreeVO.setId(code.getPsCode());
            processTreeVO.setName(code.getPsName());
            // The node id, just set from psCode, is read back as the pdType value that the child
            // query filters on.
            processTreeVO.setChildren(getChildren(processTreeVO.getId(), thisAction));
            aryResult.add(processTreeVO);
        }

        TreeVO[] result = new TreeVO[aryResult.size()];
        result = aryResult.toArray(result);
        return result;
    }

    public TreeVO[] getChildren(long categoryId, String thisAction)
            throws BosException {
        Debug.println("----------------invoke " + className + ":getChildren(" + categoryId + "," + thisAction + ")");

        // The anonymous callback below can only read final locals, hence this copy of the
        // parameter.
        final long categoryId2 = categoryId;

        List<PbpmProcessDefinition> orgList = getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {
                // Only status 3 definitions are listed, sorted by name and then by ascending
                // version, so all versions of one definition sit together with the oldest first.
                String sql = "from PbpmProcessDefinition p where p.pdType =? " +
                        "and p.pdStatus =3 order by p.pdName asc, p.pdVersion asc";
                Query query = session.createQuery(sql).setLong(0, categoryId2);
                return query.list();
            }
        });


        List<TreeVO> aryResult = new ArrayList();
        for (int i = 0; i < orgList.size(); ++i) {
            PbpmProcessDefinition process = orgList.get(i);

            if (BaseFunction.checkObjectNull(process)) {
                continue;
            }
            TreeVO orgTreeVO = new TreeVO();
            long processIDForParent = process.getPdId();
            // The long id is narrowed to int for both the node id and the link, so an id above
            // 2147483647 would wrap to a different number.
            orgTreeVO.setId((int) processIDForParent);

            // Example: thisAction "proc/list", id 42, name "Leave" and version 2 give a link to
            // proc/list.action?processIDForParent=42 that opens in the frame
            // processEntityControlListForm, with the text Leave(v2). Only thisAction and the name
            // pass through escapeHtml; the numbers are appended as they are.
            orgTreeVO.setName("<a target='processEntityControlListForm' href='" + escapeHtml(thisAction) + ".action?processIDForParent=" + (int) processIDForParent + "'  style=text-decoration:none><font color=#1b2934>" + escapeHtml(process.getPdName()) + "(v" + process.getPdVersion() + ")</font></a>");
            // a definition is a leaf under its type: its id is no type code
            aryResult.add(orgTreeVO);
        }

        TreeVO[] result = new TreeVO[aryResult.size()];
        result = aryResult.toArray(result);
        return result;
    }

    public void addProcess(PbpmProcessDefinition processDefinition) throws SQLException {
        // toString on the argument runs first, so a null definition throws NullPointerException.
        Debug.println("----------------invoke " + className + ":addProcess(" + processDefinition.toString() + ")");
    }

    public void deleteProcess(Long processId) throws SQLException {
        Debug.println("----------------invoke " + className + ":deleteProcess(" + processId + ")");
    }

    public int getCountProcess(String processName) throws SQLException {
        Debug.println("----------------invoke " + className + ":getCountProcess(" + processName + ")");

        final String processName2 = processName;

        List record = getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {
                // Counts definitions whose name matches exactly and whose status is above zero;
                // the HQL count yields a single row.
                String sql = "select count(pdName) from PbpmProcessDefinition p where p.pdName=? and p.pdStatus>0";
                Query query = null;
                query = session.createQuery(sql).setString(0, processName2);
                return query.list();
            }
        });

        // The count's text form is parsed as an int, so a count beyond int range would throw
        // NumberFormatException.
        return Integer.parseInt(record.get(0).toString());
    }

    public PbpmProcessDefinition getProcess(Long processId) throws SQLException {
        Debug.println("----------------invoke " + className + ":getProcess(" + processId + ")");

        PbpmProcessDefinition process = null;
        // HibernateTemplate.get returns null when no row has this id, and that null is returned
        // unchanged.
        process = getHibernateTemplate().get(PbpmProcessDefinition.class, processId);
        return process;
    }

    public List<PbpmProcessDefinition> getProcessList(int pageSize, int startRow, final String categoryName) throws SQLException {
        Debug.println("----------------invoke " + className + ":getProcessList(" + pageSize + "," + startRow + "," + categoryName + ")");

        final int pageSize2 = pageSize;
        final int startRow2 = startRow;
        final String categoryName2 = categoryName;

        return getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {
                String sql = "from PbpmProcessDefinition p where p.pdName=? and p.pdStatus>0 ";
                Query query = session.createQuery(sql).setString(0, categoryName2);
                // Paging is zero-based: pageSize 10 with startRow 20 returns at most rows 21 to 30
                // of the matches on pdName, again limited to status above zero.
                query.setFirstResult(startRow2);
                query.setMaxResults(pageSize2);
                return query.list();
            }
        });
    }


    public void updateProcess(PbpmProcessDefinition processDefinition) throws SQLException {
        Debug.println("----------------invoke " + className + ":updateProcess(" + processDefinition.toString() + ")");
    }

    // Same tree shape as getAllCategory, but the children come from getChildrenSingleHistory and
    // null entries are not skipped, so a null code would throw NullPointerException at getPsCode.
    public TreeVO[] getAllCategorySingleHistory(String thisAction, String userId) throws Exception {
        Debug.println("----------------invoke " + className + ":getAllCategorySingleHistory(" + thisAction + "," + userId + ")");
        new ClassUtil();
        List<PbpmTSysCode> codeList = ClassUtil.getPbpmTSysCodeByPsType(1233L);
        ClassUtil.getPbpmTSysCodeByPsType(1233L);
        List<TreeVO> array = new ArrayList();

        for (PbpmTSysCode pbpmTSysCode : codeList) {
            TreeVO treeVO = new TreeVO();
            treeVO.setId(pbpmTSysCode.getPsCode());
            treeVO.setName(pbpmTSysCode.getPsName());
            treeVO.setChildren(getChildrenSingleHistory(pbpmTSysCode.getPsCode(), thisAction, userId));
            array.add(treeVO);
        }
        TreeVO[] result = new TreeVO[array.size()];
        result = array.toArray(result);
        return result;
    }

    public TreeVO[] getChildrenSingleHistory(long categoryId, String thisAction, String userId) {
        Debug.println("----------------invoke " + className + ":getChildrenSingleHistory(" + categoryId + "," + thisAction + "," + userId + ")");
        new ArrayList();
        // The two positional parameters bind in order: status 3 as a Long, then the category as
        // pdType.
        getHibernateTemplate().find("from PbpmProcessDefinition as p " +
                        "where p.pdStatus= ? and p.pdType=? " +
                        "order by p.pdName ,p.pdVersion desc", new Object[]{Long.parseLong("3"), categoryId}
        );
        return null;
    }


}
