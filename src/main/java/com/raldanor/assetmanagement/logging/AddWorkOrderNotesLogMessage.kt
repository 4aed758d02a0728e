/*
 * Nullable uid, note date, note text and guid, kept as a log payload.
 */
package com.raldanor.assetmanagement.logging

class AddWorkOrderNotesLogMessage(val uid : String?, val noteDate : String?,  val noteText : String?, val guid : String?)
