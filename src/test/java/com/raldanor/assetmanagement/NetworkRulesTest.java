/*
 * Checks two network rules. ServiceGenerator refuses to build an authorised RestAPI when no base
 * URL is stored. ErrorHandler.handleAuthError turns an HTTP error into a
 * DataService.ServiceException that carries the app's numeric code.
 */
package com.raldanor.assetmanagement;

import com.raldanor.assetmanagement.service.impl.http.ErrorHandler;
import com.raldanor.assetmanagement.service.impl.http.RestAPI;
import com.raldanor.assetmanagement.service.impl.http.data.DataService;
import com.raldanor.assetmanagement.utils.AppHelper;
import com.raldanor.assetmanagement.utils.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** The rules of the network layer the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void noBaseUrlMeansNoService() {
        // This class never calls Host.device(), so no base URL has been saved and service creation
        // must fail.
        assertThrows(ServiceGenerator.UrlNotSetException.class,
                () -> ServiceGenerator.INSTANCE.createAuthorisedService(RestAPI.class, AppHelper.INSTANCE.getWSTimeout()));
    }

    /**
     * Wraps the status and JSON body in a retrofit HttpException and passes it through
     * handleAuthError. It then takes the first error from the TestObserver and reads its code. The
     * cast throws ClassCastException if the mapped error is not a ServiceException.
     */
    private static int code(int status, String body) throws Exception {
        HttpException http = new HttpException(Response.error(status, ResponseBody.create(MediaType.get("application/json"), body)));
        Throwable mapped = ErrorHandler.INSTANCE.handleAuthError(http).test().errors().get(0);
        return ((DataService.ServiceException) mapped).getError();
    }

    @Test
    public void httpStatusesMapToTheAppsCodes() throws Exception {
        // A 401 is split on the body's message: "UDID not authorised" gives 108, and any other
        // message gives 100.
        assertEquals(100, code(401, "{\"message\":\"bad credentials\"}"));
        assertEquals(108, code(401, "{\"message\":\"UDID not authorised\"}"));
        assertEquals(105, code(402, ""));
        assertEquals(101, code(403, ""));
        // A 404 maps to -4, while 500 and 503 pass through as their own numbers.
        assertEquals(-4, code(404, ""));
        assertEquals(107, code(409, ""));
        assertEquals(500, code(500, "[]"));
        assertEquals(503, code(503, ""));
    }
}
