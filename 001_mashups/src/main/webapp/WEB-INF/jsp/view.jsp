<%@ include file="message.jspf" %>
<%@ taglib uri="http://com.sun.portlets/taglib" prefix="privacy" %>
<% if (urls == null) { %>
<p>No mashups are set yet. Choose EDIT in the mode menu to add them.</p>
<% } else { String id = renderResponse.getNamespace() + "mashups"; %>
<privacy:definePrivateArea htmlElemId="<%= id %>"><div id="<%= id %>">
<% for (String url : urls) if (url.trim().length() > 0) { %>
<iframe src="<%= html(url) %>" width="100%" height="300" style="box-sizing:border-box"></iframe>
<% } %>
</div></privacy:definePrivateArea>
<% } %>
