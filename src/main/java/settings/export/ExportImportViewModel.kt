/*
 * Backs up the app's SQLite database into an AES-256 password-protected zip and restores it.
 * exportData copies the main, -shm and -wal files to external storage and zips them to
 * zipFilePath. On import, extractZip unpacks an archive, importData copies the extracted files
 * into the database directory, and moveDataFromImportDB hands off to the repository. Outcomes
 * reach the UI through LiveData flags and one-shot events.
 */
package settings.export

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import folder.repository.ExportImportRepository
import folder.repository.ExportImportRepositoryImpl
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch
import app.livedata.EventLiveData
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod

class ExportImportViewModel:BaseViewModel() {


	private val repository: ExportImportRepository by lazy{
		ExportImportRepositoryImpl()
	}

	val exporting = MutableLiveData<Boolean>()
	val moving = MutableLiveData<Boolean>()
	val moveDoneEvent = EventLiveData<Boolean>()
	val exportDoneEvent = EventLiveData<Boolean>()
	val passwordEvent = EventLiveData<String>()
	val errorEvent = EventLiveData<Boolean>()
	val wrongPasswordEvent = EventLiveData<Boolean>()

	/**
	 * Archive path that exportData opens, so it must be set before exporting.
	 */
	var zipFilePath = ""

	@Throws(IOException::class)
	private fun copyFile(srcPath: String, destPath: String) {
		// use closes both streams even if copyTo throws, and the exception still reaches the
		// caller's catch.
		FileInputStream(File(srcPath)).use { fs -> FileOutputStream(destPath).use { fo -> fs.copyTo(fo) } }
	}



	fun exportData(context: Context, password:String){
		exporting.setValue(true)
		try {

			// copy database files into another location
			val files = Array(3){""}
			// The copies carry the import name so the archive yields exactly the names importData
			// later looks for under dbLocation.
			files[0] = context.getExternalFilesDir(null)?.absolutePath + "/" + "ixtavio_import.db"
			files[1] = context.getExternalFilesDir(null)?.absolutePath + "/" + "ixtavio_import.db-shm"
			files[2] = context.getExternalFilesDir(null)?.absolutePath + "/" + "ixtavio_import.db-wal"
			// The -shm and -wal companions are copied too, because under write-ahead logging
			// committed pages may still sit in the -wal file.
			var srcPath: String = context.getDatabasePath("ixtavio.db").path
			copyFile(srcPath, files[0])
			srcPath = context.getDatabasePath("ixtavio.db-shm").path
			copyFile(srcPath, files[1])
			srcPath = context.getDatabasePath("ixtavio.db-wal").path
			copyFile(srcPath, files[2])



			// compress database files
			val zipParameters = ZipParameters()

			zipParameters.setEncryptFiles(true)
			zipParameters.setEncryptionMethod(EncryptionMethod.AES)
			zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256)

			// set password to the zip file
			val zipFile = ZipFile(zipFilePath, password.toCharArray())

			// add files to zip
			val fileList = arrayListOf<File>()
			files.forEach {
				fileList.add(File(it))
			}
			zipFile.addFiles(fileList, zipParameters)

			// On success, exportDoneEvent fires first and passwordEvent then hands the password to
			// observers.
			exportDoneEvent.call()
			passwordEvent.setValue(password)
		}catch (ex: Exception){
			// A failure in any copy or in zipping lands here, which resets exporting and fires
			// errorEvent.
			ex.printStackTrace()
			exporting.setValue(false)
			errorEvent.call()
		}
		exporting.setValue(false)
	}




	fun importData(context: Context, dbLocation: String): Boolean {
		try {
			// copy file from src folder to actual folder
			var srcPath = "${dbLocation}ixtavio_import.db"
			var destPath = context.getDatabasePath("ixtavio_import.db").path
			copyFile(srcPath, destPath)

			srcPath = "${dbLocation}ixtavio_import.db-shm"
			destPath = context.getDatabasePath("ixtavio_import.db-shm").path
			copyFile(srcPath, destPath)

			srcPath = "${dbLocation}ixtavio_import.db-wal"
			destPath = context.getDatabasePath("ixtavio_import.db-wal").path
			copyFile(srcPath, destPath)
			// Returns true only if all three copies succeed; the first failure skips the rest.
			return true
		} catch (ex:Exception){
			errorEvent.call()
			return false
		}
	}



	fun moveDataFromImportDB() {
		// moveDoneEvent fires and moving clears only after repository.run() returns.
		scope.launch {
			repository.run()
			moveDoneEvent.call()
			moving.setValue(false)
		}
	}



	fun extractZip(zipFile: String, password: String, targetLocation: String): Boolean {
		try {
			val zFile = ZipFile(zipFile, password.toCharArray())
			zFile.extractAll(targetLocation)
			return true
		} catch (ex: Exception) {
			// Only a WRONG_PASSWORD ZipException fires wrongPasswordEvent; any other exception
			// fires errorEvent, and both return false.
			if (ex is ZipException)
				if (ex.type == ZipException.Type.WRONG_PASSWORD) {
					wrongPasswordEvent.call()
					return false
				}
			errorEvent.call()
			return false
		}
	}


	companion object
}
