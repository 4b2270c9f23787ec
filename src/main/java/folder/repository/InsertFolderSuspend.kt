/*
 * Stores a folder by passing it straight to folderDao.insertFolder.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Folder

internal suspend fun insertFolderSuspend(repository: FolderRepositoryImpl, folder: Folder) {
  repository.database.folderDao.insertFolder(folder)
}
