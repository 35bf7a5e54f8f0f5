/*
 * Drains an InputStream completely into a byte array or a String, reading 1024-unit chunks until
 * read returns -1.
 */
package com.ixrania.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {
    /**
     * Reads the stream to its end but does not close it, so the caller keeps ownership.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read = 0;
        while((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * Decodes with the platform default charset and, unlike line-based readers, keeps line
     * terminators as they are.
     */
    public static String toString(InputStream in) throws IOException {
        StringBuilder str = new StringBuilder();
        InputStreamReader r = new InputStreamReader(in);
        char[] buffer = new char[1024];
        int read = 0;
        while( (read = r.read(buffer)) != -1) {
            str.append(buffer, 0, read);
        }
        return str.toString();
    }
}
