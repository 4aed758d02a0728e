/*
 * Defines integer error codes for data requests, all zero or negative, and ServiceException, a
 * checked Throwable that carries one of these codes as its status.
 */
package com.raldanor.assetmanagement.service.impl.http.data;

public interface DataService {
  int CONNECTION_ERROR = -1;
  int UNKNOWN_ERROR = -2;
  int ERROR_LOCAL_DATA_UNAVAILABLE = -3;
  int ERROR_NOT_FOUND = -4;
  int ERROR_WS_URL_NOT_SET = -5;
  int ERROR_NO_HOST = -6;
  int OFFLINE_DENIED = 0;

  class ServiceException extends Throwable {
    private int status = OFFLINE_DENIED;

    public ServiceException(Throwable e, int status) {
      super(e);
      this.status = status;
    }

    public ServiceException(int status) {
      // Passes a null cause, so getCause returns null for exceptions built from a code alone.
      this(null, status);
    }

    public int getError() {
      return status;
    }
  }
}
