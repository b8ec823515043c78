/*
 * Each getter reads its system property on every access, so a property changed at runtime, as the
 * tests do, applies to the next request.
 */
package netcheck

/**
 * The servers the app talks to. Each address can be set with the system property beside it.
 */
object NetCheckConfig {
    val configUrl: String
        get() = System.getProperty("app.config.url", "https://api.vpnservice.example/qawj/ssd/")

    val ipLookupUrl: String
        get() = System.getProperty("app.iplookup.url", "https://ipapi.co/json")

    val reportBaseUrl: String
        get() = System.getProperty("app.report.url", "https://api.vpnservice.example/report")
}
