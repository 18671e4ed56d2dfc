/*
 * Builds a vertical menu of buttons: each added entry gets command 1000 plus its position and is
 * placed again at once. onInit sizes a centred panel with one row per entry, and onShow places the
 * entries in it. The left, right and confirm keys move the selection and send the selected entry's
 * command through handleCommand.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.graphics.Graphics2;
import dormerix.system.Resources;
import dormerix.ui.Button;
import dormerix.ui.ScreenManager;

// A list of entries, one under the other: entry i sends command 1000 + i
public class MenuScreen extends ScreenManager {
   public static final int FIRST_COMMAND = 1000;
   public int selectedIndex = 0;
   protected boolean showTitleBar = false;
   protected boolean compactLayout = false;
   protected int panelX = 0;
   protected int panelTop = 0;
   protected int panelHeight = 0;

   public final void addItem(String text) {
      this.addItem(text, true);
   }

   public final void addItem(String text, boolean enabled) {
      // The id counts the entries already added, so the third entry sends 1002.
      Button entry = new Button(0, 0, Resources.buttonImage, Resources.buttonPressed, Resources.buttonImage, FIRST_COMMAND + this.items.size());
      entry.setText(text);
      entry.setEnabled(enabled);
      this.addItem(entry);
      this.placeItems();
   }

   // the panel the entries share: centred, with a row for each
   public void onInit() {
      super.onInit();
      // Rows are one and a half button heights, or one and a quarter in the compact layout: a 40
      // px button gives rows of 60 or 50.
      int rowHeight = Resources.buttonImage.getHeight() * (this.compactLayout ? 5 : 3) / (this.compactLayout ? 4 : 2);
      this.panelHeight = rowHeight * this.items.size();
      this.panelX = 0;
      // Centres the panel vertically; the screen's height becomes the panel's height.
      this.panelTop = (Engine.screenHeight - this.panelHeight) / 2;
      this.height = this.panelHeight;
   }

   public void onShow() {
      super.onShow();
      this.placeItems();
   }

   private void placeItems() {
      int count = this.items.size();
      // Before onInit the panel height is 0, so every entry sits at panelTop until onShow places
      // them again.
      int rowHeight = count == 0 ? 0 : this.panelHeight / count;
      for (int i = 0; i < count; ++i) {
         Button entry = (Button) this.items.elementAt(i);
         entry.x = this.panelX + (this.width - entry.width) / 2;
         // Each entry is centred across the screen width and within its row: a row of 60 with a
         // button of 40 leaves 10 above.
         entry.y = this.panelTop + i * rowHeight + (rowHeight - entry.height) / 2;
      }
   }

   public void paintBackground() {
      if (this.showTitleBar && Resources.logoImage != null) {
         // Anchor 17 is HCENTER | TOP: the logo is centred, a twentieth of the way down the
         // screen.
         Graphics2.drawImage(Resources.logoImage, Engine.screenWidth / 2, Engine.screenHeight / 20, 17);
      }
   }

   // the entry at selectedIndex shows selected
   public void update() {
      for (int i = 0; i < this.items.size(); ++i) {
         ((Button) this.items.elementAt(i)).setSelected(i == this.selectedIndex);
      }
   }

   public boolean onLeftKey() {
      // Wraps round: from entry 0 of 4, this goes to 3.
      this.selectedIndex = (this.selectedIndex + this.items.size() - 1) % this.items.size();
      return true;
   }

   public boolean onRightKey() {
      this.selectedIndex = (this.selectedIndex + 1) % this.items.size();
      return true;
   }

   public boolean onConfirm() {
      // Sends the selected entry's command as a release, the same as tapping it.
      return this.handleCommand(FIRST_COMMAND + this.selectedIndex, false);
   }

   public boolean onLeftSoftKey() {
      return this.onConfirm();
   }

   public boolean handleCommand(int command, boolean pressed) {
      if (pressed && command >= FIRST_COMMAND) {
         // A press on an entry moves the selection to it before the base class marks it selected.
         this.selectedIndex = command - FIRST_COMMAND;
      }
      return super.handleCommand(command, pressed);
   }
}
