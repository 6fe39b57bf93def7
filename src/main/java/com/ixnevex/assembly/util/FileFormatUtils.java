/*
 * Reads the first four bytes of a file and matches them against the well-known GIF, JPEG, PNG and
 * BMP signatures.
 */
package com.ixnevex.assembly.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The kind of a picture file, from its first bytes.
 */
public class FileFormatUtils {

    public enum FileType {
        GIF, JPEG, PNG, BMP, UNKNOWN
    }

    public static FileType getType(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // Files shorter than four bytes, or files that cannot be opened, are UNKNOWN.
            if (in.read(head) < 4) {
                return FileType.UNKNOWN;
            }
        } catch (IOException e) {
            return FileType.UNKNOWN;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return FileType.GIF;
        } else if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return FileType.JPEG;
        } else if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return FileType.PNG;
        } else if (head[0] == 'B' && head[1] == 'M') {
            return FileType.BMP;
        }
        return FileType.UNKNOWN;
    }
}
