/*
 * Deferred constant label text, built only when the lambda is called.
 */
package app.session

internal val SubmitSessionLabel: () -> String = { "Submit Session" }
