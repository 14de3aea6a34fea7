/*
 * Builds the same two-level category tree of process definitions and also serves statistics lists
 * from named Hibernate queries. getAllCategory turns each system code of type 1233 into a node and
 * asks getChildren for that code's definitions. Here the definitions may have any status, and each
 * is rendered as a link into the processEntityIFrame frame. Name counts and name pages likewise
 * apply no status filter. The statistics methods run the named queries queryProcessEntityList, its
 * Oracle variant and queryProcessEntityCount, picking the Oracle variant from the configured
 * Hibernate dialect; paging there takes one-based, inclusive row numbers.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.bean.ProcessEntityStatisticsBean;
import com.ixvono.pbpm.dao.ProcessEntityDao;
import com.ixvono.pbpm.util.ClassUtil;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.cfg.Environment;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ProcessEntityDaoImpl extends HibernateDaoSupport implements ProcessEntityDao {
    private static final String className = ProcessEntityDaoImpl.class.getName();

    // Replaces &, <, >, double quote and single quote with entities, so names and the action value
    // stay inside the single-quoted href and the link text. For example, Tom & "Jerry" becomes Tom
    // &amp; &quot;Jerry&quot;, and a null input comes back as null.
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

    // Returns one node per code that the helper does not report as null, in ClassUtil's order,
    // each with its children already loaded. An empty code list gives an empty array.
    public TreeVO[] getAllCategory(String thisAction) throws BosException {
        Debug.println("----------------invoke " + className + ":getAllCategory(" + thisAction + ")");
        new ClassUtil();
        List<PbpmTSysCode> codeList = ClassUtil.getPbpmTSysCodeByPsType(1233L);
        List<TreeVO> aryResult = new ArrayList();
        for (int i = 0; i < codeList.size(); ++i) {
            PbpmTSysCode code = codeList.get(i);
            if (BaseFunction.checkObjectNull(code)) {
                continue;
            }
            TreeVO processTreeVO = new TreeVO();
            processTreeVO.setId(code.getPsCode());
            processTreeVO.setName(code.getPsName());
            // The id set from psCode is read back as the pdType filter for the child query, so
            // each category costs one query.
            processTreeVO.setChildren(getChildren(processTreeVO.getId(), thisAction));
            aryResult.add(processTreeVO);
        }

        TreeVO[] result = new TreeVO[aryResult.size()];
        result = aryResult.toArray(result);
        return result;
    }

    public TreeVO[] getChildren(long categoryId, String thisAction)
        throws BosException
    {
        Debug.println("----------------invoke " + className + ":getChildren(" + categoryId + "," + thisAction + ")");
        Debug.println("child");

        // Final copy for the anonymous callback, which can only read final locals.
        final long categoryId2 = categoryId;

        List<PbpmProcessDefinition> orgList = getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {
                // There is no status condition here, so every stored definition of this type
                // appears, each version separately, sorted by name and then by ascending version.
                String sql = "from PbpmProcessDefinition p where p.pdType =?  order by p.pdName asc, p.pdVersion asc";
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
            // The long id is narrowed to int for the node id and the link, so an id above
            // 2147483647 would wrap.
            orgTreeVO.setId((int) processIDForParent);

            // Example: thisAction "entity/view", id 7, name "Trip" and version 3 give a link to
            // entity/view.action?processIDForParent=7 in the frame processEntityIFrame, with the
            // text Trip(v3). Only thisAction and the name are escaped.
            orgTreeVO.setName("<a target='processEntityIFrame' href='" + escapeHtml(thisAction) + ".action?processIDForParent=" + (int) processIDForParent + "'  style=text-decoration:none><font color=#1b2934>" + escapeHtml(process.getPdName()) + "(v" + process.getPdVersion() + ")</font></a>");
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
                // Counts every definition with exactly this name, whatever its status, so each
                // stored version adds one to the total.
                String sql = "select count(pdName) from PbpmProcessDefinition p where p.pdName=? ";
                Query query = null;
                query = session.createQuery(sql).setString(0, processName2);
                return query.list();
            }
        });

        // The single count row's text is parsed as an int; a count beyond int range would throw
        // NumberFormatException.
        return Integer.parseInt(record.get(0).toString());
    }

    public PbpmProcessDefinition getProcess(Long processId) throws SQLException {
        Debug.println("----------------invoke " + className + ":getProcess(" + processId + ")");

        PbpmProcessDefinition process = null;
        // Returns null when no row has this id.
        process = getHibernateTemplate().get(PbpmProcessDefinition.class,processId);
        return process;
    }

    public List<PbpmProcessDefinition> getProcessList(int pageSize, int startRow, final String categoryName) throws SQLException {
        Debug.println("----------------invoke " + className + ":getProcessList(" + pageSize + "," + startRow + "," + categoryName + ")");

        final int pageSize2 = pageSize;
        final int startRow2 = startRow;
        final String categoryName2 = categoryName;

        return getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {
                String sql = "from PbpmProcessDefinition p where p.pdName=? ";
                Query query = session.createQuery(sql).setString(0, categoryName2);
                // Zero-based paging: pageSize 10 with startRow 0 returns the first ten definitions
                // whose pdName equals categoryName.
                query.setFirstResult(startRow2);
                query.setMaxResults(pageSize2);
                return query.list();
            }
        });
    }


    public void updateProcess(PbpmProcessDefinition processDefinition) throws SQLException {
        Debug.println("----------------invoke " + className + ":updateProcess(" + processDefinition.toString() + ")");
    }

    public List findProcessEntityStatistics() throws SQLException {
        Debug.println("----------------invoke " + className + ":findProcessEntityStatistics--------------");
        // The dialect name is read from Hibernate's global Environment properties and echoed to
        // standard output.
        Properties properties = Environment.getProperties();
        String dialect = properties.getProperty("hibernate.dialect");
        System.out.println("******************** database connection object use dialect :#" + dialect+"#" );

        // Because && short-circuits, toLowerCase runs only when the helper reports the dialect as
        // non-empty. A case-insensitive match such as org.hibernate.dialect.Oracle10gDialect picks
        // the Oracle query; any other dialect, or an empty one, falls through to
        // queryProcessEntityList.
        if(!BaseFunction.checkStrEmpty(dialect) && (dialect.toLowerCase().indexOf("oracle")>-1)){
            return getHibernateTemplate().findByNamedQuery("queryProcessEntityListForORACLE");
        }else{
            return getHibernateTemplate().findByNamedQuery("queryProcessEntityList");
        }
    }

    public long SelectProcessEntityStatisticsRecord(ProcessEntityStatisticsBean processEntityStatisticsBean) throws SQLException {
        // The bean's toString feeds the trace line, so a null bean throws NullPointerException
        // before the query runs.
        Debug.println("----------------invoke " + className + ":SelectProcessEntityStatisticsRecord(" + processEntityStatisticsBean.toString() + ")");

        List record = getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {

                Query query = null;
                query = session.getNamedQuery("queryProcessEntityCount");
                return query.list();
            }
        });
        // A null or empty result from queryProcessEntityCount means zero rather than an error.
        if (BaseFunction.checkObjectNull(record) || record.size() == 0) {
           return 0;
        }
        // A first row whose text is empty also counts as zero. Otherwise the text is parsed as a
        // long, and a null first row would throw NullPointerException at toString.
        if (BaseFunction.checkStrEmpty(record.get(0).toString()))
            return 0;
        return Long.parseLong(record.get(0).toString());
    }

    //根据 分页 条件查询
    public List findProcessEntityStatisticsByCondition
            (ProcessEntityStatisticsBean processEntityStatisticsBean, final long startNumber, final long endNumber) throws SQLException {
        Debug.println("----------------invoke " + className + ":findProcessEntityStatisticsByCondition" +
                "(processEntityStatisticsBean obj," + startNumber + "," + endNumber + ")");

        List beanList = getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = null;
                query = session.getNamedQuery("queryProcessEntityList");
                //   查询第几个数据到 第几个数据
                query.setFirstResult((int) (startNumber - 1));
                // With startNumber 11 and endNumber 20, the first result is 10 (zero-based) and at
                // most 20 - 11 + 1 = 10 rows are returned, which are rows 11 to 20. Both long
                // bounds are narrowed to int.
                query.setMaxResults((int) (endNumber - startNumber + 1));
                return query.list();
            }
        });
        return beanList;
    }


}
