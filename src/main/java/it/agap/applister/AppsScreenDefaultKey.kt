package it.agap.applister

/**
 * Ignores its argument and always yields null, so any item it serves as key for gets no explicit
 * key.
 */
val AppsScreenDefaultKey = { _: Any -> null }
