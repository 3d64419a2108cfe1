/*
 * Sealed timer length whose effective milliseconds come from lazyMillis, computed once per
 * instance from the subtype, and equality, hashing and ordering all use that value.
 */
package app.timer

/**
 * Timer duration. The effective length in milliseconds is computed lazily from the subtype.
 */

sealed class Duration : Comparable<Duration> {
    val millis :Long= 20L
    val lazyMillis: Lazy<Long> = lazy {
        // For ImmediateTimer the base of 20 becomes 20 * 1000 = 20000 ms; toString still prints
        // the base millis.
        when(this) {
            is ImmediateTimer -> millis * 1000
        }
    }

    override fun toString(): String {
        return "${this::class.simpleName!!}($millis)"
    }

    override fun equals(other: Any?): Boolean {
        return  other is Duration && this.lazyMillis.value == other.lazyMillis.value
    }

    override fun hashCode(): Int = lazyMillis.value.hashCode()

    override fun compareTo(other: Duration): Int {
        // The Long difference is narrowed to Int, and equal effective lengths compare as 0.
        return  (lazyMillis.value - other.lazyMillis.value).toInt()
    }
}
