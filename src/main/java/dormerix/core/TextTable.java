package dormerix.core;

import java.util.Hashtable;

// The game's texts by id, one column a language
public final class TextTable {
    private final Hashtable texts;
    private final int languageCount;

    TextTable(Hashtable texts, int languageCount) {
        this.texts = texts;
        this.languageCount = languageCount;
    }

    // the text in the language, else in the first one, else the id itself
    public String getText(int language, String id) {
        String[] columns = (String[]) texts.get(id);
        if (columns == null) {
            return id;
        }
        if (language >= 0 && language < columns.length && columns[language].length() > 0) {
            return columns[language];
        }
        return columns[0];
    }

    public int getLanguageCount() {
        return languageCount;
    }
}
