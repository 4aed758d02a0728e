/*
 * Maps integer work-order statuses, each carrying a short tag, onto the two-state WorkOrderStatus
 * and back, and supplies status lists for pickers. convert collapses an integer to completed or
 * not, switchStatus picks a new integer when the two-state value changes, and getValue resolves an
 * integer to an entry. getListOfData and searchListOfData each emit one list of (status string,
 * name) pairs headed by an ("", "All") pair.
 */
package com.raldanor.assetmanagement.utils

import io.reactivex.Observable

enum class FlexWorkOrderStatus(val status: Int, val tag: String) {
    Open ( 1, "O"),
    Closed (2, "CL"),
    Canceled ( 3, "CAN"),
    Scheduled (4, "SC"),
    InProgress (5, "IP"),
    Complete (6, "CMPL");

    object Util {

        /**
         * Only Closed (2) and Complete (6) count as completed; every other value, including
         * integers matching no entry such as 0, gives Uncompleted.
         */
        fun convert(status: Int): WorkOrderStatus =
            when (status) {
                Closed.status -> WorkOrderStatus.Completed
                Complete.status -> WorkOrderStatus.Completed
                else -> WorkOrderStatus.Uncompleted
            }

        /**
         * Completed moves Open, Scheduled or InProgress to Complete (6); Uncompleted moves Closed
         * or Complete to Open (1) and Canceled to Scheduled (4). Every other pair, and any integer
         * matching no entry, comes back unchanged, e.g. (3, Completed) stays 3.
         */
        fun switchStatus(flexStatusInt: Int, workOrderStatus: WorkOrderStatus): Int {
            var flexStatusInt = flexStatusInt
            when (flexStatusInt) {
                Open.status -> {
                    when (workOrderStatus) {
                        WorkOrderStatus.Completed -> flexStatusInt = Complete.status
                        else -> {} // do nothing
                    }
                }
                Closed.status -> {
                    when (workOrderStatus) {
                        WorkOrderStatus.Uncompleted -> flexStatusInt = Open.status
                        else -> {} // do nothing
                    }
                }
                Canceled.status -> {
                    when (workOrderStatus) {
                        WorkOrderStatus.Uncompleted -> flexStatusInt = Scheduled.status
                        else -> {} // do nothing
                    }
                }
                Scheduled.status -> {
                    when (workOrderStatus) {
                        WorkOrderStatus.Completed -> flexStatusInt = Complete.status
                        else -> {} // do nothing
                    }
                }
                InProgress.status -> {
                    when (workOrderStatus) {
                        WorkOrderStatus.Completed -> flexStatusInt = Complete.status
                        else -> {} // do nothing
                    }
                }
                Complete.status -> {
                    when (workOrderStatus) {
                        WorkOrderStatus.Uncompleted -> flexStatusInt = Open.status
                        else -> {} // do nothing
                    }
                }
            }
            return flexStatusInt
        }

        /**
         * Integers matching no entry fall back to Canceled, e.g. getValue(9) gives Canceled.
         */
        fun getValue(status:Int) =
                FlexWorkOrderStatus.values().find {  it.status == status } ?: Canceled

        fun getListOfData(): Observable<List<Pair<String, String>>> =
                Observable.just(FlexWorkOrderStatus.values()).map {
                    val list = arrayListOf<Pair<String, String>>()
                    // The ("", "All") pair always comes first, then entries in declaration order,
                    // ("1", "Open") through ("6", "Complete").
                    list.add(Pair("", "All"))
                    it.forEach { list.add(Pair(it.status.toString(), it.name)) }
                    list
                }

        fun searchListOfData(request: String) : Observable<List<Pair<String, String>>> =

                Observable.just(FlexWorkOrderStatus.values())
                        .flatMap {
                            Observable.fromIterable(it.toList())
                                    .filter {
                                        // Case-insensitive substring match on the name: "pro"
                                        // keeps only InProgress, giving [("", "All"), ("5",
                                        // "InProgress")]. An empty request keeps all six, and no
                                        // match still yields the lone "All" pair.
                                        it.name.toUpperCase().contains(request.toUpperCase())
                                    }
                                    .toList()
                                    .toObservable()
                        }.map {
                    val list = arrayListOf<Pair<String, String>>()
                    list.add(Pair("", "All"))
                    it.forEach { list.add(Pair(it.status.toString(), it.name)) }
                    list
                }
    }
}
