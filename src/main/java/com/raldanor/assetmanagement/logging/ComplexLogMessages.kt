/*
 * Module log message carrying an array of strings in a private Messages field.
 */
package com.raldanor.assetmanagement.logging

class ComplexLogMessages(relatedModule: String?, messages: Array<String>) : ModuleLogMessage(relatedModule){

    private val Messages : Array<String> = messages
}
