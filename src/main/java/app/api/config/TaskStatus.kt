/*
 * Lists task states and turns a stored integer back into one by ordinal, so the declaration order
 * of the constants is the integer encoding.
 */
package app.api.config

enum class TaskStatus {
    RUNNING,
    FINISHED,
    ERROR
    ;
    companion object {
        @JvmStatic
        fun fromIndex(i: Int): TaskStatus? {
            return fromOrdinal(i)
        }


        /**
         * Any number other than 0, 1 or 2 maps to RUNNING, so the result is never null.
         */
        fun  fromOrdinal(n : Int) : TaskStatus?{
            return when(n){
                TaskStatus.RUNNING.ordinal -> TaskStatus.RUNNING
                TaskStatus.FINISHED.ordinal -> TaskStatus.FINISHED
                TaskStatus.ERROR.ordinal -> TaskStatus.ERROR
                else ->  TaskStatus.RUNNING
            }
        }
    }
}
