/*
 * Describes the fields read from one identity document as an immutable, serializable record. Every
 * field is optional and defaults to null, so a payload that leaves out any of them still
 * deserializes. The image, address and signature fields go through DocumentItem's own serializer,
 * while face, mrz and analysis nest other serializable types.
 */
package app.doctype

import app.document.DocumentItem
import kotlinx.serialization.Serializable

/**
 * Dates and age are kept as received strings. isExpired is a nullable flag, so "absent" and
 * "false" stay distinct.
 */
@Suppress("SpellCheckingInspection")
@Serializable
data class Document(

    @Serializable(with = DocumentItem.Serialization::class)
    val image : DocumentItem? = null,

    @Serializable(with = DocumentItem.Serialization::class)
    val address : DocumentItem? = null,

    val age : String? = null,

    val barcode : String? = null,

    val dateOfBirth : String? = null,

    val dateOfExpiry : String? = null,

    val dateOfIssue : String? = null,

    val documentNumber : String? = null,

    val documentNumberAdditional : String? = null,

    val employer : String? = null,

    val face : Face? = null,

    @Serializable(with = DocumentItem.Serialization::class)
    val signature : DocumentItem? = null,

    val fathersName : String? = null,

    val firstName : String? = null,

    val lastName : String? = null,

    val fullName : String? = null,

    val issuingAuthority : String? = null,

    val localizedName : String? = null,

    val maritalStatus : String? = null,

    val mothersName : String? = null,

    val nationality : String? = null,

    val personalId : String? = null,

    val race : String? = null,

    val profession : String? = null,

    val religion : String? = null,

    val residentialStatus : String? = null,

    val sex : String? = null,

    val isExpired : Boolean? = null,

    val mrz : MaskedRecognitionZone? = null,

    val analysis : Analysis? = null,
)
