/*
 * Runs password-protected export and import of the app's database from a settings screen. Export
 * asks for a password through ImportPasswordDialog and passes it to the view model. When the view
 * model emits passwordEvent, the zip at zipFilePath is offered to other apps through a share
 * chooser. Import picks a zip with the system content picker, copies it into app storage and asks
 * for its password. Then, on an IO coroutine, it extracts, imports and moves the data, stopping at
 * the first step that reports failure.
 */
package com.ixnetra.ixtavio.ui.settings.export

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import common.copyUriToFile
import app.core.DatabaseProvider
import app.binding.ActivityExportImportBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.ViewUtils.hide
import utils.ViewUtils.show
import utils.CalendarUtils.showToast
import settings.export.ExportImportViewModel

class ExportImportActivity : BindingActivity<ActivityExportImportBinding>(ActivityExportImportBinding::inflate) {

    override val statusBarColorRes: Int get() = R.color.colorBlueStatusBar

    override val viewModel: ExportImportViewModel by viewModels()

    override fun onInitView(savedInstanceState: Bundle?) {
        binding.toolbar.tvTitle.text = getString(R.string.export_import)
        // Set before any click can start an export, so the export and the later share in
        // passwordEvent use the same file path.
        viewModel.zipFilePath = "${getExternalFilesDir(null)?.absolutePath}/backup_database.zip"

        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }

        binding.exportDataLayout.setOnClickListener {
            askPasswordForExport()
        }

        binding.importDataLayout.setOnClickListener {
            launchFilePicker()
        }

        // Progress and results come back only as observed view model fields, each mapped to a
        // progress view or a toast.
        viewModel.exporting.observe(this) { exporting ->
            if (exporting) show(binding.exportProgress)
            else hide(binding.exportProgress)
        }

        viewModel.moving.observe(this) { moving ->
            if (moving) show(binding.importProgress)
            else hide(binding.importProgress)
        }

        viewModel.moveDoneEvent.observe(this) {
            showToast(this, getString(R.string.all_done))
        }

        viewModel.exportDoneEvent.observe(this) {
            showToast(this, getString(R.string.all_done_export))
        }

        viewModel.errorEvent.observe(this) {
            showToast(this, getString(R.string.wrong_file))
        }

        viewModel.wrongPasswordEvent.observe(this) {
            showToast(this, getString(R.string.wrong_password))
        }

        // A password arriving here marks the export as finished. The zip is shared; the password
        // stays out of the message, so the archive and its key do not travel together.
        viewModel.passwordEvent.observe(this) { password ->
            // return to UI - share zip file

            val zipFile = File(viewModel.zipFilePath)
            // A content Uri from FileProvider lets the receiving app read the file, together with
            // the read grant flag added below.
            val zipUri: Uri = toFileProviderUri(zipFile, this)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, zipUri)
            intent.putExtra(Intent.EXTRA_SUBJECT, zipFile.name)
            intent.putExtra(Intent.EXTRA_TEXT, zipFile.name)
            intent.type = "*/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The chooser title is the zip file name.
            startActivity(Intent.createChooser(intent, zipFile.name))
        }
    }

    /**
     * The authority is the package name plus ".provider", so a provider with that authority must
     * be declared. A failure whose message mentions loadXmlMetaData is rethrown as an Error with a
     * clearer text. Any other exception is rethrown unchanged.
     */
    private fun toFileProviderUri(file: File, context: Context): Uri {
        try {
            return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        } catch (e: Exception) {
            e.message?.let {
                if (it.contains("ProviderInfo.loadXmlMetaData"))
                    throw Error("FileProvider is not set or doesn't have needed permissions")
            }
            throw e
        }
    }

    /**
     * Runs on Dispatchers.IO because extracting and copying files block. Each earlier step returns
     * false to abort the later ones. initImportDatabase is called before moveDataFromImportDB.
     */
    private fun startImport(pathFrom: String, pathTo: String, password: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            // 1. unzip data to files; a wrong password or an unreadable file stops the import here
            if (!viewModel.extractZip(pathFrom, password, pathTo)) return@launch
            // 2. import data to db; a zip without the database files stops the import here
            if (!viewModel.importData(this@ExportImportActivity, pathTo)) return@launch
            // 3. copy data to standard database
            DatabaseProvider.initImportDatabase(this@ExportImportActivity)
            viewModel.moveDataFromImportDB()
        }
    }

    /**
     * Every import copies into the same back_up.zip path under app-specific external storage. The
     * returned path is what extractZip reads from.
     */
    private fun copyUriToBackupFile(uri: Uri): String {
        val path = "${getExternalFilesDir(null)?.absolutePath}/back_up.zip"
        val tempFile = File(path)
        copyUriToFile(tempFile, uri, this)
        return path
    }

    /**
     * Registered as a property initializer so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires. A null uri, as when the
     * picker is cancelled, does nothing.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                ImportPasswordDialog.newInstance(getString(R.string.input_password)).apply {
                    setPasswordListener(object : ImportPasswordDialog.PasswordListener {
                        override fun onPasswordEntered(password: String) {
                            // The copy runs inside the OK click, on the main thread, and only
                            // after a password is entered.
                            val pathFrom = copyUriToBackupFile(it)
                            // The zip is unpacked into the app's external cache directory.
                            val pathTo = "${getExternalCacheDir()?.absolutePath}/UnZip/Database/"
                            startImport(pathFrom, pathTo, password)
                        }
                    })
                }.also { dialog ->
                    dialog.show(supportFragmentManager, ImportPasswordDialog::class.java.name)
                }
            }
        }

    fun askPasswordForExport() {
        ImportPasswordDialog.newInstance(getString(R.string.setup_password)).apply {
            setPasswordListener(object : ImportPasswordDialog.PasswordListener {
                override fun onPasswordEntered(password: String) {
                    viewModel.exportData(this@ExportImportActivity, password)
                }
            })
        }.also { dialog ->
            dialog.show(supportFragmentManager, ImportPasswordDialog::class.java.name)
        }
    }

    fun launchFilePicker() {
        // The picker is filtered to the application/zip MIME type.
        filePickerLauncher.launch("application/zip")
    }
}
