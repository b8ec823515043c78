package com.gartelor.space.fast.secure.tool

class ServerFinishAction(
    private val server: Server0826,
) : () -> Unit {
    override fun invoke() = server.finish()
}
