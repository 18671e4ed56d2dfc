/*
 * Shows a timed achievement banner near the bottom of the game area, and queues any further
 * requests while one is on screen. init loads the image and places the banner. show either starts
 * a popup at once or adds a PopupRequest to the queue. update is called each frame: it advances
 * the timing, draws the banner, and takes the next queued id once the current popup has run 2000
 * ms. All state is static, so only one popup shows at a time.
 */
package dormerix.engine;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.OptionsScreen;
import java.util.Vector;

public final class AchievementPopup {

    private static long _popupStartTime = 0;
    private static float _slideY;
    private static float _popupHeight;
    private static Image _popupImage = null;
    private static String _description = new String();
    private static Vector _queue = new Vector();

    public static void init() {
        _popupStartTime = 0L;
        _popupImage = Assets.load("/menu/achievement_popup.png");
        _popupHeight = 130.0F;
        // 570 is 700 minus the 130 px banner height, so the banner's bottom edge sits at 700 in
        // unscaled coordinates.
        _slideY = 700.0F - _popupHeight;
    }

    public static void update() {
        if (_popupStartTime <= 0)
            return;

        long curr = Engine.currentTime();
        long elapsed = curr - _popupStartTime;

        if (elapsed > 2000L) {
            if (_queue.size() > 0) {
                int id = ((PopupRequest) _queue.elementAt(0)).achievementId;
                _queue.removeElementAt(0);
                startPopup(id);
            } else {
                _popupStartTime = 0L;
            }
            return;
        }

        float alpha;

        // Drawing happens only when alpha is exactly 1.0, so within the 2000 ms window the banner
        // appears from 300 ms onward.
        if (elapsed <= 300L) {
            alpha = (float) elapsed / 300.0F;
        } else if (elapsed <= 2500L) {
            alpha = 1.0F;
        } else if (elapsed <= 2800L) {
            alpha = 1.0F - (float) (elapsed - 2500L) / 300.0F;
        } else if (elapsed <= 3000L) {
            alpha = 0.0F;
        } else {
            return;
        }

        if (alpha == 1.0F) {
            // Averaging the top and bottom edges gives the banner's vertical center, offsetY + 635
            // * scale; the image and the text are both drawn there with anchor 3.
            float drawY1 = (float) Renderer.offsetY + _slideY * GameLogic.scale;
            float drawY2 = (float) Renderer.offsetY + (_slideY + _popupHeight) * GameLogic.scale;
            drawY1 += drawY2;
            drawY1 /= 2.0F;

            Graphics2.drawImage(_popupImage, Engine.screenWidth / 2, (int) drawY1, 3);

            TextDrawer.draw(_description, Engine.screenWidth / 2, (int) drawY1, 3, 0);
        }
    }

    public static void show(int achId) {
        if (_popupStartTime > 0) {
            PopupRequest req = new PopupRequest();
            req.achievementId = achId;
            _queue.addElement(req);
        } else {
            startPopup(achId);
        }
    }

    private static void startPopup(int achId) {
        _popupStartTime = Engine.currentTime();
        // An id of 100 or more keeps the previous description text.
        if (achId < 100) {
            String textId = new StringBuffer().append("TID_ACHI_NAME_").append(achId).toString();
            _description = Engine.texts.getText(OptionsScreen.languageIndex, textId);
        }
    }
}
