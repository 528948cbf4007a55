/*
 * Drives the map with synthetic mouse and key events through the Gui helpers and checks persons,
 * selection, links and painted pixels. Most tests load MAP, where map 1000 holds Bert at
 * (0.7,0.3), Clara at (0.3,0.3) and Dora at (0.3,0.7), with Bert and Clara linked. Clicks that
 * open a dialog use the four-argument click, which does not wait on the event thread, because the
 * dialog would block that wait.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

import netzwerk.dialog.EditNodeDlg;
import netzwerk.dialog.NewNodeDlg;
import netzwerk.dialog.PictureManagerDlg;

import nodehandler.Position;

/**
 * The jobs done with the mouse and the keyboard on the map.
 */
class FieldTest extends Gui {

	@Test
	void clickOnAnEmptySpotAddsAPerson() throws Exception {
		startNew("Paul");
		// No sync here: the click opens the name dialog, and a sync would wait until the dialog
		// closes.
		click(0.8, 0.2, MouseEvent.BUTTON1, 1);
		NewNodeDlg name = dialog(NewNodeDlg.class);
		// OK with an empty name is refused with a message and the dialog stays open.
		press(name, "OK");
		assertEquals("Bitte Name eingeben!", answer(JOptionPane.OK_OPTION));
		text(name, 0, "Rita");
		pressAndWait(name, "OK");
		EditNodeDlg edit = dialog(EditNodeDlg.class);
		assertNull(find(edit, AbstractButton.class, k -> "Löschen".equals(k.getText())));
		onEdt(() -> {
			// Picks the third entry of the three-item box; the assertions below expect edge value
			// 2 and abbreviation "Fa" from it.
			find(edit, JComboBox.class, k -> k.getItemCount() == 3).setSelectedIndex(2);
			return null;
		});
		press(edit, "Weiblich");
		pressAndWait(edit, "OK");
		Position p = person("Rita");
		assertEquals(0.8, p.getPosX(), 0.01);
		assertEquals(2, p.getKante());
		assertTrue(p.getN().isWeiblich());
		assertEquals("Fa", p.getN().getAnonAbk());
		BufferedImage img = paint(field);
		int r = nodehandler.Node.getRadius();
		// The centre of the new person is grey, the corner of the square around its disc is not,
		// and (0.65,0.35) lies halfway on the straight line from the map centre to the person,
		// where red is expected.
		assertTrue(near(img.getRGB(x(0.8), y(0.2)), 128, 128, 128));
		assertFalse(near(img.getRGB(x(0.8) - r, y(0.2) - r), 128, 128, 128));
		assertTrue(near(img.getRGB(x(0.65), y(0.35)), 255, 0, 0));
	}

	@Test
	void doubleClickEditsAndDeletesAPerson() throws Exception {
		startWith(MAP);
		doubleClick(0.7, 0.3);
		EditNodeDlg edit = dialog(EditNodeDlg.class);
		// A name of one blank is refused like an empty one.
		text(edit, 0, " ");
		press(edit, "OK");
		assertEquals("Die Person hat noch keinen Namen!", answer(JOptionPane.OK_OPTION));
		text(edit, 0, "Bernd");
		text(edit, 1, "Nachbar");
		pressAndWait(edit, "OK");
		assertEquals("Nachbar", person("Bernd").getN().getNotiz());

		doubleClick(0.7, 0.3);
		press(dialog(EditNodeDlg.class), "Löschen");
		answer(JOptionPane.YES_OPTION);
		// Removal happens after the confirmation closes, so the test polls for it.
		waitFor(() -> person("Bernd") == null ? true : null);
		// Bert's only link, to Clara, is removed together with him.
		assertTrue(field.getNodeMetaHandler().getLinks().isEmpty());
		assertFalse(field.getSelNode().hasSelectedNodes());
	}

	@Test
	void clickCtrlClickRectangleAndDragMoveTheSelection() throws Exception {
		startWith(MAP);
		Position bert = person("Bert");
		Position clara = person("Clara");
		click(0.7, 0.3);
		// Ctrl is sent as a key event because the field tracks it in its own flag.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		click(0.3, 0.3);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		assertTrue(bert.isSelected() && clara.isSelected());
		// A selected person is painted red at its centre.
		assertTrue(near(paint(field).getRGB(x(0.7), y(0.3)), 255, 0, 0));
		assertEquals(4, clara.getDistanz());

		// Dragging the selected Bert moves both selected persons by the same offset: Bert 0.7 to
		// 0.75, Clara 0.3 to 0.35 in both axes, and Clara's distance value changes with it.
		drag(0.7, 0.3, 0.75, 0.35);
		assertEquals(0.75, bert.getPosX(), 0.01);
		assertEquals(0.35, clara.getPosX(), 0.01);
		assertEquals(0.35, clara.getPosY(), 0.01);
		assertEquals(6, clara.getDistanz());

		// A drag from an empty spot spans 0.2 to 0.4 by 0.6 to 0.8, which encloses Dora at
		// (0.3,0.7).
		drag(0.2, 0.6, 0.4, 0.8);
		assertTrue(person("Dora").isSelected());
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		// Ctrl-click on the already selected Clara, now at (0.35,0.35), toggles her off.
		click(0.35, 0.35);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		assertFalse(clara.isSelected());
		// A plain click on Dora replaces the selection with her alone.
		click(0.3, 0.7);
		assertEquals(1, field.getSelNode().countSelected());
	}

