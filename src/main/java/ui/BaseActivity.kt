/*
 * Gives each screen its layout before setupViews runs, tracks whether it is in front, and caches
 * view lookups.
 */
package ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of every screen: sets [layoutId], then runs [setupViews].
 */
abstract class BaseActivity(private val layoutId: Int) : AppCompatActivity() {
    var immersionBar: ImmersionBar? = null

    /** Whether the screen is in front. */
    var isActive = false

    /**
     * The cache is per activity, so cached views go away with their screen.
     */
    private val viewCache = HashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and immersionBar both exist before setupViews, so subclasses can find views
        // and style the bars there.
        setContentView(layoutId)
        immersionBar = ImmersionBar.with(this)
        setupViews()
    }

    abstract fun setupViews()

    /** Only found views are cached, so a missing id is looked up again on the next call. */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onResume() {
        super.onResume()
        // FullScreenAdPresenter reads this to skip ads while the screen is not in front.
        isActive = true
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }
}
