/*
 * Supplies the fixed start-of-session log text as a String-producing function object.
 */
package app.session

object StartSessionMessage: () -> String {
    override fun invoke(): String {
        return "Starting Session"
    }
}
