/*
 * Serializable workflow step whose id and type are fixed while status stays mutable.
 */
package app.workflow

import com.ixvilix.docv.core.internal.api.APIContract
import kotlinx.serialization.Serializable

@Serializable
data class Step(val id: String,  val type: APIContract.Step.Type, var status: APIContract.Step.Status)
