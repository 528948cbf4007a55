/*
 * Paints the map and turns mouse and key events on it into changes to persons, links, selection
 * and an optional background picture. Each handler divides pixel positions by the current width
 * and height before passing them on, so the handlers only ever see relative coordinates. The
 * boolean flags act as modes checked in a fixed order: FIRST_START blocks clicks, presses and
 * drags, copy mode places one copied person per click, and the picture flags let a click set the
 * picture centre or a drag move the picture label. A press records the start point, drags either
 * move the picture or the selection, and the release ends a move or selects by rectangle.
 * drawField is shared by on-screen painting and ImageStore's JPEG export, so both show the same
 * map.
 */
package alnorio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import netzwerk.dialog.EditNodeDlg;
import netzwerk.dialog.NewNodeDlg;
import netzwerk.dialog.PictureManagerDlg;

import nodehandler.Link;
import nodehandler.NodeHandler;
import nodehandler.NodeSelectionHandler;
import nodehandler.Position;

/**
 * Die Zeichenfläche der Karte. Koordinaten der Personen sind relativ (x / Breite, y / Höhe).
 */
public class Field extends JPanel implements KeyListener, MouseListener, MouseMotionListener {

	/**
	 * Supplies the anonymity flag used when drawing, plus the list of positions, list of links and
	 * running index used while copying persons from the previous map.
	 */
	private NetworkField netfield;
	private NodeMetaHandler nmhandler;
	private NodeSelectionHandler selNode;
	// Marker variables
	private boolean DRAW_CIRCLES = true;
	/**
	 * Set and cleared only by keyPressed and keyReleased; while true a left click toggles a
	 * person's selection and a right click unlinks instead of linking.
	 */
	private boolean STRG_PRESSED = false;
	/**
	 * While true, mouseClicked, mousePressed and mouseDragged return at once; mouseReleased and
	 * mouseMoved still run.
	 */
	private boolean FIRST_START = false;
	/**
	 * While true, each click places the next copied person, and press and drag return before
	 * touching the selection.
	 */
	private boolean KOPY_FIELD = false;
	private boolean HAS_PICTURE = false;
	/**
	 * Flipped by MoveActionPerformed; while on, drags shift the picture label and no selection
	 * rectangle is drawn or applied.
	 */
	private boolean MOVE_PICTURE = false;
	/**
	 * One-shot: the next click stores the picture centre and clears this flag again.
	 */
	private boolean SET_CENTER = false;
	// Bild und Mittelpunkt der Karte auf dem Bild
	private ImageIcon icon;
	/**
	 * A second ImageIcon built over the same Image as icon.
	 */
	private ImageIcon icon_copy;
	/**
	 * Pixel offset inside the picture label, passed to drawOnLabel on every paint of the label.
	 */
	private int center_picX;
	private int center_picY;
	private JLabel jLPicture;
	// Mausposition in Pixeln, Beginn des Auswahlrechtecks bzw. der Bildverschiebung
	private int mouseX = -1;
	private int mouseY = -1;
	/**
	 * -1 means no rectangle or picture drag is under way; paintComponent and mouseReleased only
	 * act on a value of 0 or more.
	 */
	private int startX = -1;
	private int startY = -1;

	public Field(NetworkField netfield) {
		this.netfield = netfield;
		nmhandler = new NodeMetaHandler(this);
		selNode = new NodeSelectionHandler(this);
		// The picture label is placed by hand, so the field has no layout manager.
		setLayout(null);
		// The label paints its icon first and then asks the node handler to draw on top of it in
		// the label's own size, using the stored picture centre.
		jLPicture = new JLabel() {

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				if (HAS_PICTURE) {
					nmhandler.drawOnLabel(g, getWidth(), getHeight(), Field.this.netfield.isANONYM(), center_picX, center_picY);
				}
			}
		};
		// Under the null layout the label keeps zero size until loadPicture gives it bounds.
		add(jLPicture);
		// Without focus the panel gets no key events; mousePressed therefore requests focus on
		// each press.
		setFocusable(true);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * Leert das Projekt: genau eine Karte (ID 1000), keine Ankerperson, keine Auswahl.
	 */
	public void newField() {
		selNode.removeAll();
		nmhandler.clear();
		nmhandler.newNodeHandler();
		repaint();
	}

