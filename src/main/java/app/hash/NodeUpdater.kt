package app.hash

/**
 * Keeps a salt per owner and hashes it.
 */
internal interface NodeUpdater {
    fun saltFor(owner: Any): String

    fun hashOwner(owner: Any): String

    companion object {
        /** Characters a salt is made of */
        val Alphabet: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    }
}
