/*
 * Holds the jurisdiction screen's dropdown and text-field state, with separate flags and values
 * for the search address field and the country field. Both methods choose the field by a boolean,
 * where true means the search address field. Creating the object resolves the workflow, and if it
 * reports started, the search field is prefilled.
 */
package app.steps2

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.services.ServiceLocator
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract

object JurisdictionSelectStep : StepViewModel(APIContract.Step.Type.JURISDICTION_SELECT) {

    private val lazyConfig = ServiceLocator.getLazy(Workflow::class)

    val searchFocused = mutableStateOf(false)
    val searchActive = mutableStateOf(false)

    val searchExpanded = mutableStateOf(false)
    val countryExpanded = mutableStateOf(false)

    val countryFieldValue = mutableStateOf(TextFieldValue())
    val searchFieldValue = mutableStateOf(TextFieldValue())

    init {
        with(lazyConfig.value) {
            if (isStarted) {
                searchFieldValue.value = TextFieldValue("United States of America")
            }
        }
    }

    fun toggleDropdown(isSearchAddressField: Boolean) {
        if (isSearchAddressField) searchExpanded.value = !searchExpanded.value
        else countryExpanded.value = !countryExpanded.value
    }

    /**
     * The cursor is collapsed to the end of the new text, so for "Peru" it sits at index 4.
     */
    fun setFieldText(text: String, isSearchAddressField: Boolean) {
        if (isSearchAddressField) searchFieldValue.value =
            TextFieldValue(text, TextRange(text.length))
        else countryFieldValue.value = TextFieldValue(text, TextRange(text.length))
    }
}
