/*
 * Loads a level script of integer pairs, one pair per line, and hands out its timed bug entries in
 * order. loadScript reads the named resource, or a default one when that is missing, and splits
 * the text into lines. It stores the first two pairs in the level fields and turns every later
 * pair into a FontGlyph of time and bug type. getBugTypeForTime reports the entry at cursor once
 * the given time reaches it; it only records nextCursor and leaves cursor unchanged.
 */
package dormerix.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class BitmapFont {
    public int levelTime;
    public int layout;
    public int bugLifetime;
    public int lifetimeDrop;
    public Vector entries;
    public int cursor;
    public int cursorY;
    public int nextCursor;

    public final int loadScript(String scriptName) {
        entries = new Vector<FontGlyph>();
        Vector lines = new Vector<String>();
        try {
            InputStream stream;
            if ((stream = dormerix.system.ResourceLoader.open(scriptName)) == null) stream = dormerix.system.ResourceLoader.openDefault();
            if (stream == null) return 0;
            // Each byte read becomes one char, so the text is taken as single-byte characters.
            int read;
            StringBuffer buffer = new StringBuffer();
            while ((read = stream.read()) != -1) buffer.append((char) read);
            stream.close();
            StringBuffer line = new StringBuffer();
            for (int i = 0; i < buffer.length(); ++i) {
                char ch;
                if ((ch = buffer.charAt(i)) == '\r' || ch == '\n') {
                    lines.addElement(line.toString());
                    line.delete(0, buffer.length());
                    // a line break is taken as a two-character CR LF pair
                    ++i;
                } else line.append(ch);
            }
            // Without this, a last line that has no trailing break would be dropped.
            if (line.length() > 0) {
                lines.addElement(line.toString());
                line.delete(0, buffer.length());
            }
        } catch (IOException e) {
            System.out.println("Error1 FONT reading");
            e.printStackTrace();
            return 0;
        }
        if (lines.size() == 0 || ((String) lines.elementAt(0)).length() == 0) {
            System.out.println("Error2 FONT reading");
            return 0;
        }
        for (int i = 0; i < lines.size(); ++i) {
            String text;
            if ((text = (String) lines.elementAt(i)).length() != 0) {
                int space;
                if ((space = text.indexOf(" ")) < 0) {
                    System.out.println(new StringBuffer("Error parsing line").append(i + 1).append("...").toString());
                    return 0;
                }
                String firstText;
                // Splits at the first space, so "3000 2" gives first 3000 and second 2. A token
                // that is not an integer throws NumberFormatException out of this method, because
                // parsing sits outside the try.
                int first = Integer.parseInt(firstText = text.substring(0, space));
                String secondText;
                int second = Integer.parseInt(secondText = text.substring(space + 1));
                if (i == 0) {
                    levelTime = first;
                    layout = second;
                } else if (i == 1) {
                    bugLifetime = first;
                    lifetimeDrop = second;
                } else {
                    FontGlyph entry = new FontGlyph();
                    entry.time = first;
                    entry.bugType = second;
                    // Bug type 11 is stored as type 1.
                    if (entry.bugType == 11) entry.bugType = 1;
                    entries.addElement(entry);
                }
            }
        }
        // Rewinds both cursors so that a reloaded script is read from its first entry.
        cursorY = cursor = 0;
        return 1;
    }

    // the type of the entry at cursor once its time is reached, else -1
    public final int getBugTypeForTime(int time) {
        if (cursor >= entries.size()) return -1;
        FontGlyph entry = (FontGlyph) entries.elementAt(cursor);
        if (time < entry.time) return -1;
        nextCursor = cursor + 1;
        return entry.bugType;
    }
}
