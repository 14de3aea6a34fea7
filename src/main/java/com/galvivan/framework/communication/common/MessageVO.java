/*
 * Pairs a type label with a JDOM document. Both are fixed by the constructor, since the class has
 * no setters.
 */
package com.galvivan.framework.communication.common;

import org.jdom.Document;

public class MessageVO
{
    private String type;
    private Document doc;


    public MessageVO(String type,Document doc)
    {
        this.type = type;
        this.doc = doc;
    }

    public String getType()
    {
        return type;
    }

    public Document getDoc()
    {
        return doc;
    }

}