	@Test
	void rightClickLinksTheSelectionAndCtrlRightClickUnlinks() throws Exception {
		startWith(MAP);
		click(0.7, 0.3);
		// Right click on Dora with Bert selected links the two; sync suffices because no dialog
		// opens.
		click(0.3, 0.7, MouseEvent.BUTTON3, 1);
		sync();
		assertTrue(linked("Bert", "Dora"));
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		click(0.3, 0.7, MouseEvent.BUTTON3, 1);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		assertFalse(linked("Bert", "Dora"));
		// Unlinking only touches links to Dora, so the link from the file stays.
		assertTrue(linked("Bert", "Clara"));
	}

	@Test
	void deleteKeyRemovesTheSelectedPersons() throws Exception {
		startWith(MAP);
		click(0.7, 0.3);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		click(0.3, 0.3);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		// Only the selected Bert and Clara go; the one link in MAP joined them, so no link is
		// left.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE);
		assertNull(person("Bert"));
		assertNull(person("Clara"));
		assertNotNull(person("Dora"));
		assertTrue(field.getNodeMetaHandler().getLinks().isEmpty());
	}

	@Test
	void personsOfThePreviousMapAreCopiedOneClickEach() throws Exception {
		// Leaves out MAP[9], so map 1001 is empty; the first copy request on map 1000 has no
		// previous map.
		startWith(MAP[0], MAP[1], MAP[2], MAP[3], MAP[4], MAP[5], MAP[6], MAP[7], MAP[8], MAP[10]);
		menu("Verwalten", "Personen von der vorherigen Karte kopieren");
		assertEquals("Keine vorherige Karte vorhanden.", answer(JOptionPane.OK_OPTION));
		press(frame, ">");
		menu("Verwalten", "Personen von der vorherigen Karte kopieren");
		// The copy is taken as started once Datei > Neu is disabled.
		waitFor(() -> item("Datei", "Neu").isEnabled() ? null : true);

		// A plain move draws the next person grey under the pointer.
		mouse(MouseEvent.MOUSE_MOVED, 0.6, 0.6, MouseEvent.NOBUTTON, 0);
		sync();
		assertTrue(near(paint(field).getRGB(x(0.6), y(0.6)), 128, 128, 128));
		// The three clicks place Bert, Clara and Dora in turn; the last click also brings the
		// Bert-Clara link and re-enables the menu.
		click(0.6, 0.6);
		click(0.4, 0.4);
		click(0.4, 0.6);
		assertEquals(0.6, person("Bert").getPosX(), 0.01);
		assertEquals(0.4, person("Dora").getPosX(), 0.01);
		assertTrue(linked("Bert", "Clara"));
		assertTrue(item("Datei", "Neu").isEnabled());
		BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
		assertTrue(layout.getLayoutComponent(BorderLayout.WEST) instanceof JToolBar);
		assertEquals(field, layout.getLayoutComponent(BorderLayout.CENTER));

		// A second copy is refused once the map holds persons.
		menu("Verwalten", "Personen von der vorherigen Karte kopieren");
		assertEquals("Personen sind auf der Karte vorhanden.", answer(JOptionPane.OK_OPTION));
	}

	@Test
	void pictureIsShownZoomedCentredMovedAndFinished() throws Exception {
		File png = new File(WORK, "bild.png");
		WORK.mkdirs();
		ImageIO.write(new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB), "png", png);
		startWith(MAP);
		menu("Verwalten", "Bild laden");
		choose(png);
		PictureManagerDlg dlg = dialog(PictureManagerDlg.class);
		JLabel label = field.getjLPicture();
		// Pixel offset of Bert from the map centre; the assertion expects him at that offset from
		// the picture's middle (500,500).
		int dx = (int) (0.7 * field.getWidth()) - field.getWidth() / 2;
		int dy = (int) (0.3 * field.getHeight()) - field.getHeight() / 2;
		waitFor(() -> label.getWidth() == 1000 ? true : null);
		assertTrue(near(paint(label).getRGB(500 + dx, 500 + dy), 128, 128, 128));

		List<AbstractButton> buttons = all(dlg, AbstractButton.class);
		// Button roles as these assertions use them: 0 zooms in (1000 to 1100), 1 zooms out, 2
		// sets the centre, 3 toggles moving, 4 finishes.
		later(buttons.get(0)::doClick);
		waitFor(() -> label.getWidth() == 1100 ? true : null);
		later(buttons.get(2)::doClick);
		sync();
		// In centre mode the click sets the centre at (300,200) of the label and opens no name
		// dialog.
		click(300.0 / field.getWidth(), 200.0 / field.getHeight());
		assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof NewNodeDlg && w.isShowing()));
		assertTrue(near(paint(label).getRGB(300 + dx, 200 + dy), 128, 128, 128));

		later(buttons.get(3)::doClick);
		sync();
		drag(0.5, 0.5, 0.6, 0.6);
		// In move mode the drag shifts the label by the pointer's pixel distance from its start at
		// 0.
		assertEquals(x(0.6) - x(0.5), label.getX(), 2);
		// zooming out stops at a tenth of the size
		for (int i = 0; i < 12; i++) {
			later(buttons.get(1)::doClick);
		}
		// Twelve steps down from 1100 stop at 100, a tenth of 1000, so one step up gives 200.
		later(buttons.get(0)::doClick);
		waitFor(() -> label.getWidth() == 200 ? true : null);
		later(buttons.get(4)::doClick);
		waitFor(() -> dlg.isShowing() ? null : true);
		// Finishing closes the dialog and removes the icon from the label.
		assertNull(label.getIcon());
	}
}
