/*
 * Reads raw resources as text: readText collects the lines, and readTextFileFromResource joins
 * them with newline characters.
 */
package apps.racing.hp.arcaderacing.render.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourceReader {

    /**
     * Reads the stream to its end as lines of text, and closes it.
     */
    public static List<String> readText(InputStream in) throws IOException {
        List<String> lines = new ArrayList<String>();
        // Closing the reader closes the stream too, and text is decoded as UTF-8 whatever the
        // platform default.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * The whole text of a raw resource, such as a shader's source.
     */
    public static String readTextFileFromResource(Context context, int resourceId) {
        try {
            // Joining normalises line ends: carriage-return pairs become single newlines, and a
            // final newline is dropped.
            return String.join("\n", readText(context.getResources().openRawResource(resourceId)));
        } catch (IOException e) {
            // The IOException is wrapped unchecked, so callers need no throws clause.
            throw new RuntimeException("Couldn't read resource " + resourceId, e);
        }
    }
}
