/*
 * Backs a RecyclerView of checklist steps in which TaskStep rows are followed by one create-step
 * row, treated as the last entry in items. The view holders write user edits straight into the
 * objects in items, so that list is itself the edited state that callers read back. Pressing Done
 * in the create row inserts a trimmed TaskStep before it and calls the listener. Tapping a step's
 * icon toggles completion, and a step left with empty text is removed when it loses focus.
 * submitList replaces the whole list and redraws every row.
 */
package com.ixnetra.ixtavio.ui.add.task

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.entity.TaskStep
import app.binding.CreateStepItemBinding
import app.binding.StepItemBinding
import ui.folder.adapter.CreateStep
import utils.ViewUtils
import java.util.UUID

class TaskStepAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnStepAddedListener {
        fun onStepAdded()
    }

    /**
     * Holds only TaskStep and CreateStep objects; every element that is not a TaskStep is bound as
     * a CreateStep and cast accordingly.
     */
    val items = ArrayList<Any>()

    private val viewTypeStep = 0

    private val viewTypeCreate = 1

    var listener: OnStepAddedListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TaskStep -> viewTypeStep
            else -> viewTypeCreate
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val context = holder.itemView.context

        when (holder) {
            is StepViewHolder -> {
                val step = items[position] as TaskStep
                holder.textView.setText(step.value)
                // Completed steps show the checked icon, grey text and strike-through; clearing
                // with AND of the inverted flag keeps any other paint flags set.
                if (step.completed) {
                    holder.iconView.setImageResource(R.drawable.ic_task_comp)
                    holder.textView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.textView.paintFlags = holder.textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    holder.iconView.setImageResource(R.drawable.ic_task_uncomp)
                    holder.textView.setTextColor(ViewUtils.getColor(R.color.textColor, context))
                    holder.textView.paintFlags = holder.textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }
            is CreateStepViewHolder -> {
                val createStep = items[position] as CreateStep
                holder.textView.setText(createStep.text)
                holder.iconView.setImageResource(R.drawable.add2)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Only the two view types from getItemViewType exist; any other value throws.
        return when (viewType) {
            viewTypeStep -> {
                StepViewHolder(StepItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            viewTypeCreate -> {
                CreateStepViewHolder(CreateStepItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> throw IllegalStateException()
        }
    }

    inner class CreateStepViewHolder(binding: CreateStepItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val textView = binding.etCreateStep

        val iconView = binding.ivAdd

        init {

            binding.etCreateStep.addTextChangedListener(
                object : TextWatcher {
                    // Mirrors the typed text into CreateStep.text so the draft survives rebinding,
                    // since onBindViewHolder restores the field from there.
                    override fun afterTextChanged(s: Editable?) {
                        // -1 is RecyclerView's no-position value, seen while the row is being
                        // removed or laid out; reading items with it would go out of range.
                        if (adapterPosition == -1) {
                            return
                        }
                        val createStep = items[adapterPosition] as CreateStep
                        createStep.text = binding.etCreateStep.text.toString()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }
                },
            )

            // Focusing the create row swaps its add icon for the icon used for unfinished steps.
            binding.etCreateStep.setOnFocusChangeListener { v, hasFocus ->
                if (adapterPosition == -1) {
                    return@setOnFocusChangeListener
                }
                val createStep = items[adapterPosition] as CreateStep
                if (hasFocus) {
                    binding.ivAdd.setImageResource(R.drawable.ic_task_uncomp)
                }
            }

            binding.etCreateStep.setOnEditorActionListener { view, actionId, event ->
                if (adapterPosition == -1) {
                    return@setOnEditorActionListener true
                }

                // Only the Done action adds a step, but returning true marks every editor action
                // as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val createStep = items[adapterPosition] as CreateStep
                    val step = binding.etCreateStep.text.toString()
                    // Whitespace-only input adds nothing and restores the add icon; otherwise the
                    // text is stored trimmed, so "  buy milk " becomes "buy milk".
                    if (step.trim().isNotEmpty()) {
                        binding.ivAdd.setImageResource(R.drawable.ic_task_uncomp)
                        // New steps go just before the trailing create-step row
                        val pos = items.size - 1
                        // With items [step1, step2, create], size 3 gives pos 2: the new step
                        // lands at 2 and the create row moves to 3.
                        items.add(pos, TaskStep(id = UUID.randomUUID().toString(), value = step.trim(), completed = false))
                        createStep.text = ""
                        notifyItemInserted(pos)
                        notifyItemChanged(pos)
                        // Rebinding the create row at pos + 1 shows the cleared text, because
                        // onBindViewHolder reads it from CreateStep.text.
                        notifyItemChanged(pos + 1)
                        // The listener hears of the step only after it is already in items.
                        listener?.onStepAdded()
                    } else {
                        binding.ivAdd.setImageResource(R.drawable.add2)
                    }
                }
                true
            }
        }
    }

    inner class StepViewHolder(binding: StepItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val textView = binding.etStep

        val iconView = binding.ivComp

        init {

            binding.etStep.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (adapterPosition == -1) {
                            return
                        }
                        val step = items[adapterPosition] as TaskStep
                        // Edits update TaskStep.value on each keystroke, with no separate save
                        // step.
                        step.value = textView.text.toString()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }
                },
            )

            binding.ivComp.setOnClickListener {
                if (adapterPosition == -1) {
                    return@setOnClickListener
                }
                val step = items[adapterPosition] as TaskStep
                // Toggles the flag in place, then rebinds this row so the icon, colour and
                // strike-through follow it.
                step.completed = !step.completed
                notifyItemChanged(adapterPosition)
            }

            binding.etStep.setOnFocusChangeListener { v, hasFocus ->
                if (adapterPosition == -1) {
                    return@setOnFocusChangeListener
                }
                val step = items[adapterPosition] as TaskStep
                if (!hasFocus) {
                    // A step whose text was fully erased is dropped when focus leaves it; text
                    // holding only spaces is not empty and stays.
                    if (step.value.isEmpty()) {
                        items.remove(step)
                        notifyItemRemoved(adapterPosition)
                    }
                }
            }
        }
    }
}
