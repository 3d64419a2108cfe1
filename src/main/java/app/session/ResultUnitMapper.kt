/*
 * Turns a Unit success into TransactionResult.Pending, discarding the empty payload.
 */
package app.session

import app.error.TransactionResult

internal val completeUnit: (Unit) -> TransactionResult = { TransactionResult.Pending }
