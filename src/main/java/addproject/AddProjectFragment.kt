/*
 * Edits a project held by a view model shared with the host activity, with changes flowing in both
 * directions. Input listeners push each change to the view model: name, note, date toggle, start
 * and end dates, parent folder, priority and completion. The view model's LiveData streams drive
 * the screen back: title, canSave, hasDates and refreshEvent. Whenever refreshEvent fires, and
 * once at the end of setup, updateUi redraws every field from the current project snapshot.
 * Several tap handlers dereference viewModel.project with !!, so the project must be loaded before
 * those rows are tapped.
 */
package addproject

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentAddProjectBinding
import app.core.ProfileCheck
import app.dialog.DateDialogFragment
import app.dialog.PrioritySelectDialog
import app.ui.base.BindingFragment
import utils.ViewUtils.hide
import utils.ViewUtils.invisible
import utils.ViewUtils.show
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.ui.add.selectparent.parent.SelectParentFolderActivity
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class AddProjectFragment : BindingFragment<FragmentAddProjectBinding>() {

    /**
     * Scoped to the host activity, so every fragment of that activity sees the same project state,
     * and the state survives this fragment's view being recreated.
     */
    private val viewModel by activityViewModels<AddProjectViewModel>()

    override val screenName: String
        get() = title

    private val title = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copies the binding into a local so that all the listeners and observers below capture
        // this one instance.
        val binding = binding

        invisible(binding.toolbar.saveButton)
        invisible(binding.ivComp)
        binding.fab.setOnClickListener {
            viewModel.save()
        }
        binding.toolbar.backIcon.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Registered in onViewCreated, which runs before the fragment reaches STARTED, as the
        // Activity Result API requires. A cancelled pick leaves the parent unchanged.
        val pickParent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // API 33 added the typed getParcelable overload, and older versions use the
                // untyped one. In both branches a missing extra passes null to updateParent.
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    val parent = data?.extras?.getParcelable("SELECTED_PARENT", FolderDto::class.java)
                    viewModel.updateParent(parent)
                } else {
                    val parent = data?.extras?.getParcelable<FolderDto>("SELECTED_PARENT")
                    viewModel.updateParent(parent)
                }
            }
        }

        binding.llParent.setOnClickListener {
            // The picker opens only once a project is loaded; until then, taps are ignored.
            if (viewModel.project != null) {
                val intent = Intent(requireActivity(), SelectParentFolderActivity::class.java)
                pickParent.launch(intent)
            }
        }

        binding.toolbar.saveButton.setOnClickListener {
            viewModel.save()
        }

        viewModel.title.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.toolbar.title.text = it
            }
        }

        binding.etName.setImeOptions(EditorInfo.IME_ACTION_DONE)
        binding.etName.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Sends the whole text on every edit. updateUi's setText also fires this watcher, so a
        // redraw sends the project's own name back to the view model.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val name: String = binding.etName.text.toString()
                viewModel.updateName(name)
            }
        })

        // Disabling sets the disabled tint, turns off clicks and hides the button. Enabling
        // restores all three, so the button is only shown while it can be pressed.
        viewModel.canSave.observe(viewLifecycleOwner) { canSave ->
            if (canSave) {
                binding.fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorFab))
                binding.fab.isEnabled = true
                binding.fab.show()
            } else {
                binding.fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorFabDisabled))
                binding.fab.isEnabled = false
                hide(binding.fab)
            }
        }

        binding.etNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val note: String = binding.etNote.text.toString()
                viewModel.updateNote(note)
            }
        })

        // The start and end rows are visible only while the project has dates; otherwise the date
        // label is cleared.
        viewModel.hasDates.observe(viewLifecycleOwner) { hasDate ->
            if (hasDate) {
                binding.tvDate.text = getString(R.string.add_date)
                show(binding.llStart)
                show(binding.llEnd)
            } else {
                binding.tvDate.text = ""
                hide(binding.llStart)
                hide(binding.llEnd)
            }
        }

        binding.llDate.setOnClickListener {
            viewModel.toggleHasDates()
        }

        binding.llStart.setOnClickListener {
            // Reads the saved start date so the picker opens on it. With no saved date, a default
            // dialog is shown. A null project throws here.
            val savedStart = viewModel.project!!.startDate
            val dialog = savedStart?.let { DateDialogFragment.newInstance(savedStart) } ?: DateDialogFragment()
            dialog.setSelectionListener {
                viewModel.updateStartDate(it)
            }
            dialog.show(parentFragmentManager, "DATE_PICKER")
        }

        binding.llEnd.setOnClickListener {
            // Same flow as the start row, but it reads and updates the end date.
            val savedEnd = viewModel.project!!.endDate
            val dialog = savedEnd?.let { DateDialogFragment.newInstance(savedEnd) } ?: DateDialogFragment()
            dialog.setSelectionListener {
                viewModel.updateEndDate(it)
            }
            dialog.show(parentFragmentManager, "DATE_PICKER")
        }

        hide(binding.flReminder)
        binding.flReminder.setOnClickListener {
        }


        binding.ivComp.setOnClickListener {
            viewModel.toggleCompleted()
        }

        binding.flPriority.setOnClickListener {
            val priority = viewModel.project!!.priority
            // An unset priority is passed to the dialog as 0, together with whether the project is
            // new.
            val dialog = PrioritySelectDialog.newInstanceWithNoEnabled(priority ?: 0, viewModel.isNew)
            dialog.setSelectionListener {
                viewModel.updatePriority(it)
            }
            dialog.show(this.parentFragmentManager, PrioritySelectDialog::class.java.name)
        }

        // Each refresh event redraws the whole form from the current project.
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            updateUi()
        }

        // Once the project limit is reached, taps on the holder report the premium check error instead of editing
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so the check is cancelled if the view is destroyed
            // first. The name field only gets focus when editing is allowed.
            if (ProfileCheck.shouldBlockUI(Preferences.hasLimitReachedProjects)) {
                binding.flClickableHolder.setOnClickListener { viewModel.premiumCheckError.trigger() }
            } else {
                binding.etName.requestFocus()
            }
        }

        // Draws the form right away, which covers a project that was already loaded before this
        // view existed.
        updateUi()
    }

    /**
     * Copies the current project into every view and does nothing while no project is loaded. The
     * formatter uses UTC, so the shown day does not shift with the device time zone. Because
     * setText fires the text watchers, each redraw also writes the name and note back to the view
     * model.
     */
    @SuppressLint("SetTextI18n")
    fun updateUi() {
        val format = SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")

        if (viewModel.project != null) {
            viewModel.project?.apply {

                // Toggles only the strike-through bit: OR sets it, and AND with its inverse clears
                // it, leaving the other paint flags untouched.
                if (this.isCompleted) {
                    binding.ivComp.setImageResource(R.drawable.ic_task_comp)
                    binding.etName.paintFlags = binding.etName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.ivComp.setImageResource(R.drawable.ic_task_uncomp)
                    binding.etName.paintFlags = binding.etName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }

                binding.etName.setText(name)
                // setText moves the cursor to the start, so the cursor is moved to the end on a
                // later pass of the message queue.
                binding.etName.post {
                    // The view may already be gone when this runs
                    if (bindingOrNull?.etName == null) return@post
                    val offset = binding.etName.text.length
                    binding.etName.setSelection(offset)
                }
                binding.etNote.setText(note)
                binding.etNote.post {
                    if (bindingOrNull?.etNote == null) return@post
                    val offset = binding.etNote.text.length
                    binding.etNote.setSelection(offset)
                }

                // The parent name is shown only when a parent id is set, so a stale name without
                // an id is never displayed.
                if (parentId == null) {
                    binding.tvParent.text = ""
                } else {
                    binding.tvParent.text = parentName
                }
                if (startDate != null) {
                    binding.tvStartDate.text = format.format(startDate)
                } else {
                    binding.tvStartDate.text = ""
                }
                if (endDate != null) {
                    binding.tvEndDate.text = format.format(endDate)
                } else {
                    binding.tvEndDate.text = ""
                }

                // Priorities 1 to 4 each pick their own icon. Any other non-null value matches no
                // branch, so the icon and label keep whatever the last redraw set.
                when (priority) {
                    null -> {
                        hide(binding.ivPriority)
                        binding.tvPriority.text = ""
                    }
                    1 -> {
                        show(binding.ivPriority)
                        binding.ivPriority.setImageResource(R.drawable.ic_one)
                        binding.tvPriority.text = getString(R.string.priority)
                    }
                    2 -> {
                        show(binding.ivPriority)
                        binding.ivPriority.setImageResource(R.drawable.ic_two)
                        binding.tvPriority.text = getString(R.string.priority)
                    }
                    3 -> {
                        show(binding.ivPriority)
                        binding.ivPriority.setImageResource(R.drawable.ic_three)
                        binding.tvPriority.text = getString(R.string.priority)
                    }
                    4 -> {
                        show(binding.ivPriority)
                        binding.ivPriority.setImageResource(R.drawable.ic_four)
                        binding.tvPriority.text = getString(R.string.priority)
                    }
                }
            }
        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentAddProjectBinding {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return FragmentAddProjectBinding.inflate(inflater, container, false)
    }
}
