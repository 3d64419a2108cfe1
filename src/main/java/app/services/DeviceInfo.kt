package app.services

import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Identifies this device to the service.
 */
object DeviceInfo {
    private val fallback by lazy { UUID.randomUUID().toString() }

    /**
     * The Android id, or an id kept for this process where the platform gives none
     */
    fun identifier(): String =
        Settings.Secure.getString(ServiceLocator.get(Context::class).contentResolver, Settings.Secure.ANDROID_ID)
            ?: fallback
}
