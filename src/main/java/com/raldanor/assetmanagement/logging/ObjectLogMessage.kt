/*
 * Basic log message that adds any object, serialized under key Object.
 */
package com.raldanor.assetmanagement.logging

import com.google.gson.annotations.SerializedName

class ObjectLogMessage (module: String, message: String, @field:SerializedName("Object")
private val objectToLog: Any) : BasicLogMessage(module, message)
