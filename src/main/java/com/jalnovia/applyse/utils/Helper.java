/*
 * Small static helpers: appending a line to a string, copying one file's bytes into another, and
 * counting an array that may be null.
 */
package com.jalnovia.applyse.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Helper {

    public static String concatWithNewLine(String current, String addition) {
        // current must not be null. An empty current gets the addition alone; "a" plus "b" gives
        // "a\nb".
        if (current.isEmpty()) {
            current += addition;
        } else {
            current += ("\n" + addition);
        }
        return current;
    }

    public static boolean copyFile(File in, File out) {
        boolean success = false;
        try {
            // An existing out file is reused and truncated when FileOutputStream opens it.
            if (!out.exists()) {
                if (!out.createNewFile()) {
                    throw new IOException("Couldn't create file.");
                }
            }

            // Both streams are closed however the copy ends.
            try (FileOutputStream fos = new FileOutputStream(out);
                 FileInputStream fis = new FileInputStream(in)) {

                // Copies in 8 KB chunks; read returns -1 at end of file, which ends the loop.
                byte[] buffer = new byte[8192];

                int read;
                while ((read = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }

                fos.flush();
            }
            success = true;
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // Returns false after any I/O failure, whose stack trace is printed; out may then hold a
        // partial copy.
        return success;
    }

    public static int count(Object[] objects) {
        // A null array counts as 0.
        if (objects == null) return 0;
        return objects.length;
    }
}
