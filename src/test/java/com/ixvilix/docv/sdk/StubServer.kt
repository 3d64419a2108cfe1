package com.ixvilix.docv.sdk

import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/**
 * The stubs/ verification server, started once per test run on a free loopback port as the README
 * starts it; the SDK is pointed at it through the ixvilix.host property.
 */
object StubServer {
    const val SHORT_CODE = "TEST-1357"

    val url: String by lazy {
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/VerificationServer.java", "$port", SHORT_CODE)
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val output = process.inputStream.bufferedReader()
        check(output.readLine()?.contains("listening") == true) { "stub server did not start" }
        Thread { output.forEachLine { } }.apply { isDaemon = true }.start()
        "http://localhost:$port".also { System.setProperty("ixvilix.host", it) }
    }

    /** What the server kept for a transaction, as JSON */
    fun inspect(transactionId: String): String =
        (URL("$url/stub/transactions/$transactionId").openConnection() as HttpURLConnection).inputStream
            .bufferedReader().readText()
}
