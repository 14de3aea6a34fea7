/*
 * Handles an Ajax call for the pop-up selector and returns a result map. Given a code, it finds
 * the config, checks needLogin against the inherited reh, and lets AjaxDisplayBiz.setReh prepare
 * the request. It then loads the config into a new PopSelectService, runs the POPUNSELECT
 * STATEMENT and fills the map through setAjaxDisplay. Next it copies request parameters and then
 * session attributes into the map, so later copies overwrite earlier keys. The outcome is under
 * HASH_ALERT_MESSAGE; when nothing set it, "成功" is stored at the end, and reh is cleared before
 * returning.
 */
package com.galvivan.runtime.htmltask;

import com.galvivan.framework.ajax.AjaxService;
import com.galvivan.runtime.htmltask.biz.AjaxDisplayBiz;
import com.galvivan.runtime.module.biz.Statement;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;
import java.util.Map;

public class PopSelectWebService extends AjaxService {
    /**
     * Same key as the "HASH_ALERT_MESSAGE" literal used below, so both write one entry.
     */
    private static String retMsg = "HASH_ALERT_MESSAGE";
    /**
     * Set to "0" up front and on the not-logged-in path; no path here gives it another value.
     */
    private static String loginFlag = "loginFlag";
    /**
     * One instance per service object, reused across its loadData calls.
     */
    private AjaxDisplayBiz ajaxBiz = new AjaxDisplayBiz();

    public PopSelectWebService() {
    }

