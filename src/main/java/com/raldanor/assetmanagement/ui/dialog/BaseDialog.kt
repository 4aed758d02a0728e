package com.raldanor.assetmanagement.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base for dialogs whose layout comes from getDialogLayoutId and whose setup runs in initDialog
 * once the view exists.
 */
abstract class BaseDialog : DialogFragment() {

    abstract fun getDialogLayoutId(): Int
    /**
     * Called on every view creation, so again whenever the view is recreated.
     */
    abstract fun initDialog()

    /**
     * attachToRoot is false because the fragment system adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getDialogLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation, so subclasses may dereference view here.
        initDialog()
    }
}
