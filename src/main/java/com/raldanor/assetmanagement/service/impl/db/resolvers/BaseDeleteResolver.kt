/*
 * A delete resolver for any type that throws IllegalStateException on every call. Any delete
 * routed through it fails at once.
 */
package com.raldanor.assetmanagement.service.impl.db.resolvers

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResolver
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResult

class BaseDeleteResolver<T> : DeleteResolver<T>() {
    override fun performDelete(storIOSQLite: StorIOSQLite, `object`: T): DeleteResult {
        throw IllegalStateException()
    }
}
