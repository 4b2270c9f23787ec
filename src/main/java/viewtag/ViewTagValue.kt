package viewtag

/**
 * A value kept on a view under R.id.view_tag_value by setViewTag.
 */
class ViewTagValue
