/*
 * Declares kotlinx.serialization models for the service's requests and responses. They are grouped
 * in nested objects by area: auth and token refresh, transaction submission and decision, step
 * creation, status updates and metadata, consent audit, and handover. Only the classes and enums
 * marked Serializable get generated serializers. The grouping objects only give them a namespace.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

/**
 * Request and response bodies of the verification service, by route group.
 */
object APIContract {
    object Auth {
        @Serializable
        data class Request(val packageName: String, val version: String, val grantType: String)

        @Serializable
        data class Response(val accessToken: String, val refreshToken: String, val type: String, val expires: Long)

        object Refresh {
            @Serializable
            data class Request(val refreshToken: String)

            @Serializable
            data class Response(val accessToken: String, val type: String, val expires: Long)
        }

        object Challenge {
            @Serializable
            data class Response(val authorizationCode: String)
        }

        /**
         * GRANT is not marked Serializable, and Auth.Request.grantType is a plain String.
         */
        enum class GRANT(val format: String) {
            BEARER("Bearer")
        }
    }

    object Transaction {
        @Serializable
        data class Request(
            val locale: String,
            val platform: String,
            val model: String,
            val deviceId: String,
            val osVersion: String,
        )

        /**
         * With no SerialName annotations, the values serialize by their names, such as "ACCEPTED".
         */
        @Serializable
        enum class Status { ACCEPTED, DECLINED, REVIEW, ERROR }

        object Submit {
            @Serializable
            data class Response(val transactionId: String)
        }

        object Decision {
            @Serializable
            data class Response(val status: Status)
        }
    }

    object Step {
        @Serializable
        enum class Type { DOCUMENT_SELECT, JURISDICTION_SELECT, DOCUMENT_FRONT, DOCUMENT_BACK, SELFIE, VERIFICATION }

        /**
         * Step.Status is reused as the data of Update.Request and as the value type of the
         * handover status map.
         */
        @Serializable
        enum class Status { INIT, STARTED, COMPLETED }

        @Serializable
        data class Request(val type: Type)

        @Serializable
        data class Response(val stepId: String, val status: Status)

        object Update {
            @Serializable
            data class Request(val data: Status)
        }

        object Metadata {
            /**
             * Metadata goes as flat string pairs, so each value must already be text.
             */
            @Serializable
            data class Request(val metadata: Map<String, String>)
        }
    }

    object Audit {
        object Consent {
            @Serializable
            data class Request(val consent: Boolean)
        }
    }

    object Handover {
        object QrCode {
            @Serializable
            data class Request(val redirectUrl: String)

            @Serializable
            data class Response(val handoverUrl: String)
        }

        object Status {
            /**
             * The keys are Step.Type names, as in {"SELFIE":"COMPLETED"}. With default Json
             * settings, an unknown name in a response fails decoding with a
             * SerializationException.
             */
            @Serializable
            data class Response(val steps: Map<Step.Type, Step.Status>)
        }
    }
}
