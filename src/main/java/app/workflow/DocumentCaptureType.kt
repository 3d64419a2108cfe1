/*
 * Serializable capture type enum; most entries carry explicit serial names, and ERROR is
 * serialized under its own constant name.
 */
package app.workflow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.ui.DocumentCaptureType")
enum class DocumentCaptureType {
    @SerialName("driversLicense")
    DRIVERS_LICENSE,
    @SerialName("passport")
    PASSPORT,
    @SerialName("idCard")
    ID_CARD,
    @SerialName("residencePermit")
    RESIDENCE_PERMIT,
    @SerialName("") NONE,
    ERROR
 }
