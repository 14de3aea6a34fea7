/*
 * Serves knowledge-base entries: adding entries and comments, loading one entry with its type
 * path, related entries and comments, and running a paged keyword search. Methods hand the
 * action's request object reh to the business objects before using them, and take database access
 * from it. Both searches split the keywords on blanks and bind one LIKE parameter per word, for
 * titles first and then contents. They return HTML-escaped titles with each word wrapped in a red
 * font tag. listKeyWordV lives with the instance, so it collects search words and hit keywords
 * across calls and is read back through getListKeyWordV.
 */
package com.galvivan.application.km.action;

import com.galvivan.application.km.biz.ContentBiz;
import com.galvivan.application.km.biz.TypeBiz;
import com.galvivan.application.km.model.Discuss;
import com.galvivan.application.km.model.Info;
import com.galvivan.application.km.model.Type;
import com.galvivan.framework.base.action.BaseAction;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.base.PomStatement;
import com.galvivan.framework.database.base.PomStatementField;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.DataChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;


public class InfoAt extends BaseAction
{
    /**
     * Shared by the methods that call it; each of them sets reh on it first.
     */
    private ContentBiz biz;
    /**
     * Static, so a single DaoTools instance backs the statements built by every InfoAt.
     */
    protected static DaoTools daoTools = new DaoTools();
    public static DataChange dataChange = new DataChange();
    /**
     * Words from searches and from the keyword fields of search hits, without duplicates and in
     * first-seen order; this class never clears it.
     */
    protected Vector<String> listKeyWordV;

    public InfoAt()
    {
        biz = new ContentBiz();
        listKeyWordV = new Vector<String>();
    }

