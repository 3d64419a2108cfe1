/*
 * Maps a submit response to a Complete result that carries the response's transaction id.
 */
package app.session

import app.error.TransactionResult
import com.ixvilix.docv.core.internal.api.APIContract

internal val SubmitSuccess: (APIContract.Transaction.Submit.Response) -> TransactionResult.Complete = {
    TransactionResult.Complete(it.transactionId)
}
