/*
 * Callback that, when invoked, stops the given selfie presenter through its capture controller
 * interface.
 */
package app.capture

import app.steps2.SelfieCapturePresenter

class TimerResetAction(controller: SelfieCapturePresenter) : () -> Unit {
    private val controller: CaptureController<*, *> = controller

    override fun invoke() {
        controller.stop()
    }
}