	/**
	 * Zeichnet die Karte in width x height; der Bildschirm und der JPEG-Export nutzen diese Methode.
	 */
	public void drawField(Graphics g, int width, int height) {
		g.setColor(new Color(239, 239, 239));
		g.fillRect(0, 0, width, height);
		// Rings at 1/2, 1/3 and 1/6 of the side, in the colours of the SVG export
		if (DRAW_CIRCLES) {
			g.setColor(new Color(120, 254, 119));
			g.fillOval(0, 0, width, height);
			g.setColor(Color.WHITE);
			// For a width of 600 the white ring starts at 300 - 200 = 100 with diameter 400, and
			// the inner green disc starts at 300 - 100 = 200 with diameter 200.
			g.fillOval(width / 2 - width / 3, height / 2 - height / 3, 2 * width / 3, 2 * height / 3);
			g.setColor(new Color(120, 254, 119));
			g.fillOval(width / 2 - width / 6, height / 2 - height / 6, width / 3, height / 3);
		}
		// The two axes cross at the centre and split the map into the four sectors named by the
		// labels; the right-hand labels are placed at fixed pixel offsets from the right edge.
		g.setColor(Color.BLACK);
		g.drawLine(width / 2, 0, width / 2, height);
		g.drawLine(0, height / 2, width, height / 2);
		g.setFont(new Font(Font.DIALOG, Font.BOLD, 14));
		g.drawString("FreundInnen/Bekannte", 10, 30);
		g.drawString("Familie", width - 100, 30);
		g.drawString("KollegInnen", 10, height - 30);
		g.drawString("prof. HelferInnen", width - 220, height - 30);
		// Persons and links are drawn last so they lie on top of the rings, axes and labels.
		nmhandler.draw(g, width, height, netfield.isANONYM());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawField(g, getWidth(), getHeight());
		// Kopiermodus: die nächste Person folgt dem Mauszeiger
		if (KOPY_FIELD && mouseX >= 0 && netfield.getPos_copy_person() < netfield.getList_pos().size()) {
			netfield.getList_pos().get(netfield.getPos_copy_person()).drawMouse(g, mouseX, mouseY);
		}
		// Auswahlrechteck
		if (startX >= 0 && !MOVE_PICTURE) {
			g.setColor(Color.BLUE);
			// Using the smaller corner and absolute sizes lets the rectangle be dragged in any
			// direction: start (200,150) with pointer at (120,180) draws x 120, y 150, width 80,
			// height 30.
			g.drawRect(Math.min(startX, mouseX), Math.min(startY, mouseY), Math.abs(mouseX - startX), Math.abs(mouseY - startY));
		}
	}

	public void mouseClicked(MouseEvent e) {
		if (FIRST_START) {
			return;
		}
		// A click at pixel 300 in a 600-wide panel becomes 0.5.
		double x = (double) e.getX() / getWidth();
		double y = (double) e.getY() / getHeight();
		if (KOPY_FIELD) {
			placeCopy(x, y);
			return;
		}
		if (HAS_PICTURE && SET_CENTER) {
			// The centre is stored relative to the label's top-left corner, so it stays on the
			// same spot of the picture after the label is moved: label at (-50,20) and click at
			// (300,200) give (350,180).
			center_picX = e.getX() - jLPicture.getX();
			center_picY = e.getY() - jLPicture.getY();
			SET_CENTER = false;
			repaint();
			return;
		}
		// In move mode a click only ends a drag, so it must not select or create a person.
		if (HAS_PICTURE && MOVE_PICTURE) {
			return;
		}
		Position p = nmhandler.intersect(x, y);
		if (SwingUtilities.isRightMouseButton(e)) {
			// Rechtsklick: alle ausgewählten Personen mit p verknüpfen, mit Strg die Verknüpfungen lösen
			if (p != null) {
				if (STRG_PRESSED) {
					selNode.deleteLinksToNode(p);
				} else {
					selNode.linkToNode(p);
				}
			}
		} else if (p == null) {
			selNode.removeAll();
			repaint();
			newNode(x, y);
		} else if (e.getClickCount() >= 2) {
			editNode(p);
		} else if (STRG_PRESSED) {
			selNode.selectNode(p, !selNode.isSelected(p));
		} else {
			selNode.removeAll();
			selNode.selectNode(p, true);
		}
		repaint();
	}

