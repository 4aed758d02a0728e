/*
 * Callable function value that passes a list of mobile users straight to the given sync manager's
 * syncUsers.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.service.ISyncManager

private class SyncUsersFunction(private val manager: ISyncManager) : (List<MobileUser>) -> Unit {
    override fun invoke(users: List<MobileUser>) = manager.syncUsers(users)
}
