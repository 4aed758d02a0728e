/*
 * Turns the text returned by the delete-note call into a success flag.
 */
package com.raldanor.assetmanagement.service.impl.http

import io.reactivex.functions.Function

internal object DeleteWorkOrderNoteFunction: Function<String, Boolean> {
    /**
     * The match is exact and case-sensitive, so any other wording yields false.
     */
    override fun apply(it: String) = it == "Note deleted"
}
