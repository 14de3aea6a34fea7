/*
 * Represents one mail address with an optional display name and converts it to and from JavaMail's
 * InternetAddress. copyFrom reads an incoming address and copyTo builds one for sending. Equality
 * and hashing use only the address and ignore case.
 */
package com.teldemex.mail.bean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import javax.mail.internet.InternetAddress;

/**
 * Email User.
 * 
 *
 */
public class EmailUser implements Serializable {

    /**
     * Email Address
     */
    private String address;

    /**
     * personal name
     */
    private String personal;

    /**
     * public constructor.
     */
    public EmailUser() {

    }

    public EmailUser(String address) {
        this.address = address;
    }

    public EmailUser(String address, String personal) {
        this.address = address;
        this.personal = personal;
    }

    /**
     * @param in
     * @return
     */
    public static EmailUser copyFrom(InternetAddress in) {
        if (in == null)
            return null;
        EmailUser user=new EmailUser();
        // Strips every single quote from the address. The display name is copied unchanged.
        String addr=in.getAddress().replaceAll("\'", "");
        user.setAddress(addr);//现在to,cc,bcc里面会带有单引号，目前没有发现处理的方法，只能在显示时过滤掉
        user.setPersonal(in.getPersonal());
        return user;
    }

    /**
     * @return
     */
    public InternetAddress copyTo() {
        InternetAddress ia;
        try {
            // The two-argument constructor encodes the display name. If that charset step fails,
            // the error is printed and null is returned, so callers must handle a null result.
            ia = new InternetAddress(address, personal);
        } catch (UnsupportedEncodingException e) {
            System.err
                    .println("unsupported encoding when convert EmailUser to InternetAddress.");
            e.printStackTrace();
            ia = null;
        }

        return ia;
    }

    /**
     * @return Returns the address.
     */
    public String getAddress() {
        return this.address;
    }

    /**
     * @return Returns the personal.
     */
    public String getPersonal() {
        return this.personal;
    }

    /**
     * @param address
     *            The address to set.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @param personal
     *            The personal to set.
     */
    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public String toString() {

        if (personal != null && personal.trim().length() > 0)
            return personal + "<" + address + ">";
        else
            return address;
    }

    public boolean equals(Object obj) {
        if (obj instanceof EmailUser) {
        	EmailUser user = (EmailUser) obj;
            return address.equalsIgnoreCase(user.getAddress());
        }
        return false;
    }

    /**
     * Consistent with equals: built from the address only, ignoring case.
     */
    public int hashCode() {
        if (address == null)
            return 0;
        int h = 0;
        for (int i = 0; i < address.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(address.charAt(i)));
        return h;
    }
}
