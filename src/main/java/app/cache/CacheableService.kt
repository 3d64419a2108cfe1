package app.cache

/**
 * A service whose instance the locator keeps.
 */
interface CacheableService

class CacheableServiceImpl : CacheableService
