/*
 * Gives the generated view_tag_value resource id a constant name, viewId.
 */
package app.resources;

import com.ixnetra.ixtavio.R;

public final class ResourceIds {
   public static final int viewId = R.id.view_tag_value;
}
