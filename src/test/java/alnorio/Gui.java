package alnorio;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;

import netzwerk.dialog.EgoPersonDlg;
import netzwerk.dialog.FirstStartDlg;

import nodehandler.Position;

/**
 * Drives the program's real windows as a user would: finds the showing dialog, fills it and
 * presses its buttons. Modal dialogs block the event thread, so every action is queued with
 * invokeLater and the test thread waits for what it expects.
 */
public abstract class Gui {

	static final File WORK = new File("gui").getAbsoluteFile();
	/** Two maps: Bert (Familie), Clara (FreundInnen) and Dora (KollegInnen), Bert-Clara linked; Dora alone on map 2. */
	static final String[] MAP = { "E;Anna;30;Info", "F;1000;1.1.2026", "F;1001;2.1.2026", "N;100;Bert;m;Fa;",
			"N;101;Clara;w;Fr;", "N;102;Dora;w;Ko;", "P;1000;100;0.7;0.3;1", "P;1000;101;0.3;0.3;2",
			"P;1000;102;0.3;0.7;1", "P;1001;102;0.6;0.6;1", "L;1000;100;101" };

	static boolean near(int rgb, int r, int g, int b) {
		return Math.abs((rgb >> 16 & 255) - r) < 20 && Math.abs((rgb >> 8 & 255) - g) < 20 && Math.abs((rgb & 255) - b) < 20;
	}

	/** Loads a file through Datei > Laden, confirming that the current project is dropped. */
	void load(File file) throws Exception {
		menu("Datei", "Laden");
		answer(JOptionPane.YES_OPTION);
		choose(file);
	}

	NetworkField frame;
	Field field;

