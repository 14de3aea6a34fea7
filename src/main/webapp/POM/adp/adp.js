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
	if (typeof action != "string") return adpMenu_f(action, params, callback);
	new Buffalo(POM_CONTEXT_PATH + "/bfapp").remoteCall("adpService.action", [action, adpXml_f(params)], function(reply) {
		var map = reply.getResult();
		var msg = map["HASH_ALERT_MESSAGE"] || map["AJAXMSG"];
		if (msg && msg != "成功") alert(msg);
		if (callback) callback(map);
		else window.location.reload();
	});
}

/*
 * A designer menu entry of ElementBiz.getElementAdpAction: adpAction_f(this, confirmMsg[, saveAction]) runs
 * adpService.simpleAction with the entry's method on the element of the page (ADP). Settings it answers
 * (_allFieldStr, _ADP_SHOW_FIELDS) are shown in a form whose values go to the saveAction.
 */
function adpMenu_f(obj, confirmMsg, saveAction) {
	if (confirmMsg && !confirm(confirmMsg)) return;
	new Buffalo(POM_CONTEXT_PATH + "/bfapp").remoteCall("adpService.simpleAction", [obj.getAttribute("method"), adpXml_f(ADP)], function(reply) {
		var map = reply.getResult();
		if (map["HASH_ALERT_MESSAGE"] && map["HASH_ALERT_MESSAGE"] != "成功") alert(map["HASH_ALERT_MESSAGE"]);
		if (!saveAction) return window.location.reload();
		var html = map["_allFieldStr"] || "", show = map["_ADP_SHOW_FIELDS"] || [];
		for (var i = 0; i < show.length; i++)
			html += "<label><input type=\"checkbox\" name=\"selectedFields\" value=\"" + show[i].seq + "\">" + show[i].value + "</label> ";
		var form = document.getElementById("adpShow");
		form.innerHTML = html + "<input type=\"submit\" value=\"保存\">";
		form.onsubmit = function() {
			var p = {};
			for (var i = 0; i < form.elements.length; i++) {
				var el = form.elements[i];
				if (el.name && (el.type != "checkbox" || el.checked)) (p[el.name] = p[el.name] || []).push(el.value);
			}
			adp_f(saveAction, p);
			return false;
		};
	});
}
