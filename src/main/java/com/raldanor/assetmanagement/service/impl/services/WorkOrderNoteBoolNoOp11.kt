/*
 * Boolean consumer that ignores every value it is given.
 */
package com.raldanor.assetmanagement.service.impl.services

import io.reactivex.functions.Consumer

internal object WorkOrderNoteBoolNoOp11 : Consumer<Boolean> {
    override fun accept(b: Boolean) {
    }
}
