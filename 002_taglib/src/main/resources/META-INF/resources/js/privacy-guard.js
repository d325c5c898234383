/* After activationDelay milliseconds, covers the element elemId with a YUI overlay that shows the
   three messages; moving the mouse over the overlay hides it and starts the delay again. */
function PrivacyGuard(elemId, activationDelay, headerMsg, bodyMsg, footerMsg) {
    this.elemId = elemId;
    this.activationDelay = activationDelay;
    this.headerMsg = headerMsg;
    this.bodyMsg = bodyMsg;
    this.footerMsg = footerMsg;
}

PrivacyGuard.prototype.startTimer = function () {
    var guard = this;
    window.clearTimeout(this.timer);
    this.timer = window.setTimeout(function () { guard.activate(); }, this.activationDelay);
};

// The element is looked up here: the tag writes this script before the element exists.
PrivacyGuard.prototype.activate = function () {
    var region = YAHOO.util.Dom.getRegion(this.elemId);
    if (!this.overlay) {
        this.overlay = new YAHOO.widget.Overlay(this.elemId + "_overlay", {visible: false,
            effect: {effect: YAHOO.widget.ContainerEffect.FADE, duration: 0.5}});
        this.overlay.setHeader(document.createTextNode(this.headerMsg));
        this.overlay.setBody(document.createTextNode(this.bodyMsg));
        this.overlay.setFooter(document.createTextNode(this.footerMsg));
        this.overlay.render(document.body);
        YAHOO.util.Event.on(this.overlay.element, "mouseover", this.restore, this, true);
    }
    this.overlay.cfg.setProperty("xy", [region.left, region.top]);
    this.overlay.cfg.setProperty("width", region.width + "px");
    this.overlay.cfg.setProperty("height", region.height + "px");
    this.overlay.show();
};

PrivacyGuard.prototype.restore = function () {
    this.overlay.hide();
    this.startTimer();
};
