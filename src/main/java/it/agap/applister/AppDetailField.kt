package it.agap.applister

/**
 * One row of an app's details: a label and its value.
 */
data class AppDetailField(
    val label: String,
    val value: String
)
