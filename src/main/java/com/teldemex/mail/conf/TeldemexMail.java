/*
 * Shared constants for the mail code: default POP3 and SMTP ports with and without SSL, flag codes
 * compared against Mailbox fields, a connection timeout, and the default POP3 folder name.
 */
package com.teldemex.mail.conf;

public class TeldemexMail {
    public static final String DEFAULT_SMTP_PORT = "25";
    public static final String DEFAULT_POP3_PORT = "110";
    public static final String DEFAULT_SMTP_SSL_PORT = "465";
    public static final String DEFAULT_POP3_SSL_PORT = "995";
    public static final int DEFAULT_CONNECTION_TIMEOUT = 40000;
    public static final String NEED_SSL = "1";
    public static final String UNNEED_SSL = "0";
    public static final String DEFAULT_POP3FOLDER = "INBOX";
    public static final String READ_ONLY = "0";
    public static final String READ_WRITER = "1";
    public static final String mail_no_Auth="0";//SMTP no Auth
    public static final String mail_is_Auth="1";//SMTP is Auth
}
