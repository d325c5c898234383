/*
 * Tests DefinePrivateAreaTag by running doStartTag in a mock JSP page that carries a portlet
 * render request and response, then checking the markup written. The output must link the
 * stylesheet, scripts and padlock image under the context path and construct a PrivacyGuard for
 * the element. Its delay and three texts come from preferences when these are valid and from
 * defaults otherwise.
 */
package com.sun.portlets.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class DefinePrivateAreaTagTest {

    /**
     * The three default texts in argument order, ending with the parenthesis that closes the
     * PrivacyGuard call.
     */
    private static final String DEFAULT_TEXTS = "'Privacy Guard Activated',"
            + "'The contents of this area is hidden to protect your privacy',"
            + "'Mouse over this area to restore the original contents')";

    /**
     * The arguments are stored in order as the privacyguardprefs values: the delay, then three
     * texts. With no arguments the preference stays unset.
     */
    private String render(String... privacyGuardPrefs) throws Exception {
        MockPortletPreferences prefs = new MockPortletPreferences();
        if (privacyGuardPrefs.length > 0) {
            prefs.setValues("privacyguardprefs", privacyGuardPrefs);
        }
        MockRenderRequest rReq = new MockRenderRequest();
        rReq.setPreferences(prefs);
        rReq.setContextPath("/mashups");
        MockHttpServletRequest req = new MockHttpServletRequest();
        // The tag finds the portlet request and response under these standard attribute names,
        // which is how /mashups reaches the generated links.
        req.setAttribute("javax.portlet.request", rReq);
        req.setAttribute("javax.portlet.response", new MockRenderResponse());
        MockPageContext pageContext = new MockPageContext(new MockServletContext(), req);
        DefinePrivateAreaTag tag = new DefinePrivateAreaTag();
        tag.setPageContext(pageContext);
        tag.setHtmlElemId("area");
        assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
        return pageContext.getContentAsString();
    }

    @Test
    public void withoutPreferencesLinksTheFilesAndGuardsWithTheDefaults() throws Exception {
        String out = render();
        for (String file : new String[] {"css/container.css", "js/yahoo-dom-event.js", "js/animation.js",
                "js/container.js", "js/privacy-guard.js", "images/padlock.jpeg"}) {
            assertTrue(out.contains("/mashups/" + file));
        }
        assertTrue(out.contains("new PrivacyGuard('area',5000," + DEFAULT_TEXTS));
        assertTrue(out.contains("#area_overlay {color:white; background-color: black;"));
    }

    @Test
    public void storedPreferencesReplaceTheDefaultsEscaped() throws Exception {
        // A quote, backslash or double quote gains a backslash and < becomes \x3c, so the stored
        // text cannot end the quoted string or the enclosing script element.
        String out = render("2000", "it's \\ \"</script>", "body", "footer");
        assertTrue(out.contains("new PrivacyGuard('area',2000,'it\\'s \\\\ \\\"\\x3c/script>','body','footer')"));
    }

    @Test
    public void badDelayAndEmptyTextsKeepTheDefaults() throws Exception {
        // A delay that is not a number, such as 5s or an empty string, falls back to 5000, and
        // empty texts fall back to the defaults.
        for (String delay : new String[] {"5s", ""}) {
            assertTrue(render(delay, "", "", "").contains("new PrivacyGuard('area',5000," + DEFAULT_TEXTS));
        }
    }
}
