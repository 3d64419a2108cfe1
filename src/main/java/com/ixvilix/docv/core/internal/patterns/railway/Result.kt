package com.ixvilix.docv.core.internal.patterns.railway

/**
 * Outcome of an operation: a [Success] value or a [Failure] error. Each step runs only on the
 * track it is written for and passes the other track on unchanged.
 */
sealed class Result<out T, out E> {
    /** Maps a success value. */
    inline fun <U> then(block: (T) -> U): Result<U, E> = when (this) {
        is Success -> Success(block(value))
        is Failure -> this
    }

    /** Maps a failure error. */
    inline fun <F> onFail(block: (E) -> F): Result<T, F> = when (this) {
        is Success -> this
        is Failure -> Failure(block(error))
    }

    /** Runs [block] on either track and passes the result on unchanged. */
    inline fun always(block: () -> Unit): Result<T, E> {
        block()
        return this
    }

    /** Maps a success value with a suspending function. */
    suspend fun <U> async(block: suspend (T) -> U): Result<U, E> = when (this) {
        is Success -> Success(block(value))
        is Failure -> this
    }

    /** Continues a success with a suspending function that gives a result of its own. */
    suspend fun <U> asyncFlatten(block: suspend (T) -> Result<U, @UnsafeVariance E>): Result<U, E> = when (this) {
        is Success -> block(value)
        is Failure -> this
    }
}

data class Success<out T>(val value: T) : Result<T, Nothing>()

data class Failure<out E>(val error: E) : Result<Nothing, E>()
