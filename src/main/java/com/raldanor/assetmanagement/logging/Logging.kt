/*
 * Process-wide logger that sends JSON log entries to Logentries through AndroidLogger. The
 * companion's overloads turn strings, exceptions, tagged messages or arbitrary objects into
 * message objects. They hand these to one shared instance, created when the companion initializes.
 * Each instance call wraps the body in a LogEntry with a fresh LogHeader, so every entry gets its
 * own timestamp, then sends the entry's text and swallows any send failure.
 */
package com.raldanor.assetmanagement.logging

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.logentries.logger.AndroidLogger
import com.raldanor.assetmanagement.T2Controller
import java.io.IOException

class Logging private constructor(context: Context) {
    companion object {
        private val TAG = Logging::class.java.simpleName
        private const val ANDROID_SPECIFIC_LOG_TOKEN = "YOUR_LOGENTRIES_TOKEN"
        /**
         * Assigned once in the companion init below, under a lock on the class object. Every
         * static log overload goes through this instance.
         */
        private var logging: Logging

        fun log(logMessage: ILogMessage) {
            logging.instanceLog(logMessage)
        }

        fun log(msg: String) {
            logging.instanceLog(msg)
        }

        fun log(ex: Exception) {
            logging.instanceLog(ex)
        }

        fun log(tag: String, message: String) {
            val log = BasicLogMessage(tag, message)
            log(log)
        }

        fun log(tag: String, vararg message: String) {
            // The spread copies the vararg strings into a new array.
            val logMessage = ComplexLogMessages(tag, arrayOf(*message))
            log(logMessage)
        }

        fun log(tag: String, message: String, objectToLog: Any) {
            // Uses the companion gson, which writes null fields as JSON null and does not
            // HTML-escape characters such as < or =. The header's default Gson differs on both
            // points.
            val jsonMessage = gson.toJsonTree(objectToLog)
            val logMessage = ObjectLogMessage(tag, message, jsonMessage)
            log(logMessage)
        }

        fun log(tag: String, description: String, e: Throwable) {
            val logMessage = UnExpectedErrorLogMessage(tag, description, e)
            log(logMessage)
        }

        fun logWithAllData(e: Throwable) {
            val logMessage = ExceptionLogMessage(e)
            log(logMessage)
        }
        private val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

        init {
            synchronized(Logging::class.java) { logging = Logging(T2Controller.instance) }
        }
    }
    private lateinit var _logger: AndroidLogger

    init {
        try {
            _logger = AndroidLogger.createInstance(
                    context, false,
                    true,
                    false,
                    null,
                    0,
                    ANDROID_SPECIFIC_LOG_TOKEN,
                    true)
            _logger.log("Logging Service Started")
        } catch (e: IOException) {
            // If creation fails, _logger stays uninitialized. Later sends then throw on access,
            // and the catch in instanceLog(LogEntry) swallows the error, so those entries are
            // dropped.
            Log.e("LogEntries", e.message, e)
        }
    }

    private fun instanceLog(logMessage: ILogMessage) {
        val logEntry = LogEntry()
        logEntry.Header = LogHeader()
        logEntry.Body = logMessage
        instanceLog(logEntry)
    }

    private fun instanceLog(msg: String) {
        val logEntry = LogEntry()
        logEntry.Header = LogHeader()
        val log = LogMessage(msg)
        logEntry.Body = log
        instanceLog(logEntry)
    }

    private fun instanceLog(ex: Exception) {
        val logEntry = LogEntry()
        logEntry.Header = LogHeader()
        // A null exception message becomes an empty Content string.
        val log = LogMessage(ex.message?:"")
        logEntry.Body = log
        instanceLog(logEntry)
    }

    private fun instanceLog(logEntry: LogEntry) {
        try {
            _logger.log(logEntry.GetLogEntry())
        } catch (e: Exception) {
            // Failures while sending to Logentries are ignored
        }
    }
}
