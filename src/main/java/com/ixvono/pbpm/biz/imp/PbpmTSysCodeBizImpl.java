/*
 * Reads system code entries through a new ClassUtil on each call, either a single entry by type
 * and code or the list for a psType. getMaxPsCode reuses that list to find the largest psCode for
 * the given psType.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;
import com.ixvono.pbpm.util.ClassUtil;

import java.util.List;

import org.apache.log4j.Logger;

public class PbpmTSysCodeBizImpl implements PbpmTSysCodeBiz {
    private static final String className = PbpmTSysCodeBizImpl.class.getName();
    private Logger log = Logger.getLogger(PbpmTSysCodeBizImpl.class);

    public PbpmTSysCode findPbpmTSysCodeDetail(String type, String code) {
        Debug.println("----------------invoke " + className + ":" + "findPbpmTSysCodeDetail");
        ClassUtil cu = new ClassUtil();
        PbpmTSysCode ptSys = cu.findPbpmTSysCodeDetail(type, code);
        return ptSys;
    }

    @SuppressWarnings("unchecked")
    public long getMaxPsCode(long psType) {
        Debug.println("----------------invoke " + className + ":" + "getMaxPsCode");
        List<PbpmTSysCode> list = getPbpmTSysCodeByPsType(psType);
        // Starts at 0, so an empty list, or one whose codes are all 0 or negative, returns 0. For
        // codes 3, 7 and 5 the loop keeps 7. A null list from ClassUtil throws
        // NullPointerException to the caller.
        long ret = 0;
        for (int i = 0; i < list.size(); i++) {
            PbpmTSysCode vo = list.get(i);
            long tmp = vo.getPsCode();
            if (tmp > ret)
                ret = tmp;
        }
        return ret;
    }

    public List getPbpmTSysCodeByPsType(long psType) {
        Debug.println("----------------invoke " + className + ":" + "getPbpmTSysCodeByPsType");
        ClassUtil cu = new ClassUtil();
        List pbpmTSysCodeList = cu.getPbpmTSysCodeByPsType(psType);
        return pbpmTSysCodeList;
    }
}
