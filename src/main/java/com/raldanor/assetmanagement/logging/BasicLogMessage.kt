/*
 * Log message that adds a text message, serialized by Gson under the key Message, to the related
 * module kept by ModuleLogMessage.
 */
package com.raldanor.assetmanagement.logging

import com.google.gson.annotations.SerializedName

open class BasicLogMessage : ModuleLogMessage {
    @SerializedName("Message")
    private var message: String? = null

    constructor(relatedModule: String?, message: String?) : super(relatedModule) {
        this.message = message
    }

    constructor()

    fun setMessage(message: String?): BasicLogMessage{
        this.message = message
        return this
    }

    /**
     * The override narrows the return type to BasicLogMessage, so chained setter calls keep this
     * type.
     */
    override fun setRelatedModule(relatedModule: String?): BasicLogMessage {
        super.setRelatedModule(relatedModule)
        return this
    }
}
