package app.ads.callback

/**
 * Marker interface for ad callbacks
 */
interface AdCallback
