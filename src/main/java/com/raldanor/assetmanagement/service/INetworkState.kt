/*
 * Answers with a synchronous Boolean whether internet access is available.
 */
package com.raldanor.assetmanagement.service

interface INetworkState {
    fun isInternetAvailable() : Boolean
}
