package app.vpn.service

/**
 * Function0 implementation that does nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
