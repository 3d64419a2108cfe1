/*
 * Lazily builds the timer-start log text, naming the runtime class of the given selfie presenter.
 */
package app.capture

import app.steps2.SelfieCapturePresenter

class TimerStartMessage(presenter: SelfieCapturePresenter) : () -> String {
    private val controller: CaptureController<*, *> = presenter

    override fun invoke(): String =
        "Start Timer ${controller::class.simpleName}"
}
