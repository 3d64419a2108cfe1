/*
 * Models each outcome reported to the host app as a sealed hierarchy, so a when over a result can
 * cover all cases without an else branch.
 */
package com.ixvilix.docv.sdk

import app.error.AppException

sealed class IxvilixResult() {

    data class Complete(
        val transactionId: String,
    ) : IxvilixResult()

    data class Result(
        val transactionId: String,
        val status: IxvilixStatus
    ) : IxvilixResult()

    data class Exception(
        val exception: java.lang.Exception
    ) : IxvilixResult() {

        private val message = exception.message

        override fun toString() = "[Failure.Exception](message=$message)"

    }

    /**
     * Failure with a message, an optional code and an optional transaction id
     */
    data class Error(
        val message: String,
        val code: Int? = null,
        val transactionId: String? = null
    ) : IxvilixResult() {

        /**
         * Builds an error whose message is the exception's toString, with code and transaction id
         * left null.
         */
        constructor(error: AppException.UnspecifiedException) : this(
            error.toString()
        )

        override fun toString() = "[Failure.Error-${code}](code=$code, message=$message)"
    }
}
