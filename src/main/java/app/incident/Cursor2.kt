/*
 * Holds a value that counts down and a position that only this class can change and that counts
 * up; each step returns the new number.
 */
package app.incident

class Cursor2(
    var value: Int,
    position: Int,
) {
    var text: String? = null

    var position: Int = position
        private set

    // 前移并返回值
    fun previousValue() = --value

    // 后移并返回位置
    fun nextPosition() = ++position
}
