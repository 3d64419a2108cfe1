/*
 * Same as completeUnit: it maps any Unit success to TransactionResult.Pending.
 */
package app.session

import app.error.TransactionResult

internal val completeUnitResult: (Unit) -> TransactionResult = { TransactionResult.Pending }
