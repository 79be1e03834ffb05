/*
 * Turns a per-app key function into an index lookup over items.
 */
package it.agap.applister

fun appsScreenItemKeyLookup(
    items: List<InstalledApp>,
    key: (InstalledApp) -> Any,
): (Int) -> Any = { i ->
    key(items[i])
}
