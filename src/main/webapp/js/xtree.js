/*
 * Tree objects the XTREE element and the menu tree write (new WebFXTree / WebFXTreeItem /
 * WebFXCheckBoxTreeItem, tree.setBehavior, document.write(tree)), drawn as nested lists whose
 * folders open and close on click. Check-box items submit name "xtreeValue" with their value.
 */
var webFXTreeCount = 0;

function WebFXTreeAbstractNode(text, action, icon, openIcon, target) {
	this.id = "webfx-tree-" + (webFXTreeCount++);
	this.text = text || "";
	this.action = action || "";
	this.icon = icon || "";
	this.openIcon = openIcon || "";
	this.target = target || "";
	this.childNodes = [];
}

WebFXTreeAbstractNode.prototype.add = function(node) {
	this.childNodes.push(node);
	return node;
};

WebFXTreeAbstractNode.prototype.labelHtml = function() {
	var icon = this.icon ? "<img src=\"" + this.icon + "\" border=\"0\"> " : "";
	if (!this.action) return icon + this.text;
	var target = this.target ? " target=\"" + this.target + "\"" : "";
	return icon + "<a href=\"" + this.action + "\"" + target + ">" + this.text + "</a>";
};

WebFXTreeAbstractNode.prototype.childrenHtml = function() {
	if (this.childNodes.length == 0) return "";
	var s = "<ul class=\"webfx-tree\" id=\"" + this.id + "-cont\">";
	for (var i = 0; i < this.childNodes.length; i++) s += this.childNodes[i].toString();
	return s + "</ul>";
};

WebFXTreeAbstractNode.prototype.toString = function() {
	var toggle = this.childNodes.length ? "<a class=\"webfx-toggle\" href=\"javascript:webFXTreeToggle('" + this.id + "')\">-</a> " : "";
	return "<li id=\"" + this.id + "\">" + toggle + this.labelHtml() + this.childrenHtml() + "</li>";
};

function WebFXTree(text, action, behavior, icon, openIcon, target) {
	WebFXTreeAbstractNode.call(this, text, action, icon, openIcon, target);
}
WebFXTree.prototype = new WebFXTreeAbstractNode();
WebFXTree.prototype.setBehavior = function(b) {
	this.behavior = b;
};
WebFXTree.prototype.toString = function() {
	return "<ul class=\"webfx-tree\">" + WebFXTreeAbstractNode.prototype.toString.call(this) + "</ul>";
};

function WebFXTreeItem(text, action, parent, icon, openIcon, target) {
	WebFXTreeAbstractNode.call(this, text, action, icon, openIcon, target);
	if (parent) parent.add(this);
}
WebFXTreeItem.prototype = new WebFXTreeAbstractNode();

function WebFXCheckBoxTreeItem(text, value, action, checked, parent, icon, openIcon, treeType, onClickJs) {
	WebFXTreeAbstractNode.call(this, text, action, icon, openIcon, "");
	this.value = value || "";
	this.checked = checked == "true" || checked == "1" || checked === true;
	this.treeType = treeType == "radio" ? "radio" : "checkbox";
	this.onClickJs = onClickJs || "";
	if (parent) parent.add(this);
}
WebFXCheckBoxTreeItem.prototype = new WebFXTreeAbstractNode();
WebFXCheckBoxTreeItem.prototype.labelHtml = function() {
	var click = this.onClickJs ? " onclick=\"" + this.onClickJs.replace(/"/g, "&quot;") + "\"" : "";
	return "<input type=\"" + this.treeType + "\" name=\"xtreeValue\" value=\"" + String(this.value).replace(/"/g, "&quot;") + "\""
			+ (this.checked ? " checked" : "") + click + "> " + WebFXTreeAbstractNode.prototype.labelHtml.call(this);
};

function webFXTreeToggle(id) {
	var c = document.getElementById(id + "-cont");
	if (!c) return;
	c.style.display = c.style.display == "none" ? "" : "none";
}
