/*
 * Deferred constant label; every call returns the same "Authenticating" text.
 */
package app.session

internal val AuthenticatingLabel: () -> String = { "Authenticating" }
