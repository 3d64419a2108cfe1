package com.ixvilix.docv.sdk

import app.workflow.Decision

/**
 * Status of a transaction processed by Ixvilix.
 */
public enum class IxvilixStatus {
    /**
     * The user has been verified without need to any further intervention.
     */
    ACCEPTED,

    /**
     * The user was not verified within the specified threshold values.
     */
    DECLINED,

    /**
     * The user is requires offline review for verification purposes.
     */
    REVIEW,

    /**
     * Verification could not be performed due to an error during processing.
     */
    ERROR;

    internal companion object {
        /**
         * Each Decision maps to exactly one status. The exhaustive when stops compiling if a
         * Decision value is added without a mapping here.
         */
        internal fun fromVerifiedStatus(status: Decision): IxvilixStatus = when (status) {
            Decision.ACCEPTED -> ACCEPTED
            Decision.DECLINED -> DECLINED
            Decision.REVIEW -> REVIEW
            Decision.ERROR -> ERROR
        }
    }
}
