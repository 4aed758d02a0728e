/*
 * Work order status filter values. Util emits one list that pairs each value's ordinal, as a
 * string, with its name, such as ("0", "Uncompleted").
 */
package com.raldanor.assetmanagement.utils

import io.reactivex.Observable

enum class WorkOrderStatus {
    Uncompleted,
    Completed,
    All;

    object Util {
        fun getListOfData(): Observable<List<Pair<String, String>>> = Observable.just(WorkOrderStatus.values()).map { types ->
            ArrayList<Pair<String, String>>().also { list ->
                types.forEach { type ->
                    list.add(Pair(type.ordinal.toString(), type.name))
                }
            }
        }
    }
}
