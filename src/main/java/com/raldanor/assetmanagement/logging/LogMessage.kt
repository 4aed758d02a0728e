/*
 * Plain log body whose only payload is one mutable Content string.
 */
package com.raldanor.assetmanagement.logging

class LogMessage(var Content: String): ILogMessage
