package app.registry

/**
 * Something the locator provides.
 */
interface Provider

/**
 * Registry of providers.
 */
interface Registry : Provider
