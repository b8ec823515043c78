package com.gartelor.space.fast.secure.tool

class HomeBackAction(
    private val home: Home0826,
) : () -> Unit {
    override fun invoke() = home.openResultPage()
}
