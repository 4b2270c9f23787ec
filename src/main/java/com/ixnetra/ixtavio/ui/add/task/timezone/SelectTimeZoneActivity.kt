/*
 * Lets the user pick a time zone from a searchable list and returns it to the caller as an
 * activity result. The ID passed in the launching intent goes to the view model before loading.
 * Each list the view model emits is handed to the adapter, and every edit of the search field
 * sends the text back to the view model. A row tap finishes with RESULT_OK and the chosen item,
 * while the back icon finishes without setting any result.
 */
package com.ixnetra.ixtavio.ui.add.task.timezone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import app.binding.ActivitySelectTimeZoneBinding
import common.SimpleTextWatcher
import viewmodel.TimeZoneViewModel
import model.TimeZoneItem

class SelectTimeZoneActivity : BindingActivity<ActivitySelectTimeZoneBinding>(ActivitySelectTimeZoneBinding::inflate) {

    override val viewModel: TimeZoneViewModel by viewModels()
    private val adapter = TimeZoneAdapter()

    override fun onInitView(savedInstanceState: Bundle?) {
        binding.toolbar.title.text = getString(R.string.timezone)
        // The key matches the one written by newIntent; a missing extra or a non-String value
        // reaches the view model as null.
        viewModel.setTimeZoneId(intent?.extras?.get("TIME_ZONE_ID") as? String)
        viewModel.load()
        binding.toolbar.backIcon.setOnClickListener {
            finish()
        }

        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter

        adapter.listener = object : TimeZoneAdapter.OnTimeZoneClickListener {
            override fun onTimeZoneClick(item: TimeZoneItem) {
                val data = Intent().apply {
                    putExtra("TIME_ZONE", item)
                }
                // The item is returned under the key "TIME_ZONE", which the caller must read with
                // that same key.
                setResult(RESULT_OK, data)
                finish()
            }
        }

        binding.etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // A null editable is sent as an empty string, so the search always gets a non-null
                // query.
                viewModel.search(editable?.toString() ?: "")
            }
        })

        viewModel.timeZones.observe(this) { list ->
            adapter.items = list
        }
    }

    companion object {
        /**
         * Writes the ID under "TIME_ZONE_ID", the key onInitView reads back.
         */
        fun newIntent(activity: Activity, id: String) =
            Intent(activity, SelectTimeZoneActivity::class.java).apply {
                putExtra("TIME_ZONE_ID", id)
            }
    }
}
