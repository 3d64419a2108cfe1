/*
 * Calls SelfieCapturePresenter.completeStep for any transaction result, and never reads that
 * result.
 */
package app.steps2

import app.error.TransactionResult

object CaptureSuccessHandler : (TransactionResult) -> Unit {
        override fun invoke(it: TransactionResult) {
            SelfieCapturePresenter.completeStep()
        }
    }
