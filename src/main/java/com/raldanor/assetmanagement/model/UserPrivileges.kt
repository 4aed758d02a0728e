package com.raldanor.assetmanagement.model

/**
 * The user privileges section of an authentication reply; the app reads none of it.
 */
class UserPrivileges
