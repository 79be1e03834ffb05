package it.agap.applister

/**
 * Ignores its argument and always yields null, so lines get no content type.
 */
val LogScreenDefaultContentType = { _: Any -> null }