	/**
	 * Fragt den Namen ab, legt die Person an und öffnet den Personendialog für sie.
	 */
	private void newNode(double x, double y) {
		// The edit dialog opens only when the name dialog ends with OK; the person is already
		// added when it opens, so cancelling it keeps the person with just its name.
		NewNodeDlg ndlg = new NewNodeDlg(netfield, true);
		ndlg.setLocationRelativeTo(this);
		ndlg.setVisible(true);
		if (ndlg.isOK()) {
			Position p = nmhandler.add(x, y, ndlg.getName());
			EditNodeDlg edlg = new EditNodeDlg(netfield, true, p, nmhandler.isKante2allowed());
			edlg.setNewNode();
			edlg.setLocationRelativeTo(this);
			edlg.setVisible(true);
			if (edlg.isOK()) {
				applyEdit(p, edlg);
			}
		}
	}

	/**
	 * Delete is checked before OK; removal takes the node's ID together with the handler ID of the
	 * position, and the selection is emptied afterwards.
	 */
	private void editNode(Position p) {
		EditNodeDlg edlg = new EditNodeDlg(netfield, true, p, nmhandler.isKante2allowed());
		edlg.setLocationRelativeTo(this);
		edlg.setVisible(true);
		if (edlg.isDelete()) {
			nmhandler.remove(p.getN().getID(), p.getId_nhandler());
			selNode.removeAll();
		} else if (edlg.isOK()) {
			applyEdit(p, edlg);
		}
	}

	/**
	 * Copies every field of the dialog onto the position and its node; when the female option is
	 * not set the node is always set to male.
	 */
	private void applyEdit(Position p, EditNodeDlg edlg) {
		p.getN().setName(edlg.getNodeName());
		p.setKante(edlg.getKante());
		if (edlg.isWeiblich()) {
			p.getN().setWeiblich();
		} else {
			p.getN().setMaennlich();
		}
		p.getN().setAnonAbk(edlg.getAnonymZeichen());
		p.getN().setNotiz(edlg.getNotiz());
	}

	/**
	 * Setzt die nächste Person der vorherigen Karte an (x, y); nach der letzten kommen die
	 * Verknüpfungen dazu und der Kopiermodus endet.
	 */
	private void placeCopy(double x, double y) {
		// The index must be below the list size; the click that places the last person also adds
		// every stored link and ends copy mode through netfield. With three persons, clicks move
		// the index to 1, 2 and 3, and at 3 the links are added.
		int i = netfield.getPos_copy_person();
		Position p = netfield.getList_pos().get(i);
		p.setPosX(x);
		p.setPosY(y);
		// Recomputed after the new coordinates are set, so the distance value follows the new
		// spot.
		p.calcDistance();
		nmhandler.getPositions().add(p);
		netfield.setPos_copy_person(++i);
		if (i >= netfield.getList_pos().size()) {
			for (Link l : netfield.getList_link()) {
				nmhandler.getLinks().add(l);
			}
			netfield.setKOPY_FIELD(false);
		}
		repaint();
	}

