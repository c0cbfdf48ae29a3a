package app.notify

/**
 * Immutable identifiers of a task event.
 *
 * @property eventId Identifier of the event
 * @property taskListId Identifier of the task list
 * @property taskId Identifier of the task
 */
data class TaskEventData(
    val eventId: String?,
    val taskListId: String?,
    val taskId: String?
)
