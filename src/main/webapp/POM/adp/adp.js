/*
 * Designer calls: adpService.action(name, xml) over the ajax bridge. params is an object whose
 * values are strings or arrays of strings; each becomes one child element of <ROOT>.
 */
function adpXml_f(params) {
	// XMLUtil.buildDoc turns the text into bytes of the platform code (BosConstants.LOCAL_CODE) before parsing
	var xml = "<?xml version=\"1.0\" encoding=\"GBK\"?><ROOT>";
	for (var k in params) {
		var v = params[k];
		var arr = (v instanceof Array) ? v : [v];
		for (var i = 0; i < arr.length; i++) {
			var s = String(arr[i] == null ? "" : arr[i]).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;");
			xml += "<" + k + ">" + s + "</" + k + ">";
		}
	}
	return xml + "</ROOT>";
}

function adpAction_f(action, params, callback) {
	new Buffalo(POM_CONTEXT_PATH + "/bfapp").remoteCall("adpService.action", [action, adpXml_f(params)], function(reply) {
		var map = reply.getResult();
		var msg = map["HASH_ALERT_MESSAGE"] || map["AJAXMSG"];
		if (msg && msg != "成功") alert(msg);
		if (callback) callback(map);
		else window.location.reload();
	});
}
