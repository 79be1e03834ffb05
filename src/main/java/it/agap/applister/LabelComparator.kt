/*
 * Orders apps by lowercased label in the default locale, comparing code units rather than
 * collating.
 */
package it.agap.applister

import java.util.Locale

class LabelComparator : Comparator<InstalledApp> {
    override fun compare(a: InstalledApp, b: InstalledApp): Int =
        compareValues(a.label.lowercase(Locale.getDefault()), b.label.lowercase(Locale.getDefault()))
}
