/*
 * Two sort choices, each carrying the display text in its label.
 */
package it.agap.applister

enum class SortColumn(val label: String) {
    APP("App"),
    PACKAGE("Pacchetto"),
}
