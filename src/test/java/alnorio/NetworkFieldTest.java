/*
 * Exercises the menus, toolbar buttons and welcome dialog through the Gui helpers, mostly on the
 * two-map MAP project. Each test triggers a job, answers the dialogs it raises and then checks the
 * files written under WORK, exported images and SVG text, CSV contents, message texts or menu
 * states. Pixel checks take relative positions on the field and compare colours within the
 * tolerance of near.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import netzwerk.dialog.BeziehungCheckDlg;
import netzwerk.dialog.EgoPersonDlg;
import netzwerk.dialog.FirstStartDlg;
import netzwerk.dialog.InfoDlg;

/**
 * The jobs started from the menus, the toolbar and the welcome dialog.
 */
class NetworkFieldTest extends Gui {

	@Test
	void startShowsMapAndWelcomeAndBeendenCloses() throws Exception {
		FirstStartDlg welcome = start();
		BufferedImage img = paint(field);
		// On the vertical axis line the outer green disc covers y from 0, the white ring starts at
		// a sixth of the height and the inner disc at a third, so 5% is green and 25% is white;
		// x(0.5) itself lies on the black axis.
		assertTrue(near(img.getRGB(x(0.5) + 5, y(0.05)), 120, 254, 119));
		assertTrue(near(img.getRGB(x(0.5) + 5, y(0.25)), 255, 255, 255));
		assertTrue(near(img.getRGB(x(0.5), y(0.25)), 0, 0, 0));
		// Beenden on the welcome dialog also closes the main frame.
		pressAndWait(welcome, "Beenden");
		sync();
		assertFalse(frame.isShowing());
	}

	@Test
	void newProjectAsksAgainForAnEmptyAnchorAndCreatesItsFolder() throws Exception {
		File file = new File("Emil/Emil.nwk");
		// The file and its folder are deleted first, so their existence later proves the new
		// project created them.
		file.delete();
		file.getParentFile().delete();
		press(start(), "Neu");
		pressAndWait(dialog(EgoPersonDlg.class), "OK");
		// An empty anchor is refused and the anchor dialog shows again.
		assertEquals("Die Ankerperson darf nicht leer sein!", answer(JOptionPane.OK_OPTION));
		EgoPersonDlg ego = dialog(EgoPersonDlg.class);
		text(ego, 0, "Emil");
		pressAndWait(ego, "OK");
		waitFor(() -> file.exists() ? true : null);
		assertTrue(read(file).startsWith("E;Emil;25;"));
		assertTrue(item("Datei", "Speichern").isEnabled());
		BufferedImage img = paint(field);
		int dark = 0;
		// The strip starts right of the vertical axis, so dark pixels counted here come from
		// something other than the axis line.
		for (int i = x(0.52); i < x(0.52) + 60; i++) {
			for (int j = 2; j < 16; j++) {
				dark += near(img.getRGB(i, j), 0, 0, 0) ? 1 : 0;
			}
		}
		assertTrue(dark > 10);
	}

	@Test
	void linkMenusAndRelationDialog() throws Exception {
		startNew("Lina");
		menu("Verwalten", "Beziehungen verwalten");
		// A new project holds only the anchor, which is not enough for the relation dialog.
		assertEquals("Nicht genug Personen im Feld vorhanden.", answer(JOptionPane.OK_OPTION));
		load(write("link.nwk", MAP));
		// Selects Clara and Dora; the cluster links are made and removed between them while the
		// Bert-Clara link from the file stays.
		click(0.3, 0.3);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		click(0.3, 0.7);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		menu("Verwalten", "Clusterverknüpfungen erstellen");
		waitFor(() -> linked("Clara", "Dora") ? true : null);
		menu("Verwalten", "Clusterverknüpfungen löschen");
		waitFor(() -> linked("Clara", "Dora") ? null : true);
		assertTrue(linked("Bert", "Clara"));

		click(0.7, 0.3);
		menu("Verwalten", "Beziehungen verwalten");
		BeziehungCheckDlg dlg = dialog(BeziehungCheckDlg.class);
		JTable table = shown(JTable.class);
		onEdt(() -> {
			assertEquals("Clara", table.getValueAt(0, 1));
			assertEquals(true, table.getValueAt(0, 2));
			// Row 0 is Clara, linked to the selected Bert; unticking her and ticking row 1 swaps
			// the link to Dora on apply.
			table.setValueAt(false, 0, 2);
			table.setValueAt(true, 1, 2);
			return null;
		});
		press(dlg, "Änderungen übernehmen");
		waitFor(() -> linked("Bert", "Dora") ? true : null);
		assertFalse(linked("Bert", "Clara"));

		// the persons of the other maps do not count
		press(frame, "+");
		menu("Verwalten", "Beziehungen verwalten");
		assertEquals("Nicht genug Personen im Feld vorhanden.", answer(JOptionPane.OK_OPTION));
	}

