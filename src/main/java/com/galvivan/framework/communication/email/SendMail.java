/*
 * Sends e-mail over SMTP with the JavaMail API, either straight from a MailSendParam or by turning
 * that parameter into an XML Document for a socket server, whose receiving side is sendXML.
 * sendMailByParam and getMailXML both run check first. sendMailByParam reports each outcome as a
 * returned string, while sendXML returns a boolean and logs its errors. Attachments travel in the
 * XML as text from FileUtility and are written back into a temp directory before sending. The
 * static wait flag is set while one sendXML call holds its temp files and cleared once they are
 * deleted.
 */
package com.galvivan.framework.communication.email;

import com.galvivan.framework.communication.common.CommClient;
import com.galvivan.framework.communication.common.CommSocketServer;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.io.FileVO;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMail extends CommClient {
	/**
	 * Temp directory for attachments rebuilt by sendXML. The trailing separator lets FILE_PATH +
	 * name form a child path directly.
	 */
	private static final String FILE_PATH = CommSocketServer.rootPath + File.separator
			+ "communication" + File.separator + "temp" + File.separator;
	/**
	 * Shared by every instance and thread. It is volatile so a thread spinning in sendXML sees the
	 * false written by another thread's cleanup.
	 */
	private static volatile boolean wait = false;

	/**
	 * Builds and sends the message on this thread. It returns check's success string, or the
	 * message of the first step that fails, and stops at that step.
	 */
	public String sendMailByParam(MailSendParam param) {
		// check returns its success string or the first missing-field message, which is returned
		// unchanged.
		String message = check(param);
		if (!message.equals("成功"))
			return message;
		// 获取系统属性对象
		Properties props = (Properties) System.getProperties().clone();
		Debug.println("smtp:" + param.getSmtp());
		Debug.println("send:" + param.getUserName());
		Debug.println("to:" + param.getMailVO().getTo());
		// props is a clone, so these two keys never reach the JVM-wide system properties.
		props.put("mail.smtp.host", param.getSmtp());
		// The boolean becomes the text "true" or "false".
		props.put("mail.smtp.auth", param.getNeedAuth() + "");

		// 获取默认的session对象
		Session session;
		try {

			// Session.getDefaultInstance returns the JVM's shared default session, whose
			// properties come from whichever call created it first. The send in step 9 uses a
			// fresh Session.getInstance built from props instead.
			Debug.println("准备获取邮件会话对象！");
			// 初始化Session
			session = Session.getDefaultInstance(props, null);

			session.setDebug(false);
		} catch (Exception e) {
			return "获取邮件会话对象时发生错误！" + new SysException(e).getMessage();
		}

		// 消息对象变量
		MimeMessage mimeMsg;
		// 创建邮件内容部分
		Multipart mp;
		// 创建邮件对象
		try {
			mimeMsg = new MimeMessage(session);

			// 创建消息部分
			mp = new MimeMultipart();
		}

		catch (Exception e) {
			return "创建MIME邮件对象失败！" + new SysException(e).getMessage();
		}
		// 1
		try {
			// The sender must parse as a single address; otherwise the exception's message is
			// returned.
			mimeMsg.setFrom(new InternetAddress(param.getMailVO().getFrom()));
		} catch (Exception e) {
			return new SysException(e).getMessage();
		}
		// 2
		// 设置邮件主题,如果邮件主题不为空
		try {
			if (param.getMailVO().getSubject() != null)
				mimeMsg.setSubject(param.getMailVO().getSubject());
		} catch (Exception e) {
			return "设置邮件主题发生错误！" + new SysException(e).getMessage();
		}
		// 3
		// 在消息内容部分中加入邮件正文
		try {

			// 如果邮件正文不为空
			if (param.getMailVO().getContent() != null) {
				// Body parts go in a fixed order: plain text, then HTML, then attachments. Content
				// and HTML may both be present.
				BodyPart bp = new MimeBodyPart();
				// 设置邮件正文
				bp.setText(param.getMailVO().getContent());
				mp.addBodyPart(bp);
			}
		} catch (Exception e) {
			return "设置邮件正文时发生错误！" + new SysException(e).getMessage();
		}
		// 4
		// 在消息内容部分中加入HTML文件,如果HTML文件不为空
		try {

			if (param.getMailVO().getHtmlBody() != null) {
				BodyPart bp = new MimeBodyPart();
				// A meta tag naming SysConstants.LOCAL_CODE is prepended to the HTML, while the
				// part's MIME type always declares GB2312.
				bp.setContent(
						"<meta http-equiv=Content-Type content=text/html; charset="
								+ SysConstants.LOCAL_CODE + ">"
								+ param.getMailVO().getHtmlBody(),
						"text/html;charset=GB2312");
				mp.addBodyPart(bp);
			}
		} catch (Exception e) {

			return "设置邮件正文时发生错误！" + new SysException(e).getMessage();

		}
		// 5
		// 在消息内容部分中加入邮件附件列表
		try {
			if (param.getMailVO().getFiles() != null
					&& param.getMailVO().getFiles().size() > 0) {
				for (int i = 0; i < param.getMailVO().getFiles().size(); i++) {
					BodyPart bp = new MimeBodyPart();
					Debug.println("------------发送附件"
							+ ((FileVO) param.getMailVO().getFiles().get(i))
									.getRealFile() + "-------");
					FileVO fileVO = (FileVO) param.getMailVO().getFiles().get(i);
					// 获取每个文件的数据源
					FileDataSource file = new FileDataSource(fileVO
							.getRealFile());
					// The attachment name that follows is encoded as GB2312 bytes and reread as
					// ISO8859-1, one char per byte. A two-character Chinese name therefore becomes
					// four chars carrying the raw bytes.
					bp.setDataHandler(new DataHandler(file));
					// 获取每个附件的文件名称
					bp
							.setFileName(new String(fileVO.getFileName()
									.getBytes("GB2312"), "ISO8859-1"));
					mp.addBodyPart(bp);
				}
			}
		} catch (Exception exception) {
			// The failure is logged as well as returned, unlike the other steps.
			new SysException(exception).log();
			return "增加邮件附件发生错误！" + new SysException(exception).getMessage();
		}
		// 6 设置收件人
		try {
			// The To text may hold several comma-separated addresses. check has already ruled out
			// null.
			mimeMsg.setRecipients(Message.RecipientType.TO, InternetAddress
					.parse(param.getMailVO().getTo()));
		} catch (Exception e) {
			return new SysException(e).getMessage();
		}
		// 7 如果抄送人不为空,则设置抄送人
		try {
			if (param.getMailVO().getCC() != null)
				mimeMsg.setRecipients(Message.RecipientType.CC, InternetAddress
						.parse(param.getMailVO().getCC()));
		} catch (Exception e) {
			return new SysException(e).getMessage();
		}
		// 8 如果暗送人不为空,则设置密送人
		try {
			if (param.getMailVO().getBCC() != null)
				mimeMsg.setRecipients(Message.RecipientType.BCC, InternetAddress
						.parse(param.getMailVO().getBCC()));
		} catch (Exception e) {
			return new SysException(e).getMessage();
		}
		// 9
		// 把消息加入消息部分中
		try {
			// saveChanges updates the message headers from the multipart before it is handed to
			// the transport.
			mimeMsg.setContent(mp);
			// save it
			mimeMsg.saveChanges();
			Debug.println("正在发送邮件....");
			Session mailSession = Session.getInstance(props, null);
			Transport transport = mailSession.getTransport("smtp");
			try {
				// The host and credentials are passed explicitly even when needAuth is false. The
				// finally block closes the transport whether or not sending throws.
				transport.connect((String) props.get("mail.smtp.host"), param
						.getUserName(), param.getPasswd());
				transport
						.sendMessage(mimeMsg, mimeMsg.getAllRecipients());
				Debug.println("发送邮件成功！");
			} finally {
				transport.close();
			}
			// Reached only after sendMessage returns without an exception.
			param.getMailVO().end();
			return "成功";
		} catch (Exception e) {
			return "邮件发送失败！" + new SysException(e).getMessage();
		}
	}

	/**
	 * Converts the parameter to XML and hands it to the inherited sendToServer. If check fails or
	 * building throws, the document passed is null.
	 */
	public SysMessage sendMailBySocket(MailSendParam param) {
		return sendToServer(getMailXML(param));
	}

	/**
	 * Produces the XML that sendXML parses: COMMUNCATION/SEND[type=email] holding HOST (USER,
	 * PASSWORD, SMTP, AUTH), BODY and an optional FILES list. Returns null if check fails or any
	 * step throws.
	 */
	private Document getMailXML(MailSendParam param) {
		String message = check(param);
		if (!message.equals("成功"))
			return null;
		try {
			// 为空时不存
			Document doc = new Document();
			// sendXML reaches SEND through getRoot, so the root's name itself is never compared.
			Element root = new Element("COMMUNCATION");
			// 添加发送类型
			Element send = new Element("SEND");
			send.setAttribute("type", "email");
			// 添加收发件人处理内容
			Element host = new Element("HOST");
			// 用户名
			Element e = new Element("USER");
			e.setText(param.getUserName());
			host.addContent(e);
			// 密码
			e = new Element("PASSWORD");
			e.setText(param.getPasswd());
			host.addContent(e);
			// 邮件服务器
			e = new Element("SMTP");
			e.setText(param.getSmtp());
			host.addContent(e);
			// 验证
			e = new Element("AUTH");
			e.setText(param.getNeedAuth() + "");
			host.addContent(e);
			send.addContent(host);
			// 主体参数
			Element body = new Element("BODY");
			// 发件人
			e = new Element("FROM");
			e.setText(param.getMailVO().getFrom());
			body.addContent(e);
			// 收件人
			if (param.getMailVO().getTo() != null) {
				e = new Element("TO");
				e.setText(param.getMailVO().getTo());
				body.addContent(e);
			}
			// 抄送人
			if (param.getMailVO().getCC() != null) {
				e = new Element("CC");
				e.setText(param.getMailVO().getCC());
				body.addContent(e);
			}
			// 密送人
			if (param.getMailVO().getBCC() != null) {
				e = new Element("BCC");
				e.setText(param.getMailVO().getBCC());
				body.addContent(e);
			}
			// 主题
			if (param.getMailVO().getSubject() != null) {
				e = new Element("SUBJECT");
				e.setText(param.getMailVO().getSubject());
				body.addContent(e);
			}
			// HTML正文
			if (param.getMailVO().getHtmlBody() != null) {
				e = new Element("HTML");
				e.setText(param.getMailVO().getHtmlBody());
				body.addContent(e);
			}
			if (param.getMailVO().getContent() != null) {
				e = new Element("CONTENT");
				e.setText(param.getMailVO().getContent());
				body.addContent(e);
			}
			send.addContent(body);
			if (param.getMailVO().getFiles() != null
					&& param.getMailVO().getFiles().size() > 0) {
				// Each FILE carries only the last path segment as its name and the file's text
				// from getFileStr. sendXML writes that text back under FILE_PATH with the same
				// name.
				FileUtility fu = new FileUtility();
				Element files = new Element("FILES");
				for (int i = 0; i < param.getMailVO().getFiles().size(); i++) {
					e = new Element("FILE");
					e.setAttribute("name", getFileName(((FileVO) param
							.getMailVO().getFiles().get(i)).getRealFile()));
					e.setText(fu.getFileStr(((FileVO) param.getMailVO()
							.getFiles().get(i)).getRealFile()));
					files.addContent(e);
				}
				send.addContent(files);
			}
			root.addContent(send);
			doc.setRoot(root);
			return doc;
		} catch (Exception e) {
			// The failure is only logged, so the caller gets null with no message.
			new SysException(e).log();
			return null;
		}
	}

	// 对参数进行检查
	private String check(MailSendParam param) {
		// Fields are tested in this order and the first null wins. A null MailVO throws instead of
		// returning a message.
		if (param.getSmtp() == null)
			return "邮件服务器设置有误！";
		if (param.getMailVO().getTo() == null)
			return "收件人为空！";
		if (param.getMailVO().getFrom() == null)
			return "发件人为空！";
		if (param.getUserName() == null)
			return "用户名为空！";
		if (param.getPasswd() == null)
			return "密码为空！";
		return "成功";
	}

	/**
	 * Sends one sample message directly, with authentication off, plain text plus HTML body and no
	 * attachments.
	 */
	public static void main(String[] args) throws Exception {
		MailSendParam mailParam = new MailSendParam();
		mailParam.setUserName("sender@mail.example");
		mailParam.setPasswd("PASSWORD");
		MailVO vo = new MailVO();
		mailParam.setMailVO(vo);
		mailParam.getMailVO().setFrom("sender@mail.example");
		mailParam.setSmtp("smtp.mail.example");
		mailParam.getMailVO().setContent("^_^ <a href='http://www.mail.example'>点击</a> ");
		mailParam.getMailVO().setHtmlBody("gifAAAA");
		mailParam.getMailVO().setSubject("测试");
		mailParam.getMailVO().setTo("recipient@recipient.example");
		mailParam.setNeedAuth(false);
		SendMail send = new SendMail();
		send.sendMailByParam(mailParam);
	}

	/**
	 * Encodes the text as GB2312 and copies it in 1024-byte chunks into fileName, deleting any
	 * existing file first. Any failure is logged and null is returned.
	 */
	private File WriteFile(String fileStr, String fileName) {
		try {

			byte[] bin = fileStr.getBytes("GB2312");

			ByteArrayInputStream bina = new ByteArrayInputStream(bin);
			BufferedInputStream bis = new BufferedInputStream(bina);
			byte[] buffer = new byte[1024];

			// 建立一个目标文件
			File nf = new File(fileName);
			// 如果已经存在同名文件
			if (nf.exists())
				nf.delete();

			// 建立文件输出流
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(nf));

			int v = 0;

			do {
				// 进行读文件的操作
				if ((v = bis.read(buffer)) == -1)
					break;

				// 进行写文件的操作
				bos.write(buffer, 0, v);
			} while (true);
			bis.close();
			bos.close();
			return new File(fileName);
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * Resolves a name inside FILE_PATH and rejects any name whose canonical path falls outside it.
	 * For example, "../x.txt" canonicalises to the communication directory, which fails the prefix
	 * test and throws an IOException.
	 */
	private File getTempFile(String fileName) throws IOException {
		File base = new File(FILE_PATH).getCanonicalFile();
		File target = new File(FILE_PATH + fileName).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator))
			throw new IOException("附件名称无效：" + fileName);
		return target;
	}

	/**
	 * Returns the text after the last separator; with no separator, lastIndexOf gives -1, so the
	 * whole path comes back. With "/" as separator, "/a/b/report.pdf" gives "report.pdf".
	 */
	private String getFileName(File file) {
		String fileName = file.getPath();
		return fileName.substring(fileName.lastIndexOf(File.separator) + 1,
				fileName.length());
	}

	/**
	 * Deletes the temp files named under files and clears wait.
	 */
	private void deleteTempFiles(Element files) {
		List fileList = files != null ? files.getChildren("FILE") : null;
		if (fileList == null || fileList.size() == 0)
			return;
		// Each deletion failure, including a name that getTempFile rejects, is logged and the loop
		// continues with the next file.
		for (int i = 0; i < fileList.size(); i++) {
			try {
				getTempFile(((Element) fileList.get(i)).getAttribute("name")
						.getValue()).delete();
			} catch (Exception e) {
				new SysException(e).log();
			}
		}
		// Reached only when at least one FILE child exists; the early return above leaves wait
		// unchanged.
		SendMail.wait = false;
	}

	/**
	 * Parses a document built by getMailXML and sends it, returning true on success. Missing SEND,
	 * HOST, BODY, SMTP or AUTH elements throw a NullPointerException out of the method before any
	 * try block.
	 */
	public boolean sendXML(Document doc) {
		// 获取系统属性对象
		Properties props = System.getProperties();
		Element root = doc.getRoot();
		Element send = root.getChild("SEND");
		Element host = send.getChild("HOST");
		Element body = send.getChild("BODY");
		Element files = send.getChild("FILES");
		// Unlike sendMailByParam, these puts go into the JVM-wide system properties, not a copy.
		props.put("mail.smtp.host", host.getChild("SMTP").getText());
		props.put("mail.smtp.auth", host.getChild("AUTH").getText());

		// 获取默认的session对象
		Session session;

		// Same default-session behaviour as in sendMailByParam. Sending again uses
		// Session.getInstance(props).
		try {

			Debug.println("准备获取邮件会话对象！");
			// 初始化Session
			session = Session.getDefaultInstance(props, null);

		} catch (Exception e) {
			new SysException(e).log();
			System.err.println("获取邮件会话对象时发生错误！" + e.getMessage());
			return false;
		}

		// 消息对象变量
		MimeMessage mimeMsg;

		// 创建邮件内容部分
		Multipart mp;

		// 创建邮件对象
		try {
			mimeMsg = new MimeMessage(session);

			// 创建消息部分
			mp = new MimeMultipart();
		}

		catch (Exception e) {
			new SysException(e).log();
			System.err.println("创建MIME邮件对象失败！" + e.getMessage());
			return false;
		}
		// 1
		try {
			// A missing FROM throws inside this try, so the method returns false.
			mimeMsg.setFrom(new InternetAddress(body.getChild("FROM").getText()));
		} catch (Exception e) {
			new SysException(e).log();
			return false;
		}
		// 2
		// 设置邮件主题,如果邮件主题不为空

		try {
			if (body.getChild("SUBJECT") != null)
				mimeMsg.setSubject(body.getChild("SUBJECT").getText());
		} catch (Exception e) {
			new SysException(e).log();
			System.err.println("设置邮件主题发生错误！");
			return false;
		}
		// 3
		// 在消息内容部分中加入邮件正文
		try {

			// 如果邮件正文不为空
			if (body.getChild("CONTENT") != null) {
				BodyPart bp = new MimeBodyPart();
				// 设置邮件正文
				bp.setText(body.getChild("CONTENT").getText());
				mp.addBodyPart(bp);
			}
		} catch (Exception e) {

			new SysException(e).log();
			System.err.println("设置邮件正文时发生错误！" + e);
			return false;

		}
		// 4
		// 在消息内容部分中加入HTML文件,如果HTML文件不为空
		try {

			if (body.getChild("HTML") != null) {
				BodyPart bp = new MimeBodyPart();
				bp.setContent("<meta http-equiv=Content-Type content=text/html; charset="
						+ SysConstants.LOCAL_CODE
						+ ">" + body.getChild("HTML").getText(),
						"text/html;charset=GB2312");
				mp.addBodyPart(bp);
			}
		} catch (Exception e) {
			new SysException(e).log();
			System.err.println("设置邮件正文时发生错误！" + e);
			return false;
		}
		// 5
		// 在消息内容部分中加入邮件附件列表
		try {
			// Each FILE child's text is written to a temp file under its name and attached.
			// Failures before this step return without touching wait or temp files.
			if (files != null) {
				List fileList = files.getChildren("FILE");
				// Marks that this call has already set wait. Its own later attachments then skip
				// the wait check even though the flag is true.
				boolean owner = false;
				if (fileList != null && fileList.size() > 0) {
					FileUtility fu = new FileUtility();
					for (int i = 0; i < fileList.size(); i++) {
						String fileName = ((Element) fileList.get(i))
								.getAttribute("name").getValue();
						String line = ((Element) fileList.get(i)).getText();
						// A call spins only if the temp file already exists, wait is set, and this
						// call has not yet claimed the flag. For example, a second message with
						// a.txt waits while the first message's a.txt is still in use.
						File tempFile = getTempFile(fileName);

						// 如果已经存在同名文件，则等待
						if (tempFile.exists() && SendMail.wait && !owner) {
							Debug.println("---------------------开始等待发送附件-------------");
							// Spins until the static wait flag is false again. In this class it is
							// cleared after a send with attachments finishes and its temp
							// files are deleted.
							while (SendMail.wait) {

							}
							Debug.println("---------------------结束等待发送附件-------------");
						}

						// Claims the flag for this call; it stays true until the success cleanup
						// or deleteTempFiles clears it.
						wait = true;
						owner = true;
						// 生成一个临时文件
						File nf = fu.WriteFile(line, tempFile.getPath());

						Debug.println(nf.getPath());
						// 每个附件使用单独的邮件部分
						BodyPart bp = new MimeBodyPart();
						// 获取每个文件的数据源
						FileDataSource file = new FileDataSource(nf);
						// The name is used as given, without the GB2312/ISO8859-1 re-encoding that
						// sendMailByParam applies.
						bp.setDataHandler(new DataHandler(file));
						// 获取每个附件的文件名称
						bp.setFileName(fileName);
						mp.addBodyPart(bp);
					}
				}
			}
		} catch (Exception e) {
			new SysException(e).log();
			System.err.println("增加邮件附件发生错误！" + e);
			// Removes any temp files written so far and clears wait. Names not yet written are
			// simply not found.
			deleteTempFiles(files);
			return false;
		}
		// 6 设置收件人
		try {
			// A missing TO element throws here and follows the same cleanup path.
			mimeMsg.setRecipients(Message.RecipientType.TO, InternetAddress
					.parse(body.getChild("TO").getText()));
		} catch (Exception e) {
			new SysException(e).log();
			deleteTempFiles(files);
			return false;
		}
		// 7 如果抄送人不为空,则设置抄送人
		try {
			if (body.getChild("CC") != null)
				mimeMsg.setRecipients(Message.RecipientType.CC, InternetAddress
						.parse(body.getChild("CC").getText()));
		} catch (Exception e) {
			new SysException(e).log();
			deleteTempFiles(files);
			return false;
		}
		// 8 如果暗送人不为空,则设置密送人
		try {
			if (body.getChild("BCC") != null)
				mimeMsg.setRecipients(Message.RecipientType.BCC, InternetAddress
						.parse(body.getChild("BCC").getText()));
		} catch (Exception e) {
			new SysException(e).log();
			deleteTempFiles(files);
			return false;
		}
		// 9
		// 把消息加入消息部分中
		try {
			mimeMsg.setContent(mp);
			// save it
			mimeMsg.saveChanges();
			Debug.println("正在发送邮件....");
			Session mailSession = Session.getInstance(props, null);
			Transport transport = mailSession.getTransport("smtp");
			try {
				// USER and PASSWORD must be present; otherwise the exception falls to the outer
				// catch, which cleans up.
				transport.connect((String) props.get("mail.smtp.host"), host
						.getChild("USER").getText(), host.getChild("PASSWORD")
						.getText());
				transport
						.sendMessage(mimeMsg, mimeMsg.getAllRecipients());
				Debug.println("发送邮件成功！");
			} finally {
				transport.close();
			}
			// Temp files are deleted and wait is cleared here on success, and by deleteTempFiles
			// on the failure paths.
			List fileList = files != null ? files.getChildren("FILE") : null;

			if (fileList != null && fileList.size() > 0) {
				FileUtility fu = new FileUtility();
				for (int i = 0; i < fileList.size(); i++) {
					String fileName = ((Element) fileList.get(i))
							.getAttribute("name").getValue();
					// getTempFile can throw here; the outer catch then calls deleteTempFiles,
					// which deletes what remains and clears wait.
					File nf = getTempFile(fileName);
					nf.delete();
				}
				SendMail.wait = false;
				return true;
			} else {
				// With no attachments, wait was never set by this call, so nothing is cleared.
				return true;
			}
		} catch (Exception e) {
			new SysException(e).log();
			System.err.println("邮件发送失败！" + e);
			deleteTempFiles(files);
			return false;
		}
	}

}
