/*
 * Stores a user ID and the configured domain in browser cookies, each DES-encrypted with a key
 * loaded from a file and written as '*'-separated signed decimal byte values. setUserInfo writes
 * both cookies, getUserInfo and canSingleSignOn read them back through getCookie and split, and
 * invalidate expires them. Reads see only cookies sent with the current request, so a value
 * written by setUserInfo is not visible to getUserInfo in the same request. setMaxAge must be
 * called before setUserInfo for the lifetime to apply.
 */
package com.galvivan.framework.sso.simple.biz;

import com.galvivan.framework.sso.simple.security.EncryptAlgorithm;
import com.galvivan.framework.sso.simple.security.Encryption;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;

import java.io.File;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserIDCookie {
    HttpServletRequest req;
    HttpServletResponse res;
    String strKeyPath = null;
    Cookie _cookie = null;
    String userCookieName = "ssoCookie";
    String DomainCookieName = "SSODomainCookie";
    /**
     * A negative max age makes the cookies last only for the browser session.
     */
    int iTimeOutSpan = -1;
    String strPath = "/";

    public UserIDCookie(HttpServletRequest req, HttpServletResponse res) {
        this.req = req;
        this.res = res;
    }


    public void setUserInfo(String userID) {
        EncryptAlgorithm algorithm=EncryptAlgorithm.DES;
        Encryption e = Encryption.getInstance(algorithm);

        try {
            e.importSecretKey(this.getKeyFile());
            // getBytes uses the platform charset and getUserInfo decodes with the same default, so
            // writer and reader need matching defaults.
            byte[] cipherText = e.encrypt(userID.getBytes());
            String s = "";

            // cipher bytes are stored as '*'-separated decimal values
            for (int i = 0; i < cipherText.length; i++) {
                s = s + String.valueOf(cipherText[i]) + "*";
            }

            // Drops the trailing separator, so cipher bytes {12, -5, 7} yield "12*-5*7".
            s = s.substring(0, s.length() - 1);

            // No domain is set on the user cookie, so it is host-only; invalidate expires this
            // form as well.
            Cookie cookie = new Cookie(this.userCookieName, s);
            cookie.setMaxAge(iTimeOutSpan);
            cookie.setPath("/");
            res.addCookie(cookie);


            // The domain is encrypted with the same key so canSingleSignOn can later decrypt it
            // and compare.
            byte[] DomainCipherText = e.encrypt(SysConstants.DOMAIN.getBytes());
            String s2 = "";

            for (int i = 0; i < DomainCipherText.length; i++) {
                s2 = s2 + String.valueOf(DomainCipherText[i]) + "*";
            }

            s2 = s2.substring(0, s2.length() - 1);


            Debug.println("------ add cookie-----"+this.DomainCookieName+"="+s2+"----------------");

            cookie = new Cookie(this.DomainCookieName, s2);
            cookie.setMaxAge(iTimeOutSpan);
            // With an empty configured domain the domain attribute is not set and the cookie stays
            // host-only.
            if(!SysConstants.DOMAIN.equals(""))
            cookie.setDomain(SysConstants.DOMAIN);
            cookie.setPath("/");
            res.addCookie(cookie);


        } catch (Exception ex) {
            // Failures are only printed; the caller gets no signal, and a cookie added before the
            // failure stays in the response.
            ex.printStackTrace();
        }
    }

    /**
     * Returns the decrypted user ID, or an empty string when the cookie is absent or parsing or
     * decryption throws.
     */
    public String getUserInfo() {
        try {
            Encryption e = Encryption.getInstance(EncryptAlgorithm.DES);
            e.importSecretKey(this.getKeyFile());
            _cookie = this.getCookie(this.userCookieName);
            if (_cookie != null) {
                String input = _cookie.getValue();
                String[] s = split(input, '*');

                byte[] cipherText = new byte[s.length];

                for (int i = 0; i < s.length; i++) {
                    // Each token is a signed decimal byte, e.g. "-5" parses to -5 and casts back
                    // to that same byte.
                    cipherText[i] = (byte) Integer.parseInt(s[i]);
                    Debug.println(cipherText[i]);
                }

                byte[] b = e.decrypt(cipherText);
                return new String(b);
            } else {
                Debug.println("get cookie info is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public void invalidate() {
        // Deleting a cookie needs the name, path and domain it was set with, so a domain-scoped
        // and a host-only copy are both expired with max age 0; the path matches while strPath
        // stays at its default "/".
        _cookie = new Cookie(this.userCookieName, null);
        _cookie.setPath(this.strPath);
        if(!SysConstants.DOMAIN.equals(""))
        _cookie.setDomain(SysConstants.DOMAIN);
        _cookie.setMaxAge(0);
        res.addCookie(_cookie);

        Cookie hostCookie = new Cookie(this.userCookieName, null);
        hostCookie.setPath(this.strPath);
        hostCookie.setMaxAge(0);
        res.addCookie(hostCookie);
        
        // Expires the domain cookie using the same domain rule applied when it was written.
        Cookie DomainCookie=new Cookie(this.DomainCookieName, null); 
        DomainCookie.setPath(this.strPath);
        if(!SysConstants.DOMAIN.equals(""))
        DomainCookie.setDomain(SysConstants.DOMAIN);
        DomainCookie.setMaxAge(0);
        res.addCookie(DomainCookie);
    }


    public static void main(String[] args) {

    }

    public int getMaxAge() {
        return iTimeOutSpan;
    }

    public void setMaxAge(int timeOutSpan) {
        iTimeOutSpan = timeOutSpan;
    }

    /**
     * Returns null when the domain cookie is absent; exceptions propagate to canSingleSignOn,
     * which turns them into false.
     */
    private String getStrDomain(String keyFilePath) {
        Encryption e = Encryption.getInstance(EncryptAlgorithm.DES);
        e.importSecretKey(keyFilePath);
        String DomainName=null;
        
        Cookie DomainCookie = this.getCookie(this.DomainCookieName);
        if (DomainCookie != null) {
        	String CipherDomainName=DomainCookie.getValue();
            String[] s = split(CipherDomainName, '*');

            byte[] cipherText = new byte[s.length];

            for (int i = 0; i < s.length; i++) {
                cipherText[i] = (byte) Integer.parseInt(s[i]);
                Debug.println(cipherText[i]);
            }

            byte[] b = e.decrypt(cipherText);
            DomainName=new String(b);
            return DomainName;
        } 
        return DomainName;
    }


    public boolean canSingleSignOn(String currDomain) {
    	String SSODomain;
    	try {
    		SSODomain=getStrDomain(getKeyFile());
    	} catch (Exception ex) {
    		return false;
    	}
    	if(SSODomain==null)
    	{
    		return false;
    	}
        // Exact, case-sensitive comparison of the decrypted cookie domain with the caller's
        // domain.
        if (SSODomain.equals(currDomain)) {
            return true;
        } else {
            return false;
        }
    }

    private String[] getGroupMember(String groupMember) {
        return new String[0];
    }

    public String getStrPath() {
        return strPath;
    }

    /**
     * The loop does not stop at a match, so when several cookies share the name the last one in
     * the request wins; returns null when the request carries no cookies.
     */
    private Cookie getCookie(String strCookieName) {
    	Debug.println("-----get cookike key="+strCookieName+"----------");
        Cookie result = null;
        Cookie[] cookies = req.getCookies();
        if (cookies == null) {
            return null;
        } else {
            for (int i = 0; i < cookies.length; i++) {
            	Debug.println("-----cookike key="+cookies[i].getName()+"----------");
                if (cookies[i].getName().equals(strCookieName)) {
                    result = cookies[i];
                }
            }
        }
        
        return result;
    }

    /**
     * Also changes the path on the request's copy of the user cookie, which adds nothing to the
     * response; the new path is used by invalidate.
     */
    public void setStrPath(String strPath) {
        this.strPath = strPath;

        _cookie = this.getCookie(userCookieName);
        if (_cookie != null)
        _cookie.setPath(strPath);
    }


    /**
     * Counts occurrences by resuming the search one past each hit, e.g. "1*2*3" gives 2.
     */
    public static int count(String ptr, char c) {
        int coun = 0;
        int pos = 0;

        while ((pos = ptr.indexOf(c, pos)) != -1) {
            pos++;
            coun++;
        }

        return coun;
    }

    /**
     * Trims, then returns count+1 pieces, keeping empty ones: "12*-5*7" gives ["12","-5","7"] and
     * "a**b" gives ["a","","b"]; null input returns null.
     */
    public static String[] split(String src, char separator) {
        if (src == null) {
            return null;
        }

        src = src.trim();

        int sprtCount = count(src, separator);

        if (sprtCount == 0) {
            String[] det = new String[1];
            det[0] = src;

            return det;
        }

        String[] det = new String[sprtCount + 1];
        int indexs = 0;
        int indexe = 0;

        for (int i = 0; i <= sprtCount; i++) {
            indexe = src.indexOf(separator, indexs);

            if (indexe == -1) {
                det[i] = src.substring(indexs);
            } else {
                det[i] = src.substring(indexs, indexe);
                indexs = indexe + 1;
            }
        }

        return det;
    }

    /**
     * Encryption and decryption both load this file, so every server reading these cookies needs
     * the same key at this path.
     */
    private String getKeyFile() {
        return SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" +
        File.separator + "KEY" +
        File.separator + "simplesso.tex";
    }
}
