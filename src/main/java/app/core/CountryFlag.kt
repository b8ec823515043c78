/*
 * Maps a server entry to a flag drawable and builds its display label. The country text is
 * stripped of spaces and lowercased with the default locale. It is then matched against decoded
 * names, and R.drawable.fast_f is used when nothing matches.
 */
package app.core

import app.ui.listeners.XorDecoder
import app.vpn.service.ServerEntry
import com.gartelor.space.fast.secure.tool.R
import java.util.Locale

object CountryFlag {

    /**
     * The when compares the cleaned label with each branch from top to bottom and returns the
     * first equal one. For example, " New Zealand" becomes "newzealand" before matching.
     */
    fun getFlagResId(server: ServerEntry): Int {
        val cleanLabel = server.country.replace(" ".toRegex(), "").lowercase(Locale.getDefault())

        return when (cleanLabel) {
            XorDecoder.decode("", "") -> R.drawable.singapore
            XorDecoder.decode("", "") -> R.drawable.newzealand
            XorDecoder.decode("", "") -> R.drawable.brazil
            XorDecoder.decode("", "") -> R.drawable.canada
            XorDecoder.decode("", "") -> R.drawable.france
            XorDecoder.decode("", "") -> R.drawable.norway
            XorDecoder.decode("", "") -> R.drawable.sweden
            XorDecoder.decode("", "") -> R.drawable.turkey
            XorDecoder.decode("", "") -> R.drawable.hongkong
            XorDecoder.decode("", "") -> R.drawable.belgium
            XorDecoder.decode("", "") -> R.drawable.germany
            XorDecoder.decode("", "") -> R.drawable.unitedkingdom
            XorDecoder.decode("", "") -> R.drawable.india
            XorDecoder.decode("", "") -> R.drawable.italy
            XorDecoder.decode("", "") -> R.drawable.japan
            XorDecoder.decode("", "") -> R.drawable.koreasouth
            XorDecoder.decode("", "") -> R.drawable.australia
            XorDecoder.decode("", "") -> R.drawable.switzerland
            XorDecoder.decode("", "") -> R.drawable.unitedstates
            XorDecoder.decode("", "") -> R.drawable.netherlands
            XorDecoder.decode("", "") -> R.drawable.ireland
            else -> R.drawable.fast_f
        }
    }

    /**
     * Placeholder entries show only the country. Other entries show the country, the decoded
     * separator and the city, in that order.
     */
    fun fullLabel(server: ServerEntry): String {
        val separator = XorDecoder.decode("", "")
        return if (server.isPlaceholder()) {
            server.country
        } else {
            server.country + separator + server.city
        }
    }
}
