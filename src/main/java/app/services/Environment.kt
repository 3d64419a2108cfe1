package app.services

/**
 * Where the SDK's service is and how it logs. Read from the raw config resource's sdkEnvironment
 * as "<STAGE> <host>", for example "DEVELOPMENT http://localhost:8765". The system property
 * ixvilix.host, when set, names the host instead.
 */
data class Environment(val stage: Stage, val host: String, val version: String = "1") {
    enum class Stage { DEVELOPMENT, RELEASE }

    fun stage() = stage

    companion object {
        private const val HOST_PROPERTY = "ixvilix.host"

        fun parse(text: String): Environment {
            val parts = text.trim().split(Regex("\\s+"), limit = 2)
            val stage = Stage.valueOf(parts[0].uppercase())
            return Environment(stage, System.getProperty(HOST_PROPERTY) ?: parts.getOrElse(1) { "" }.trimEnd('/'))
        }

        /**
         * Used when the config names no environment
         */
        val Default: Environment
            get() = Environment(Stage.RELEASE, System.getProperty(HOST_PROPERTY) ?: "")
    }
}
