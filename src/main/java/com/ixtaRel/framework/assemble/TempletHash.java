/*
 * Thin subclass of TmpltHash whose two constructors pass straight to the superclass;
 * ThreeDimension fills instances through putHtmlString.
 */
package com.ixtaRel.framework.assemble;

import com.galvivan.framework.http.TmpltHash;

import java.util.Map;

/**
 *  代替 <code>com.galvivan.framework.http.TempletHash</code> 类。
 */
@Deprecated
public class TempletHash extends TmpltHash {

    public TempletHash() {
        super();
    }

    public TempletHash(Map map) {
        super(map);
    }



}
