/*
 * Lists three entries, each pairing a text label with a drawable resource id.
 */
package it.agap.applister

enum class AppDestination(
    val label: String,
    val icon: Int
) {
    APPS("App", R.drawable.ic_apps),
    LOG("Log", R.drawable.ic_log),
    INFO("Info", R.drawable.ic_info)
}
