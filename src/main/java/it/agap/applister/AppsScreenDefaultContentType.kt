package it.agap.applister

/**
 * Ignores its argument and always yields null, so apps get no content type.
 */
val AppsScreenDefaultContentType = { _: Any -> null }
