/*
 * Orders by the given comparator first and breaks its ties by package name, so two apps with the
 * same label sort by package.
 */
package it.agap.applister

class LabelThenPackageComparator(
    private val primary: Comparator<InstalledApp>,
) : Comparator<InstalledApp> {
    override fun compare(a: InstalledApp, b: InstalledApp): Int {
        val lcmp = primary.compare(a, b)
        if (lcmp != 0) return lcmp
        return compareValues(a.packageName, b.packageName)
    }
}
