package com.ixvilix.docv.sdk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import com.ixvilix.docv.sdk.view.VerificationActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerificationActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<VerificationActivity>()

    @Test
    fun opensOnTheConsentScreen() {
        compose.onNodeWithText("Type \"Yes\" to consent to the verification of your identity").assertIsDisplayed()
        compose.onNodeWithTag("consentInput").assertIsDisplayed()
    }
}
