/*
 * Lets the user pick a time of day in 24-hour or 12-hour form and reports it to a Listener as an
 * hour in 0..23 and a minute. newInstance packs the optional starting time and the format flag
 * into the arguments. onViewCreated reads these back, falling back to the current time, and
 * converts the hour into the picker's range. It also labels the two quick-pick buttons and wires
 * the clicks. The amSelected field, set through setAmSelected, carries the AM/PM choice to
 * onOkClick, which converts the picker value back before reporting and dismissing.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.binding.SelectTimeDialogBinding
import app.ui.base.BindingDialogFragment
import utils.ViewUtils
import com.ixnetra.ixtavio.R
import java.util.Calendar

class TimePickerDialog: BindingDialogFragment<SelectTimeDialogBinding>(SelectTimeDialogBinding::inflate) {




    interface Listener{
        fun onCancel()
        fun onTimeSelected(hour: Int, minute: Int)
    }

    private var listener: Listener? = null

    /**
     * Read only in 12-hour mode, where it decides whether 12 is added to the hour on save.
     */
    private var amSelected = true




    companion object Factory{
        /**
         * A null hour or minute is left out of the bundle, so onViewCreated uses the current clock
         * value for it instead.
         */
        fun newInstance(selectedHour: Int?, selectedMinute: Int?, use24: Boolean): TimePickerDialog{
            val dialog = TimePickerDialog()
            val args = Bundle()
            selectedHour?.let { args.putInt("SELECTED_HOUR", it)}
            selectedMinute?.let { args.putInt("SELECTED_MINUTE", it)}
            args.putBoolean("USE_24", use24)
            dialog.arguments = args
            return dialog
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Calendar.getInstance gives the current local time, which is used only where the
        // arguments carry no hour or minute.
        val calendar = Calendar.getInstance()
        val selectedHour: Int = lazy {
            arguments?.get("SELECTED_HOUR") as? Int
        }.value ?: calendar.get(Calendar.HOUR_OF_DAY)

        val selectedMinute: Int = lazy {
            arguments?.get("SELECTED_MINUTE") as? Int
        }.value ?: calendar.get(Calendar.MINUTE)


        val use24: Boolean = lazy {
            arguments?.get("USE_24") as? Boolean
        }.value ?: true

        if(use24){
            requireBinding().btnToday.text = "08:00"
            requireBinding().btnTomorrow.text = "23:00"
            ViewUtils.hide(requireBinding().llAMPM)
            setAmSelected(true)
            requireBinding().picker.setTime(selectedHour, selectedMinute)
        }else{
            // in 12-hour mode the picker index 0..11 stands for the hours 1..12
            val maxHour = 11
            // Example: 13 gives index 0 with PM (1 PM), and 0 gives index 11 with AM (12 AM). 12
            // gives (12-12)-1 = -1, so it becomes index 11 with PM (12 PM).
            if(selectedHour<12){
                setAmSelected(true)
                requireBinding().picker.setTime(if(selectedHour-1!=-1){selectedHour-1}else{maxHour}, selectedMinute)
            }else{
                setAmSelected(false)
                requireBinding().picker.setTime(if((selectedHour-12)-1!=-1){(selectedHour-12)-1}else{maxHour}, selectedMinute)
            }

            requireBinding().btnToday.text = "08:00 AM"
            requireBinding().btnTomorrow.text = "11:00 PM"
            ViewUtils.show(requireBinding().llAMPM)
        }

        requireBinding().llAM.setOnClickListener (::onAmClick)
        requireBinding().llPM.setOnClickListener (::onPmClick)

        requireBinding().picker.setUse24HourFormat(use24)


        requireBinding().btnSave.setOnClickListener {onOkClick(use24,it) }
        requireBinding().btnNoDate.setOnClickListener (::onCancelClick)
        requireBinding().btnToday.setOnClickListener (::onMorningClick)
        requireBinding().btnTomorrow.setOnClickListener (::onEveningClick)

        requireBinding().dialogFrame.setOnClickListener (::onNoOpClick)
        requireBinding().ivClose.setOnClickListener (::onDismissClick)
        requireBinding().rootContainer.setOnClickListener (::onCloseClick)

    }

    override fun initDialog(dialog: Dialog?) {
        dialog?.window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)
        dialog?.window?.navigationBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)

    }

    override fun getTheme() = R.style.TransparentDialog

    fun setListener(value: Listener){
        this.listener = value
    }

    /**
     * Enables exactly one of vAM and vPM, so the two indicators always match the current choice.
     */
    fun setAmSelected(amSelected: Boolean){
        this.amSelected = amSelected
        if(amSelected){
            requireBinding().vAM.isEnabled = true
            requireBinding().vPM.isEnabled = false

        }else{
            requireBinding().vAM.isEnabled = false
            requireBinding().vPM.isEnabled = true

        }
    }

    private fun onAmClick(view: View){
        setAmSelected(true)
    }

    private fun onPmClick(view: View){
        setAmSelected(false)

    }

    private fun onOkClick(is24Hour: Boolean, view: View){
        if(is24Hour){
            listener?.onTimeSelected(requireBinding().picker.hour, requireBinding().picker.minute)
        }else{
            // map the picker index back to 0..23
            val hour = requireBinding().picker.hour
            val minute = requireBinding().picker.minute
            // Index 11 becomes 12 and is reset to 0, so AM yields 0..11 and PM adds 12 to give
            // 12..23. For example, index 0 with PM gives 13, and index 11 with PM gives 12.
            var finalHour = hour + 1
            if(finalHour==12){
                finalHour = 0
            }
            if(amSelected){
                listener?.onTimeSelected(finalHour, minute)

            }else{
                listener?.onTimeSelected(finalHour+12, minute)

            }
        }

        dismiss()
    }


    private fun onDismissClick(view: View){

        dismiss()
    }

    /**
     * Unlike the close icon and the outer container, the no-date button tells the listener through
     * onCancel before it dismisses.
     */
    private fun onCancelClick(view: View){
        listener?.onCancel()

        dismiss()
    }

    /**
     * The quick picks report a fixed time whatever the format or the AM/PM toggle, matching the
     * button labels set in onViewCreated.
     */
    private fun onMorningClick(view: View){
        listener?.onTimeSelected(8, 0)

        dismiss()
    }

    private fun onEveningClick(view: View){
        listener?.onTimeSelected(23, 0)
        dismiss()
    }


    /**
     * Registered on dialogFrame so that taps there are taken by a clickable view and do nothing.
     */
    private fun onNoOpClick(view: View){

    }

    private fun onCloseClick(view: View){
        dismiss()
    }
}
