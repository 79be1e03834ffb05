package it.agap.applister

/**
 * Informazioni sulla stessa Applister.
 */
data class OwnAppInfo(
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val targetSdk: Int,
)