    public Map loadData(String code, String param) throws java.lang.Exception {
        Map map = new HashMap();
        map.put(loginFlag, "0");

        try {
            PopSelectService popSelect = null;
            try {
                // A new PopSelectService per call, so selector state does not carry over between
                // requests.
                popSelect = new PopSelectService();

                debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
                debug("**************start ajax**************");

                debug("code=" + code + "      param=" + param + "\n");

                if (code != null && !code.equals("")) {
                    ElementVO configVO = popSelect.getPopSelectBiz().getVOFromHash(code.toUpperCase());
                    if (configVO == null) {
                        map.put(retMsg, "代码:" + code + "  不存在");
                        debug("代码:" + code + "  不存在");
                    } else {
                        debug("****************step1*******************");
                        String userID = reh.getUserInfo().getUserID();

                        boolean needLogin = false;

                        // Only the exact, case-sensitive value "true" requires a login; "TRUE"
                        // does not.
                        if (configVO.getAttributeValueReplaceNull("needLogin").equals("true")) {
                            needLogin = true;
                        }

                        debug("****************step3*******************");
                        if (needLogin && userID.equals("")) {
                            map.put(loginFlag, "0");
                            map.put("HASH_ALERT_MESSAGE", "对不起,您还没有登录");
                            debug("***************needLogin but not login****************");
                        } else {
                            // If this returns false, nothing is added, and the call reports "成功"
                            // unless the map already holds a message.
                            if (ajaxBiz.setReh(reh, map, param)) {
                                // popSelect.setReh reads the code back from CODE.
                                reh.putString("CODE", code);
                                String msg = popSelect.setReh(reh);
                                if (!msg.equals("成功")) {
                                    map.put("HASH_ALERT_MESSAGE", msg);
                                } else {
                                    ElementVO selectVO = configVO.getElementVOByName("POPUNSELECT");

                                    if (selectVO == null) {
                                        map.put("HASH_ALERT_MESSAGE", "对不起,SELECT没有配置");
                                    } else {
                                        ElementVO statementVO =
                                                selectVO.getElementVOByName(popSelect.getPopSelectBiz().getReplaceBiz(),
                                                "STATEMENT");

                                        if (statementVO != null) {

                                            String id = statementVO.getAttributeValueReplaceNull("id").trim();

                                            if (id.equals("")) {
                                                // Same "PS" default as
                                                // PopSelectService.getSelectedArr, so both read one
                                                // query param id.
                                                statementVO.setId("PS");
                                            } else {
                                                statementVO.setId(id);
                                            }

                                            Statement baseStatement = new Statement();
                                            baseStatement.setReplaceBiz(popSelect.getPopSelectBiz().getReplaceBiz());
                                            baseStatement.setCurrentElementVO(statementVO);
                                            // A failed invoke records its message, but display
                                            // data and parameters are still copied.
                                            msg = baseStatement.invoke();
                                            if (!"成功".equals(msg)) {
                                                map.put("HASH_ALERT_MESSAGE", msg);
                                            }

                                            ElementVO displayList = configVO.getElementVOByName("AJAXDISPLAY");
                                            ajaxBiz.setAjaxDisplay(map, popSelect.getPopSelectBiz().getReplaceBiz(), displayList);

                                            // copy request parameters into the result
                                            debug("****************getParamHash******************");
                                            // Parameters are copied after the display data and
                                            // override matching keys. Strings and non-array
                                            // objects are copied as they are, while a String[] is
                                            // copied only with exactly one element. So a=["x"]
                                            // gives a="x", and b=["x","y"] is left out.
                                            Object[] ol = reh.getParamHash().keySet().toArray();
                                            for (int i = 0; i < ol.length; i++) {
                                                if (ol[i] instanceof String) {
                                                    Object value = reh.getParamHash().get(ol[i]);
                                                    debug("存在key=" + ol[i] + "对象  " + value.getClass().getName());
                                                    if (value instanceof String) {
                                                        map.put(ol[i], value);
                                                        debug("setData key=" + ol[i] + "    value=" + value);
                                                    } else if (value instanceof String[]) {
                                                        String[] arr = (String[]) value;
                                                        if (arr != null && arr.length == 1) {
                                                            map.put(ol[i], arr[0]);
                                                        }

                                                        debug("setData key=" + ol[i] + " type=" + value.getClass().getName());
                                                    } else {
                                                        map.put(ol[i], value);
                                                    }

                                                }
                                            }

                                            // copy session attributes into the result
                                            debug("****************getSessionHash******************");
                                            // Session values overwrite parameters with the same
                                            // key. Unlike parameters, null values and types other
                                            // than String or String[] are skipped.
                                            ol = reh.getSessionHash().keySet().toArray();
                                            for (int i = 0; i < ol.length; i++) {
                                                if (ol[i] instanceof String) {
                                                    Object value = reh.getSessionHash().get(ol[i]);
                                                    if (value == null) {
                                                        debug("session 存在key=" + ol[i] + "对象为空");
                                                    } else {

                                                        debug("session 存在key=" + ol[i] + "对象  " +
                                                                value.getClass().getName());
                                                    if (value instanceof String) {
                                                        map.put(ol[i], value);
                                                    } else if (value instanceof String[]) {
                                                        String[] arr = (String[]) value;
                                                        if (arr != null && arr.length == 1) {
                                                            map.put(ol[i], arr[0]);
                                                        }

                                                        debug("setData key=" + ol[i] + " type=" + value.getClass().getName());
                                                        }
                                                    }
                                                }
                                            }

                                        } else {
                                            map.put("HASH_ALERT_MESSAGE",
                                                    "对不起,STATEMENT没有配置");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    debug("代码:" + code + "  is null");
                    map.put(retMsg, "代码 is null");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                map.put(retMsg, "处理失败");
            }
        } catch (Throwable ex1) {
            map.put(retMsg, "处理失败");
        }

        // The success message is the default only when no branch stored a message.
        if (!map.containsKey(retMsg)) {
            map.put(retMsg, "成功");
        }

        // Runs after every normal path, once the map is complete.
        reh.clear();
        debug("**************end ajax**************");
        debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
        return map;
    }

    public static void main(String[] args) {
        // parseInt accepts leading zeros, so this prints 2.
        System.out.println(Integer.parseInt("002"));
    }


}
