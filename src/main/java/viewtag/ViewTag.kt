/*
 * Stores a nullable ViewTagValue on a view under a fixed resource key.
 */
package viewtag

import android.view.View
import com.ixnetra.ixtavio.R

fun View.setViewTag(value: ViewTagValue?) {
	this.setTag(R.id.view_tag_value, value)
}