    public String add()
    {
        try
        {
            // reh carries the request parameters read below. A missing keyWord makes trim throw,
            // which ends in the catch and returns the failure message.
            biz.setReh(reh);
            Info info = new Info();
            info.setTitle(reh.get("subject"));
            info.setKeyWord(reh.get("keyWord").trim());
            info.setTypeId(dataChange.StringToLong(reh.get("typeId")));
            info.setContent(reh.get("content"));
            reh.initPObject(info);
            biz.add(info);
            // A null message to getReturn marks success; the failure path passes a fixed message
            // instead.
            return getReturn(null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getReturn("\u5BF9\u4E0D\u8D77,\u6DFB\u52A0\u6570\u636E\u5931\u8D25\uFF0C\u53EF\u80FD\u5B58\u5728\u7279\u6B8A\u5B57\u7B26");
    }

    public Info getInfo(String id)
    {
        biz.setReh(reh);
        TypeBiz typeBiz = new TypeBiz();
        typeBiz.setReh(reh);
        try
        {
            // The id is converted to Long before the lookup; the type path, related entries and
            // discussions are then attached to the returned Info.
            Info info = biz.getInfo(dataChange.StringToLong(id));
            if(info != null)
            {
                Long typeId = info.getTypeId();
                debug((new StringBuilder("\u5206\u7C7BId=")).append(typeId).toString());
                Vector<String> v = new Vector<String>();
                // walk up the type hierarchy collecting type names
                while(typeId != null)
                {
                    // Each step records a type name and moves to its parent; a type that cannot be
                    // found ends the walk as if the root were reached.
                    Type type = typeBiz.getInfo(typeId);
                    if(type != null)
                    {
                        v.add(type.getTypeName());
                        typeId = type.getParentId();
                    }
                    else
                    {
                        typeId = null;
                    }
                }

                debug((new StringBuilder("\u5206\u7C7B: size=")).append(v.size()).toString());
                String ids = "";
                // v holds names leaf first, so reading it backwards puts the root first, e.g. v =
                // [Java, Lang, Tech] gives "Tech-->Lang-->Java-->".
                for(int i = 0; i < v.size(); i++)
                    ids = (new StringBuilder(String.valueOf(ids))).append(v.get((v.size() - i) - 1)).append("-->").toString();

                // Drops the trailing three-character arrow, giving "Tech-->Lang-->Java"; with no
                // types found the value stays empty.
                if(!ids.equals(""))
                    ids = ids.substring(0, ids.length() - 3);
                info.setExtObject("types", ids);
                // Related entries are searched only when the entry has non-blank keywords.
                if(info.getKeyWord() != null && !info.getKeyWord().trim().equals(""))
                    info.setSubList(getList(info.getKeyWord(), info.getKmId()));
                info.setDiscussList(biz.getDiscussList(info.getKmId()));
                return info;
            }
            // A missing entry is returned as null with no extras; null is also returned after any
            // exception.
            debug("get info is null");
            return info;
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void addDiscuss(String discuss, String kmId)
    {
        biz.setReh(reh);
        try
        {
            Discuss dis = new Discuss();
            dis.setKmId(dataChange.StringToLong(kmId));
            dis.setContent(discuss);
            // New comments are stored with validity flag 1. Exceptions are printed and not
            // reported to the caller.
            dis.setIsValid(1L);
            reh.initPObject(dis);
            biz.addDiscuss(dis);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Finds up to ten other valid entries whose title or content matches any keyword, for the
     * related list shown with an entry.
     */
    private List<Info> getList(String keyWord, Long kmId)
    {
        List<Info> retList = new ArrayList<Info>();
        try
        {
            if(keyWord.trim().equals(""))
                return retList;
            Info info = new Info();
            // Marks title and content as LIKE columns on the Info that each bound field refers to.
            info.getSqlOperationHash().put("title", BosConstants.DAO_SQL_OPERATION_LIKE);
            info.getSqlOperationHash().put("content", BosConstants.DAO_SQL_OPERATION_LIKE);
            PomStatement statement = new PomStatement(daoTools);
            Vector<String> v = MyString.splitByBlank(keyWord);
            String sql = " ";
            // Field order must follow placeholder order: all title words first, then all content
            // words. For example, "a b" gives title like ? or title like ? or content like ? or
            // content like ? bound to a, b, a, b.
            for(int i = 0; i < v.size(); i++)
            {
                StatementFieldVO field = new StatementFieldVO();
                field.setDataType("C");
                field.setDbField("TITLE");
                field.setValueObj(v.get(i));
                PomStatementField psf = new PomStatementField();
                psf.setField(field);
                psf.setObj(info);
                if(i == 0)
                    sql = (new StringBuilder(String.valueOf(sql))).append(" title like ? ").toString();
                else
                    sql = (new StringBuilder(String.valueOf(sql))).append(" or title like ? ").toString();
                statement.getFieldList().add(psf);
            }

            for(int i = 0; i < v.size(); i++)
            {
                StatementFieldVO field = new StatementFieldVO();
                field.setDataType("C");
                field.setDbField("CONTENT");
                field.setValueObj(v.get(i));
                PomStatementField psf = new PomStatementField();
                psf.setField(field);
                psf.setObj(info);
                sql = (new StringBuilder(String.valueOf(sql))).append(" or content like ? ").toString();
                statement.getFieldList().add(psf);
            }

            // The entry itself is excluded by its id, and only rows with is_valid=1 qualify.
            statement.setSql((new StringBuilder("select km_id,title,create_date from KM_T_INFO where is_valid=1 and km_id<>")).append(kmId).append(" and (").append(sql).append(") ").toString());
            // SqlUtil rewrites the query into a top-10 form for the configured database type.
            statement.setSql(SqlUtil.getTopSelectSQL("10", reh.getDBC().getConfig().getDbType(), statement.getSql()));
            DBTable table = reh.getDBC().getArr(statement);
            if(table.getResult() != null)
            {
                for(int i = 0; i < table.getResult().length; i++)
                {
                    Info tmp = new Info();
                    tmp.setKmId(dataChange.StringToLong(table.getResult()[i][0]));
                    // The title is escaped before highlighting, so stored markup shows as text
                    // while the inserted font tags stay markup. The word is escaped too so that it
                    // still matches, e.g. the word "a&b" finds "a&amp;b".
                    String title = escapeHtml(table.getResult()[i][1]);
                    for(int j = 0; j < v.size(); j++)
                        title = MyString.replace(title, escapeHtml(v.get(j)), (new StringBuilder("<font color=\"red\">")).append(escapeHtml(v.get(j))).append("</font>").toString());

                    tmp.setTitle(title);
                    tmp.setCreateDate(dataChange.stringToDate(table.getResult()[i][2]));
                    retList.add(tmp);
                }

            }
            // On an exception the stack trace is printed and the rows collected so far are
            // returned.
            return retList;
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return retList;
    }

    /**
     * Runs a paged keyword search and returns the rows, page info and elapsed milliseconds in a
     * QueryParam.
     */
    public QueryParam getList(String keyWord, String currentPage)
    {
        QueryParam param = new QueryParam();
        long startTime = System.currentTimeMillis();
        // A blank keyword returns an empty QueryParam carrying only the elapsed time, without
        // touching the database.
        if(keyWord.trim().equals(""))
        {
            param.setExecuteTime((int)(System.currentTimeMillis() - startTime));
            return param;
        }
        biz.setReh(reh);
        Info info = new Info();
        info.getSqlOperationHash().put("title", BosConstants.DAO_SQL_OPERATION_LIKE);
        info.getSqlOperationHash().put("content", BosConstants.DAO_SQL_OPERATION_LIKE);
        Vector<String> v = MyString.splitByBlank(keyWord);
        // Each search word joins listKeyWordV unless it is already present.
        for(int i = 0; i < v.size(); i++)
            if(!listKeyWordV.contains(v.get(i)))
                listKeyWordV.add(v.get(i));

        PomStatement statement = new PomStatement(daoTools);
        String sql = " ";
        for(int i = 0; i < v.size(); i++)
        {
            StatementFieldVO field = new StatementFieldVO();
            field.setDataType("C");
            field.setDbField("TITLE");
            field.setValueObj(v.get(i));
            PomStatementField psf = new PomStatementField();
            psf.setField(field);
            psf.setObj(info);
            if(i == 0)
                sql = (new StringBuilder(String.valueOf(sql))).append(" a.title like ? ").toString();
            else
                sql = (new StringBuilder(String.valueOf(sql))).append(" or a.title like ? ").toString();
            statement.getFieldList().add(psf);
        }

        for(int i = 0; i < v.size(); i++)
        {
            StatementFieldVO field = new StatementFieldVO();
            field.setDataType("C");
            field.setDbField("CONTENT");
            field.setValueObj(v.get(i));
            PomStatementField psf = new PomStatementField();
            psf.setField(field);
            psf.setObj(info);
            sql = (new StringBuilder(String.valueOf(sql))).append(" or a.content like ? ").toString();
            statement.getFieldList().add(psf);
        }

        // The inner join on km_t_type drops entries whose type row is missing. The outer join
        // keeps entries without a matching user, whose user_name is then null.
        statement.setSql((new StringBuilder("select a.km_id,a.title,a.content,a.create_date,b.user_name,c.type_name,a.key_word from KM_T_INFO a left outer join bos_t_user b on a.create_user_id=b.user_id inner join km_t_type c on a.type_id=c.type_id WHERE a.is_valid=1 and (")).append(sql).append(")").toString());
        DBTable table;
        try
        {
            // A page number that converts to null falls back to page 1.
            Long cp = dataChange.StringToLong(currentPage);
            if(cp == null)
                param.setCurrentPage(1L);
            else
                param.setCurrentPage(cp);
            // Starts from an empty table, so a failed fetch, printed by the inner catch, still
            // leaves a table to process.
            table = new DBTable();
            try
            {
                debug((new StringBuilder("isConnection=")).append(reh.getDBC().isConnection()).append(" cp=").append(param.getCurrentPage()).toString());
                // Fetches only the requested page, using the page size held by the QueryParam.
                table = reh.getDBC().getFetchDBTable(statement, param.getCurrentPage(), param.getPageSize());
                param.setPageInfo(table.getPageInfo());
            } catch(Exception e)
            {
                e.printStackTrace();
            }
            debug((new StringBuilder("-------getList=")).append(table.getPageInfo().getStartRecord()).append("-").append(table.getPageInfo().getEndRecord()).toString());
            List<Info> list = new ArrayList<Info>();
            if(table.getResult() != null)
            {
                for(int i = 0; i < table.getResult().length; i++)
                {
                    Info tmp = new Info();
                    tmp.setKmId(dataChange.StringToLong(table.getResult()[i][0]));
                    String title = escapeHtml(table.getResult()[i][1]);
                    for(int j = 0; j < v.size(); j++)
                        title = MyString.replace(title, escapeHtml(v.get(j)), (new StringBuilder("<font color=\"red\">")).append(escapeHtml(v.get(j))).append("</font>").toString());

                    tmp.setTitle(title);
                    tmp.setContent(table.getResult()[i][2]);
                    tmp.setCreateDate(dataChange.stringToDate(table.getResult()[i][3]));
                    tmp.setExtObject("userName", table.getResult()[i][4]);
                    tmp.setExtObject("typeName", table.getResult()[i][5]);
                    tmp.setKeyWord(table.getResult()[i][6]);
                    String content = tmp.getContent();
                    // The stored content is stripped of HTML by rePlaceHtml, and a window of at
                    // most 100 characters is cut around the first keyword hit.
                    if(content == null)
                        content = "";
                    content = MyString.rePlaceHtml(content);
                    // min starts at the content length, which means no hit; each word's first
                    // case-sensitive position can lower it.
                    int min = content.length();
                    for(int j = 0; j < v.size(); j++)
                    {
                        int tmpP = content.indexOf(v.get(j));
                        if(tmpP != -1 && tmpP < min)
                            min = tmpP;
                    }

                    // A hit before position 50, or no hit at all, starts the window at 0. For
                    // example, with length 300 a first hit at 120 gives 120 to 220, and a hit at
                    // 30 gives 0 to 100; an 80-character text stays whole.
                    int start = min;
                    if(min < 50 || min == content.length())
                        start = 0;
                    int end = content.length();
                    if(end - start > 100)
                        end = start + 100;
                    // The cut happens before escaping so it cannot split an entity such as
                    // "&amp;".
                    content = escapeHtml(content.substring(start, end));
                    for(int j = 0; j < v.size(); j++)
                        content = MyString.replace(content, escapeHtml(v.get(j)), (new StringBuilder("<font color=\"red\">")).append(escapeHtml(v.get(j))).append("</font>").toString());

                    tmp.setContent(content);
                    list.add(tmp);
                    // The keywords stored on each hit are added to listKeyWordV too, so it holds
                    // them alongside the searched words.
                    if(tmp.getKeyWord() != null && !tmp.getKeyWord().trim().equals(""))
                    {
                        Vector<String> tmpV = MyString.splitByBlank(tmp.getKeyWord());
                        for(int j = 0; j < tmpV.size(); j++)
                            if(!listKeyWordV.contains(tmpV.get(j)))
                                listKeyWordV.add(tmpV.get(j));

                    }
                }

            } else
            {
                debug("table.getResult() is null");
            }
            debug((new StringBuilder("-------getList size=")).append(list.size()).toString());
            param.setObjList(list);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        // The elapsed time is set even when the search failed; it is measured from the start of
        // the method and truncated to int.
        param.setExecuteTime((int)(System.currentTimeMillis() - startTime));
        return param;
    }

    public Vector<String> getListKeyWordV()
    {
        return listKeyWordV;
    }

    /**
     * Replaces &, <, >, double quotes and single quotes with entities one character at a time and
     * returns null for null, e.g. "<b>" becomes "&lt;b&gt;".
     */
    private static String escapeHtml(String s)
    {
        if(s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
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
}
