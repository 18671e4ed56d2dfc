/*
 * Draws game elements laid out in the 480x800 space, mapping each point to the screen as offset +
 * coordinate * GameLogic.scale, with the offsets set by GameLogic.updateScale. Each method picks
 * an image from a static frame table and draws nothing when that slot is null. The last four
 * drawImage arguments are 0, 0, 1, 1 for a plain draw. drawAnimated narrows them to one
 * sprite-sheet cell and, for types 1 to 3, swaps the x pair, the y pair, or both.
 */
package dormerix.engine;

import dormerix.core.Engine;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;

// Draws bugs, cells, effects and animated objects
public final class Renderer {
    // Rendering offsets
    public static float offsetX = 0.0f;
    /**
     * Pixel margins that centre the scaled layout; GameLogic.updateScale writes them.
     */
    public static float offsetY = 0.0f;
    /**
     * startGame resets it to -1.
     */
    public static int selectedIndex = -1;

    // Load background and UI images
    public static void loadImages() {
        Assets.load("/gameplay/bg.png");
        Assets.load("/menu/combo.png");
    }

    public static void unloadImages() {
    }

    // Draw a single bug (with freeze/cork overlay when applicable)
    public static void drawBug(Bug bug) {
        // While corked, the cork frame comes from elapsed cork time, clamped to frame 3. In the
        // last 200 ms the frames run backwards. Example: corkTime 120 gives (200 - 120) / 50 = 1,
        // so frame 2. corkTime 10 gives 3, so frame 0. Otherwise the frame comes from
        // bugFrames[type][frameIndex].
        int corkStep;
        Image image;
        if (bug.corkTime > 0) {
            if (bug.corkTime < 200) {
                if ((corkStep = (200 - bug.corkTime) / 50) > 3) {
                    corkStep = 3;
                }
                image = Bug.corkFrames[3 - corkStep];
            } else {
                if ((corkStep = (bug.corkDuration - bug.corkTime) / 50) > 3) {
                    corkStep = 3;
                }
                image = Bug.corkFrames[corkStep];
            }
        } else {
            image = Bug.bugFrames[bug.type][bug.frameIndex];
        }
        if (image == null) {
            return;
        }
        float scale = 1.0f * GameLogic.scale;
        float posX = bug.posX;
        float posY = bug.posY;
        Graphics2.drawImage(image, offsetX + (posX * scale), offsetY + (posY * scale), 0.0f, 0.0f, 1.0f, 1.0f);
        // The freeze overlay goes over whichever image was drawn, at the same spot.
        if (bug.frozen) {
            Image freezeImage = Bug.freezeFrames[bug.frameIndex];
            float freezeX = offsetX + (posX * scale);
            float freezeY = offsetY + (posY * scale);
            Graphics2.drawImage(freezeImage, freezeX, freezeY, 0.0f, 0.0f, 1.0f, 1.0f);
        }
    }

