/*
 * Builds the per-index row for a lazy list of log lines: each string is shown full width in small
 * monospace text with 2dp vertical padding, so characters line up across lines.
 */
package it.agap.applister

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

fun logScreenItemContent(
    items: List<String>,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    Text(
        text = items[i],
        fontFamily = FontFamily.Monospace,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
    )
}
