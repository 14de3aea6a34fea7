/*
 * Stand-in for the browser side of the Buffalo AJAX bridge (no registry serves it). Posts a call to
 * the bridge servlet (net.buffalo.web.servlet.ApplicationServlet, mapped at /bfapp/*) and hands the
 * service's returned Map to the callback:
 *   new Buffalo(POM_CONTEXT_PATH + "/bfapp").remoteCall("dynPageService.loadData", [code, lm, xml],
 *       function(reply) { var map = reply.getResult(); });
 * Service names are listed in buffalo-service.properties.
 */
function Buffalo(endPoint) {
	this.endPoint = endPoint;
}

Buffalo.prototype.remoteCall = function(service, params, callback) {
	var dot = service.lastIndexOf(".");
	var body = "service=" + encodeURIComponent(service.substring(0, dot)) + "&method=" + encodeURIComponent(service.substring(dot + 1));
	for (var i = 0; params && i < params.length; i++) {
		body += "&args=" + encodeURIComponent(params[i] == null ? "" : String(params[i]));
	}
	var xhr = new XMLHttpRequest();
	xhr.open("POST", this.endPoint + "/buffalo/" + service.substring(0, dot), true);
	xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
	xhr.onreadystatechange = function() {
		if (xhr.readyState != 4) return;
		var data;
		try {
			data = JSON.parse(xhr.responseText);
		} catch (e) {
			data = {fault: "HTTP " + xhr.status};
		}
		var reply = {
			getResult: function() { return data.result; },
			isFault: function() { return data.fault != null; },
			getFault: function() { return data.fault; }
		};
		if (reply.isFault()) {
			alert(reply.getFault());
			return;
		}
		if (callback) callback(reply);
	};
	xhr.send(body);
};
