/*
 * Shows one work order's notes as a list and lets the user add, edit and delete them through the
 * presenter. The presenter delivers notes to showResult. showResult appends them to
 * workOrderNotes, the same list object the adapter reads, so every change to that list must be
 * followed by the matching adapter notify call. Row taps go from NoteHolder to the
 * OnListItemAction methods this fragment implements. Deletes report back through noteDeleted,
 * while edits subscribe to the stream the presenter returns. After each list change the note count
 * is pushed to the host activity's tab.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderNotesPresenter
import com.raldanor.assetmanagement.mvp.view.NotesView
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.ui.dialog.EditDialog
import com.raldanor.assetmanagement.utils.DialogResult
import com.raldanor.assetmanagement.utils.OnListItemAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class WorkOrderNotesFragment : BaseFragment(), NotesView, OnListItemAction {

    @InjectPresenter
    lateinit var presenter: WorkOrderNotesPresenter

    /**
     * Read on first access from the host activity's intent, so the host must be a
     * WorkOrderDetailActivity started with the WORK_ORDER extra.
     */
    val workOrderResponse: WorkOrderResponse by lazy { activity!!.intent.getParcelableExtra<WorkOrderResponse>(WorkOrderDetailActivity.WORK_ORDER) }

    /**
     * The adapter holds this exact instance, not a copy, so it sees changes only after a notify
     * call.
     */
    val workOrderNotes: ArrayList<WorkOrderNote> = ArrayList()

    override fun initFragment() {
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The user list is taken from the presenter once, when the adapter is built; rows resolve
        // operator names against it.
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = NotesAdapter(workOrderNotes, presenter.getUsers(), this)
        // Loading starts after the adapter is attached, so showResult always has an adapter to
        // notify.
        presenter.loadWorkOrderNotes(workOrderResponse.workOrder)
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { addNote() }
    }

    override fun getContentId(): Int {
        return R.layout.fragment_recycler_fab_plus
    }

    override fun showResult(result: List<WorkOrderNote>) {
        // A result whose first note equals the first note already held is treated as the same list
        // delivered again and dropped, so notes are not appended twice. If either list is empty,
        // the result is appended.
        if (workOrderNotes.isNotEmpty() && result.isNotEmpty() && result.first() == workOrderNotes.first()) return
        workOrderNotes.addAll(result)
        // Example: with 3 notes held and 2 arriving, the size becomes 5 and the inserted range
        // starts at 5 - 2 = 3 with count 2.
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyItemRangeInserted(
                workOrderNotes.size - result.size,
                result.size
        )
        updateIndex()
    }

    /**
     * Reports tab 1's count and whether it has any notes; this assumes the host activity is a
     * WorkOrderDetailActivity.
     */
    private fun updateIndex() {
        (activity as WorkOrderDetailActivity).setTabIndex(1, workOrderNotes.size, workOrderNotes.isNotEmpty())
    }

    /**
     * Opens the edit dialog with empty text. A non-empty result becomes a new note with a null
     * first field and a timestamp in whole seconds (12,345 ms becomes 12 s), which is handed to
     * the presenter. Empty input only shows an error.
     */
    fun addNote(){
        val fragmentManager = fragmentManager
        // With no fragment manager, for example when the fragment is not attached, nothing is
        // shown.
        if (fragmentManager != null) {
            val note = ""
            val addNote = EditDialog.createDialogInstance(getString(R.string.label_add_note), object : DialogResult<String>{
                override fun onDialogResult(res: String) {
                    if (res.isNotEmpty()){
                        val workOrderNote = WorkOrderNote(null, workOrderResponse.workOrder.fieldId, workOrderResponse.workOrder.fieldId,
                                presenter.getCurrentUser()?.id!!, TimeUnit.MILLISECONDS.toSeconds(Date().time), res)
                        presenter.addWorkOrderNote(workOrderNote, workOrderResponse.workOrder)
                    }else
                        Snackbar.make(requireView().findViewById(R.id.recycler), R.string.error_empty_note, Snackbar.LENGTH_SHORT).show()
                }
            }, note)
            addNote.show(fragmentManager, "Add note")
        }
    }




    /**
     * Shows the presenter's error text as given.
     */
    override fun noteAddError(error: String) {
        Snackbar.make(requireView().findViewById(R.id.recycler), error, Snackbar.LENGTH_LONG).show()
    }

    /**
     * On success the note is found by equality, and its index drives both the removal and the
     * adapter notification. On failure a full rebind runs bind again, which re-enables the delete
     * icon that was disabled on tap.
     */
    override fun noteDeleted(status: Boolean, workOrderNote: WorkOrderNote) {
        if (status){
            val index = workOrderNotes.indexOf(workOrderNote)
            workOrderNotes.removeAt(index)
            requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyItemRemoved(index)
            updateIndex()
        }else{
            Snackbar.make(requireView().findViewById(R.id.recycler), R.string.error_delete_note, Snackbar.LENGTH_LONG).show()
            requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reads the fragment's list by reference. Each bind searches users for the note's operator,
     * which is a linear scan per row.
     */
    class NotesAdapter(val workOrderNotes: List<WorkOrderNote>, val users: List<MobileUser>, val onAction: OnListItemAction) : RecyclerView.Adapter<NoteHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteHolder {
            val holder = LayoutInflater.from(parent.context).inflate(R.layout.item_note, parent, false)
            return NoteHolder(holder)
        }

        override fun onBindViewHolder(holder: NoteHolder, position: Int) {
            val workOrderNote = workOrderNotes[position]
            // Null when no user has this operator id; the holder then shows a fallback label.
            val user: MobileUser? = users.firstOrNull { it.id == workOrderNotes[position].operatorId }
            holder.bind(workOrderNote, user, onAction)
        }

        override fun getItemCount(): Int {
            return workOrderNotes.size
        }

    }

    /**
     * Looks up its child views once per holder and reuses them each time the holder is rebound.
     */
    class NoteHolder(view: View) : RecyclerView.ViewHolder(view) {

        val name = view.findViewById<TextView>(R.id.worker_name)
        val date = view.findViewById<TextView>(R.id.date)
        val description = view.findViewById<TextView>(R.id.description)
        val edit = view.findViewById<ImageView>(R.id.edit)
        val delete = view.findViewById<ImageView>(R.id.delete)

        @SuppressLint("SetTextI18n")
        fun bind(workOrderNote: WorkOrderNote, user: MobileUser?, onAction: OnListItemAction){
            // Holders are recycled, so a row whose delete icon was disabled must be made tappable
            // again when it is bound.
            delete.isClickable = true
            delete.isEnabled = true
            // Falls back to a resource string built from the operator id when no username is
            // known.
            name.text = user?.username ?: itemView.resources.getString(R.string.user_with_id, workOrderNote.operatorId.toString())
            // Stored seconds are converted to milliseconds before formatting (90 s becomes 90,000
            // ms). The pattern is month/day/year with a 12-hour clock and AM/PM, always in the US
            // locale.
            date.text = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(TimeUnit.SECONDS.toMillis(workOrderNote.timeStampUnix))
            description.text = workOrderNote.description
            // adapterPosition is read at tap time rather than captured at bind time, so it stays
            // correct after rows above are removed.
            itemView.setOnClickListener { onAction.onClick(adapterPosition) }
            edit.setOnClickListener { onAction.onEdit(adapterPosition) }
            delete.setOnClickListener {
                // block repeated taps until the list is refreshed
                delete.isClickable = false
                delete.isEnabled = false
                onAction.onDelete(adapterPosition)
            }
        }

    }

    /**
     * Progress callbacks from NotesView do nothing in this fragment.
     */
    override fun showProgressDialog() {
        //ignore
    }

    override fun dismissProgressDialog() {
        //ignore
    }

    /**
     * Plain row taps have no action.
     */
    override fun onClick(position: Int) {
        //ignore
    }

    /**
     * The confirmation dialog cannot be dismissed without a choice. OK asks the presenter to
     * delete, and the outcome arrives in noteDeleted. Cancel, or an exception, rebinds the rows so
     * the disabled delete icon works again.
     */
    override fun onDelete(position: Int) {
        context?.let {
            AlertDialog.Builder(it)
                    .setTitle(R.string.title_delete_note)
                    .setMessage(R.string.message_delete_note)
                    .setCancelable(false)
                    .setPositiveButton(R.string.label_ok) { di: DialogInterface?, i: Int ->
                        try {
                            presenter.deleteWorkOrderNote(workOrderNotes[position])
                        } catch (e: Exception){
                            Snackbar.make(requireView().findViewById(R.id.recycler), R.string.error_delete_note, Snackbar.LENGTH_LONG).show()
                            requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
                        }
                    }
                    .setNegativeButton(R.string.label_cancel) { di: DialogInterface?, i: Int ->
                        requireView().findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
                    }
                    .show()
        }

    }

    /**
     * The dialog is prefilled with the current text. A non-empty result is written into the note
     * object in place before the presenter saves it. The row is redrawn only when the save
     * succeeds.
     */
    override fun onEdit(position: Int) {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            val editNote = EditDialog.createDialogInstance(getString(R.string.label_edit_note), object : DialogResult<String>{
                override fun onDialogResult(res: String) {
                    if (res.isNotEmpty()){
                        workOrderNotes[position].description = res
                        // Both callbacks look up the view with null checks, so a result arriving
                        // after the view is gone does nothing.
                        presenter.updateWorkOrderNote(workOrderNotes[position], workOrderResponse.workOrder)
                                .subscribe({ view?.findViewById<RecyclerView>(R.id.recycler)?.adapter?.notifyItemChanged(position) },
                                        {
                                            it.printStackTrace()
                                            view?.findViewById<View>(R.id.recycler)?.let { v -> Snackbar.make(v, R.string.error_update_note, Snackbar.LENGTH_SHORT).show() }
                                        })
                    }else Snackbar.make(requireView().findViewById(R.id.recycler), R.string.error_empty_note, Snackbar.LENGTH_SHORT).show()
                }
            }, workOrderNotes[position].description)
            editNote.show(fragmentManager, "edit note")
        }
    }

}
