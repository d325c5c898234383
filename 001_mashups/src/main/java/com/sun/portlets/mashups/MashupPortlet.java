/*
 * Keeps a list of URLs in the portlet preferences under "mashupUrls" and renders JSPs taken from a
 * configured directory. The view and edit modes put the stored URLs on the request as an
 * attribute, then include view.jsp or edit.jsp, while help includes help.jsp. processAction
 * replaces the stored list with the submitted values and saves it. init must run before any
 * rendering, because every JSP path is built from jspDir.
 */
package com.sun.portlets.mashups;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ValidatorException;

public class MashupPortlet extends GenericPortlet {

    /**
     * The value is joined directly to the JSP names, so it needs a trailing separator: "/jsp/"
     * gives "/jsp/view.jsp".
     */
    private String jspDir = null;

    public void init() {
        PortletConfig config = getPortletConfig();
        jspDir = config.getInitParameter("jspDir");
    }

    public void doView(
            RenderRequest req, RenderResponse res)
            throws IOException, PortletException {

        PortletPreferences prefs = req.getPreferences();

        res.setContentType(req.getResponseContentType());
        // The default is null, so the JSP receives null when no URLs are stored.
        req.setAttribute("mashupUrls", prefs.getValues("mashupUrls", null));

        PortletRequestDispatcher prd = getPortletContext().getRequestDispatcher(jspDir + "view.jsp");
        prd.include(req, res);
    }

    public void doEdit(
           RenderRequest req, RenderResponse res)
           throws IOException, PortletException {
    
        PortletPreferences prefs = req.getPreferences();
            
        res.setContentType(req.getResponseContentType());
        req.setAttribute("mashupUrls", prefs.getValues("mashupUrls", null));
        
        PortletRequestDispatcher prd = getPortletContext().getRequestDispatcher(jspDir + "edit.jsp");
        prd.include(req, res);
    }
    
    public void doHelp(
           RenderRequest req, RenderResponse res)
           throws IOException, PortletException {
    
        res.setContentType(req.getResponseContentType());
        PortletRequestDispatcher prd = getPortletContext().getRequestDispatcher(jspDir + "help.jsp");
        prd.include(req, res);
    }
            
    public void processAction(
            ActionRequest req, ActionResponse res)
            throws IOException, PortletException {

        PortletPreferences prefs = req.getPreferences();
        String urls[] = req.getParameterValues("mashupUrls");
        prefs.setValues("mashupUrls", urls);
        try {
            // A ValidatorException keeps the portlet in edit mode and passes the exception's
            // message through edit_msg. An IOException propagates to the caller.
            prefs.store();
            res.setRenderParameter("edit_msg", "Preference successfully saved");
            res.setPortletMode(PortletMode.VIEW);
        } catch (ValidatorException ve) {
            res.setRenderParameter("edit_msg", ve.getMessage());
            res.setPortletMode(PortletMode.EDIT);
        }
    }
}
