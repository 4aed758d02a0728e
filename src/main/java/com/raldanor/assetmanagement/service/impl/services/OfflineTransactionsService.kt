/*
 * Sends locally queued offline transactions to the remote server in a background job and records
 * each outcome in the local database. Each run of onHandleWork handles four kinds of transaction
 * in order: work orders, work order notes, assets, and sub-asset links. For each kind it reads the
 * pending transactions, picks a remote call by transaction type, and marks the transaction as
 * succeeded or failed. Every remote call blocks until it finishes, so transactions go out one at a
 * time, in the order the database returns them. Injection in onCreate must happen before any work
 * is handled.
 */
package com.raldanor.assetmanagement.service.impl.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.offline.AssetOffline
import com.raldanor.assetmanagement.model.offline.RelatedAssetOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderOffline
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IRemoteManager
import com.raldanor.assetmanagement.utils.ApiConverter
import com.raldanor.assetmanagement.utils.OfflineTransactionTask
import com.raldanor.assetmanagement.utils.TransactionStatus
import java.io.File
import javax.inject.Inject
import org.json.JSONException
import retrofit2.HttpException

/**
 * JobIntentService runs onHandleWork on a background thread, so the blocking database reads and
 * remote calls below do not block the main thread.
 */
class OfflineTransactionsService : JobIntentService() {

    /**
     * Set by injection in onCreate; reading either lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var remoteManager: IRemoteManager

    @Inject
    lateinit var databaseManager: IDatabaseManager


    /**
     * Injection must come after super.onCreate and before onHandleWork, because every check method
     * reads both managers.
     */
    override fun onCreate() {
        super.onCreate()
        T2Controller.serviceComponent.inject(this)
    }

    /**
     * Errors from a single remote call are handled inside its Rx chain and do not reach this
     * catch. Only throwables raised outside those chains reach it, such as a failing database read
     * or a failure while building a request. Any such throwable skips the remaining steps.
     */
    override fun onHandleWork(work: Intent) {
        try {
            checkWorkOrders()
            checkWorkOrderNotes()
            checkAssets()
            checkSubAssets()
            // Clearing old daily history runs only after all four kinds of transaction have been
            // processed without an escaping throwable.
            databaseManager.clearOldDailyHistory()
            // A true status means the whole pass, including the history cleanup, completed.
            sendBroadcast(Intent("pending").putExtra("pending_status", true))

        } catch (e: Throwable) {
            e.printStackTrace()
            // A false status is sent when any step threw, even if some transactions had already
            // been sent.
            sendBroadcast(Intent("pending").putExtra("pending_status", false))
        }
    }

    /**
     * Each note transaction becomes an add, delete or edit call, selected by the transaction type.
     */
    private fun checkWorkOrderNotes() {
        // marks a transaction as failed, with the HTTP code if there is one
        val f1 = { t: WorkOrderNoteOffline, code: Int?, _: Throwable ->
            databaseManager.failedTransaction(t, code)
        }

        // marks a transaction as done
        val f2 = { t: WorkOrderNoteOffline ->
            databaseManager.successTransaction(t)
        }

        // blockingFirst waits for the first list the database emits and uses only that snapshot.
        // Transactions queued after this point wait for the next run.
        val transactions = databaseManager.getWorkOrderNoteOfflineTransactions().blockingFirst()

        if (transactions.isNotEmpty()) {

            // Only UNCOMPLETED transactions are sent; a transaction with any other status is
            // skipped in this pass.
            transactions.forEach { ts ->

                if (ts.transaction.status == TransactionStatus.UNCOMPLETED.ordinal) {
                    // Type is compared by enum ordinal, so a stored type that matches none of the
                    // branches is left untouched.
                    when {
                        ts.transaction.type == OfflineTransactionTask.ADD.ordinal -> {

                            // An empty attachPath means a text-only note. Otherwise the file at
                            // that path is uploaded as a photo note.
                            if (ts.note.attachPath.isEmpty()) {
                                // On success, the server's uid is stored with the transaction
                                // through the two-argument successTransaction. On failure, f1 gets
                                // the HTTP status code, or null for errors that are not
                                // HttpException, such as a network failure. The empty error
                                // handler in blockingSubscribe swallows the error, so the loop
                                // moves on to the next transaction.
                                remoteManager.addWorkOrderNote(
                                        ts.note,
                                        ts.transaction.guid
                                )
                                        .doOnError { f1(ts.transaction, (it as? HttpException)?.code(), it) }
                                        .doOnNext { databaseManager.successTransaction(ts.transaction, it.uid) }
                                        .blockingSubscribe({}, {})

                            } else {
                                remoteManager
                                        .addWorkOrderPhotoNote(
                                                ts.note,
                                                File(ts.note.attachPath),
                                                ts.transaction.guid
                                        )
                                        .doOnError { f1(ts.transaction, (it as? HttpException)?.code(), it) }
                                        .doOnNext { databaseManager.successTransaction(ts.transaction, it.uid) }
                                        .blockingSubscribe({}, {})
                            }
                        }

                        // Deleting and editing a note record plain success; no server id is kept.
                        ts.transaction.type == OfflineTransactionTask.DELETE.ordinal -> {
                            remoteManager
                                    .deleteWorkOrderNote(ts.note, ts.transaction.guid)
                                    .doOnError { f1(ts.transaction, (it as? HttpException)?.code(), it) }
                                    .doOnNext { f2(ts.transaction) }
                                    .blockingSubscribe({}, {})
                        }

                        // This branch gets the HTTP code with an explicit type check; the result
                        // is the same as the safe cast used in the other branches.
                        ts.transaction.type == OfflineTransactionTask.UPDATE.ordinal -> {
                            remoteManager
                                    .editWorkOrderNote(ts.note, ts.transaction.guid)
                                    .doOnError { e ->
                                        f1(
                                                ts.transaction, if (e is HttpException)
                                            e.code() else null, e
                                        )
                                    }
                                    .doOnNext { f2(ts.transaction) }
                                    .blockingSubscribe({}, {})
                        }
                    }
                }
            }
        }
    }

