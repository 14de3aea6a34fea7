/*
 * Declares an empty public class with no fields or methods.
 */
package com.teldemex.mail.base;

public class ImapBiz {

}
