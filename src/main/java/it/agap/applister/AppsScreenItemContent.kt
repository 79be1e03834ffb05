/*
 * Builds the per-index row content for a lazy list of apps, reading the app at index i from items
 * and drawing it with AppRow.
 */
package it.agap.applister

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Highlight is an equality check against one package, while selection is membership in a set, so a
 * row can be both; all callbacks pass through unchanged.
 */
fun appsScreenItemContent(
    items: List<InstalledApp>,
    highlightedPackage: String?,
    selectedPackages: Set<String>,
    onHighlight: (String?) -> Unit,
    onToggleSelection: (String?) -> Unit,
    onLaunch: (InstalledApp) -> Unit,
    onShowDetails: (InstalledApp) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val app = items[i]
    AppRow(
        app = app,
        highlighted = app.packageName == highlightedPackage,
        selected = app.packageName in selectedPackages,
        onHighlight = onHighlight,
        onToggleSelection = onToggleSelection,
        onLaunch = onLaunch,
        onShowDetails = onShowDetails,
    )
}
