/*
 * Writes markup before the tag's body that sets up a client-side privacy guard over one HTML
 * element. doStartTag reads four optional settings from the portlet preferences and falls back to
 * built-in defaults. It links the stylesheet and scripts through portlet-encoded URLs, then
 * creates and starts a PrivacyGuard for the element and styles its overlay. The element id must be
 * supplied through setHtmlElemId before doStartTag runs.
 */
package com.sun.portlets.taglib;

import java.io.IOException;

import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DefinePrivateAreaTag extends BodyTagSupport {

    /**
     * Used unchanged to form the script names X_guard and window.X_guard_var and the CSS selector
     * #X_overlay, where X is this value.
     */
    protected String htmlElemId = null;

    public void setHtmlElemId(String id) {
        this.htmlElemId = id;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // The output is never shorter than the input, so the input length is a lower bound for the
        // capacity; for example it's becomes it\'s.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\x3c"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Emits the stylesheet, scripts and overlay style that install the privacy guard, then renders the body.
    @Override
    public int doStartTag() throws JspException {
        ServletRequest req = pageContext.getRequest();
        // The portlet container exposes the render request and response to an included JSP under
        // these request attribute names.
        RenderRequest rReq = (RenderRequest) req.getAttribute("javax.portlet.request");
        RenderResponse rRes = (RenderResponse) req.getAttribute("javax.portlet.response");
        PortletPreferences prefs = rReq.getPreferences();
        String myprefs[] = null;
        String activationDelay = "5000";
        String headerMsg = "Privacy Guard Activated";
        String bodyMsg = "The contents of this area is hidden to protect your privacy";
        String footerMsg = "Mouse over this area to restore the original contents";
        // Stored values are read by position: delay, header message, body message, footer message.
        myprefs = prefs.getValues("privacyguardprefs", myprefs);
        if (myprefs != null) {
            // Only an all-digit delay is accepted, because it is written into the script as a bare
            // number; "3000" is used, while "3s" or "" keeps 5000.
            if ((myprefs[0] != null) && myprefs[0].matches("\\d+")) {
                activationDelay = myprefs[0];
            }
            // A null or empty message keeps its default text.
            if ((myprefs[1] != null) && (myprefs[1].length() > 0)) {
                headerMsg = myprefs[1];
            }
            if ((myprefs[2] != null) && (myprefs[2].length() > 0)) {
                bodyMsg = myprefs[2];
            }
            if ((myprefs[3] != null) && (myprefs[3].length() > 0)) {
                footerMsg = myprefs[3];
            }
        }
        JspWriter out = pageContext.getOut();
        try {
            // encodeURL lets the portal rewrite each resource path, which is built under this web
            // application's context path.
            String encodedURL = rRes.encodeURL(rReq.getContextPath()+"/css/container.css");
            out.println("<link rel=\"stylesheet\" type=\"text/css\" href=\""+encodedURL+"\">");
            encodedURL = rRes.encodeURL(rReq.getContextPath()+"/js/yahoo-dom-event.js");
            out.println("<script type=\"text/javascript\" src=\""+encodedURL+"\"></script>");
            encodedURL = rRes.encodeURL(rReq.getContextPath()+"/js/animation.js");
            out.println("<script type=\"text/javascript\" src=\""+encodedURL+"\"></script>");
            encodedURL = rRes.encodeURL(rReq.getContextPath()+"/js/container.js");
            out.println("<script type=\"text/javascript\" src=\""+encodedURL+"\"></script>");
            encodedURL = rRes.encodeURL(rReq.getContextPath()+"/js/privacy-guard.js");
            out.println("<script type=\"text/javascript\" src=\""+encodedURL+"\"></script>");
            // The three messages are escaped and single-quoted, while the delay is not quoted; for
            // the id box, this creates box_guard and also stores it as window.box_guard_var.
            out.println("<script type=\"text/javascript\">var "+htmlElemId+"_guard = new PrivacyGuard('"+htmlElemId+"',"+activationDelay+",'"+escapeJs(headerMsg)+"','"+escapeJs(bodyMsg)+"','"+escapeJs(footerMsg)+"'); "+htmlElemId+"_guard.startTimer(); window."+htmlElemId+"_guard_var="+htmlElemId+"_guard; </script>");
            encodedURL = rRes.encodeURL(rReq.getContextPath()+"/images/padlock.jpeg");
            out.println("<style> #"+htmlElemId+"_overlay {color:white; background-color: black; background-image: url('"+encodedURL+"'); background-position: center center;} </style>");
        } catch (IOException ex) {
            // Only the IOException's message is passed on to the JspException.
            throw new JspException(ex.getMessage());
        }

        // The body is written straight to the page after the generated markup.
        return EVAL_BODY_INCLUDE;
    }

}
