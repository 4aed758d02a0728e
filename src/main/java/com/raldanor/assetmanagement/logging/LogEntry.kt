/*
 * Pairs a header with a message body and renders both as pretty-printed JSON through Gson.
 */
package com.raldanor.assetmanagement.logging

import com.google.gson.GsonBuilder

class LogEntry {

    @JvmField
    var Header : LogHeader? = null

    @JvmField
    var Body   : ILogMessage? = null

    /**
     * Builds a new Gson on each call. HTML escaping is off, so characters such as < stay as they
     * are, and null fields are left out because serializeNulls is not set.
     */
    fun GetLogEntry() : String{
        return GsonBuilder()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create()
                .toJson(this)
    }
}
