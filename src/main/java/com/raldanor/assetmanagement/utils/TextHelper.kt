package com.raldanor.assetmanagement.utils

import android.text.InputFilter
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

object TextHelper {

    /**
     * Removes at most one final "\n". For "a\r\n" the result is "a\r".
     */
    fun RemoveEndingLineBreak(input: String): String {
        val regex = "([\\r?\\n])\\u0001"
        val p = Pattern.compile(regex)

        // The replaced text is not used; only a trailing line feed is removed
        p.matcher(input).replaceAll("\n")
        return if (input.endsWith("\n")) {
            input.substring(0, input.length - 1)
        } else input
    }

    /**
     * "#.00" drops the leading zero and rounds half-even using the default locale's symbols: 0.5
     * gives "$.50" and 12.345 gives "$12.34". Zero is special-cased to "$0" because the pattern
     * would otherwise give "$.00".
     */
    fun MoneyFormat(amount: Double): String {
        val df = DecimalFormat("#.00")
        return if (amount == 0.0) {
            "$0"
        } else {
            "$" + df.format(amount)
        }
    }

    /**
     * Rounds half-even to a whole number: 2.5 gives "$2" and 3.5 gives "$4". Negative amounts come
     * out as "$-4".
     */
    fun MoneyFormatNoDecimals(amount: Double): String {
        val df = DecimalFormat("#")
        return "$" + df.format(amount)
    }

    /**
     * Returns an empty string when the parse fails or the year is 1900 or earlier. It returns the
     * input unchanged only if an exception escapes.
     */
    fun GetDateStringFromWSDate(date: String): String {
        return try {
            val dateFromString = GetDateFromWSString(date)
            // Date.year counts from 1900, so the Long.MIN_VALUE fallback from a failed parse gives
            // a negative value and ends in "".
            if (dateFromString!!.year > 0) {
                SimpleDateFormat("MM/dd/yyyy", Locale.US).format(
                    dateFromString
                )
            } else ""
        } catch (e: Exception) {
            date
        }
    }

    /**
     * Formats the parsed value as month/day/year and drops the time part.
     */
    fun GetDateStringFromODCDate(date: String): String {
        val dateFromString = GetDateFromODCString(date)
        return if (dateFromString != null && dateFromString.time != Long.MIN_VALUE) {
            SimpleDateFormat("MM/dd/yyyy", Locale.US).format(dateFromString)
        } else date
    }

    fun GetDateStringFromODCCheckDate(date: String): String {
        return try {
            val dateFromString = GetDateFromODCCheckString(date)
            if (dateFromString.time == Long.MIN_VALUE) return date
            // Uses a 24-hour HH together with the AM/PM marker "a", so 15:30 prints as "15:30 PM".
            SimpleDateFormat("MM/dd/yyyy' 'HH:mm' 'a", Locale.US).format(dateFromString)
        } catch (e: Exception) {
            date
        }
    }

