<%@ include file="message.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<% if (urls != null) for (String url : urls) if (url.trim().length() > 0) { %>
<input type="text" name="mashupUrls" size="60" value="<%= html(url) %>"><br>
<% } %>
<input type="text" name="mashupUrls" size="60"><br>
<input type="submit" value="Save">
</form>
