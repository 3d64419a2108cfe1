/*
 * Error callback that discards every throwable it receives, so failures go unreported.
 */
package app.capture

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { /* ignore intentionally */ }
}
