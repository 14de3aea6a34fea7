/*
 * Functions called by the markup the page engine generates (dynamic_page.jsp and its fields):
 * action submit, field checks, paging, list sort, select-all, multi-select lists, uploads, popups.
 */
var pomBuffalo = new Buffalo((typeof POM_CONTEXT_PATH == "undefined" ? "" : POM_CONTEXT_PATH) + "/bfapp");

function pomForm(obj) {
	if (obj && obj.form) return obj.form;
	return document.forms[0];
}

/* checks a field against its check="type[(len)],nn|null,display name" attribute */
function pomCheckField(el) {
	var check = el.getAttribute ? el.getAttribute("check") : null;
	if (!check) return true;
	var parts = check.split(",");
	var type = parts[0], need = parts[parts.length - 2], name = parts[parts.length - 1];
	var v = el.value == null ? "" : el.value;
	if (need == "nn" && v.replace(/\s/g, "") == "") {
		alert(name + "不能为空");
		try { el.focus(); } catch (e) {}
		return false;
	}
	if (v == "") return true;
	var m = /^(\w+)(\((\d+)(\.\d+)?\))?$/.exec(type);
	if (!m) return true;
	if (m[1] == "number" && isNaN(Number(v))) {
		alert(name + "必须是数字");
		return false;
	}
	if ((m[1] == "string" || m[1] == "char") && m[3] && v.length > parseInt(m[3], 10)) {
		alert(name + "长度不能超过" + m[3]);
		return false;
	}
	if (m[1] == "date" && !/^\d{4}-\d{1,2}-\d{1,2}$/.test(v)) {
		alert(name + "必须是日期(yyyy-MM-dd)");
		return false;
	}
	return true;
}

function pomCheckForm(form) {
	for (var i = 0; i < form.elements.length; i++) {
		if (!pomCheckField(form.elements[i])) return false;
	}
	return true;
}

/* runs the page action named by the control (id/name "_ACTION_<action>"), after an optional confirm */
function action_f(obj, confirmMsg) {
	var form = pomForm(obj);
	if (confirmMsg && !confirm(confirmMsg)) return;
	var action = obj.getAttribute("action") || (obj.id || obj.name || "").replace(/^_ACTION_/, "");
	if (!pomCheckForm(form)) return;
	form._ACTION.value = action;
	form.submit();
}

function reset_f(obj) {
	pomForm(obj).reset();
}

function pomGoPage(lm, page) {
	var form = document.forms[0];
	form["currentPage_" + lm].value = page;
	form._ACTION.value = "";
	form.submit();
}

function pomListSort(obj, lm, ascCss, descCss, col, order) {
	var form = pomForm(obj);
	var key = form["_SORTKEY_" + lm];
	var ord = form["_SORTORDER_" + lm];
	ord.value = (key.value == col && ord.value == "asc") ? "desc" : "asc";
	key.value = col;
	form._ACTION.value = "";
	form.submit();
}

function pomEach(boxes, fn) {
	if (!boxes) return;
	if (boxes.length == null || boxes.tagName) {
		fn(boxes);
		return;
	}
	for (var i = 0; i < boxes.length; i++) fn(boxes[i]);
}

function selectAllbox(all, boxes) {
	pomEach(boxes, function(b) { if (!b.disabled) b.checked = all.checked; });
}

function showInfo_f(url) {
	window.open(url, "_blank", "width=800,height=600,resizable=yes,scrollbars=yes");
}

function winopen700(url) {
	window.open(url, "_blank", "width=700,height=500,resizable=yes,scrollbars=yes");
}

function pomToggle(id) {
	var el = document.getElementById(id);
	el.style.display = el.style.display == "none" ? "" : "none";
}

/* date fields: typed as yyyy-MM-dd (the picker library is not part of the platform) */
function WdatePicker() {
}

function checkPomPassword(id) {
	var el = document.getElementById(id);
	if (el) pomCheckField(el);
}

function setFileClearF(obj, clearID) {
	document.getElementById(clearID).value = obj.checked ? "1" : "0";
}

/* multi-select lists: move options between the source list and the selected list */
function AppendItem(src, dst, form) {
	var s = form[src], d = form[dst];
	for (var i = 0; i < s.options.length; i++) {
		var o = s.options[i];
		if (!o.selected) continue;
		var found = false;
		for (var j = 0; j < d.options.length; j++) {
			if (d.options[j].value == o.value) found = true;
		}
		if (!found) d.options[d.options.length] = new Option(o.text, o.value);
	}
	pomSelectAllOptions(d);
}

function AppendAllItem(chk, src, dst, form) {
	var s = form[src];
	for (var i = 0; i < s.options.length; i++) s.options[i].selected = chk.checked;
	if (chk.checked) AppendItem(src, dst, form);
}

function RemoveItem(dst, form) {
	var d = form[dst];
	for (var i = d.options.length - 1; i >= 0; i--) {
		if (d.options[i].selected) d.options[i] = null;
	}
	pomSelectAllOptions(d);
}

function MoveItem(path, dir) {
	var parts = path.split(".");
	var d = document.forms[parts[0]][parts[1]];
	var i = d.selectedIndex;
	var j = dir == "up" ? i - 1 : i + 1;
	if (i < 0 || j < 0 || j >= d.options.length) return;
	var a = d.options[i], b = d.options[j];
	var t = new Option(a.text, a.value), u = new Option(b.text, b.value);
	d.options[i] = u;
	d.options[j] = t;
	d.selectedIndex = j;
}

