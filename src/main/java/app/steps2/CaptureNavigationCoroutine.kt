/*
 * Records consent in the session only when the input exactly equals the confirm value.
 */
package app.steps2

import app.session.SessionService

suspend fun captureNavigationCoroutine(viewModel: ConsentViewModel) {
    if (viewModel.input.value == viewModel.confirmValue) {
        SessionService.SessionActions.recordConsent()
    }
}
