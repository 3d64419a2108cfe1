/*
 * Holds the composable content of the SDK's activity. It swaps LocalContext for a localized
 * wrapper, so resource lookups below it use the language in LocaleStore, and then applies the
 * theme. Inside the theme it builds a NavHost that starts at start_screen. Each route lambda is
 * created with the shared nav controller and invoked from its destination. The three capture
 * routes reuse one lambda. The done route carries a code, a message and a type as typed arguments.
 */
package app.ui

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.navigation.BoolArgumentLambda
import app.navigation.CaptureRouteLambda
import app.navigation.DocumentSelectionRouteLambda
import app.navigation.ErrorRouteLambda
import app.navigation.IntArgumentLambda
import app.navigation.NavigationComposables
import app.navigation.ProgressRouteLambda
import app.navigation.ResultsRouteLambda
import app.navigation.ReviewRouteLambda
import app.navigation.Screen
import app.navigation.SelfieInstructionsRouteLambda
import app.navigation.StartRouteLambda
import app.navigation.StringArgumentLambda
import app.navigation.SuccessRouteLambda
import app.navigation.VerificationRouteLambda
import app.services.localizedContext
import app.theme.IxvilixTheme

/**
 * Content of the verification activity: the themed navigation graph of all SDK screens.
 */
object ActivityContent {

    /**
     * Resources follow the host's locale; the padding keeps controls clear of the system bars,
     * since the activity draws edge to edge.
     */
    val content: @Composable () -> Unit = {
        CompositionLocalProvider(LocalContext provides localizedContext(LocalContext.current)) {
            IxvilixTheme {
                // rememberNavController keeps one controller across recompositions. Every route
                // lambda gets this same instance, so a navigate call from any screen acts on this
                // graph.
                val navController = rememberNavController()
                // startDestination must match one of the routes registered below.
                NavHost(
                    navController = navController,
                    startDestination = "start_screen",
                    modifier = Modifier.systemBarsPadding()
                ) {
                    // The capture routes share one lambda; CaptureScreen tells them apart by route.
                    val capture = CaptureRouteLambda(navController)
                    // The lambdas are built before any destination is declared, so each
                    // destination below calls the same instance every time it is shown.
                    val start = StartRouteLambda(navController)
                    val documentSelection = DocumentSelectionRouteLambda(navController)
                    val instructions = SelfieInstructionsRouteLambda(navController)
                    val review = ReviewRouteLambda(navController)
                    val progress = ProgressRouteLambda(navController)
                    val verification = VerificationRouteLambda(navController)
                    val success = SuccessRouteLambda(navController)
                    val error = ErrorRouteLambda(navController)
                    val results = ResultsRouteLambda(navController)

                    composable("start_screen") { start(it) }
                    composable("document_selection_screen") { documentSelection(it) }
                    // The {isInstructionsForSelfie} placeholder is filled from the path, so
                    // navigation must supply it, as in capture_instruction_screen/true. The
                    // argument is configured by BoolArgumentLambda.
                    composable(
                        "capture_instruction_screen/{isInstructionsForSelfie}",
                        arguments = listOf(navArgument("isInstructionsForSelfie", BoolArgumentLambda))
                    ) { instructions(it) }
                    // These three routes share capture, and the back stack entry passed as it
                    // carries the route that was opened.
                    composable("capture_screen") { capture(it) }
                    composable("back_id_capture_screen") { capture(it) }
                    composable("selfie_capture_screen") { capture(it) }
                    composable("review_screen") { review(it) }
                    composable("progress_screen") { progress(it) }
                    composable("verification_screen") { verification(it) }
                    composable("success_screen") { success(it) }
                    composable("error_screen") { error(it) }
                    composable("results_screen") { results(it) }
                    // The argument names contain spaces and must match the pattern exactly.
                    // Callers that build this route must fill the code, the message and the type
                    // in the same positions and separators.
                    composable(
                        Screen.DoneScreen.INSTANCE.route + "?{Response code}?{Response message}/{Response type}",
                        arguments = listOf(
                            navArgument("Response code", IntArgumentLambda),
                            navArgument("Response message", StringArgumentLambda),
                            navArgument("Response type", StringArgumentLambda)
                        )
                    ) { NavigationComposables.responseResultLambda(it) }
                }
            }
        }
    }
}
