/*
 * Error log message that flattens a throwable and its whole cause chain into one ErrorChain
 * string.
 */
package com.raldanor.assetmanagement.logging

import com.google.gson.annotations.SerializedName

class UnExpectedErrorLogMessage (message: String?, relatedModule: String?, e: Throwable) : BasicLogMessage(message, relatedModule) {
    @SerializedName("ErrorChain")
    private val errorChain: String // Corresponding JSON key name that holds the value

    init {
        val stringBuilder = StringBuilder()
        stringBuilder.append(e.javaClass.simpleName).append(": ").append(e.localizedMessage)
        var throwableCaused: Throwable? = e.cause
        // Only the top throwable's class name is written; each cause adds just its message. An
        // IOException with message disk full, caused by one with message bad sector, gives:
        // IOException: disk full caused by bad sector. A null message appends the text null.
        while (throwableCaused != null) {
            stringBuilder.append(" caused by ").append(throwableCaused.localizedMessage)
            throwableCaused = throwableCaused.cause
        }
        errorChain = stringBuilder.toString()
    }
}
