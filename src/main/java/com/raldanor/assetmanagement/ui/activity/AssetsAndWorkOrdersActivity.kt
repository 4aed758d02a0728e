/*
 * Hosts two tabbed filter pages, one for assets and one for work orders, and defines two list row
 * holders. ListItemHolder shows a label with a value, shows the all label when the value is blank,
 * and reports its row position when tapped. DescriptionHolder wraps a text field. It can forward
 * every edit to one consumer and a keyboard search action to another, and it exposes the current
 * text through action(). The search key handler is installed only when at least one of these
 * consumers is supplied.
 */
package com.raldanor.assetmanagement.ui.activity

import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.adapter.BaseViewPagerAdapter
import com.raldanor.assetmanagement.ui.fragments.AssetsFilterFragment
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersFilterFragment
import com.raldanor.assetmanagement.utils.OnAction
import com.raldanor.assetmanagement.utils.OnItemClick
import com.raldanor.assetmanagement.utils.hideKeyboard

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_asssets_work_orders.*

class AssetsAndWorkOrdersActivity : DrawerActivity() {

  companion object {
    val ASSETS_REQUEST_CODE = 1
    val WORK_ORDER_REQUEST_CODE = 2
  }

  override fun getActivityLayout(): Int = R.layout.activity_asssets_work_orders

  override fun getActivityTitleResId(): Int = R.string.assets_and_orders

  override fun getSelectedItemId(): Int {
    return R.id.menu_assets
  }

  override fun isBackButtonEnabled(): Boolean = false

  override fun initActivity() {
    super.initActivity()

    viewpager.adapter = BaseViewPagerAdapter(
        supportFragmentManager,
        listOf(AssetsFilterFragment(), WorkOrdersFilterFragment()),
        listOf(getString(R.string.assets_title), getString(R.string.work_orders_title))
    )

    tablayout.setupWithViewPager(viewpager)
    // Both pages stay alive, so switching tabs keeps each filter's state.
    viewpager.offscreenPageLimit = 2
  }

  class ListItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById<TextView>(R.id.title)
    val value: TextView = itemView.findViewById<TextView>(R.id.value)

    fun bind(label: String, pair: Pair<String, String>, click: OnItemClick) {
      title.text = label
      // For example, a pair with second value " " is shown as the all label.
      value.text = if (pair.second.isBlank())
        itemView.context.getString(R.string.label_all) else
        pair.second
      itemView.setOnClickListener {
        // adapterPosition is read at click time, so it follows later moves of the row.
        click.onClick(adapterPosition)
      }
    }
  }

  class DescriptionHolder(
    itemView: View,
    hint: String,
    onTextChanged: Consumer<String>?,
    val keyboardSearchListener: Consumer<String>?
  ) : RecyclerView.ViewHolder(itemView), OnAction<String> {

    val description: EditText = itemView.findViewById<EditText>(R.id.description)

    init {
      description.hint = hint
      // Each change passes the whole current text, not the typed part.
      onTextChanged?.let { onChangeListner ->
        description.addTextChangedListener(object : TextWatcher {
          override fun afterTextChanged(s: Editable?) {
            onChangeListner.accept(s.toString())
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          }
        })
        // Installed here too, so the search key exists even without a keyboardSearchListener.
        setupImeActionHandler()
      }

      keyboardSearchListener?.let {
        setupImeActionHandler()
      }
    }

    override fun action(): String {
      return description.text.toString()
    }

    fun setupImeActionHandler() {
      description.imeOptions = EditorInfo.IME_ACTION_SEARCH
      description.inputType = InputType.TYPE_CLASS_TEXT
      description.setOnEditorActionListener { _, i, _ ->
        if (i == EditorInfo.IME_ACTION_SEARCH) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, focus is dropped before the keyboard is hidden and given back
            // 500 ms later.
            description.isFocusableInTouchMode = false
          }
          description.hideKeyboard()
          // focus in touch mode is restored shortly after the keyboard is hidden
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            description.postDelayed({ description.isFocusableInTouchMode = true }, 500)
          }
          // A null listener is skipped, but the keyboard is still hidden.
          keyboardSearchListener?.accept(description.text.toString())
          // Returning false leaves the action unconsumed in both branches.
          return@setOnEditorActionListener false
        }
        false
      }
    }
  }
}
