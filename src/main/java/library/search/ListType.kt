/*
 * Distinguishes two kinds of library list: documents and task lists.
 */
package library.search

enum class ListType {
    DOCUMENT,
    TASK_LIST
}
