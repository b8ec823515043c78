package com.gartelor.space.fast.secure.tool

class LaunchAction(
    private val launch: Launch0826,
) : () -> Unit {
    override fun invoke() = launch.checkAndNavigate()
}
