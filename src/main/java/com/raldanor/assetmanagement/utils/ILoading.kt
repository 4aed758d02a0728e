/*
 * Supplies an Observable that emits lists of string pairs.
 */
package com.raldanor.assetmanagement.utils

import io.reactivex.Observable

interface ILoading<T> {

    fun getLoadingObservable(): Observable<List<Pair<String, String>>>

}
