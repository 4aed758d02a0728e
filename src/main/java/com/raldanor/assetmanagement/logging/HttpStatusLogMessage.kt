/*
 * Mutable record of one HTTP call for logging: endpoint, URL, query, status code (0 until set),
 * JSON body and success flag.
 */
package com.raldanor.assetmanagement.logging

import org.json.JSONObject

class HttpStatusLogMessage : ILogMessage {
    var Endpoint: String? = null
    var FullURL: String? = null
    var HttpStatusCode: Int = 0
    var QueryString: String? = null
    var ResponseBody: JSONObject? = null
    var Success: Boolean? = null
}