    /**
     * Parses the instant as UTC. On a failed parse it returns Date(Long.MIN_VALUE) as a marker
     * instead of null, so callers must compare against that value rather than null.
     */
    fun GetDateFromWSString(dateString: String): Date? {
        val dtFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        dtFormatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // parse(String) reads from the start and ignores trailing text, so a suffix after the
            // seconds does not cause a failure.
            dtFormatter.parse(dateString)
        } catch (ex: Exception) {
            Date(Long.MIN_VALUE)
        }

    }

    /**
     * A null or empty string, and the literal text "null", all give the Long.MIN_VALUE marker
     * without attempting a parse.
     */
    fun GetDateFromCheckPaymentString(dateString: String): Date? {
        if (dateStringIsEmptyValue(dateString)) {
            return Date(Long.MIN_VALUE)
        }
        val dtFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        return try {
            dtFormatter.timeZone = TimeZone.getTimeZone("UTC")
            dtFormatter.parse(dateString)
        } catch (ex: Exception) {
            Date(Long.MIN_VALUE)
        }

    }

    fun getDateStringFromOdcDate(date: Date): String {
        return SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date)
    }

    /**
     * Null, empty and unparseable input all give the Long.MIN_VALUE marker. The value is parsed in
     * the device's default time zone.
     */
    fun GetDateFromODCString(dateString: String?): Date? {
        if (dateString == null)
            return Date(Long.MIN_VALUE)
        if (dateString.isEmpty())
            return Date(Long.MIN_VALUE)
        val dtFormatter = SimpleDateFormat("MM/dd/yyyy' 'HH:mm:ss' 'a", Locale.US)

        return try {
            dtFormatter.parse(dateString)
        } catch (ex: Exception) {
            Date(Long.MIN_VALUE)
        }

    }

    /**
     * Expects an RFC-1123 style text with a zone name, which may be wrapped as ["..."]. Any
     * failure gives the Long.MIN_VALUE marker.
     */
    fun GetDateFromODCCheckString(dateString: String?): Date {
        if (dateString == null)
            return Date(Long.MIN_VALUE)
        if (dateString.isEmpty())
            return Date(Long.MIN_VALUE)

        val dtFormatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)

        // With no fixed zone here, the zone named in the text decides the instant. The default
        // zone only sets the formatter's starting state.
        dtFormatter.timeZone = TimeZone.getDefault()

        return try {
            // Strips the JSON array wrapper so that a value such as ["..."] parses as a plain
            // string.
            dtFormatter.parse(dateString.replace("[\"", "").replace("\"]", ""))
        } catch (ex: Exception) {
            ex.toString()
            Date(Long.MIN_VALUE)
        }

    }

    /**
     * Returns a one-element array ready for EditText.setFilters.
     */
    fun GetMaxLengthFilter(length: Int): Array<InputFilter> {
        val fArray = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        return fArray
    }

    private fun dateStringIsEmptyValue(inputDate: String?): Boolean {
        return inputDate == null || inputDate == "null" || inputDate.isEmpty()
    }

    /**
     * Maps one code page 437 byte value (0x00..0xFF) to its Unicode text. A null code, or a code
     * outside that range, makes the !! throw NullPointerException.
     */
    fun GetCp437(code: Int?): String {
        val mappings = HashMap<Int, Int>()
        // Codes 0x00..0x7F map to themselves. Only 0x80..0xFF differ from their own code point.
        mappings[0x00] = 0x0000 // 	NULL								␀
        mappings[0x01] = 0x0001 // 	START OF HEADING					☺
        mappings[0x02] = 0x0002 // 	START OF TEXT						☻
        mappings[0x03] = 0x0003 // 	END OF TEXT							♥
        mappings[0x04] = 0x0004 // 	END OF TRANSMISSION					♦
        mappings[0x05] = 0x0005 // 	ENQUIRY								♣
        mappings[0x06] = 0x0006 // 	ACKNOWLEDGE							♠
        mappings[0x07] = 0x0007 // 	BELL (AUDIBLE BEL)					•
        mappings[0x08] = 0x0008 // 	BACKSPACE							◘
        mappings[0x09] = 0x0009 // 	HORIZONTAL TAB						○
        mappings[0x0a] = 0x000a // 	LINE FEED							◙
        mappings[0x0b] = 0x000b // 	VERTICAL TAB						♂
        mappings[0x0c] = 0x000c // 	FORM FEED							♀
        mappings[0x0d] = 0x000d // 	CARRIAGE RETURN						♪
        mappings[0x0e] = 0x000e // 	SHIFT OUT (LOCK SHIFT ONE)			♫
        mappings[0x0f] = 0x000f // 	SHIFT IN (LOCK SHIFT ZERO)			☼
        mappings[0x10] = 0x0010 // 	DATA LINK ESCAPE					►
        mappings[0x11] = 0x0011 // 	DEVICE CONTROL ONE					◄
        mappings[0x12] = 0x0012 // 	DEVICE CONTROL TWO					↕
        mappings[0x13] = 0x0013 // 	DEVICE CONTROL THREE				‼
        mappings[0x14] = 0x0014 // 	DEVICE CONTROL FOUR					¶
        mappings[0x15] = 0x0015 // 	NEGATIVE ACKNOWLEDGE				§
        mappings[0x16] = 0x0016 // 	SYNCHRONOUS IDLE					▬
        mappings[0x17] = 0x0017 // 	END OF TRANSMISSION BLOCK			↨
        mappings[0x18] = 0x0018 // 	CANCEL								↑
        mappings[0x19] = 0x0019 // 	END OF MEDIUM						↓
        mappings[0x1a] = 0x001a // 	SUBSTITUTE							→
        mappings[0x1b] = 0x001b // 	ESCAPE								←
        mappings[0x1c] = 0x001c // 	FILE SEPARATOR						∟
        mappings[0x1d] = 0x001d // 	GROUP SEPARATOR						↔
        mappings[0x1e] = 0x001e // 	RECORD SEPARATOR					▲
        mappings[0x1f] = 0x001f // 	UNIT SEPARATOR						▼
        mappings[0x20] = 0x0020 // 	SPACE								 //
        mappings[0x21] = 0x0021 // 	EXCLAMATION MARK					! //
        mappings[0x22] = 0x0022 // 	QUOTATION MARK						" //
        mappings[0x23] = 0x0023 // 	NUMBER SIGN							# //
        mappings[0x24] = 0x0024 // 	DOLLAR SIGN							$ //
        mappings[0x25] = 0x0025 // 	PERCENT SIGN						% //
        mappings[0x26] = 0x0026 // 	AMPERSAND							& //
        mappings[0x27] = 0x0027 // 	APOSTROPHE							' //
        mappings[0x28] = 0x0028 // 	LEFT PARENTHESIS					( //
        mappings[0x29] = 0x0029 // 	RIGHT PARENTHESIS					) //
        mappings[0x2a] = 0x002a // 	ASTERISK							* //
        mappings[0x2b] = 0x002b // 	PLUS SIGN							+ //
        mappings[0x2c] = 0x002c // 	COMMA								, //
        mappings[0x2d] = 0x002d // 	HYPHEN-MINUS						- //
        mappings[0x2e] = 0x002e // 	FULL STOP							. //
        mappings[0x2f] = 0x002f // 	SOLIDUS								/ //
        mappings[0x30] = 0x0030 // 	DIGIT ZERO							0 //
        mappings[0x31] = 0x0031 // 	DIGIT ONE							1 //
        mappings[0x32] = 0x0032 // 	DIGIT TWO							2 //
        mappings[0x33] = 0x0033 // 	DIGIT THREE							3 //
        mappings[0x34] = 0x0034 // 	DIGIT FOUR							4 //
        mappings[0x35] = 0x0035 // 	DIGIT FIVE							5 //
        mappings[0x36] = 0x0036 // 	DIGIT SIX							6 //
        mappings[0x37] = 0x0037 // 	DIGIT SEVEN							7 //
        mappings[0x38] = 0x0038 // 	DIGIT EIGHT							8 //
        mappings[0x39] = 0x0039 // 	DIGIT NINE							9 //
        mappings[0x3a] = 0x003a // 	COLON								: //
        mappings[0x3b] = 0x003b // 	SEMICOLON							; //
        mappings[0x3c] = 0x003c // 	LESS-THAN SIGN						< //
        mappings[0x3d] = 0x003d // 	EQUALS SIGN							= //
        mappings[0x3e] = 0x003e // 	GREATER-THAN SIGN					> //
        mappings[0x3f] = 0x003f // 	QUESTION MARK						? //
        mappings[0x40] = 0x0040 // 	COMMERCIAL AT						@ //
        mappings[0x41] = 0x0041 // 	LATIN CAPITAL LETTER A				A //
        mappings[0x42] = 0x0042 // 	LATIN CAPITAL LETTER B				B //
        mappings[0x43] = 0x0043 // 	LATIN CAPITAL LETTER C				C //
        mappings[0x44] = 0x0044 // 	LATIN CAPITAL LETTER D				D //
        mappings[0x45] = 0x0045 // 	LATIN CAPITAL LETTER E				E //
        mappings[0x46] = 0x0046 // 	LATIN CAPITAL LETTER F				F //
        mappings[0x47] = 0x0047 // 	LATIN CAPITAL LETTER G				G //
        mappings[0x48] = 0x0048 // 	LATIN CAPITAL LETTER H				H //
        mappings[0x49] = 0x0049 // 	LATIN CAPITAL LETTER I				I //
        mappings[0x4a] = 0x004a // 	LATIN CAPITAL LETTER J				J //
        mappings[0x4b] = 0x004b // 	LATIN CAPITAL LETTER K				K //
        mappings[0x4c] = 0x004c // 	LATIN CAPITAL LETTER L				L //
        mappings[0x4d] = 0x004d // 	LATIN CAPITAL LETTER M				M //
        mappings[0x4e] = 0x004e // 	LATIN CAPITAL LETTER N				N //
        mappings[0x4f] = 0x004f // 	LATIN CAPITAL LETTER O				O //
        mappings[0x50] = 0x0050 // 	LATIN CAPITAL LETTER P				P //
        mappings[0x51] = 0x0051 // 	LATIN CAPITAL LETTER Q				Q //
        mappings[0x52] = 0x0052 // 	LATIN CAPITAL LETTER R				R //
        mappings[0x53] = 0x0053 // 	LATIN CAPITAL LETTER S				S //
        mappings[0x54] = 0x0054 // 	LATIN CAPITAL LETTER T				T //
        mappings[0x55] = 0x0055 // 	LATIN CAPITAL LETTER U				U //
        mappings[0x56] = 0x0056 // 	LATIN CAPITAL LETTER V				V //
        mappings[0x57] = 0x0057 // 	LATIN CAPITAL LETTER W				W //
        mappings[0x58] = 0x0058 // 	LATIN CAPITAL LETTER X				X //
        mappings[0x59] = 0x0059 // 	LATIN CAPITAL LETTER Y				Y //
        mappings[0x5a] = 0x005a // 	LATIN CAPITAL LETTER Z				Z //
        mappings[0x5b] = 0x005b // 	LEFT SQUARE BRACKET					[ //
        mappings[0x5c] = 0x005c // 	REVERSE SOLIDUS						\ //
        mappings[0x5d] = 0x005d // 	RIGHT SQUARE BRACKET				] //
        mappings[0x5e] = 0x005e // 	CIRCUMFLEX ACCENT					^ //
        mappings[0x5f] = 0x005f // 	LOW LINE							_ //
        mappings[0x60] = 0x0060 // 	GRAVE ACCENT						` //
        mappings[0x61] = 0x0061 // 	LATIN SMALL LETTER A				a //
        mappings[0x62] = 0x0062 // 	LATIN SMALL LETTER B				b //
        mappings[0x63] = 0x0063 // 	LATIN SMALL LETTER C				c //
        mappings[0x64] = 0x0064 // 	LATIN SMALL LETTER D				d //
        mappings[0x65] = 0x0065 // 	LATIN SMALL LETTER E				e //
        mappings[0x66] = 0x0066 // 	LATIN SMALL LETTER F				f //
        mappings[0x67] = 0x0067 // 	LATIN SMALL LETTER G				g //
        mappings[0x68] = 0x0068 // 	LATIN SMALL LETTER H				h //
        mappings[0x69] = 0x0069 // 	LATIN SMALL LETTER I				i //
        mappings[0x6a] = 0x006a // 	LATIN SMALL LETTER J				j //
        mappings[0x6b] = 0x006b // 	LATIN SMALL LETTER K				k //
        mappings[0x6c] = 0x006c // 	LATIN SMALL LETTER L				l //
        mappings[0x6d] = 0x006d // 	LATIN SMALL LETTER M				m //
        mappings[0x6e] = 0x006e // 	LATIN SMALL LETTER N				n //
        mappings[0x6f] = 0x006f // 	LATIN SMALL LETTER O				o //
        mappings[0x70] = 0x0070 // 	LATIN SMALL LETTER P				p //
        mappings[0x71] = 0x0071 // 	LATIN SMALL LETTER Q				q //
        mappings[0x72] = 0x0072 // 	LATIN SMALL LETTER R				r //
        mappings[0x73] = 0x0073 // 	LATIN SMALL LETTER S				s //
        mappings[0x74] = 0x0074 // 	LATIN SMALL LETTER T				t //
        mappings[0x75] = 0x0075 // 	LATIN SMALL LETTER U				u //
        mappings[0x76] = 0x0076 // 	LATIN SMALL LETTER V				v //
        mappings[0x77] = 0x0077 // 	LATIN SMALL LETTER W				w //
        mappings[0x78] = 0x0078 // 	LATIN SMALL LETTER X				x //
        mappings[0x79] = 0x0079 // 	LATIN SMALL LETTER Y				y //
        mappings[0x7a] = 0x007a // 	LATIN SMALL LETTER Z				z //
        mappings[0x7b] = 0x007b // 	LEFT CURLY BRACKET					{ //
        mappings[0x7c] = 0x007c // 	VERTICAL LINE						| //
        mappings[0x7d] = 0x007d // 	RIGHT CURLY BRACKET					} //
        mappings[0x7e] = 0x007e // 	TILDE								~ //
        mappings[0x7f] = 0x007f // 	DELETE								⌂ //
        mappings[0x80] = 0x00c7 // 	LATIN CAPITAL LETTER C WITH CEDILLA	Ç //
        mappings[0x81] = 0x00fc // 	LATIN SMALL LETTER U WITH DIAERESIS	ü //
        mappings[0x82] = 0x00e9 // 	LATIN SMALL LETTER E WITH ACUTE		é //
        mappings[0x83] = 0x00e2 // 	LATIN SMALL LETTER A WITH CIRCUMFLEX	â //
        mappings[0x84] = 0x00e4 // 	LATIN SMALL LETTER A WITH DIAERESIS	ä //
        mappings[0x85] = 0x00e0 // 	LATIN SMALL LETTER A WITH GRAVE		à //
        mappings[0x86] = 0x00e5 // 	LATIN SMALL LETTER A WITH RING ABOVE	å //
        mappings[0x87] = 0x00e7 // 	LATIN SMALL LETTER C WITH CEDILLA	ç //
        mappings[0x88] = 0x00ea // 	LATIN SMALL LETTER E WITH CIRCUMFLEX	ê //
        mappings[0x89] = 0x00eb // 	LATIN SMALL LETTER E WITH DIAERESIS	ë //
        mappings[0x8a] = 0x00e8 // 	LATIN SMALL LETTER E WITH GRAVE		è //
        mappings[0x8b] = 0x00ef // 	LATIN SMALL LETTER I WITH DIAERESIS	ï //
        mappings[0x8c] = 0x00ee // 	LATIN SMALL LETTER I WITH CIRCUMFLEX	î //
        mappings[0x8d] = 0x00ec // 	LATIN SMALL LETTER I WITH GRAVE		ì //
        mappings[0x8e] = 0x00c4 // 	LATIN CAPITAL LETTER A WITH DIAERESIS	Ä //
        mappings[0x8f] = 0x00c5 // 	LATIN CAPITAL LETTER A WITH RING ABOVE	Å //
        mappings[0x90] = 0x00c9 // 	LATIN CAPITAL LETTER E WITH ACUTE	É //
        mappings[0x91] = 0x00e6 // 	LATIN SMALL LETTER AE				æ //
        mappings[0x92] = 0x00c6 // 	LATIN CAPITAL LETTER AE				Æ //
        mappings[0x93] = 0x00f4 // 	LATIN SMALL LETTER O WITH CIRCUMFLEX	ô //
        mappings[0x94] = 0x00f6 // 	LATIN SMALL LETTER O WITH DIAERESIS	ö //
        mappings[0x95] = 0x00f2 // 	LATIN SMALL LETTER O WITH GRAVE		ò //
        mappings[0x96] = 0x00fb // 	LATIN SMALL LETTER U WITH CIRCUMFLEX	û //
        mappings[0x97] = 0x00f9 // 	LATIN SMALL LETTER U WITH GRAVE		ù //
        mappings[0x98] = 0x00ff // 	LATIN SMALL LETTER Y WITH DIAERESIS	ÿ //
        mappings[0x99] = 0x00d6 // 	LATIN CAPITAL LETTER O WITH DIAERESIS	Ö //
        mappings[0x9a] = 0x00dc // 	LATIN CAPITAL LETTER U WITH DIAERESIS	Ü //
        mappings[0x9b] = 0x00a2 // 	CENT SIGN							¢ //
        mappings[0x9c] = 0x00a3 // 	POUND SIGN							£ //
        mappings[0x9d] = 0x00a5 // 	YEN SIGN							¥ //
        mappings[0x9e] = 0x20a7 // 	PESETA SIGN							₧ //
        mappings[0x9f] = 0x0192 // 	LATIN SMALL LETTER F WITH HOOK		ƒ //
        mappings[0xa0] = 0x00e1 // 	LATIN SMALL LETTER A WITH ACUTE		á //
        mappings[0xa1] = 0x00ed // 	LATIN SMALL LETTER I WITH ACUTE		í //
        mappings[0xa2] = 0x00f3 // 	LATIN SMALL LETTER O WITH ACUTE		ó //
        mappings[0xa3] = 0x00fa // 	LATIN SMALL LETTER U WITH ACUTE		ú //
        mappings[0xa4] = 0x00f1 // 	LATIN SMALL LETTER N WITH TILDE		ñ //
        mappings[0xa5] = 0x00d1 // 	LATIN CAPITAL LETTER N WITH TILDE	Ñ //
        mappings[0xa6] = 0x00aa // 	FEMININE ORDINAL INDICATOR			ª //
        mappings[0xa7] = 0x00ba // 	MASCULINE ORDINAL INDICATOR			º //
        mappings[0xa8] = 0x00bf // 	INVERTED QUESTION MARK				¿ //
        mappings[0xa9] = 0x2310 // 	REVERSED NOT SIGN					⌐ //
        mappings[0xaa] = 0x00ac // 	NOT SIGN							¬ //
        mappings[0xab] = 0x00bd // 	VULGAR FRACTION ONE HALF 1/2		½ //
        mappings[0xac] = 0x00bc // 	VULGAR FRACTION ONE QUARTER 1/4		¼ //
        mappings[0xad] = 0x00a1 // 	INVERTED EXCLAMATION MARK			¡ //
        mappings[0xae] = 0x00ab // 	LEFT POINTING DOUBLE ANGLE QUOTE	« //
        mappings[0xaf] = 0x00bb // 	RIGHT POINTING DOUBLE ANGLE QUOTE	» //
        mappings[0xb0] = 0x2591 // 	LIGHT SHADE							░ //
        mappings[0xb1] = 0x2592 // 	MEDIUM SHADE						▒ //
        mappings[0xb2] = 0x2593 // 	DARK SHADE							▓ //
        mappings[0xb3] = 0x2502 // 	LIGHT VERTICAL						│ //
        mappings[0xb4] = 0x2524 // 	VERTICAL SINGLE AND LEFT			┤ //
        mappings[0xb5] = 0x2561 // 	VERTICAL SINGLE AND LEFT DOUBLE		╡ //
        mappings[0xb6] = 0x2562 // 	VERTICAL DOUBLE AND LEFT SINGLE		╢ //
        mappings[0xb7] = 0x2556 // 	DOWN DOUBLE AND LEFT SINGLE			╖ //
        mappings[0xb8] = 0x2555 // 	DOWN SINGLE AND LEFT DOUBLE			╕ //
        mappings[0xb9] = 0x2563 // 	VERTICAL DOUBLE AND LEFT DOUBLE		╣ //
        mappings[0xba] = 0x2551 // 	VERTICAL DOUBLE						║ //
        mappings[0xbb] = 0x2557 // 	DOWN DOUBLE AND LEFT				╗ //
        mappings[0xbc] = 0x255d // 	UP DOUBLE AND LEFT					╝ //
        mappings[0xbd] = 0x255c // 	UP DOUBLE AND LEFT SINGLE			╜ //
        mappings[0xbe] = 0x255b // 	UP SINGLE AND LEFT DOUBLE			╛ //
        mappings[0xbf] = 0x2510 // 	DOWN SINGLE AND LEFT				┐ //
        mappings[0xc0] = 0x2514 // 	UP AND RIGHT						└ //
        mappings[0xc1] = 0x2534 // 	UP SINGLE AND HORIZONTAL SINGLE		┴ //
        mappings[0xc2] = 0x252c // 	DOWN SINGLE AND HORIZONTAL SINGLE	┬ //
        mappings[0xc3] = 0x251c // 	VERTICAL SINGLE AND RIGHT			├ //
        mappings[0xc4] = 0x2500 // 	HORIZONTAL SINGLE					─ //
        mappings[0xc5] = 0x253c // 	VERTICAL SINGLE AND HORIZONTAL SINGLE	┼ //
        mappings[0xc6] = 0x255e // 	VERTICAL SINGLE AND RIGHT DOUBLE	╞ //
        mappings[0xc7] = 0x255f // 	VERTICAL DOUBLE AND RIGHT SINGLE	╟ //
        mappings[0xc8] = 0x255a // 	UP DOUBLE AND RIGHT					╚ //
        mappings[0xc9] = 0x2554 // 	DOWN DOUBLE AND RIGHT				╔ //
        mappings[0xca] = 0x2569 // 	UP DOUBLE AND HORIZONTAL DOUBLE		╩ //
        mappings[0xcb] = 0x2566 // 	DOWN DOUBLE AND HORIZONTAL DOUBLE	╦ //
        mappings[0xcc] = 0x2560 // 	VERTICAL DOUBLE AND RIGHT			╠ //
        mappings[0xcd] = 0x2550 // 	HORIZONTAL DOUBLE					═ //
        mappings[0xce] = 0x256c // 	VERTICAL DOUBLE AND HORIZONTAL DOUBLE	╬ //
        mappings[0xcf] = 0x2567 // 	UP SINGLE AND HORIZONTAL DOUBLE		╧ //
        mappings[0xd0] = 0x2568 // 	UP DOUBLE AND HORIZONTAL SINGLE		╨ //
        mappings[0xd1] = 0x2564 // 	DOWN SINGLE AND HORIZONTAL DOUBLE	╤ //
        mappings[0xd2] = 0x2565 // 	DOWN DOUBLE AND HORIZONTAL SINGLE	╥ //
        mappings[0xd3] = 0x2559 // 	UP DOUBLE AND RIGHT SINGLE			╙ //
        mappings[0xd4] = 0x2558 // 	UP SINGLE AND RIGHT DOUBLE			╘ //
        mappings[0xd5] = 0x2552 // 	DOWN SINGLE AND RIGHT DOUBLE		╒ //
        mappings[0xd6] = 0x2553 // 	DOWN DOUBLE AND RIGHT SINGLE		╓ //
        mappings[0xd7] = 0x256b // 	VERTICAL DOUBLE AND HORIZONTAL SINGLE	╫ //
        mappings[0xd8] = 0x256a // 	VERTICAL SINGLE AND HORIZONTAL DOUBLE	╪ //
        mappings[0xd9] = 0x2518 // 	UP AND LEFT							┘ //
        mappings[0xda] = 0x250c // 	DOWN AND RIGHT						┌ //
        mappings[0xdb] = 0x2588 // 	FULL BLOCK							█ //
        mappings[0xdc] = 0x2584 // 	LOWER HALF BLOCK					▄ //
        mappings[0xdd] = 0x258c // 	LEFT HALF BLOCK						▌ //
        mappings[0xde] = 0x2590 // 	RIGHT HALF BLOCK					▐ //
        mappings[0xdf] = 0x2580 // 	UPPER HALF BLOCK					▀ //
        mappings[0xe0] = 0x03b1 // 	GREEK SMALL LETTER ALPHA			α //
        mappings[0xe1] = 0x00df // 	LATIN SMALL LETTER SHARP S			ß //
        mappings[0xe2] = 0x0393 // 	GREEK CAPITAL LETTER GAMMA			Γ //
        mappings[0xe3] = 0x03c0 // 	GREEK SMALL LETTER PI				π //
        mappings[0xe4] = 0x03a3 // 	GREEK CAPITAL LETTER SIGMA			Σ //
        mappings[0xe5] = 0x03c3 // 	GREEK SMALL LETTER SIGMA			σ //
        mappings[0xe6] = 0x00b5 // 	MICRO SIGN							µ //
        mappings[0xe7] = 0x03c4 // 	GREEK SMALL LETTER TAU				τ //
        mappings[0xe8] = 0x03a6 // 	GREEK CAPITAL LETTER PHI			Φ //
        mappings[0xe9] = 0x0398 // 	GREEK CAPITAL LETTER THETA			Θ //
        mappings[0xea] = 0x03a9 // 	GREEK CAPITAL LETTER OMEGA			Ω //
        mappings[0xeb] = 0x03b4 // 	GREEK SMALL LETTER DELTA			δ //
        mappings[0xec] = 0x221e // 	INFINITY							∞ //
        mappings[0xed] = 0x03c6 // 	GREEK SMALL LETTER PHI				φ //
        mappings[0xee] = 0x03b5 // 	GREEK SMALL LETTER EPSILON			ε //
        mappings[0xef] = 0x2229 // 	INTERSECTION						∩ //
        mappings[0xf0] = 0x2261 // 	IDENTICAL TO						≡ //
        mappings[0xf1] = 0x00b1 // 	PLUS-MINUS SIGN						± //
        mappings[0xf2] = 0x2265 // 	GREATER-THAN OR EQUAL TO			≥ //
        mappings[0xf3] = 0x2264 // 	LESS-THAN OR EQUAL TO				≤ //
        mappings[0xf4] = 0x2320 // 	TOP HALF INTEGRAL					⌠ //
        mappings[0xf5] = 0x2321 // 	BOTTOM HALF INTEGRAL				⌡ //
        mappings[0xf6] = 0x00f7 // 	DIVISION SIGN						÷ //
        mappings[0xf7] = 0x2248 // 	ALMOST EQUAL TO						≈ //
        mappings[0xf8] = 0x00b0 // 	DEGREE SIGN							° //
        mappings[0xf9] = 0x2219 // 	BULLET OPERATOR						∙ //
        mappings[0xfa] = 0x00b7 // 	MIDDLE DOT							· //
        mappings[0xfb] = 0x221a // 	SQUARE ROOT							√ //
        mappings[0xfc] = 0x207f // 	SUPERSCRIPT LATIN SMALL LETTER N	ⁿ //
        mappings[0xfd] = 0x00b2 // 	SUPERSCRIPT TWO						² //
        mappings[0xfe] = 0x25a0 // 	BLACK SQUARE						■ //
        mappings[0xff] = 0x00ff // 	LATIN SMALL LETTER Y WITH DIAERESIS	ÿ //

        // toChars also handles values above 0xFFFF, although every entry here fits in a single
        // char.
        return String(Character.toChars(mappings[code]!!))
    }

    fun GetBooleanFromInt(value: Int): Boolean {
        // Any non-zero value, including a negative one, counts as true.
        return value != 0
    }

    fun GetYesNoFromBoolean(value: Boolean): String {
        return if (value) "Yes" else "No"
    }
}
