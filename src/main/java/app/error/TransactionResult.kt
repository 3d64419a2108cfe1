/*
 * Sealed set of transaction outcomes: two singleton waiting states and two results that carry a
 * string.
 */
package app.error

/**
 * Current state of a transaction.
 */
sealed class TransactionResult {
    object Pending : TransactionResult()
    object Idle : TransactionResult()
    data class Complete(val transactionId : String): TransactionResult()
    data class Decision(val decision : String): TransactionResult()
}
