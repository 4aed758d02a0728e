/*
 * A put resolver for any type that throws IllegalStateException on every call. Any put routed
 * through it fails at once.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult

class BasePutResolver<T> : PutResolver<T>() {
    override fun performPut(storIOSQLite: StorIOSQLite, `object`: T): PutResult {
        throw IllegalStateException()
    }
}