	@AfterEach
	void closeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	/** Starts the program as main() does and returns with the welcome dialog showing. */
	FirstStartDlg start() throws Exception {
		NetworkField.main(new String[0]);
		FirstStartDlg dlg = dialog(FirstStartDlg.class);
		frame = waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof NetworkField && f.isShowing()) {
					return (NetworkField) f;
				}
			}
			return null;
		});
		field = frame.getField();
		return dlg;
	}

	/** Starts the program and creates a new project for the anchor person. */
	void startNew(String anchor) throws Exception {
		press(start(), "Neu");
		EgoPersonDlg ego = dialog(EgoPersonDlg.class);
		text(ego, 0, anchor);
		pressAndWait(ego, "OK");
		waitFor(() -> field.getNodeMetaHandler().hasEgo_person() && item("Datei", "Speichern").isEnabled() ? true : null);
	}

	/** Starts the program and loads a .nwk file with the given lines. */
	void startWith(String... lines) throws Exception {
		File file = write("start.nwk", lines);
		press(start(), "Laden");
		choose(file);
		waitFor(() -> item("Datei", "Speichern").isEnabled() ? true : null);
	}

	static File write(String name, String... lines) throws Exception {
		WORK.mkdirs();
		File file = new File(WORK, name);
		Files.write(file.toPath(), String.join("\n", lines).concat("\n").getBytes("UTF-8"));
		return file;
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return c.call();
		}
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Polls on the event thread until c returns something other than null. */
	static <T> T waitFor(Callable<T> c) throws Exception {
		for (int i = 0; i < 200; i++) {
			T t = onEdt(c);
			if (t != null) {
				return t;
			}
			Thread.sleep(50);
		}
		fail("timed out");
		return null;
	}

	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && test.test(type.cast(k))) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T t = find((Container) k, type, test);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Waits for a showing dialog of the given type. */
	static <T extends Window> T dialog(Class<T> type) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			return null;
		});
	}

	/** Waits for a showing window that holds a component of the given type. */
	static <T extends Component> T shown(Class<T> type) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				T t = w.isShowing() ? find(w, type, k -> true) : null;
				if (t != null) {
					return t;
				}
			}
			return null;
		});
	}

	/**
	 * Waits for a message or question and answers it with value (a button text or an option), or
	 * closes its window for null.
	 */
	static String answer(Object value) throws Exception {
		JOptionPane pane = shown(JOptionPane.class);
		Window w = SwingUtilities.getWindowAncestor(pane);
		later(() -> {
			if (value == null) {
				w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			} else {
				pane.setValue(value);
			}
		});
		waitFor(() -> w.isShowing() ? null : true);
		return String.valueOf(pane.getMessage());
	}

	static void press(Container c, String text) throws Exception {
		AbstractButton b = waitFor(() -> find(c, AbstractButton.class, k -> text.equals(k.getText()) && k.isShowing()));
		later(b::doClick);
	}

	static void pressAndWait(Window w, String text) throws Exception {
		press(w, text);
		waitFor(() -> w.isShowing() ? null : true);
	}

	static void text(Container c, int index, String value) throws Exception {
		onEdt(() -> {
			int i = 0;
			for (JTextComponent t : all(c, JTextComponent.class)) {
				if (i++ == index) {
					t.setText(value);
				}
			}
			return null;
		});
	}

	static <T extends Component> java.util.List<T> all(Container c, Class<T> type) {
		java.util.List<T> list = new java.util.ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				list.add(type.cast(k));
			}
			if (k instanceof Container) {
				list.addAll(all((Container) k, type));
			}
		}
		return list;
	}

	JMenuItem item(String menu, String text) {
		for (Component m : frame.getJMenuBar().getComponents()) {
			JMenuItem i = find(((JMenu) m).getPopupMenu(), JMenuItem.class, k -> menu.equals(((JMenu) m).getText()) && text.equals(k.getText()));
			if (i != null) {
				return i;
			}
		}
		for (Component m : frame.getJMenuBar().getComponents()) {
			JMenu sub = find(((JMenu) m).getPopupMenu(), JMenu.class, k -> menu.equals(k.getText()));
			if (sub != null) {
				return find(sub.getPopupMenu(), JMenuItem.class, k -> text.equals(k.getText()));
			}
		}
		return null;
	}

	/** Chooses a menu item, found by the text of its menu and its own. */
	void menu(String menu, String text) throws Exception {
		JMenuItem i = onEdt(() -> item(menu, text));
		later(i::doClick);
	}

	/** Sets the file in the showing file chooser, with the filter of its extension, and approves. */
	static void choose(File file) throws Exception {
		JFileChooser chooser = shown(JFileChooser.class);
		later(() -> {
			for (FileFilter f : chooser.getChoosableFileFilters()) {
				if (f != chooser.getAcceptAllFileFilter() && f.accept(file)) {
					chooser.setFileFilter(f);
				}
			}
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		waitFor(() -> chooser.isShowing() ? null : true);
	}

	/** Sets the side length in the size dialog and confirms it. */
	static void size(int side) throws Exception {
		netzwerk.dialog.PreferedSizeDlg dlg = dialog(netzwerk.dialog.PreferedSizeDlg.class);
		onEdt(() -> {
			find(dlg, javax.swing.JSpinner.class, k -> true).setValue(side);
			return null;
		});
		pressAndWait(dlg, "OK");
	}

	static BufferedImage paint(Component c) throws Exception {
		return onEdt(() -> {
			BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			c.paint(img.createGraphics());
			return img;
		});
	}

	int x(double rx) {
		return (int) (rx * field.getWidth());
	}

	int y(double ry) {
		return (int) (ry * field.getHeight());
	}

	void mouse(int id, double rx, double ry, int button, int count) {
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		later(() -> field.dispatchEvent(new MouseEvent(field, id, System.currentTimeMillis(), mask, x(rx), y(ry), count, false, button)));
	}

	void click(double rx, double ry, int button, int count) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, rx, ry, button, count);
		mouse(MouseEvent.MOUSE_RELEASED, rx, ry, button, count);
		mouse(MouseEvent.MOUSE_CLICKED, rx, ry, button, count);
	}

	void click(double rx, double ry) throws Exception {
		click(rx, ry, MouseEvent.BUTTON1, 1);
		sync();
	}

	void doubleClick(double rx, double ry) throws Exception {
		click(rx, ry, MouseEvent.BUTTON1, 1);
		click(rx, ry, MouseEvent.BUTTON1, 2);
	}

	void drag(double fromX, double fromY, double toX, double toY) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, fromX, fromY, MouseEvent.BUTTON1, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, (fromX + toX) / 2, (fromY + toY) / 2, MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, toX, toY, MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_RELEASED, toX, toY, MouseEvent.BUTTON1, 1);
		sync();
	}

	void key(int id, int code) throws Exception {
		later(() -> field.dispatchEvent(new KeyEvent(field, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
		sync();
	}

	static void sync() throws Exception {
		onEdt(() -> null);
	}

	/** The position of the node with this name on the current map, or null. */
	Position person(String name) throws Exception {
		return onEdt(() -> {
			NodeMetaHandler nmh = field.getNodeMetaHandler();
			for (Position p : nmh.getPositions()) {
				if (p.getId_nhandler() == nmh.getNodeHandler().getNh_id() && p.getN().getName().equals(name)) {
					return p;
				}
			}
			return null;
		});
	}

	boolean linked(String a, String b) throws Exception {
		Position pa = person(a);
		Position pb = person(b);
		return onEdt(() -> {
			for (nodehandler.Link l : field.getNodeMetaHandler().getLinks()) {
				if ((l.getPos_1() == pa && l.getPos_2() == pb) || (l.getPos_1() == pb && l.getPos_2() == pa)) {
					return true;
				}
			}
			return false;
		});
	}
}
