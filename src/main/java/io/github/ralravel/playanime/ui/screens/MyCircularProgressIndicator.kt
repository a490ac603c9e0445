/*
 * Shows an indeterminate circular progress indicator centred in a box that fills the available
 * space.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun MyCircularProgressIndicator(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier is applied again here, and fillMaxSize(0.25f) takes a quarter of
        // the box's width and height.
        CircularProgressIndicator(
            modifier = modifier
                .fillMaxSize(0.25f)
                .align(alignment = Alignment.Center)
        )
    }
}
