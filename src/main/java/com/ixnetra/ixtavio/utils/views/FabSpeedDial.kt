/*
 * Builds a vertical speed dial from its inflated children. The last child is the main button,
 * which toggles the other children. Each other child is a row, and its small button or a tap on
 * the whole row reports that row's id to the listener. Open and closed are only the rows'
 * visibility, so isOpen is worked out on each read rather than stored.
 */
package com.ixnetra.ixtavio.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A floating button that opens a short list of actions above it. In the layout its last child is
 * the main button and every other child an action row (a label and a small button) whose id names
 * the action.
 */
class FabSpeedDial(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var listener: ((FloatingActionButton, TextView?, Int) -> Unit)? = null

    /**
     * Both properties are recomputed from the current children on every access, and the casts
     * throw if the layout does not have this shape.
     */
    private val mainButton: FloatingActionButton
        get() = getChildAt(childCount - 1) as FloatingActionButton

    private val actions: List<ViewGroup>
        get() = (0 until childCount - 1).map { getChildAt(it) as ViewGroup }

    /**
     * With no action rows this is always false, so the main button then calls open() every time.
     */
    val isOpen: Boolean
        get() = actions.any { it.visibility == View.VISIBLE }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        // The listeners are wired once here, so only the children present after inflation get
        // them.
        mainButton.setOnClickListener { if (isOpen) close() else open() }
        for (action in actions) {
            val children = (0 until action.childCount).map { action.getChildAt(it) }
            // first() throws if a row holds no FloatingActionButton; the label is optional and may
            // be null.
            val button = children.filterIsInstance<FloatingActionButton>().first()
            val label = children.filterIsInstance<TextView>().firstOrNull()
            val onClick = OnClickListener {
                // The dial closes before the listener runs, so the listener already sees it
                // closed.
                close()
                listener?.invoke(button, label, action.id)
            }
            action.setOnClickListener(onClick)
            button.setOnClickListener(onClick)
        }
    }

    fun setOnActionSelectedListener(listener: (fab: FloatingActionButton, label: TextView?, id: Int) -> Unit) {
        this.listener = listener
    }

    fun open() = actions.forEach { it.visibility = View.VISIBLE }

    fun close() = actions.forEach { it.visibility = View.GONE }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        // Closing first means a later show() starts with the rows hidden.
        close()
        visibility = View.GONE
    }
}
