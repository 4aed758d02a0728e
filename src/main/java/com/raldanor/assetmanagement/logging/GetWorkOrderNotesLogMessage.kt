/*
 * Log payload holding one nullable id.
 */
package com.raldanor.assetmanagement.logging

class GetWorkOrderNotesLogMessage(val id : Long?)
