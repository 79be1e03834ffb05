/*
 * Immutable record of one package's name, label and icon, plus three boolean status flags.
 */
package it.agap.applister

import android.graphics.drawable.Drawable

data class InstalledApp(
    val packageName: String,
    val label: String,
    val icon: Drawable,
    val isSystem: Boolean,
    val enabled: Boolean,
    val launchable: Boolean
)
