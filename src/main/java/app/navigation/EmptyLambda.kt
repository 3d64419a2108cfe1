/*
 * Provides a single shared callback that does nothing when invoked.
 */
package app.navigation

internal object EmptyLambda : () -> Unit {
    override fun invoke() {
    }
}
