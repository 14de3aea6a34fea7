<%@ page contentType="image/jpeg" pageEncoding="UTF-8"%><%@ page import="java.awt.*,java.awt.image.BufferedImage,javax.imageio.ImageIO,com.galvivan.framework.data.CheckData,com.galvivan.framework.util.BosConstants"%><%
/*
 * Check-code image shown beside the check-code field of login.jsp: draws a four-digit CheckData code
 * and keeps it in the session under SESSION_LOGIN_AUTH, which the login compares with the typed code
 * when bosInit.xml has a <LOGIN> element (check level other than 0).
 */
String code = CheckData.getCheckStr(4);
session.setAttribute(BosConstants.SESSION_LOGIN_AUTH, code);
BufferedImage img = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
Graphics g = img.getGraphics();
g.setColor(Color.WHITE);
g.fillRect(0, 0, 60, 20);
g.setColor(Color.BLACK);
g.setFont(new Font("Serif", Font.BOLD, 18));
g.drawString(code, 8, 17);
g.dispose();
response.setHeader("Cache-Control", "no-cache");
out.clear();
ImageIO.write(img, "jpeg", response.getOutputStream());
%>