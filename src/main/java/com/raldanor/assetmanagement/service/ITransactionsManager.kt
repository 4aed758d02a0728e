package com.raldanor.assetmanagement.service

/**Manager for works that should be done in a transaction*/
interface ITransactionsManager: IDataManager {
    /**
     * Reports connectivity so that transactional work can choose its path.
     */
    fun isOnline(): Boolean
}
