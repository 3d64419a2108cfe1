/*
 * Deferred constant label; every call yields the same string, with no state involved.
 */
package app.session

internal val ShortCodeVerifyLabel: () -> String = { "Short Code Verify" }
