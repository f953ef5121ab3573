package cn.zenbedex.android.bugly.util;

import android.util.Base64;

/** Encodes a report's payload as Base64 text, so it travels as a form field. */
public class ByteEncoder {

    public static byte[] encode(byte[] data) {
        // NO_WRAP keeps the output on one line, with no line breaks inside the field.
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
