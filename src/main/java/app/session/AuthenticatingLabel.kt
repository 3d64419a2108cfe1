package app.session

/**
 * Label supplier that returns the same fixed text on every call.
 */
private val authenticatingLog: () -> String = { "Authenticating" }
