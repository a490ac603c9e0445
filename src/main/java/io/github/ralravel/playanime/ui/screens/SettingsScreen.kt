/*
 * Shows only the Settings tab's title as a heading, so with the bar's label the word appears twice
 * on this screen.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.ralravel.playanime.ui.nav.BottomBarScreen

@Composable
fun SettingsScreen(modifier: Modifier = Modifier) {
    Box(modifier.padding(10.dp)) {
        Text(text = BottomBarScreen.Settings.title, fontSize = 18.sp)
    }
}
