/*
 * Builds an HTML task-reminder message for one user and sends it through the platform SendMail,
 * using the sender fields and the platform's admin SMTP host. The constructor fixes the recipient
 * and link. send calls makeContent, which uses makeURL; it then fills MailSendParam and MailVO,
 * passes them to sendMailByParam, and prints any exception without passing it on.
 */
package com.ixvono.pbpm.action.base.common;

import com.galvivan.framework.communication.email.MailSendParam;
import com.galvivan.framework.communication.email.MailVO;
import com.ixvono.pbpm.vo.UserVO;

public class SendMail {
	
	private static final String className = SendMail.class.getName();
	// 邮件服务器.
	private String stmp ="mail.corp.example";

	/**
	 * Used in send as both the login user name and the From address.
	 */
	private String senderAddress ="service@corp.example";

	private String senderName = "service@corp.example";

	/**
	 * Password set on MailSendParam in send.
	 */
	private String senderPassword ="CHANGE_ME";

	private String activationURL;

	// 接收用户的信息
	private UserVO userVO;

	public SendMail(UserVO userVO,String url) {
		this.userVO = userVO;
		this.activationURL = url;
	}

	/**
	 * 发送任务提醒邮件
	 */
	public void send() {
		try {
			
			String content = makeContent();
			MailSendParam mailParam = new MailSendParam();
			mailParam.setUserName(senderAddress);
			mailParam.setPasswd(senderPassword);
			
			MailVO vo = new MailVO();
			mailParam.setMailVO(vo);
			mailParam.getMailVO().setFrom(senderAddress);			
			// the host is the platform's mail server (bosInit.xml ADMIN_MAIL @smtp); stmp is read only by getdomain
			mailParam.setSmtp(com.galvivan.framework.util.BosConstants.ADMIN_MAIL.getSmtp());
			System.out.println(content);
			mailParam.getMailVO().setHtmlBody(content);
			mailParam.getMailVO().setSubject("工作流程信息提示系统");
			// A null userVO fails here, although makeContent accepts it; the exception ends in the
			// catch, so nothing is sent.
			mailParam.getMailVO().setTo(userVO.getMail());
			mailParam.setNeedAuth(false);
			
			com.galvivan.framework.communication.email.SendMail send=new com.galvivan.framework.communication.email.SendMail();

			send.sendMailByParam(mailParam);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 取得邮件服务器地址的域名部分(第一个点号之后)
	 * @return
	 */
	public String getdomain() {
		// Returns the text after the first dot; with no dot, indexOf gives -1 and the whole host
		// name comes back.
		return stmp.substring(stmp.indexOf(".") + 1, stmp.length());
	}

	/**
	 * 生成地址
	 * @return
	 */
	public String makeURL() {
		return activationURL;
	}

	public String makeContent() {
		String userName = "";
		if(userVO!=null&&userVO.getUserName()!=null)
		{
			userName=userVO.getUserName();
		}
		// A null user or user name gives an empty name in the greeting.
		String content = "<P>"+userName+",您好:</P>";
		
		// The URL from makeURL appears twice, as the href and as the link text; a null URL appears
		// as the text null.
		content += "<P>工作流程中有您的任务,请及时处理.<A href="+this.makeURL()+">"+this.makeURL()+"</A></P>"; 
		
		content += "<P align=right>示例公司技术支持</P>"; 
			
		return content;
	}
	
	public static void main(String[] s)
	{
		
		UserVO u = new UserVO();
		u.setUserId(54L);
		u.setUserName("aa");
		u.setMail("user@corp.example");
		// Sends to a sample user with an empty link.
		new SendMail(u,"").send();
	}
}
