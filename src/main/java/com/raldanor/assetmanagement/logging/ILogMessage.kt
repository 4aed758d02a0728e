package com.raldanor.assetmanagement.logging

/** A marker interface for ensuring that {@link LogEntry#Body} property is accepting only
 * valid log entry message object.
 */
interface ILogMessage {

}
