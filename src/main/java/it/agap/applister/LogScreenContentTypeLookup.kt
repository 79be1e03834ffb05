/*
 * Turns a per-line content-type function into an index lookup over items.
 */
package it.agap.applister

fun logScreenContentTypeLookup(
    items: List<String>,
    contentType: (String) -> Any?,
): (Int) -> Any? = { i -> contentType(items[i]) }
