<%@ include file="message.jspf" %>
<% if (urls == null) { %>
<p>No mashups are set yet. Choose EDIT in the mode menu to add them.</p>
<% } else for (String url : urls) if (url.trim().length() > 0) { %>
<iframe src="<%= html(url) %>" width="100%" height="300"></iframe>
<% } %>