    /**
     * Each work order transaction becomes an escalation, update or add call, selected by the
     * transaction type.
     */
    private fun checkWorkOrders() {

        // marks a transaction as failed, with the HTTP code if there is one
        val f1 = { t: WorkOrderOffline, code: Int?, _: Throwable ->
            databaseManager.failedTransaction(t, code)
        }

        // marks a transaction as done
        val f2 = { t: WorkOrderOffline ->
            databaseManager.successTransaction(t)
        }

        val transactions = databaseManager.getWorkOrderOfflineTransactions().blockingFirst()

        if (transactions.isNotEmpty()) {

            transactions.forEach { ts ->
                if (ts.transaction.status == TransactionStatus.UNCOMPLETED.ordinal) {

                    when {
                        // A DELETE transaction is sent as an escalation. It carries the work order
                        // id, its assigned resource and the transaction note.
                        ts.transaction.type == OfflineTransactionTask.DELETE.ordinal -> {

                            // The note must be non-null. If it is null, the !! throws outside the
                            // Rx chain, and onHandleWork's catch ends the whole run.
                            val escalate = Escalate(
                                    null,
                                    ts.workOrder.id,
                                    ts.workOrder.assignedResourceId,
                                    ts.transaction.note!!
                            )

                            remoteManager
                                    .escalateWorkOrder(escalate, ts.transaction.guid)
                                    .doOnError { f1(ts.transaction, (it as? HttpException)?.code(), it) }
                                    .doOnNext { f2(ts.transaction) }
                                    .blockingSubscribe({}, {})

                        }
                        ts.transaction.type == OfflineTransactionTask.UPDATE.ordinal -> {
                            remoteManager
                                    .updateWorkOrder(ts.workOrder, ts.transaction.guid)
                                    .doOnError { f1(ts.transaction, (it as? HttpException)?.code(), it) }
                                    .doOnNext { f2(ts.transaction) }
                                    .blockingSubscribe({}, {})
                        }
                        // On success, the response is converted, and its work order is passed to
                        // successTransaction together with the transaction.
                        ts.transaction.type == OfflineTransactionTask.ADD.ordinal -> {
                            remoteManager
                                    .addWorkOrder(ts.workOrder, ts.transaction.guid)
                                    .doOnError { f1(ts.transaction, (it as? HttpException)?.code(), it) }
                                    // the server's copy replaces the local one
                                    .doOnNext { databaseManager.successTransaction(ts.transaction, ApiConverter.convertWorkOrderResponse(it).workOrder) }
                                    .blockingSubscribe({}, {})
                        }
                    }
                }
            }
        }
    }

