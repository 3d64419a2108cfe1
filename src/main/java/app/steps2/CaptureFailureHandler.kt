/*
 * Completes the selfie step through SelfieCapturePresenter and ignores the transaction result
 * passed in.
 */
package app.steps2

import app.error.TransactionResult

object CaptureFailureHandler : (TransactionResult) -> Unit {
        override fun invoke(it: TransactionResult) {
            SelfieCapturePresenter.completeStep()
        }
    }
