package app.session

import com.ixvilix.docv.core.internal.api.IAuthAPI

/**
 * Exposes IAuthAPI.verify as a plain suspend function; the result is untyped Any?.
 */
class AuthVerifyReference(
    private val api: IAuthAPI,
) : suspend (String) -> Any? {

    override suspend fun invoke(codeVerifier: String): Any? = api.verify(codeVerifier)
}
