/*
 * Tests MashupPortlet against Spring's portlet mocks. Each render mode must include its JSP from
 * the configured jspDir. A save must copy the submitted URLs into preferences and pick the next
 * mode by whether the preferences validator accepts them. JUnit creates a new instance for each
 * test, so the portlet and preferences fields start fresh.
 */
package com.sun.portlets.mashups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.portlet.PortletMode;
import javax.portlet.ValidatorException;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class MashupPortletTest {

    private final MashupPortlet portlet = new MashupPortlet();
    private final MockPortletPreferences prefs = new MockPortletPreferences();
    private final String[] urls = {"http://a/", "http://b/"};

    @Before
    public void setUp() throws Exception {
        // Every include path is built from this init parameter, so the tests expect /jsp/ followed
        // by view.jsp, edit.jsp or help.jsp.
        MockPortletConfig config = new MockPortletConfig();
        config.addInitParameter("jspDir", "/jsp/");
        portlet.init(config);
    }

    @Test
    public void eachModeIncludesItsJsp() throws Exception {
        prefs.setValues("mashupUrls", urls);
        MockRenderRequest req = new MockRenderRequest();
        req.setPreferences(prefs);
        MockRenderResponse res = new MockRenderResponse();
        // The same request and response serve all three modes, and getIncludedUrl reports only the
        // latest include.
        portlet.doView(req, res);
        assertEquals("/jsp/view.jsp", res.getIncludedUrl());
        assertArrayEquals(urls, (String[]) req.getAttribute("mashupUrls"));
        // Removing the attribute makes the next assertion prove that doEdit reads the URLs from
        // preferences itself instead of inheriting them from doView.
        req.removeAttribute("mashupUrls");
        portlet.doEdit(req, res);
        assertEquals("/jsp/edit.jsp", res.getIncludedUrl());
        assertArrayEquals(urls, (String[]) req.getAttribute("mashupUrls"));
        portlet.doHelp(req, res);
        assertEquals("/jsp/help.jsp", res.getIncludedUrl());
    }

    /**
     * Posts both URLs as the mashupUrls action parameter against the shared preferences, so
     * callers can check the stored values and the response.
     */
    private MockActionResponse save() throws Exception {
        MockActionRequest req = new MockActionRequest();
        req.setPreferences(prefs);
        req.addParameter("mashupUrls", urls);
        MockActionResponse res = new MockActionResponse();
        portlet.processAction(req, res);
        return res;
    }

    @Test
    public void saveStoresTheUrlsAndReturnsToView() throws Exception {
        MockActionResponse res = save();
        assertArrayEquals(urls, prefs.getValues("mashupUrls", null));
        assertEquals(PortletMode.VIEW, res.getPortletMode());
        assertEquals("Preference successfully saved", res.getRenderParameter("edit_msg"));
    }

    @Test
    public void refusedSaveStaysInEditWithTheValidatorsMessage() throws Exception {
        // This validator refuses every store, so the portlet must stay in edit mode and pass the
        // exception's message on as edit_msg.
        prefs.setPreferencesValidator(p -> {
            throw new ValidatorException("bad url", null);
        });
        MockActionResponse res = save();
        assertEquals(PortletMode.EDIT, res.getPortletMode());
        assertEquals("bad url", res.getRenderParameter("edit_msg"));
    }
}
