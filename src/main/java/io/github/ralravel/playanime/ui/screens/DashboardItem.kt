/*
 * Renders one anime as a padded card whose whole inner area calls onItemClick. Its semantics carry
 * contentDescription, which the app's tests read to find cards and list them in order.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import io.github.ralravel.playanime.utils.VideoType

/** One anime in a grid: its name, type and date; a tap opens it. */
@Composable
fun DashboardItem(
    name: String,
    videoType: VideoType,
    uploadedDate: String,
    onItemClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier
            .padding(5.dp)
            .clickable { onItemClick() }
            .semantics { this.contentDescription = contentDescription }
    ) {
        Column(Modifier.padding(10.dp)) {
            Text(name)
            // Prints the enum name, e.g. SUB · 2024-05-30, the text the tests match on.
            Text("$videoType · $uploadedDate")
        }
    }
}
