/*
 * Checks a "judge" configuration element and can stop page processing. For each sub-statement
 * whose condition passes and which has a non-empty "ret", the statement is run and its row result
 * is compared with "ret". On a match, invoke sets action status 2 and the statement's message, and
 * optionally redirects. Elements live in a static map keyed by element name and shared by every
 * instance. That map is filled by init through InitConfig, refreshed by reload and edited by the
 * add, remove and get methods. Because the constructor calls init, each new Judge passes the
 * current init flag to initHash.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;

public class Judge extends Base
{
    /**
     * Shared by all Judge instances; keyed by ElementVO name, so adding a VO whose name is already
     * present replaces the earlier one.
     */
    private static HashMap configHash=new HashMap();

    private static final String type="judge";

    /**
     * Handed to initHash on each init call and set to true afterwards, so only the first call sees
     * false.
     */
    private static boolean init=false;

    public Judge()
    {
    init();
    }

     public void reload(String fileName)
     {
         InitConfig config = new InitConfig();
         config.initXmlFile(configHash, type, fileName, new XMLUtil());
    }

    public void init(){
        InitConfig config= new InitConfig();
        config.initHash(configHash,type,init);
        init=true;
    }

    public void removeVOFromHash(ElementVO vo)
    {
     configHash.remove(vo.getName());
    }

    public void addVOToHash(ElementVO vo)
    {
     configHash.put(vo.getName(),vo);
    }

    public ElementVO getVOFromHash(String code)
    {
     return (ElementVO)configHash.get(code);
    }

    public String invoke()throws Exception{
        // When invokeFirst rejects the configuration, the base success value is returned and no
        // statement is judged.
        if (!invokeFirst(configHash)) {
            return super.getSuccess();
        }
        debug("--------------开始处理JUDGE-----------------");
        judge(); //对本模型进行语句条件判断
        return getReturnMsg();
    }

    private void judge() throws Exception {
        // Statements are judged in list order, and the first one that matches its expected result
        // ends the loop.
        java.util.ArrayList list = currentElementVO.getSubList();
        for (int m = 0; m < list.size(); m++) {
            ElementVO statement = (ElementVO) list.get(m);
            // Every statement gets the same fixed id, and its query result is fetched by that id.
            statement.setId("JUDGESTATEMENT");
            if (replace.judge(statement)) {
                // The redirect target comes from the parent judge element, not from the statement,
                // so all statements share one target.
                String redri = replace.replace(currentElementVO.
                                               getAttributeValueReplaceNull(
                        "reDir"));
                String msg = replace.replace(statement.
                                            getAttributeValueReplaceNull(
                        "message"));
                String rst = replace.replace(statement.
                                             getAttributeValueReplaceNull("ret"));
                // A statement with a blank ret is skipped before it runs, so its query is never
                // executed.
                if (rst == null || rst.trim().equals(""))
                    continue;
                invokeElment(statement);
                QueryParam dbResultVO = replace.getQueryParam(statement.getId());
                // The entry is removed right after it is read, so the next statement, which reuses
                // the same id, does not pick up this result.
                replace.removeQueryParam(statement.getId());
                String[][] tmp = null;
                // tmp stays null either when no result was stored or when the result holds no rows
                // array.
                if (dbResultVO != null) {
                    tmp = dbResultVO.getRet();
                }
                Debug.println("------rst=" + rst + "--------");
                if (tmp == null) {
                    Debug.println("-------tmp=null-------");
                }
                else {
                    Debug.println("-------tmp=nn------");
                }
                Debug.println("-----msg=" + msg + "------");
                // Example: ret "null" with no rows (tmp == null) stops processing with msg. Ret
                // "null" with rows present falls through to the next check.
                if (rst.equals("null") && tmp == null) {
                    Debug.println("执行为空的情况,不能向下执行");
                    replace.setActionStatus(2);
                    setReturnMsg(msg);
                    // The transaction is ended and the connection closed before sendRedirect. A
                    // blank reDir skips all three and only the message is set.
                    if (!redri.equals("")) {
                        replace.getReh().getDBC().endTran();
                        replace.getReh().getDBC().closeConn();
                        replace.getReh().getRes().sendRedirect(redri);
                    }
                    // Returning here skips the remaining statements.
                    return;
                }
                // The second stopping case: ret "nn" together with a non-null row array. Any other
                // combination continues with the next statement.
                if (rst.equals("nn") && tmp != null) {
                    Debug.println("执行不为空的情况,不能向下执行");
                    replace.setActionStatus(2);
                    setReturnMsg(msg);
                    if (!redri.equals("")) {
                        replace.getReh().getDBC().endTran();
                        replace.getReh().getDBC().closeConn();
                        replace.getReh().getRes().sendRedirect(redri);
                    }
                    return;
                }
            }
        }
    }

}
