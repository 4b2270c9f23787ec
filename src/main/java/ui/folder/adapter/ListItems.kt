package ui.folder.adapter

/**
 * A section header of a list: its id (the section type), whether its rows show, its title (when
 * null, the adapter shows the counts instead) and the counts of what the section holds.
 */
data class HeaderItem(
    var id: Int,
    var isExpanded: Boolean = true,
    var count: Int = 0,
    var badgeCount: Int = 0,
    var order: Int = 0,
    var title: String? = null,
    var hasOption: Boolean = false,
    var folderCount: Int = 0,
    var projectCount: Int = 0,
    var taskCount: Int = 0,
)

/**
 * A selected row: whether it is still selected, and the folder, project or task it stands for.
 */
data class ListEntry(var isSelected: Boolean, var item: Any)

/**
 * The weekly priorities row at the top of the folder list, with how many tasks it holds.
 */
data class WeeklyItem(var taskCount: Long = 0L)

/** The "create folder" row of the folder picker. */
class CreateFolderItem

/** The "create project" row of the project picker. */
class CreateProjectItem

/** The "add a step" row at the end of a task's steps, with the text typed so far. */
class CreateStep(var text: String = "")
