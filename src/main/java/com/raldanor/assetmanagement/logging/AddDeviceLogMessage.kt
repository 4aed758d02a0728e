package com.raldanor.assetmanagement.logging

/** Log body of a device registration; the password is kept out of the serialized log output. */
class AddDeviceLogMessage
internal constructor(val userName: String, @Transient val password: String)
