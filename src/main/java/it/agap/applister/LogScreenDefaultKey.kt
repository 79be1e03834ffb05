package it.agap.applister

/**
 * Ignores its argument and always yields null, so lines get no explicit key.
 */
val LogScreenDefaultKey = { _: Any -> null }
