/*
 * Error reply fields, each an empty string by default.
 */
package com.raldanor.assetmanagement.service.impl.http.responce

class ErrorResponse {

    val errorCode = ""
    val userMessage = ""
    val developerMessage = ""

    val correlationID = ""
}
