/*
 * Lets the user pick a document type and enter a jurisdiction. Opening the screen starts the
 * DOCUMENT_SELECT step at the session service. Each document button first sets the workflow's
 * capture config synchronously and then submits the choice in a coroutine. The capture and review
 * screens later read that config to tell a passport front from an ID front. The two text fields
 * write straight into the jurisdiction step's state, and Continue submits that state before moving
 * to the document instructions.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.services.ServiceLocator
import app.session.SessionService
import app.steps2.JurisdictionSelectStep
import app.steps2.documentSelectAction
import app.steps2.submitDriversLicenseSelect
import app.steps2.submitIdCardSelect
import app.steps2.submitJurisdictionSelect
import app.workflow.DocumentCaptureType
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Document choice, then the issuing country and state. Each document button records the choice in
 * the workflow and sends it; Continue sends the jurisdiction and opens the document instructions.
 */
@Composable
fun DocumentSelectionScreen(navController: NavHostController) {
    // Tied to this screen's composition, so submissions launched here are cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the step is started once each time the screen enters composition.
    LaunchedEffect(Unit) {
        SessionService.SessionActions.startStep(APIContract.Step.Type.DOCUMENT_SELECT)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(dimensionResource(id = R.dimen.size_24)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.size_12))
    ) {
        Text(text = stringResource(R.string.select_document_title))
        // The config is set before the launch, so it is already in place while the submission
        // runs.
        Button(
            onClick = {
                ServiceLocator.get(Workflow::class).goToConfig(DocumentCaptureType.DRIVERS_LICENSE)
                scope.launch { submitDriversLicenseSelect() }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("driversLicenseButton")
        ) {
            Text(text = stringResource(R.string.drivers_license))
        }
        Button(
            onClick = {
                ServiceLocator.get(Workflow::class).goToConfig(DocumentCaptureType.ID_CARD)
                scope.launch { submitIdCardSelect() }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("idCardButton")
        ) {
            Text(text = stringResource(R.string.id_card))
        }
        // Unlike the other two buttons, the passport button calls documentSelectAction with the
        // coroutine scope instead of a dedicated submit function.
        Button(
            onClick = {
                ServiceLocator.get(Workflow::class).goToConfig(DocumentCaptureType.PASSPORT)
                scope.launch { documentSelectAction(this) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("passportButton")
        ) {
            Text(text = stringResource(R.string.passport))
        }

        Text(text = stringResource(R.string.jurisdiction_title))
        // The text is held in JurisdictionSelectStep's state rather than in this screen, and the
        // submission at Continue reads it from there.
        TextField(
            value = JurisdictionSelectStep.countryFieldValue.value,
            onValueChange = { JurisdictionSelectStep.countryFieldValue.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("countryField"),
            label = { Text(text = stringResource(R.string.jurisdiction_country)) },
            singleLine = true
        )
        // The state field is backed by searchFieldValue.
        TextField(
            value = JurisdictionSelectStep.searchFieldValue.value,
            onValueChange = { JurisdictionSelectStep.searchFieldValue.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("stateField"),
            label = { Text(text = stringResource(R.string.jurisdiction_state)) },
            singleLine = true
        )
        // Launched on the main dispatcher so the navigation runs there. navigate is called only
        // after submitJurisdictionSelect returns, and not at all if it throws.
        Button(
            onClick = {
                scope.launch(Dispatchers.Main) {
                    submitJurisdictionSelect()
                    navController.navigate("capture_instruction_screen/false")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("jurisdictionContinueButton")
        ) {
            Text(text = stringResource(R.string.continue_button))
        }
    }
}
