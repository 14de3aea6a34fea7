/*
 * Subclass of RequestHash that adds no behaviour of its own: the request and request/response
 * constructors forward their arguments unchanged, and the no-argument one relies on the implicit
 * super() call.
 */
package com.ixtaRel.framework.assemble;

import com.galvivan.application.common.RequestHash;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 代替 <code>com.galvivan.application.common.RequestHash </code>类。
 */
@Deprecated
public class RequestHashNew extends RequestHash {

    public RequestHashNew(){
        // empty.
    }

    public RequestHashNew(HttpServletRequest request) {
        super(request);
    }

    public RequestHashNew(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

}
