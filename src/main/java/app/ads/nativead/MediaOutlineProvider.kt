/*
 * Gives a view an outline with 8 dp corners scaled by screen density; at density 2.0 the radius is
 * 16 px.
 */
package app.ads.nativead

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the corners of the ad's media view. */
class MediaOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, 8 * view.resources.displayMetrics.density)
    }
}
