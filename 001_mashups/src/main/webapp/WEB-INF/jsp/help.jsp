<p>Mashups shows web pages inside this portlet, one frame each.</p>
<p>To add a page, choose EDIT in the mode menu, enter its URL in the empty field and press Save.
To remove a page, empty its field and press Save.</p>