	@Test
	void saveSaveAsAndLoadGiveTheSameMaps() throws Exception {
		startWith(MAP);
		File nwk = new File(WORK, "copy.nwk");
		File txt = new File(WORK, "copy.txt");
		menu("Datei", "Speichern unter");
		choose(nwk);
		menu("Datei", "Speichern unter");
		choose(txt);
		waitFor(() -> txt.exists() ? true : null);
		// The .nwk output is compared as a set of lines, so line order does not matter; the .txt
		// output uses its own line format.
		assertEquals(new HashSet<String>(Arrays.asList(MAP)), new HashSet<String>(Arrays.asList(read(nwk).split("\n"))));
		assertTrue(read(txt).contains("N;101;Clara;2;0.3;0.3;w\n"));

		// Overwrites copy.nwk with a shorter project; Speichern then writes to the last chosen
		// file again, shown by the link line returning.
		write("copy.nwk", "E;Anna;30;", "F;1000;1.1.2026");
		menu("Datei", "Speichern");
		waitFor(() -> read(nwk).contains("L;1000;100;101") ? true : null);

		load(nwk);
		// The label starting with "/" shows the number of maps.
		waitFor(() -> "/2".equals(find(frame, JLabel.class, k -> k.getText().startsWith("/")).getText()) ? true : null);
		assertEquals(3, field.getNodeMetaHandler().getNumNodes());
		assertTrue(linked("Bert", "Clara"));
		load(txt);
		// The .txt form loads as a single map that keeps the link and the gender.
		waitFor(() -> field.getNodeMetaHandler().getNhandler().size() == 1 ? true : null);
		assertTrue(linked("Bert", "Clara"));
		assertTrue(onEdt(() -> person("Clara").getN().isWeiblich()));

		// A position whose value is not a number and a missing file both end in a message.
		load(write("broken.nwk", "E;Anna;30;", "F;1000;1.1.2026", "N;100;Bert;m;Fa;", "P;1000;100;0.x;0.5;1"));
		assertEquals("Konnte File nicht speichern. Versuchen Sie es bitte erneut.", answer(JOptionPane.OK_OPTION));
		menu("Datei", "Laden");
		choose(new File(WORK, "fehlt.nwk"));
		assertEquals("Konnte File nicht speichern. Versuchen Sie es bitte erneut.", answer(JOptionPane.OK_OPTION));
		// the cleared project is left empty with one map and locked menus
		assertEquals(1, (int) onEdt(() -> field.getNodeMetaHandler().getNhandler().size()));
		assertFalse(onEdt(() -> item("Datei", "Speichern").isEnabled()));
	}

