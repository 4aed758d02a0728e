/*
 * Holds the integer error codes for authentication failures, numbered 100 to 108 with 104 not
 * assigned; it declares no methods.
 */
package com.raldanor.assetmanagement.service.impl.http.data;

public interface AuthenticationService {
  int ERROR_SSL_REQUIRED = 101;
  int ERROR_BAD_CREDENTIALS = 100;
  int ERROR_MISSING_MOBILE_GROUP = 102;
  int ERROR_LOCAL_ACCESS_DENIED = 103;
  int ERROR_PENDING_AUTHORISATION = 105;
  int ERROR_ODC_AUTH_FAILED = 106;
  int ERROR_TIMEOUT = 107;
  int ERROR_DEVICE_NOT_AUTHORISED = 108;
}
