/*
 * Hosts a subclass screen inside a shared toolbar layout. The subclass's own layout is inflated
 * into the activity_content frame, and the toolbar gets its title either from a resource id or
 * from a fallback string. The toolbar is then installed as the action bar, with an up arrow that
 * closes the activity. Subclasses supply the layout, the title and the back-button flag.
 */
package com.raldanor.assetmanagement.ui.activity.base

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.raldanor.assetmanagement.R

abstract class ToolbarActivity : BaseActivity() {

    override fun getContentId(): Int = R.layout.activity_toolbar

    override fun initContent() {
        findViewById<FrameLayout>(R.id.activity_content).addView(getContentView())

        // A value of -1 means there is no title resource, so the title falls back to
        // activityTitleString, which subclasses can override.
        if (getActivityTitleResId() != -1) {
            findViewById<Toolbar>(R.id.toolbar)?.setTitle(getActivityTitleResId())
        } else {
            findViewById<Toolbar>(R.id.toolbar)?.title = activityTitleString
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(isBackButtonEnabled())
        supportActionBar?.setDisplayHomeAsUpEnabled(isBackButtonEnabled())
        // Tapping the navigation icon always finishes the activity, but the icon only shows when
        // isBackButtonEnabled returns true.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            finish()
        }
    }

    protected open val activityTitleString: String
        get() = ""

    abstract fun isBackButtonEnabled(): Boolean

    /**
     * The frame is passed so the root gets its layout params, but attachToRoot is false because
     * initContent adds the view itself.
     */
    fun getContentView(): View = layoutInflater
        .inflate(
            getActivityLayout(),
            findViewById<FrameLayout>(R.id.activity_content),
            false
        )

    abstract fun getActivityLayout(): Int

    abstract fun getActivityTitleResId(): Int
}
