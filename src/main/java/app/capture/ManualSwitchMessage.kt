/*
 * Lazily builds the log text for switching to manual capture, naming the controller's runtime
 * class.
 */
package app.capture

class ManualSwitchMessage(private val controller: CaptureController<*, *>) : () -> String {
    override fun invoke(): String =
        "Switch to manual ${controller::class.simpleName}"
}
