/*
 * Base log body carrying an optional module name, serialized under the key RelatedModule.
 * setRelatedModule returns the same object, so calls can chain.
 */
package com.raldanor.assetmanagement.logging

import com.google.gson.annotations.SerializedName

open class ModuleLogMessage : ILogMessage {
    @SerializedName("RelatedModule")
    private var relatedModule: String? = null

    constructor() {}
    constructor(relatedModule: String?) {
        this.relatedModule = relatedModule
    }

    open fun setRelatedModule(relatedModule: String?): ModuleLogMessage {
        this.relatedModule = relatedModule
        return this
    }
}
