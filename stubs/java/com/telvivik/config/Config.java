// Stand-in for the phone framework's com.telvivik.config.Config: names and value tables of the
// config items. Called members only, written from their callers in src/ (CallProcessor,
// NetworkProcessor).
package com.telvivik.config;

import java.util.Locale;

public class Config {

    /**
     * True when item is name itself or name behind a line prefix of letters and digits, so
     * "SIP1 Always FWD" is the item "Always FWD" of line SIP1.
     */
    private static boolean isItemOf(String item, String name) {
        if (item == null || name == null) {
            return false;
        }
        if (item.equals(name)) {
            return true;
        }
        int prefixLength = item.length() - name.length() - 1;
        return prefixLength > 0 && item.endsWith(" " + name)
                && item.substring(0, prefixLength).matches("[A-Za-z]+[0-9]+");
    }

    /** "EUI CONFIG MODULE" / "Tele Config" items. */
    public static class TeleConfig {
        public static boolean isItem(String item, String name) {
            return isItemOf(item, name);
        }
    }

    /** "EUI CONFIG MODULE" / "Port Config" items. */
    public static class PortConfig {
        public static boolean isItem(String item, String name) {
            return isItemOf(item, name);
        }
    }

    /** "EUI CONFIG MODULE" / "SIP Line List" items, one per line: "SIP1 Always FWD". */
    public static class LineConfig {
        public static boolean isItem(String item, String name) {
            return isItemOf(item, name);
        }
    }

    /** "SIP CONFIG MODULE" / "SIP Line List" items, one per line: "SIP1 Enable Reg". */
    public static class SipConfig {
        public static boolean isItem(String item, String name) {
            return isItemOf(item, name);
        }
    }

    /** "EUI CONFIG MODULE" / "Net Config" value tables. */
    public static class NetConfig {
        // "Date Format": 0 Y/M/D, 1 D/M/Y, 2 M/D/Y (as NetworkProcessor.updateManuallyDate reads it)
        private static final String[][] DATE_ORDERS = {
                {"yyyy", "MM", "dd"}, {"dd", "MM", "yyyy"}, {"MM", "dd", "yyyy"}};
        // "Date Seperator": 0 "/", 1 "-", 2 ".", 3 " "
        private static final String[] DATE_SEPARATORS = {"/", "-", ".", " "};
        // "Default Language": the languages the phone ships (LanguageManager's mmiset files)
        private static final Locale[] LANGUAGES = {
                Locale.UK, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};

        /** Format 0 with separator 1 gives "yyyy-MM-dd"; values out of range count as 0. */
        public static String getDateFormat(int format, int separator) {
            String[] order = DATE_ORDERS[format >= 0 && format < DATE_ORDERS.length ? format : 0];
            String sep = DATE_SEPARATORS[
                    separator >= 0 && separator < DATE_SEPARATORS.length ? separator : 0];
            return order[0] + sep + order[1] + sep + order[2];
        }

        /** null for a language the phone does not have. */
        public static Locale getLocaleFromLanguage(int language) {
            return language >= 0 && language < LANGUAGES.length ? LANGUAGES[language] : null;
        }
    }
}
