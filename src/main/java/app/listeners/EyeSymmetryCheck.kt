/*
 * Judges from a face-landmark array whether both eyes appear equally wide. It chains infix
 * helpers: corner-to-corner distances, then their percentage difference, then a threshold test.
 */
package app.listeners

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class EyeSymmetryCheck(
    val landmarks: Array<NormalizedPoint>,
) {
    private val threshold = 10.0
    val margin = 5.0
    val offsetLimit = 10.0

    // Compares the widths of both eyes (corner landmarks 263/362 and 33/133) in percent of the first one.
    fun isSymmetric() =
        263 distanceTo 362 symmetryPercentage (33 distanceTo 133) BetweenMargin (threshold)

    /**
     * Both indices must lie within landmarks, or the array access throws.
     */
    private infix fun Int.distanceTo(other: Int): Float {
        val left = landmarks[this]
        val right = landmarks[other]

        val dx = right.posX - left.posX
        val dy = right.posY - left.posY

        return sqrt(dx.pow(2) + dy.pow(2))
    }

    /**
     * Measured relative to the receiver: widths 0.10 and 0.095 give 5.0, which passes the 10.0
     * threshold. A zero first width yields infinity or NaN, and the test then fails.
     */
    private infix fun Float.symmetryPercentage(other: Float): Double =
        (this - other) / this * 100.0

    private infix fun Double.BetweenMargin(value: Double): Boolean =
        abs(this) < value
}
