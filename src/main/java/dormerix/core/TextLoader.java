/*
 * Reads a UTF-8 resource of "id=text" lines into a TextTable, splitting each text on '|' into one
 * column per language. The table's language count is the widest row seen, at least 1. A missing
 * file logs an error and returns an empty table; a read or decoding error logs and also returns a
 * table with no texts, since rows are stored only after the whole file is decoded.
 */
package dormerix.core;

import dormerix.system.ResourceLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

// Reads the text file: one "ID=text" a line, a text for each language split by '|'
public final class TextLoader {
    /**
     * Set by each load that finds the file, even when reading it fails; -1 before any such load.
     */
    public static int loadedLanguage = -1;

    public static TextTable load(String file, int language) {
        Hashtable texts = new Hashtable();
        int languages = 1;
        try {
            InputStream in = ResourceLoader.open(file);
            if (in == null) {
                Debug.log(Debug.ERROR, new StringBuffer("missing texts ").append(file).toString());
                return new TextTable(texts, languages);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int read;
            // The whole file is copied into memory byte by byte, because it is decoded in one
            // piece below.
            while ((read = in.read()) != -1) {
                data.write(read);
            }
            in.close();
            String content = new String(data.toByteArray(), "UTF-8");
            int start = 0;
            while (start < content.length()) {
                int end = content.indexOf('\n', start);
                if (end < 0) {
                    end = content.length();
                }
                // trim also drops the '\r' of CRLF line ends and any outer spaces.
                String line = content.substring(start, end).trim();
                start = end + 1;
                int equals = line.indexOf('=');
                // An '=' at position 0 would give an empty id, so lines like "=x" are skipped
                // along with those lacking '='.
                if (equals <= 0) {
                    continue;
                }
                String[] columns = split(line.substring(equals + 1));
                if (columns.length > languages) {
                    languages = columns.length;
                }
                // A repeated id replaces the earlier row.
                texts.put(line.substring(0, equals), columns);
            }
        } catch (IOException e) {
            Debug.log(Debug.ERROR, new StringBuffer("texts reading error ").append(file).toString());
        }
        loadedLanguage = language;
        return new TextTable(texts, languages);
    }

    private static String[] split(String text) {
        int count = 1;
        // Counts the separators: "a|b|" has two, giving three columns, the last one empty.
        for (int i = text.indexOf('|'); i >= 0; i = text.indexOf('|', i + 1)) {
            count++;
        }
        String[] columns = new String[count];
        int start = 0;
        for (int i = 0; i < count; i++) {
            int end = text.indexOf('|', start);
            if (end < 0) {
                end = text.length();
            }
            columns[i] = text.substring(start, end);
            start = end + 1;
        }
        return columns;
    }
}
