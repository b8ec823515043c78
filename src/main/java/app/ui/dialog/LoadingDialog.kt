/*
 * Shows a loading dialog with a transparent window background and a spinning image. It closes
 * itself after two seconds and then calls onDismiss. The animator created in onViewCreated loops
 * until onDestroy cancels and clears it. The timed dismissal runs in the fragment's
 * lifecycleScope, so if the fragment is destroyed first, that coroutine is cancelled and onDismiss
 * is never called.
 */
package app.ui.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.XorDecoder
import com.gartelor.space.fast.secure.tool.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingDialog(@JvmField val onDismiss: () -> Unit = {}) : DialogFragment() {

    @JvmField
    var loadingAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the dialog style and theme
        setStyle(STYLE_NORMAL, R.style.BaseDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background means only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.layout_loading_dialog, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed and the infinite animation is cancelled before the reference is
        // dropped, so it stops driving the view.
        loadingAnimator?.removeAllUpdateListeners()
        loadingAnimator?.cancel()
        loadingAnimator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back key and outside touches cannot close the dialog, so the timed dismissal below
        // is the only exit.
        dialog?.setCancelable(false)

        ImmersionBar.with(this)
            .statusBarAlpha(0f)
            .autoDarkModeEnable(true)
            .statusBarDarkFont(false)
            .init()

        val iv = this.view?.findViewById<AppCompatImageView>(
            R.id.iv_loading
        )

        loadingAnimator = ObjectAnimator.ofFloat(
            iv, XorDecoder.decode("", ""), 0f, 360f
        ).apply {
            // One 0-to-360 turn takes 1000 ms and restarts from 0 forever, so it runs about two
            // turns before the dismissal.
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            start()
        }

        // Dismisses the dialog on the main thread after two seconds
        lifecycleScope.launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state; onDismiss runs right after.
                dismissAllowingStateLoss()
                onDismiss.invoke()
            }
        }
    }
}
