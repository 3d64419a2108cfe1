/*
 * Calling an instance with a code verifier forwards it to the wrapped api's verify and hands back
 * that Result as it is, with no mapping or logging.
 */
package app.session

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IAuthAPI
import com.ixvilix.docv.core.internal.patterns.railway.Result

/**
 * Exposes IAuthAPI.verify as a plain suspend function.
 */
class AuthVerifyReference(
    private val api: IAuthAPI,
) : suspend (String) -> Result<APIContract.Auth.Response, Error> {

    override suspend fun invoke(codeVerifier: String): Result<APIContract.Auth.Response, Error> = api.verify(codeVerifier)
}
