/*
 * Wraps content in MaterialTheme with its default colors, typography and shapes.
 */
package it.agap.applister.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ApplisterTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
