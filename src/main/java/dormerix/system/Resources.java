/*
 * Loads the menu images the screens share into static fields, each normal image paired with its
 * pressed "_s" file where one exists. load must run before any screen reads these fields, which
 * are null until then. Images go through Assets, so loading again reuses the cached copies, and a
 * missing file leaves its field null with an error logged.
 */
package dormerix.system;

import dormerix.graphics.Assets;
import dormerix.graphics.Image;

// The images the screens share
public final class Resources {
    public static Image leftImage;
    public static Image leftPressed;
    public static Image rightImage;
    public static Image rightPressed;
    public static Image prevArrow;
    public static Image prevArrowPressed;
    public static Image nextArrow;
    public static Image nextArrowPressed;
    public static Image buttonImage;
    public static Image buttonPressed;
    public static Image tileImage;
    public static Image logoImage;
    public static Image corkIcon;

    public static void load() {
        leftImage = Assets.load("/menu/softkey_ok.png");
        leftPressed = Assets.load("/menu/softkey_ok_s.png");
        rightImage = Assets.load("/menu/softkey_back.png");
        rightPressed = Assets.load("/menu/softkey_back_s.png");
        prevArrow = Assets.load("/menu/arrow_left.png");
        prevArrowPressed = Assets.load("/menu/arrow_left_s.png");
        nextArrow = Assets.load("/menu/arrow_right.png");
        nextArrowPressed = Assets.load("/menu/arrow_right_s.png");
        buttonImage = Assets.load("/menu/button.png");
        buttonPressed = Assets.load("/menu/button_s.png");
        tileImage = Assets.load("/menu/tile.png");
        logoImage = Assets.load("/menu/logo.png");
        corkIcon = Assets.load("/menu/pause_ico.png");
    }
}
