/*
 * Constant message that DecisionHandler passes to the tracker's debug log.
 */
package app.session

internal val DecisionCompleteLog: () -> String = { "Decision Complete" }
