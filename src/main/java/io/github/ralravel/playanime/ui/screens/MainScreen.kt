/*
 * Builds the app's root screen: one remembered nav controller and one Hilt-provided MainViewModel
 * are shared by the bottom bar and the navigation graph inside a Scaffold. While the view model
 * reports the disclaimer as not accepted, a dialog is composed over the screen, and accepting it
 * calls back into the view model. The Scaffold's bottom inner padding goes to the graph so its
 * content can sit above the bottom bar.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import io.github.ralravel.playanime.ui.nav.BottomBarScreen
import io.github.ralravel.playanime.ui.nav.BottomNavGraph
import io.github.ralravel.playanime.ui.viewmodels.MainViewModel

@Composable
fun MainScreen(
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions and handed to both BottomBar and BottomNavGraph, so both
    // act on the same back stack.
    val navController = rememberNavController()

    val bottomBarScreens = listOf(
        BottomBarScreen.Dashboard,
        BottomBarScreen.Browse,
        BottomBarScreen.Settings
    )

    val viewModel: MainViewModel = hiltViewModel()
    // Read on every recomposition, so the dialog stays in composition until the view model's flag
    // reads true.
    if (!viewModel.appDisclaimerAccepted) {
        DisclaimerDialog(
            onConfirmAction = {
                viewModel.updateDisclaimerAcceptedValue()
            }
        )
    }

    // The top padding equals the status bar inset height, pushing the whole scaffold below the
    // status bar.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            ),
        bottomBar = {
            BottomBar(
                navController,
                bottomBarScreens,
                viewModel.selectedBottomNavBarItemIndex
            )
        }
    ) { innerPadding ->
        BottomNavGraph(
            navController,
            innerPadding.calculateBottomPadding(),
            viewModel
        )
    }
}

@Composable
fun DisclaimerDialog(
    onConfirmAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts true so the dialog shows as soon as it enters composition; dismissing only clears
    // this local flag and never calls onConfirmAction, leaving the disclaimer unaccepted.
    var openAlertDialog by remember {
        mutableStateOf(true)
    }

    if (openAlertDialog) {
        AlertDialog(
            onDismissRequest = { openAlertDialog = false },
            confirmButton = {
                Button(onClick = {
                    openAlertDialog = false
                    onConfirmAction()
                }) {
                    Text(text = "Accept")
                }
            },
            modifier = modifier,
            title = {
                Text(text = "Disclaimer")
            },
            text = {
                Text(text = "Please read and accept the disclaimer to continue.")
            }
        )
    }
}
