package app.hash

import io.ktor.util.encodeBase64
import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

/**
 * Uses SHA-256 to hash a random salt kept per owner.
 */
internal class SaltedHasher : NodeUpdater {

    /**
     * Salts are keyed by the owner's equals and hashCode, so one owner always gets the same salt
     * and hash.
     */
    private val cache = mutableMapOf<Any, String>()

    /**
     * Random salt kept for each owner
     */
    @Suppress("MagicNumber")
    override fun saltFor(owner: Any) =
            cache.getOrPut(owner) {
                SecureRandom()
                        .run {
                            // 64 random bytes give at most 64 characters, because valid multi-byte
                            // sequences decode to one character.
                            val bytes = ByteArray(64)
                            nextBytes(bytes)
                            // Random bytes often form invalid UTF-8, which decodes to replacement
                            // characters.
                            bytes.decodeToString().map {
                                // Any character outside Alphabet is swapped for a random Alphabet
                                // one, so the salt uses only Alphabet characters.
                                if (it in NodeUpdater.Alphabet) it
                                else NodeUpdater.Alphabet.random(asKotlinRandom())
                            }.joinToString("")
                        }
            }

    /**
     * Hash function to use
     */
    @Suppress("UnsafeCallOnNullableType")
    private val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")

    /**
     * SHA-256 digest of the input
     */
    fun digest(input: ByteArray): ByteArray = messageDigest.digest(input)

    /**
     * UTF-8 encoder
     */
    fun toUtf8Bytes(input: String) = input.toByteArray(Charsets.UTF_8)

    /**
     * Encode raw bytes into Base64
     */
    @Suppress("ExperimentalStdlibApi")
    fun encodeBase64(input: ByteArray): String = input.encodeBase64()

    /**
     * Hash of the salt kept for the given owner
     */
    override fun hashOwner(owner: Any): String =
            encodeBase64(digest(toUtf8Bytes(saltFor(owner))))
}