	@Test
	void mapsAreAddedShownAndDeleted() throws Exception {
		startWith(MAP);
		JLabel max = find(frame, JLabel.class, k -> k.getText().startsWith("/"));
		JTextField nr = find(frame, JTextField.class, k -> true);
		press(frame, "+");
		// "+" appends a map and jumps to it, so both the total and the current number read 3.
		waitFor(() -> "/3".equals(max.getText()) && "3".equals(nr.getText()) ? true : null);
		press(frame, "<");
		waitFor(() -> "2".equals(nr.getText()) ? true : null);
		assertNotNull(person("Dora"));
		assertNull(person("Bert"));
		press(frame, ">");
		waitFor(() -> "3".equals(nr.getText()) ? true : null);
		for (String typed : new String[] { "x", "9", "1" }) {
			onEdt(() -> {
				nr.setText(typed);
				nr.dispatchEvent(new KeyEvent(nr, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
				return null;
			});
			// a non-number is replaced by the current number, a number past the end by the last
			assertEquals(typed.equals("1") ? "1" : "3", onEdt(nr::getText));
		}
		// getPos is counted from 0, so map 1 is position 0.
		assertEquals(0, (int) onEdt(() -> field.getNodeMetaHandler().getPos()));
		assertNotNull(person("Bert"));
		menu("Verwalten", "Letzte Karte löschen");
		// Closing the question without an answer keeps the map.
		answer(null);
		assertEquals("/3", onEdt(max::getText));
		menu("Verwalten", "Letzte Karte löschen");
		answer(JOptionPane.YES_OPTION);
		waitFor(() -> "/2".equals(max.getText()) ? true : null);
		menu("Verwalten", "Letzte Karte löschen");
		answer(JOptionPane.YES_OPTION);
		menu("Verwalten", "Letzte Karte löschen");
		// Two confirmed deletions leave one map, which cannot be deleted.
		assertEquals("Die einzige Karte kann nicht gelöscht werden.", answer(JOptionPane.OK_OPTION));
		assertEquals("/1", onEdt(max::getText));
	}

	@Test
	void ringsCanBeHiddenAndShown() throws Exception {
		startWith(MAP);
		assertTrue(near(paint(field).getRGB(x(0.5) + 5, y(0.05)), 120, 254, 119));
		menu("Verwalten", "Horizonte ein-/ausblenden");
		sync();
		// With the rings hidden, the same pixel shows the background grey 239.
		assertTrue(near(paint(field).getRGB(x(0.5) + 5, y(0.05)), 239, 239, 239));
		menu("Verwalten", "Horizonte ein-/ausblenden");
		sync();
		assertTrue(near(paint(field).getRGB(x(0.5) + 5, y(0.05)), 120, 254, 119));
	}

	@Test
	void anonymiseWritesExpressionsInsteadOfNames() throws Exception {
		startWith(MAP);
		File anon = new File(WORK, "anon.nwk");
		menu("Verwalten", "Anonymisieren");
		choose(anon);
		String text = read(anon);
		assertTrue(text.contains("N;100;Familie 1;m;Fa;"));
		assertTrue(text.contains("N;101;FreundIn 1;w;Fr;"));
		assertFalse(text.contains("Bert"));
		// Anonymising writes sector expressions in place of names to the chosen file, while the
		// frame's own anonymity flag stays off.
		assertFalse(frame.isANONYM());
	}

	@Test
	void jpegExportOfTheCurrentAndOfAllMaps() throws Exception {
		startWith(MAP);
		menu("jpg-Grafik exportieren", "aktuelle Karte");
		size(400);
		choose(new File(WORK, "karte.jpg"));
		BufferedImage img = ImageIO.read(new File(WORK, "karte.jpg"));
		assertEquals(400, img.getWidth());
		assertEquals(400, img.getHeight());
		// In the 400-pixel image (3,3) lies outside the outer disc, (60,150) is about 149 pixels
		// from the centre, between the white ring radius 133 and the outer radius 200, and
		// (280,120) is Bert at (0.7,0.3).
		assertTrue(near(img.getRGB(3, 3), 239, 239, 239));
		assertTrue(near(img.getRGB(60, 150), 120, 254, 119));
		assertTrue(near(img.getRGB(280, 120), 128, 128, 128));

		menu("jpg-Grafik exportieren", "Alle Karten");
		size(300);
		choose(new File(WORK, "alle.jpg"));
		// The all-maps export adds the map ID to each file name and returns to the first map
		// afterwards.
		assertEquals(300, ImageIO.read(new File(WORK, "alle_1001.jpg")).getWidth());
		assertTrue(new File(WORK, "alle_1000.jpg").exists());
		assertEquals(0, (int) onEdt(() -> field.getNodeMetaHandler().getPos()));
	}

	@Test
	void svgExportOfTheCurrentAndOfAllMaps() throws Exception {
		startWith(MAP);
		menu("Vektorgrafik exportieren", "aktuelle Karte");
		size(500);
		choose(new File(WORK, "karte.svg"));
		String svg = read(new File(WORK, "karte.svg"));
		// The SVG background rectangle takes the chosen side of 500.
		assertTrue(svg.contains("<rect x=\"0\" y=\"0\" width=\"500\" height=\"500\""));
		assertTrue(svg.contains(">Bert</text>"));

		menu("Vektorgrafik exportieren", "Alle Karten");
		size(500);
		choose(new File(WORK, "alle.svg"));
		String second = read(new File(WORK, "alle_1001.svg"));
		assertTrue(second.contains(">Dora</text>"));
		// Each SVG file holds only the persons of its own map.
		assertFalse(second.contains("Bert"));
		assertTrue(read(new File(WORK, "alle_1000.svg")).contains(">Bert</text>"));
	}

	@Test
	void analysisOfTheCurrentMapAndOfAllMapsWithoutLinks() throws Exception {
		startWith(MAP);
		File csv = new File(WORK, "analyse.csv");
		menu("Analyse", "Aktuelle Karte");
		choose(csv);
		assertEquals("Analyse ist beendet.", answer(JOptionPane.OK_OPTION));
		String text = read(csv);
		assertTrue(text.contains("Netzwerkgroeße gesamt:;3;"));
		assertTrue(text.contains("Netzwerkgroeße - Familie:;1;"));
		// One link among three persons gives 1 of 3 possible pairs; the pattern accepts a dot or a
		// comma as decimal sign.
		assertTrue(text.matches("(?s).*Dichte gesamt:;0[.,]333;.*"));
		assertTrue(text.contains("Bruecken:;1;"));
		assertTrue(text.contains("Star:;Bert;\n;Clara;"));

		// map 2 has a person without links, map 3 is empty
		press(frame, "+");
		menu("Analyse", "Alle Karten");
		choose(csv);
		assertEquals("Analyse ist beendet.", answer(JOptionPane.OK_OPTION));
		text = read(csv);
		// The all-maps CSV has one column per map: 3 persons, 1 person, then the empty third map.
		assertTrue(text.contains("Netzwerkgroeße gesamt:;3;1;0;"));
		assertTrue(text.contains("Star:;Bert;;;\n;Clara;;;"));
	}

	@Test
	void packageSaveWritesSvgAndJpegPerMapAndTheCsv() throws Exception {
		startWith(MAP);
		File dir = new File(WORK, "paket");
		dir.mkdirs();
		menu("Datei", "Paketspeicherung");
		choose(dir);
		// Package saving writes a CSV, a JPEG and an SVG per map into the chosen folder, named
		// after the anchor.
		waitFor(() -> new File(dir, "paketAnna.csv").exists() ? true : null);
		assertTrue(read(new File(dir, "Annapaket_1001.svg")).contains("Dora"));
		// Each map's JPEG is expected to be as wide as the frame.
		assertEquals(frame.getWidth(), ImageIO.read(new File(dir, "paketAnna_1000.jpg")).getWidth());
		assertTrue(read(new File(dir, "paketAnna.csv")).contains("Netzwerkgroeße gesamt:;3;1;"));
	}

	@Test
	void infoAndAboutShowTheAboutBox() throws Exception {
		startWith(MAP);
		// Both About entries open the same info box.
		for (String item : new String[] { "Info", "About" }) {
			menu("About", item);
			InfoDlg dlg = dialog(InfoDlg.class);
			assertTrue(find(dlg, javax.swing.JTextArea.class, k -> true).getText().contains("Ankerperson"));
			later(dlg::dispose);
			waitFor(() -> dlg.isShowing() ? null : true);
		}
	}

	@Test
	void quitAsksToSaveAMapThatIsNotEmpty() throws Exception {
		startWith(MAP);
		File file = new File(WORK, "start.nwk");
		later(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		// Abbrechen and closing the save question both keep the frame open.
		answer("Abbrechen");
		assertTrue(frame.isShowing());
		later(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		answer(null);
		assertTrue(frame.isShowing());
		// The file is deleted so that its contents after Beenden and "Ja" prove the save happened.
		file.delete();
		menu("Datei", "Beenden");
		answer("Ja");
		waitFor(() -> frame.isShowing() ? null : true);
		assertTrue(read(file).contains("N;100;Bert;m;Fa;"));
	}
}
