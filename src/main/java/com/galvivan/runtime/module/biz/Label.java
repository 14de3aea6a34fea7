/*
 * Holds "label" configuration elements in a static map keyed by element name and shared by all
 * instances. init fills it through InitConfig, reload reads a named file into it, and the
 * remaining methods add, remove or look up entries. invoke does no work beyond invokeFirst and
 * returns either the base success value or the return message.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Label extends Base {
    private static HashMap configHash = new HashMap();

    private static final String type = "label";

    private static boolean init = false;

    public void init() {
        InitConfig config = new InitConfig();
        // The flag is false only on the first call, and set to true after initHash returns.
        config.initHash(configHash, type, init);
        init = true;
    }

    public void reload(String fileName) {
        InitConfig config = new InitConfig();
        config.initXmlFile(configHash, type, fileName, new XMLUtil());
    }

    public void removeVOFromHash(ElementVO vo) {
        configHash.remove(vo.getName());
    }

    public void addVOToHash(ElementVO vo) {
        configHash.put(vo.getName(), vo);
    }

    public ElementVO getVOFromHash(String code) {

        return (ElementVO) configHash.get(code);

    }

    public String invoke() throws Exception {
        if (!invokeFirst(configHash)) {
            return super.getSuccess();
        }

        return getReturnMsg();

    }

}
