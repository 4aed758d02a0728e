// Stand-in for the app's REST server, for local runs and tests: an error answer of that server.
package stubserver;

/** An HTTP error status with the message that goes into the server's error JSON array. */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
