/*
 * Holds an ordered list of label and value text pairs as immutable data.
 */
package it.agap.applister

data class AppDetails(
    val fields: List<AppDetailField>
)

data class AppDetailField(
    val label: String,
    val value: String
)
