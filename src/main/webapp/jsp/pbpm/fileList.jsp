<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>文档管理</title>
</head>
<body>
<h3>文档管理</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="searchFile" method="post" theme="simple">
<table>
<tr><td>名称</td><td><s:textfield name="search.fmRealName"/></td></tr>
</table>
<s:submit value="查询"/>
</s:form>
<s:form action="addFile" method="post" enctype="multipart/form-data" theme="simple">
<table>
<tr><td>名称</td><td><s:textfield name="fileManager.fmRealName"/></td></tr>
<tr><td>类型(0目录 1文件)</td><td><s:textfield name="fileManager.fmFileType"/></td></tr>
<tr><td>说明</td><td><s:textfield name="fileManager.fmDesc"/></td></tr>
<tr><td>上级ID</td><td><s:textfield name="fileManager.fmParentId"/></td></tr>
<tr><td>文件</td><td><s:file name="file"/></td></tr>
</table>
<s:submit value="上传"/>
</s:form>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>名称</th><th>文件</th><th>类型</th><th>说明</th><th>上级</th><th></th></tr>
<s:iterator value="fmList.list" status="st">
<tr><td><s:property value="fmId"/></td><td><s:property value="fmRealName"/></td><td><s:property value="fmName"/></td><td><s:property value="fmFileType"/></td><td><s:property value="fmDesc"/></td><td><s:property value="fmParentId"/></td>
<td><a href="searhFileDetail.action?fmId=<s:property value="fmId"/>&search.fmParentId=<s:property value="fmParentId"/>&fileManager.fmId=<s:property value="fmId"/>">详细</a> <a href="downFile.action?fmId=<s:property value="fmId"/>&search.fmParentId=<s:property value="fmParentId"/>&fileManager.fmId=<s:property value="fmId"/>&fileManager.fmParentId=<s:property value="fmParentId"/>">下载</a> <a href="removeFile.action?fileManager.fmId=<s:property value="fmId"/>">删除</a> <a href="searchFile.action?search.fmParentId=<s:property value="fmId"/>">下级</a></td>
</tr>
</s:iterator>
</table>
<p><s:property value="fmList.allRecord"/> 条，第 <s:property value="fmList.currentPageNumber"/> / <s:property value="fmList.maxPage"/> 页 <s:if test="fmList.currentPageNumber > 1"><a href="searchFile.action?currentPageNumber=<s:property value="fmList.currentPageNumber - 1"/>">上一页</a></s:if> <s:if test="fmList.currentPageNumber < fmList.maxPage"><a href="searchFile.action?currentPageNumber=<s:property value="fmList.currentPageNumber + 1"/>">下一页</a></s:if></p>
</body>
</html>
