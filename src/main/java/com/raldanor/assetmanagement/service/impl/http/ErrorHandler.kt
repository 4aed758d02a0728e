/*
 * Converts failures from HTTP calls into error Observables that carry a
 * DataService.ServiceException with a numeric code. handleAuthError lets existing
 * ServiceExceptions through and maps selected HTTP statuses itself. Everything else goes to
 * handelNetworkError, which maps 404 to -4 and other HTTP statuses to 503, and re-emits non-HTTP
 * throwables unchanged. Both return an error Observable typed for any element T.
 */
package com.raldanor.assetmanagement.service.impl.http

import com.raldanor.assetmanagement.service.impl.http.data.DataService

import io.reactivex.Observable

import java.io.IOException

import retrofit2.HttpException

object ErrorHandler {
    @Throws(IOException::class)
    fun <T> handleAuthError(throwable: Throwable): Observable<T> {
        // Exceptions that are already mapped pass through, so they are not wrapped a second time.
        if (throwable is DataService.ServiceException) {
            return Observable.error(throwable)
        }
        val e = throwable as? HttpException ?: return handelNetworkError(throwable)
        when (e.code()) {
            409 -> {
                return Observable.error(DataService.ServiceException(throwable, 107))
            }
            401 -> {
                // Reading the error body as a string can throw IOException, hence the @Throws. A
                // missing body gets code 100, the same as a body without "UDID".
                val errorBody = e.response()?.errorBody()?.string()
                return if (errorBody != null) {
                    if (errorBody.contains("UDID")) {
                        Observable.error(DataService.ServiceException(throwable, 108))
                    } else {
                        Observable.error(DataService.ServiceException(throwable, 100))
                    }
                } else {
                    Observable.error(DataService.ServiceException(throwable, 100))
                }
            }
            403 -> {
                return Observable.error(DataService.ServiceException(throwable, 101))
            }
            402 -> {
                return Observable.error(DataService.ServiceException(throwable, 105))
            }
            503 -> {
                return Observable.error(DataService.ServiceException(throwable, 503))
            }
            500 -> return Observable.error(DataService.ServiceException(throwable, 500))
            else -> {
                // Example: a 400 ends up here and becomes code 503.
                return handelNetworkError(throwable)
            }
        }
    }

    private fun <T> handelNetworkError(throwable: Throwable): Observable<T> {
        if (throwable is HttpException) {
            when (throwable.code()) {
                404 -> return Observable.error(DataService.ServiceException(throwable, -4))
                else -> return Observable.error(DataService.ServiceException(throwable, 503))
            }
        }
        return Observable.error(throwable)
    }

}
