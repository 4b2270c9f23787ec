package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Project

internal suspend fun insertProjectSuspend(repository: FolderRepositoryImpl, project: Project) {
  // Passes the project to updateProject on projectRepository.
  repository.database.projectRepository.updateProject(project)
}