    /**
     * The annotation only declares JSONException for Java callers; Kotlin does not enforce checked
     * exceptions.
     */
    @Throws(JSONException::class)
    private fun checkAssets() {

        // marks a transaction as failed, with the HTTP code if there is one
        val f1 = { t: AssetOffline, code: Int?, _: Throwable ->
            databaseManager.failedTransaction(t, code)
        }

        // marks a transaction as done
        val f2 = { t: AssetOffline ->
            databaseManager.successTransaction(t)
        }

        val transactions = databaseManager.getAssetOfflineTransactions().blockingFirst()

        if (transactions.isNotEmpty()) {

            transactions.forEach { ts ->

                if (ts.transaction.status == TransactionStatus.UNCOMPLETED.ordinal) {
                    when {
                        // ADD sends the asset description and UPDATE sends the asset location;
                        // neither call passes the transaction guid.
                        ts.transaction.type == OfflineTransactionTask.ADD.ordinal -> {

                            remoteManager
                                    .updateAssetDescription(ts.asset)
                                    .doOnError {
                                        f1(ts.transaction, (it as? HttpException)?.code(), it)
                                    }
                                    .doOnNext { f2(ts.transaction) }
                                    .blockingSubscribe({}, {})
                        }
                        ts.transaction.type == OfflineTransactionTask.UPDATE.ordinal -> {
                            remoteManager
                                    .updateAssetLocation(ts.asset, ts.location)
                                    .doOnError {
                                        f1(ts.transaction, (it as? HttpException)?.code(), it)
                                    }
                                    .doOnNext { f2(ts.transaction) }
                                    .blockingSubscribe({}, {})
                        }

                        // DELETE is sent as a status change with complete set to false, tagged
                        // with the transaction guid.
                        ts.transaction.type == OfflineTransactionTask.DELETE.ordinal -> {
                            remoteManager
                                    .setAssetStatus(ts.asset, complete = false, guid = ts.transaction.guid)
                                    .doOnError {
                                        f1(ts.transaction, (it as? HttpException)?.code(), it)
                                    }
                                    .doOnNext { f2(ts.transaction) }
                                    .blockingSubscribe({}, {})
                        }
                    }
                }
            }
        }
    }

    /**
     * Sub-asset links have only ADD and DELETE transactions, both identified by the parent and
     * child of the related asset.
     */
    private fun checkSubAssets() {

        // marks a transaction as failed, with the HTTP code if there is one
        val f1 = { t: RelatedAssetOffline, code: Int?, _: Throwable ->
            databaseManager.failedTransaction(t, code)
        }

        // marks a transaction as done
        val f2 = { t: RelatedAssetOffline ->
            databaseManager.successTransaction(t)
        }

        val transactions = databaseManager.getRelatedOfflineTransactions().blockingFirst()

        if (transactions.isNotEmpty()) {

            transactions.forEach { ts ->

                if (ts.transaction.status == TransactionStatus.UNCOMPLETED.ordinal) {

                    // Here doOnNext comes before doOnError; the order has no effect, because a
                    // call either emits or fails.
                    if (ts.transaction.type == OfflineTransactionTask.ADD.ordinal) {
                        remoteManager
                                .addSubAssets(ts.relatedAsset.parent, ts.relatedAsset.child, ts.transaction.guid)
                                .doOnNext { f2(ts.transaction) }
                                .doOnError { f1(ts.transaction, (it as? HttpException)?.code(), it) }
                                .blockingSubscribe({}, {})
                    } else if (ts.transaction.type == OfflineTransactionTask.DELETE.ordinal) {
                        // Any other transaction type is left untouched.
                        remoteManager
                                .removeSubAsset(ts.relatedAsset.parent, ts.relatedAsset.child, ts.transaction.guid)
                                .doOnNext { f2(ts.transaction) }
                                .doOnError { f1(ts.transaction, (it as? HttpException)?.code(), it) }
                                .blockingSubscribe({}, {})
                    }
                }
            }
        }
    }

    companion object {

        /**
         * JobIntentService expects the same job id every time this service class is enqueued.
         */
        private const val JOB_ID = 1000
        const val NAME = "Offline_transactions"

        val serverDownErrors: Array<Int> = arrayOf(408, 403, 504, 404, 204, 401, 502, 503, 505, 444, 419, 410)

        /**
         * Each enqueued intent leads to one full pass over all pending transactions, whatever
         * extras the intent carries.
         */
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, OfflineTransactionsService::class.java, JOB_ID, work)
        }
    }
}
