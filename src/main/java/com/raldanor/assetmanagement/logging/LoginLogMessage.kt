package com.raldanor.assetmanagement.logging

// The password is kept out of the serialized log output
class LoginLogMessage
internal constructor(val userName: String, @Transient val password: String, val deviceUDID: String)
