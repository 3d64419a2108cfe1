/*
 * Pulls only the authorization code string out of a challenge response.
 */
package app.session

import com.ixvilix.docv.core.internal.api.APIContract

internal val ChallengeSuccess: (APIContract.Auth.Challenge.Response) -> String = { it.authorizationCode }
