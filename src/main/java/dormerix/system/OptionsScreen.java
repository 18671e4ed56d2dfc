/*
 * Options menu with sound, credits and, outside engine state 4, reset entries, plus static load
 * and save of the "Configuration" record. handleCommand turns a key release into an item number by
 * subtracting 1000 and passes it to handleSelect. handleSelect acts on the item, keeps
 * languageIndex in range and rebuilds the menu, reloading the texts when the language has changed.
 * Settings loaded here feed Application.init, which builds the sound from soundEnabled.
 */
package dormerix.system;

import dormerix.core.Engine;
import dormerix.core.Sound;
import dormerix.core.TextLoader;
import dormerix.engine.Achievements;
import dormerix.engine.CareerSave;
import dormerix.menu.CreditsScreen;
import dormerix.menu.MenuScreen;
import dormerix.menu.ResetScreen;
import dormerix.ui.ScreenManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen extends MenuScreen {
    /**
     * These are the item numbers handleSelect compares against; because languageItem is -1, the
     * language step runs only for item number -1.
     */
    private static int soundItem = 0;
    private static int languageItem = -1;
    private static int creditsItem = 1;
    private static int resetItem = 2;
    private static boolean storedFlag = false;
    public static boolean soundEnabled = false;
    public static int languageIndex = 0;
    private static String configText = new String();

    static {
        String[] languageKeys = {"TID_ENG", "TID_GER", "TID_SPA", "TID_ITA", "TID_FRE"};
    }

    public OptionsScreen() {
        this.compactLayout = true;
        Engine.texts.getText(languageIndex, "TID_MAIN_MENU_OPTIONS");
        rebuildMenu();
        setButtonImages(Resources.leftImage, Resources.leftPressed, Resources.rightImage, Resources.rightPressed);
    }

    public static void reloadTexts() {
        int i = TextLoader.loadedLanguage;
        if (i != languageIndex) {
            // The text table is reloaded only when the wanted language differs from the loaded
            // one; achievements and the career are refreshed either way.
            Engine.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
        }
        Achievements.reload();
        CareerSave.resetCareer();
    }

    public static void clearCache() {
    }

    public static boolean loadConfig() {
        SaveRecord record = SaveRecord.openForRead("Configuration");
        try {
            DataInputStream stream = record.getInputStream();
            record.close();
            // Fields are read in the order saveConfig writes them: two booleans, an int, a UTF
            // string, then two ints. An empty record leaves the defaults in place and still
            // returns true, while a read error returns false.
            if (stream != null && stream.available() > 0) {
                soundEnabled = stream.readBoolean();
                storedFlag = stream.readBoolean();
                SoundSetting.value = stream.readInt();
                configText = stream.readUTF();
                Engine.optionA = stream.readInt();
                Engine.optionB = stream.readInt();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveConfig() {
        SaveRecord record = SaveRecord.openForWrite("Configuration");
        try {
            DataOutputStream stream = record.getOutputStream();
            stream.writeBoolean(soundEnabled);
            stream.writeBoolean(storedFlag);
            stream.writeInt(SoundSetting.value);
            stream.writeUTF(configText);
            stream.writeInt(Engine.optionA);
            stream.writeInt(Engine.optionB);
            record.close();
        } catch (IOException e) {
        }
    }

    private void rebuildMenu() {
        clearItems();
        // If the language changed since the last build, the texts are reloaded before any labels
        // are fetched.
        if (languageIndex != TextLoader.loadedLanguage) {
            Engine.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
            Engine.texts.getText(languageIndex, "TID_MAIN_MENU_OPTIONS");
            setButtonImages(Resources.leftImage, Resources.leftPressed, Resources.rightImage, Resources.rightPressed);
        }
        // All three sound levels use the same "on" label; if sound is on but the level is none of
        // these three, no sound entry is added.
        if (Engine.sound.isSoundOn()) {
            if (SoundSetting.value == SoundSetting.LEVEL_LOW) {
                addItem(Engine.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundSetting.value == SoundSetting.LEVEL_MEDIUM) {
                addItem(Engine.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundSetting.value == SoundSetting.LEVEL_HIGH) {
                addItem(Engine.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
            }
        } else {
            addItem(Engine.texts.getText(languageIndex, "TID_OPTIONS_SOUND_OFF"));
        }
        // Entries are added in the order sound, credits, reset, matching the item numbers 0, 1 and
        // 2.
        addItem(Engine.texts.getText(languageIndex, "TID_CREDITS"));
        if (Engine.state != 4) {
            addItem(Engine.texts.getText(languageIndex, "TID_RESETGAME"));
        }
    }

    public final void handleSelect(int commandId) {
        if (commandId == soundItem) {
            boolean isSoundOn = Engine.sound.isSoundOn();
            // The old state is kept so that music starts only when this toggle turned sound on
            // from off; the track depends on Engine.isFullVersion.
            Engine.sound.handleKey(Sound.TOGGLE);
            if (Engine.sound.isSoundOn()) {
                soundEnabled = true;
                if (!isSoundOn) {
                    if (Engine.isFullVersion()) {
                        Engine.sound.playMusic("/mainmenu.mid");
                    } else {
                        Engine.sound.playMusic("/galaxy_3.mid");
                    }
                }
            } else {
                soundEnabled = false;
            }
        } else if (commandId == resetItem) {
            ScreenManager.push(new ResetScreen());
            ScreenManager.current().returnTo(this);
            this.finished = true;
        } else if (commandId != languageItem) {
            if (commandId == creditsItem) {
                ScreenManager.push(new CreditsScreen());
                ScreenManager.current().returnTo(this);
                this.finished = true;
            }
        } else if (Engine.multiLanguage) {
            languageIndex++;
        }
        // The wrap-around runs after every selection: a value below 0 goes to the last language,
        // and reaching the language count goes back to 0.
        if (languageIndex < 0) {
            languageIndex = Engine.texts.getLanguageCount() - 1;
        }
        if (languageIndex >= Engine.texts.getLanguageCount()) {
            languageIndex = 0;
        }
        rebuildMenu();
    }

    public final boolean onRightSoftKey() {
        if (this.nextScreen == null) {
            return false;
        }
        this.finished = true;
        return true;
    }

    public final boolean onLeftSoftKey() {
        handleSelect(this.selectedIndex);
        return true;
    }

    public final boolean handleCommand(int commandId, boolean isPressed) {
        if (isPressed) {
            return super.handleCommand(commandId, isPressed);
        }
        // A release of command 1001, for example, becomes item 1 and opens the credits.
        handleSelect(commandId - 1000);
        return true;
    }
}
