/*
 * Turns a per-line key function into an index lookup over items.
 */
package it.agap.applister

fun logScreenItemKeyLookup(
    items: List<String>,
    key: (String) -> Any,
): (Int) -> Any = { i ->
    key(items[i])
}