	public void mousePressed(MouseEvent e) {
		if (FIRST_START) {
			return;
		}
		// Focus is requested before the copy-mode return so key events reach the panel in every
		// mode.
		requestFocusInWindow();
		if (KOPY_FIELD) {
			return;
		}
		// Recorded even in picture move mode, where it is the anchor that lets mouseDragged shift
		// the label.
		startX = e.getX();
		startY = e.getY();
		mouseX = startX;
		mouseY = startY;
		if (HAS_PICTURE && MOVE_PICTURE) {
			return;
		}
		double x = (double) e.getX() / getWidth();
		double y = (double) e.getY() / getHeight();
		Position p = nmhandler.intersect(x, y);
		if (p != null) {
			// Pressing on a person cancels the rectangle, so the release does not select by
			// rectangle.
			startX = -1;
			// Dragging a selected person moves the whole selection.
			if (SwingUtilities.isLeftMouseButton(e) && selNode.isSelected(p)) {
				// mouseDragged continues the move only while the selection handler reports
				// STATUS_MOVING.
				selNode.moveSelected(x, y);
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (FIRST_START || KOPY_FIELD) {
			return;
		}
		if (HAS_PICTURE && MOVE_PICTURE && startX >= 0) {
			// Adds only the step since the last event, because mouseX and mouseY are updated after
			// this line: pointer from 100 to 110 moves the label 10 pixels right.
			jLPicture.setLocation(jLPicture.getX() + e.getX() - mouseX, jLPicture.getY() + e.getY() - mouseY);
		} else if (selNode.getStatus() == NodeSelectionHandler.STATUS_MOVING) {
			selNode.moveSelected((double) e.getX() / getWidth(), (double) e.getY() / getHeight());
		}
		mouseX = e.getX();
		mouseY = e.getY();
		repaint();
	}

	public void mouseReleased(MouseEvent e) {
		// A finished move returns the status to STATUS_SELECTED; otherwise a pending rectangle
		// selects with both corners converted to relative values.
		if (selNode.getStatus() == NodeSelectionHandler.STATUS_MOVING) {
			selNode.setStatus(NodeSelectionHandler.STATUS_SELECTED);
		} else if (startX >= 0 && !MOVE_PICTURE) {
			selNode.selectInRect((double) startX / getWidth(), (double) startY / getHeight(),
					(double) e.getX() / getWidth(), (double) e.getY() / getHeight());
		}
		// Reset on every release so the rectangle disappears from the next paint.
		startX = -1;
		repaint();
	}

	public void mouseMoved(MouseEvent e) {
		mouseX = e.getX();
		mouseY = e.getY();
		// The pointer is always tracked, but only the copy preview needs a repaint on plain
		// movement.
		if (KOPY_FIELD) {
			repaint();
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
			STRG_PRESSED = true;
		}
		// Delete removes every selected person through the selection handler.
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			selNode.deleteNodes();
			repaint();
		}
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
			STRG_PRESSED = false;
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Zeigt das Bild auf der Karte und öffnet den Bilddialog.
	 */
	public void loadPicture(ImageIcon icon) {
		this.icon = icon;
		icon_copy = new ImageIcon(icon.getImage());
		jLPicture.setIcon(icon);
		// The label is placed at the panel's top-left corner at the picture's natural size; zoom
		// and move start from there.
		jLPicture.setBounds(0, 0, icon.getIconWidth(), icon.getIconHeight());
		new PictureManagerDlg(netfield, false, this).setVisible(true);
		repaint();
	}

	public void MoveActionPerformed() {
		MOVE_PICTURE = !MOVE_PICTURE;
	}

	public NetworkField getNetfield() {
		return netfield;
	}

	public NodeMetaHandler getNodeMetaHandler() {
		return nmhandler;
	}

	public NodeHandler getNodeHandler() {
		return nmhandler.getNodeHandler();
	}

	public NodeSelectionHandler getSelNode() {
		return selNode;
	}

	public boolean isDRAW_CIRCLES() {
		return DRAW_CIRCLES;
	}

	public void setDRAW_CIRCLES(boolean value) {
		DRAW_CIRCLES = value;
	}

	public boolean isSTRG_PRESSED() {
		return STRG_PRESSED;
	}

	public void setSTRG_PRESSED(boolean value) {
		STRG_PRESSED = value;
	}

	public void setFIRST_START(boolean value) {
		FIRST_START = value;
	}

	/**
	 * Repaints so the preview under the pointer appears or disappears at once.
	 */
	public void setKOPY_FIELD(boolean value) {
		KOPY_FIELD = value;
		repaint();
	}

	public void setHAS_PICTURE(boolean value) {
		HAS_PICTURE = value;
		repaint();
	}

	public void setMOVE_PICTURE(boolean value) {
		MOVE_PICTURE = value;
	}

	public void setSET_CENTER(boolean value) {
		SET_CENTER = value;
	}

	public void setCenter_picX(int center_picX) {
		this.center_picX = center_picX;
	}

	public void setCenter_picY(int center_picY) {
		this.center_picY = center_picY;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public ImageIcon getIcon_copy() {
		return icon_copy;
	}

	public JLabel getjLPicture() {
		return jLPicture;
	}
}
