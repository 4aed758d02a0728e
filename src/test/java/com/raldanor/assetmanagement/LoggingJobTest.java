/*
 * Checks that Logging.Companion.log writes an entry whose JSON holds a Header with device info and
 * an action time, and a Body with the module, message and object map. The Logging singleton keeps
 * the file of whichever test application logged first, so logFile digs the real path out of the
 * AndroidLogger by reflection. The test then finds its own entry in that file by a random message.
 */
package com.raldanor.assetmanagement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.logentries.logger.AndroidLogger;
import com.raldanor.assetmanagement.logging.Logging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 21: a message logged as the app logs it reaches the logger wrapped with its header. */
@RunWith(RobolectricTestRunner.class)
public class LoggingJobTest {

    /**
     * Logging is created once per process, with the application of the first test that logged;
     * Robolectric gives each test application its own files folder, so the logger's file is read
     * from the logger itself.
     */
    private static File logFile() throws ReflectiveOperationException {
        // The chain reads Logging's static "logging" field, then that instance's "_logger", then
        // AndroidLogger's "logFile". If any of these field names is renamed, getDeclaredField
        // throws NoSuchFieldException.
        Field logging = Logging.class.getDeclaredField("logging");
        logging.setAccessible(true);
        Object instance = logging.get(null);
        Field logger = instance.getClass().getDeclaredField("_logger");
        logger.setAccessible(true);
        Field file = AndroidLogger.class.getDeclaredField("logFile");
        file.setAccessible(true);
        return (File) file.get(logger.get(instance));
    }

    @Test
    public void messageReachesTheLoggerWithItsHeader() throws Exception {
        Host.device();
        // A random UUID lets this test's entry be told apart from entries earlier tests left in
        // the same file.
        String message = "job21 " + UUID.randomUUID();
        Logging.Companion.log("LoggingJobTest", message, Collections.singletonMap("assetId", 1001));

        String entry = null;
        String text = new String(Files.readAllBytes(logFile().toPath()), StandardCharsets.UTF_8);
        // Entries are split on "HostName=". If several chunks contain the message, the last one
        // wins.
        for (String line : text.split("HostName=")) {
            if (line.contains(message)) entry = line;
        }
        assertNotNull(entry);
        // The JSON starts at the first '{' in the chunk; everything before it is dropped.
        JsonObject json = JsonParser.parseString(entry.substring(entry.indexOf('{'))).getAsJsonObject();
        JsonObject device = json.getAsJsonObject("Header").getAsJsonObject("deviceInfo");
        assertEquals(BuildConfig.VERSION_NAME, device.get("AppVersion").getAsString());
        assertEquals(Host.DEVICE_ID, device.get("DeviceUDID").getAsString());
        // Host.serverUrl returns the same URL that Host.device saved, so WSURL has to match it
        // exactly.
        assertEquals(Host.serverUrl(), device.get("WSURL").getAsString());
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // ActionTime must start with today's date in MM/dd/yyyy form, computed in UTC rather than
        // the machine's time zone.
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(json.getAsJsonObject("Header").get("ActionTime").getAsString().startsWith(day.format(new Date())));
        JsonObject body = json.getAsJsonObject("Body");
        assertEquals("LoggingJobTest", body.get("RelatedModule").getAsString());
        assertEquals(message, body.get("Message").getAsString());
        // 1001 is the value passed in the singleton map to log, so it must come back under
        // Object.assetId.
        assertEquals(1001, body.getAsJsonObject("Object").get("assetId").getAsInt());
    }
}
