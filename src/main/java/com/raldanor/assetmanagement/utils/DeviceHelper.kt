package com.raldanor.assetmanagement.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DeviceHelper {

    /**
     * This pattern has no zone or milliseconds, so strings parsed with it are read in the device's
     * default time zone.
     */
    const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"


    /**
     * check if the phone is rooted
     *
     * @return true if is rooted, no if doesn't
     */
    fun DeviceIsRooted(): Boolean {
        val buildTags = Build.TAGS

        // Release builds are signed with release keys; "test-keys" in the build tags is treated as
        // a rooted or custom image.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }

        try {
            val file = File("/system/app/Superuser.apk")
            if (file.exists()) {
                return true
            }
        } catch (e: Exception) {
            // nothing to do here
        }

        // exec throws when the command cannot be started. Each candidate is tried in order, and
        // the first one that prints a path for su reports the device as rooted.
        return canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su")
    }

    private fun canExecuteCommand(command: String): Boolean {
        return try {
            val process = Runtime.getRuntime().exec(command)
            try {
                process.inputStream.bufferedReader().readLine() != null
            } finally {
                process.destroy()
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns an identifier for this device. Falls back to the Android ID
     * when no unique id is available or on Android 10 and newer.
     *
     * @return The device unique id
     */
    @JvmStatic
    fun GetDeviceUUID(): String {
        var uniqueID: String? = getUniqueID()

        // From Android 10 on, the telephony id and the build serial are ignored and the Android ID
        // is always used.
        if (uniqueID == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val context = T2Controller.instance.baseContext
            uniqueID = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }
        // The forced non-null assertion throws if Settings returns null for the Android ID.
        return uniqueID!!
    }

    private fun getUniqueID(): String {
        // These placeholders stay when the telephony id or serial cannot be read, so the result
        // still has a value.
        var androidId = "NoAndroidId"
        var telephonyId = "NoTelephonyId"

        try {
            val tm =
                T2Controller.instance.baseContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            @Suppress("DEPRECATION")
            if (tm.deviceId != null) {
                @Suppress("DEPRECATION")
                telephonyId = tm.deviceId
            }
        } catch (e: Exception) {
            // nothing to do here
        }

        try {
            if (Build.SERIAL != null) {
                androidId = Build.SERIAL
            }
        } catch (e: Exception) {
            // nothing to do here
        }

        // Each id is hashed to an Int and written as 8 hex digits, and the dashes are stripped,
        // giving 16 hex characters, serial hash first.
        return try {
            val imeiIntegers = telephonyId.hashCode()
            val androidIdIntegers = androidId.hashCode()
            ("" + DeviceHelper.getStringIntegerHexBlocks(androidIdIntegers) + "-" + DeviceHelper.getStringIntegerHexBlocks(
                imeiIntegers
            )).replace("-", "")
        } catch (e: Exception) {
            "0000000011111111"
        }
    }

    /**
     * Converts a number to a string composed by blocks of hex values
     *
     * @param value the number for the conversion
     * @return the string with the block format
     */
    fun getStringIntegerHexBlocks(value: Int): String {
        // Negative values already give 8 hex digits, so their padding is empty.
        val hex = Integer.toHexString(value)
        var finalHex = ""
        val repeat = "0".repeat(8 - hex.length)
        val reversed = repeat + hex
        var count = 0

        // Digits are taken from the right, with a dash before each full group of four. For
        // example, 255 becomes "000000ff", then "-0000-00ff", and is returned as "0000-00ff".
        for (i in reversed.length - 1 downTo 0) {
            count++
            finalHex = reversed.substring(i, i + 1) + finalHex
            if (count == 4) {
                finalHex = "-$finalHex"
                count = 0
            }
        }

        // Eight digits always end in a complete group, so the loop leaves one leading dash, which
        // is removed here.
        return if (finalHex.startsWith("-")) finalHex.substring(1, finalHex.length) else finalHex
    }

    /**
     * returns the number of this device
     *
     * @return the phone number of this device
     */
    fun GetPhoneNumber(): String {
        var phoneNumber: String? = null
        try {
            val tm =
                T2Controller.instance.baseContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            @Suppress("DEPRECATION")
            phoneNumber = tm.line1Number
        } catch (e: SecurityException) {
            // Nothing to do here
        }

        // "N/A" is returned when the number is unavailable or reading it throws a
        // SecurityException.
        if (phoneNumber == null) {
            return "N/A"
        }

        return phoneNumber
    }

    /**
     * Get device manufacture
     */
    fun GetManufacturer(): String =
        if (GetAppVersion().endsWith("local")) "Android" else Build.MANUFACTURER

    /**
     * Get device model
     */
    fun GetModel(): String {
        return Build.MODEL
    }

    /**
     * Get os version
     */
    fun GetOSVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Get app version
     *
     * @return The app version
     */
    @JvmStatic
    fun GetAppVersion(): String {
        try {
            // The non-null assertion means a null package manager or package info throws, and that
            // exception is not caught below.
            var version = T2Controller.instance.applicationContext.packageManager?.getPackageInfo(
                T2Controller.instance.applicationContext.packageName,
                0
            )!!.versionName!!

            // if the version name contains "null", use the development build message instead
            if (version.contains("null")) {
                version = T2Controller.instance.getString(R.string.app_is_run_from_dev)
            }
            return version
        } catch (e: PackageManager.NameNotFoundException) {
            // nothing to do here
        }

        // An empty string is returned only when the package lookup fails.
        return ""
    }

    /**
     * Get app label from AndroidManifest.xml
     */
    fun GetAppName(): String {
        val packageManager = T2Controller.instance.applicationContext.packageManager
        var applicationInformation: ApplicationInfo? = null
        try {
            applicationInformation =
                packageManager.getApplicationInfo(
                    T2Controller.instance.applicationContext.applicationInfo.packageName,
                    0
                )
        } catch (e: PackageManager.NameNotFoundException) {
            // nothing to do here
        }

        return if (applicationInformation != null) {
            packageManager.getApplicationLabel(applicationInformation) as String
        } else {
            ""
        }
    }

    /**
     * returns true if it is a local build
     *
     * @return true if it's a local build
     */
    fun IsLocalBuild(): Boolean {
        // This matches ".local" with the dot, while GetManufacturer matches "local" without it.
        return GetAppVersion().endsWith(".local")
    }

    fun DeleteCache() {
        try {
            val dir = T2Controller.instance.cacheDir
            if (dir != null && dir.isDirectory) {
                deleteDir(dir)
            }
        } catch (e: Exception) {
            // Nothing to do here
        }
    }

    /**
     * Children are deleted before their parent, because a directory must be empty to be removed.
     * The first failure stops the walk and leaves the remaining entries in place.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }

        // A null dir counts as success. Files skip the loop and are deleted directly.
        return dir == null || dir.delete()

    }

    /**
     * Function to get the difference between two string dates in a given T2DateFormat
     *
     * @param start Initial date in a String format
     * @param end   after date in a String format
     * @return the difference between both dates in days
     */
    fun getDaysBetweenDates(start: String, end: String): Long {

        @SuppressLint("SimpleDateFormat")
        val t2Format = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
        return try {
            val startDate = t2Format.parse(start)
            val endDate = t2Format.parse(end)
            // A parse failure is printed and gives 0, which cannot be told apart from two equal
            // dates.
            getUnitBetweenDates(startDate, endDate, TimeUnit.DAYS)
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Function to get the difference between two dates given in milliseconds
     *
     * @param start Initial date in a Long format
     * @param end   after date in a Long format
     * @return the difference between both dates in days
     */
    fun getDaysBetweenDates(start: Long, end: Long): Long {

        @SuppressLint("SimpleDateFormat")
        val t2Format = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
        return try {
            val startDate = Date(start)
            val endDate = Date(end)
            getUnitBetweenDates(startDate, endDate, TimeUnit.DAYS)
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * The result is end minus start, so it is negative when end comes first.
     */
    private fun getUnitBetweenDates(
        startDate: Date,
        endDate: Date,
        unit: TimeUnit
    ): Long {
        val timeDiff = endDate.time - startDate.time
        // Conversion truncates toward zero, so a 36-hour difference gives 1 day and a -36-hour
        // difference gives -1 day.
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS)
    }

}
