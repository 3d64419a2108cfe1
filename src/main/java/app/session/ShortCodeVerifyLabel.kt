package app.session

/**
 * Fixed label text that names the short code verification step.
 */
private val shortCodeVerifyLog: () -> String = { "Short Code Verify" }
