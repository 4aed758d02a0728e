/*
 * Holds the current, new and confirmation password strings as a log payload.
 */
package com.raldanor.assetmanagement.logging

class ChangePasswordLogMessage(val currentPassword : String, val newPassword : String, val confirmPassword : String)