/* every option of the selected list is submitted */
function pomSelectAllOptions(d) {
	for (var i = 0; i < d.options.length; i++) d.options[i].selected = true;
}

/* request fields of a form as <request_param><name>value</name>...</request_param> for the ajax services */
function pomFormToXml(form, extra) {
	// non-ASCII as character references: the service parses the text in the server's local code
	var esc = function(s) {
		return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;")
				.replace(/[^\x00-\x7f]/g, function(c) { return "&#" + c.charCodeAt(0) + ";"; });
	};
	var xml = "<request_param>";
	for (var i = 0; form && i < form.elements.length; i++) {
		var el = form.elements[i];
		if (!el.name || !/^[A-Za-z_][\w.-]*$/.test(el.name)) continue;
		if ((el.type == "checkbox" || el.type == "radio") && !el.checked) continue;
		if (el.type == "button" || el.type == "file") continue;
		xml += "<" + el.name + ">" + esc(el.value) + "</" + el.name + ">";
	}
	for (var k in extra) xml += "<" + k + ">" + esc(extra[k]) + "</" + k + ">";
	return xml + "</request_param>";
}

/* input with a FORMULA: offers the matching values under the field */
function pomInputAjaxKeyUp_f(pageCode, obj) {
	var lm = obj.getAttribute("pScope") || "";
	var param = pomFormToXml(pomForm(obj), {_fieldName: obj.name, _fieldID: obj.id});
	pomBuffalo.remoteCall("dynPageService.loadInputData", [pageCode, lm, param], function(reply) {
		var map = reply.getResult();
		var div = document.getElementById(obj.id + "_ajax_div");
		if (!div) return;
		var list = document.getElementById(obj.id + "_ajax_list");
		if (!list) {
			list = document.createElement("div");
			list.id = obj.id + "_ajax_list";
			div.appendChild(list);
		}
		list.innerHTML = "";
		var values = map.ajaxInputValue ? map.ajaxInputValue.split("$$") : [];
		for (var i = 0; i < values.length; i++) {
			var a = document.createElement("a");
			a.href = "javascript:void(0)";
			a.appendChild(document.createTextNode(values[i]));
			a.onclick = (function(v) { return function() { obj.value = v; list.innerHTML = ""; }; })(values[i]);
			list.appendChild(a);
			list.appendChild(document.createElement("br"));
		}
		list.style.display = values.length ? "" : "none";
	});
}

function showSubNav(id) {
	var l = document.getElementById(id + "_ajax_list");
	if (l) l.style.display = "";
}

function hideSubNav(id) {
	var l = document.getElementById(id + "_ajax_list");
	if (l) l.style.display = "none";
}

/* upload field (DISPLAYTYPE POMFILE): the iframe iframe_upload_file.jsp does the upload */
function openPomUploadFile(id, toPath, uploadFileSave, fileEnc) {
	var f = document.getElementById("fu_" + id);
	if (f) {
		f.style.display = "";
		return;
	}
	window.open(POM_CONTEXT_PATH + "/POM/support/iframe_upload_file.jsp?objID=" + encodeURIComponent(id) + "&toPath=" + encodeURIComponent(toPath)
			+ "&uploadFileSave=" + encodeURIComponent(uploadFileSave) + "&fileEnc=" + encodeURIComponent(fileEnc), "_blank", "width=400,height=120");
}

/* called by the upload iframe once the file is stored */
function setPomUploadFile(id, fileId, name, size) {
	document.getElementById(id).value = fileId;
	var n = document.getElementById(id + "_NAME");
	if (n) {
		n.title = name;
		n.innerHTML = "";
		n.appendChild(document.createTextNode(name.length > 7 ? name.substring(0, 7) + "..." : name));
	}
	var s = document.getElementById(id + "_SIZE");
	if (s) s.innerHTML = "(" + size + "字节)";
	var u = document.getElementById(id + "_URL");
	if (u) {
		u.href = POM_CONTEXT_PATH + "/pomFileDownload?fileId=" + fileId;
		u.innerHTML = "下载";
	}
	var c = document.getElementById(id + "_CLR");
	if (c) {
		c.href = "javascript:clearPomUploadFile('" + id + "','" + fileId + "');";
		c.innerHTML = "清空";
	}
}

function clearPomUploadFile(id, fileId) {
	var done = function() {
		document.getElementById(id).value = "";
		var names = ["_NAME", "_SIZE", "_URL", "_CLR"];
		for (var i = 0; i < names.length; i++) {
			var el = document.getElementById(id + names[i]);
			if (el) el.innerHTML = "";
		}
	};
	if (fileId) {
		pomBuffalo.remoteCall("dynPageService.clearPomFile", [fileId], done);
	} else {
		done();
	}
}

/* designer link: reload a table definition file */
function reloadDB_f(fileName) {
	pomBuffalo.remoteCall("adpService.reloadDBXml", [fileName], function(reply) {
		var map = reply.getResult();
		alert(map.HASH_ALERT_MESSAGE || "成功");
	});
}
