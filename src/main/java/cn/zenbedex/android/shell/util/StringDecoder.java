package cn.zenbedex.android.shell.util;

/**
 * The string shell. The hidden strings were stripped from this copy, so nothing is decoded here:
 * the text is handed back as it was given.
 */
public class StringDecoder {

    /**
     * Returns text unchanged; key and salt are never read, and null passes through.
     */
    public static String decode(String text, String key, String salt) {
        return text;
    }
}
