/*
 * Builds a JavaMail MimeMessage from an EmailMessage bean. Sender, TO/CC/BCC recipients, subject
 * and sent date are copied when present. The body text and each attachment then become parts of
 * one multipart content. compose is the entry point, and convertEmailUserToInternetAddress turns
 * EmailUser arrays into InternetAddress arrays using each user's copyTo result.
 */
package com.teldemex.mail;

import com.teldemex.mail.bean.EmailAttachment;
import com.teldemex.mail.bean.EmailMessage;
import com.teldemex.mail.bean.EmailUser;

import java.util.Date;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import java.util.Base64;

public class EmailHelper {

	public static Message compose(Session session, EmailMessage msg) throws Exception {
		
		
		
        Message mail = new MimeMessage(session);


        if (msg.getFrom() != null) {
            mail.setFrom(msg.getFrom().copyTo());

        }


        // A null or empty recipient array is skipped, so no header is set for that recipient type.
        if (msg.getTo() != null && msg.getTo().length > 0) {
            mail.setRecipients(Message.RecipientType.TO, convertEmailUserToInternetAddress(msg.getTo()));

        }


        if (msg.getCc() != null && msg.getCc().length > 0) {
            mail.setRecipients(Message.RecipientType.CC, convertEmailUserToInternetAddress(msg.getCc()));

        }


        if (msg.getBcc() != null && msg.getBcc().length > 0) {
            mail.setRecipients(Message.RecipientType.BCC, convertEmailUserToInternetAddress(msg.getBcc()));

        }


        if (msg.getSubject() != null) {
            mail.setSubject(msg.getSubject());

        }


        // A missing sent date defaults to the moment of composing.
        if (msg.getSentDate() != null) {
            mail.setSentDate(msg.getSentDate());

        } else {
            mail.setSentDate(new Date());

        }

        MimeMultipart mimeMultipart = new MimeMultipart();


        String text = msg.getContent();

        String contentType = msg.getContentType();

        // A null content adds no text part, so the multipart may hold only attachments, or
        // nothing.
        if (text != null) {

            MimeBodyPart textPart = new MimeBodyPart();

            if (contentType == null) {
                textPart.setText(text);

            } else if (contentType.indexOf("text/plain") != -1) {

                textPart.setText(text);

            } else if (contentType.indexOf("text/html") != -1) {

                // Any type containing "text/html" is replaced by HTML with the GBK charset, so a
                // charset given by the caller is dropped. Plain, missing or other types go through
                // setText instead.
                contentType = "text/html;charset=GBK";

                textPart.setContent(text, contentType);

            } else {
                textPart.setText(text);

            }
            mimeMultipart.addBodyPart(textPart);

        }


        MimeBodyPart attachmentBodyPart;

        EmailAttachment[] attachments = msg.getAttachments();
        Base64.Encoder enc = Base64.getEncoder();
        if (attachments != null) {

            // Attachments follow the text part, in array order.
            for (int i = 0; i < attachments.length; i++) {

                EmailAttachment attachment = attachments[i];

                attachmentBodyPart = new MimeBodyPart();

                attachmentBodyPart.setDataHandler(attachment.getDataHandler());

                // file name as a Base64 encoded word so GBK names survive transport
                attachmentBodyPart.setFileName("=?GBK?B?"+enc.encodeToString(new String(attachment.getFileName() ).getBytes("GBK"))+"?=");

                mimeMultipart.addBodyPart(attachmentBodyPart);

            }
        }


        // The multipart is set as content even when it has no parts.
        mail.setContent(mimeMultipart);

        return mail;

    }


    public static InternetAddress[] convertEmailUserToInternetAddress(EmailUser[] emailUsers) {


        int length = 0;

        if (emailUsers != null)
            length = emailUsers.length;

        // Null or empty input returns an empty array rather than null.
        if (length <= 0) {
            return new InternetAddress[0];
        }

        InternetAddress[] ias = new InternetAddress[length];

        for (int i = 0; i < length; i++) {
            // Elements must be non-null.
            ias[i] = emailUsers[i].copyTo();

        }

        return ias;

    }
}
