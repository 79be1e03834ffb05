package it.agap.applister

/**
 * The label is the column's display text.
 */
private enum class SortColumn(val label: String) {
    APP("App"),
    PACKAGE("Pacchetto"),
}
