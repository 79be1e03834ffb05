/*
 * Turns a per-app content-type function into an index lookup over items.
 */
package it.agap.applister

fun appsScreenContentTypeLookup(
    items: List<InstalledApp>,
    contentType: (InstalledApp) -> Any?,
): (Int) -> Any? = { i -> contentType(items[i]) }
