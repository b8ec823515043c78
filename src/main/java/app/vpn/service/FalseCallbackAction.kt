package app.vpn.service

/**
 * Function0 implementation that invokes a callback with false.
 */
class FalseCallbackAction(val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(false)
    }
}
