/*
 * Shows the help page from the help_url string resource in a WebView; the back key first steps
 * back through the pages already opened and only closes the screen once no history remains.
 */
package com.raldanor.assetmanagement.ui.activity

import android.webkit.WebViewClient
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.ui.activity.base.ToolbarActivity
import kotlinx.android.synthetic.main.activity_web.*

class HelpActivity: ToolbarActivity() {
    override fun initActivity() {
        web_view.apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps clicked links loading inside this view instead of
            // handing them to another app.
            webViewClient = WebViewClient()

        }
        web_view.loadUrl(getString(R.string.help_url))

    }
    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
    override fun getActivityLayout(): Int {
        return R.layout.activity_web
    }

    override fun getActivityTitleResId(): Int {
        return R.string.title_help
    }

    override fun isBackButtonEnabled(): Boolean {
        return true
    }

}
