package dormerix.core;

import javax.microedition.lcdui.Font;

// A font the texts are drawn in
public final class GameFont {
    final Font font;

    GameFont(Font font) {
        this.font = font;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    // the text as this font draws it: line breaks, which it has no glyph for, become spaces
    public String prepare(String text) {
        return text.replace('\n', ' ');
    }
}