    public static void drawCell(Cell cell) {
        Image image;
        if ((image = Cell.cellImages[cell.type][cell.variant]) == null) {
            return;
        }
        float scale = 1.0f * GameLogic.scale;
        float cellX = cell.x;
        float cellY = cell.y;
        // The cell's stored point is shifted 85 layout units up and left before scaling.
        float screenX = offsetX + ((cellX - 85.0f) * scale);
        float screenY = offsetY + ((cellY - 85.0f) * scale);
        Graphics2.drawImage(image, screenX, screenY, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public static void drawEffect(final Effects effect) {
        Image image;
        if (effect.facing == 0) {
            image = Effects.frontImages[effect.index];
        } else {
            image = Effects.backImages[effect.index];
        }
        if (image == null) {
            return;
        }
        // Half-size grows with effect scale: scale 0.5 gives 48 units, and the image is drawn back
        // by that much on both axes.
        final float half = 96.0f * effect.scale;
        final float scale = 1.0f * GameLogic.scale;
        final float x = effect.x;
        final float y = effect.y;
        final float screenX = Renderer.offsetX + (x - half) * scale;
        final float screenY = Renderer.offsetY + (y - half) * scale;
        Graphics2.drawImage(image, screenX, screenY, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public static void drawFlyingBug(Bug bug) {
        // Always frame 7 of the bug's type, placed at drawX/drawY rather than the grid position.
        Image image = Bug.bugFrames[bug.type][7];
        if (image == null) {
            return;
        }
        float scale = 1.0f * GameLogic.scale;
        float drawX = bug.drawX;
        float drawY = bug.drawY;
        float screenX = offsetX + (drawX * scale);
        float screenY = offsetY + (drawY * scale);
        Graphics2.drawImage(image, screenX, screenY, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    // Draw an animated GameObject, skipping it when fully off screen
    public static void drawAnimated(GameObject obj) {
        Image image;
        if ((image = obj.images[0]) == null) {
            return;
        }
        float gameScale = 1.0f * GameLogic.scale;
        float objX = obj.x;
        float objY = obj.y;
        float screenLeft;
        // Each of these four checks returns early only when the scaled rectangle lies fully past
        // one screen edge.
        if ((screenLeft = offsetX + (objX * gameScale)) > Engine.screenWidth) {
            return;
        }
        float drawRight;
        if ((drawRight = offsetX + ((objX + obj.width) * gameScale)) < 0.0f) {
            return;
        }
        float screenTop;
        if ((screenTop = offsetY + (objY * gameScale)) > Engine.screenHeight) {
            return;
        }
        float drawBottom;
        if ((drawBottom = offsetY + ((objY + obj.height) * gameScale)) < 0.0f) {
            return;
        }
        if (obj.frameCount <= 1) {
            if (obj.type == 1) {
                Graphics2.drawImage(image, offsetX + (objX * gameScale), offsetY + (objY * gameScale), 1.0f, 0.0f, 0.0f, 1.0f);
                return;
            }
            if (obj.type == 2) {
                Graphics2.drawImage(image, offsetX + (objX * gameScale), offsetY + (objY * gameScale), 0.0f, 1.0f, 1.0f, 0.0f);
                return;
            }
            if (obj.type == 3) {
                Graphics2.drawImage(image, offsetX + (objX * gameScale), offsetY + (objY * gameScale), 1.0f, 1.0f, 0.0f, 0.0f);
                return;
            }
            Graphics2.drawImage(image, offsetX + (objX * gameScale), offsetY + (objY * gameScale), 0.0f, 0.0f, 1.0f, 1.0f);
            return;
        }
        int frameNumber = 0;
        float tx0 = 0.0f;
        float ty0 = 0.0f;
        float tx1 = 1.0f;
        float ty1 = 1.0f;
        // frameWidth and frameHeight are the sheet's column and row counts. Example: frame 5 on a
        // 4x2 sheet gives column 1 and row 1, so tx0 0.25, ty0 0.5, tx1 0.5 and ty1 1.0.
        if (obj.frameCount > 1) {
            int frame;
            int col = (frame = obj.frame) % obj.frameWidth;
            int row = frame / obj.frameWidth;
            tx0 = (float) col / obj.frameWidth;
            ty0 = (float) row / obj.frameHeight;
            tx1 = tx0 + (1.0f / obj.frameWidth);
            ty1 = ty0 + (1.0f / obj.frameHeight);
        }
        if (obj.type == 1) {
            Graphics2.drawImage(image, offsetX + (objX * gameScale), offsetY + (objY * gameScale), tx1, ty0, tx0, ty1);
            return;
        }
        if (obj.type == 2) {
            Graphics2.drawImage(image, offsetX + (objX * gameScale), offsetY + (objY * gameScale), tx0, ty1, tx1, ty0);
            return;
        }
        if (obj.type == 3) {
            Graphics2.drawImage(image, offsetX + (objX * gameScale), offsetY + (objY * gameScale), tx1, ty1, tx0, ty0);
            return;
        }
        Graphics2.drawImage(image, offsetX + (objX * gameScale), offsetY + (objY * gameScale), tx0, ty0, tx1, ty1);
    }
}
