package alnorio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import netzwerk.exception.ParseIntException;

import nodehandler.AbkKatalog;
import nodehandler.Link;
import nodehandler.NetworkAnalysis;
import nodehandler.Node;
import nodehandler.NodeHandler;
import nodehandler.Position;

/**
 * Der Handler enthält den gesamten Inhalt eines (egozentrischen) Netzwerks inkl. der Trigger und Notizen
 */
public class NodeMetaHandler {
	/**
	 * Liste der Personen/Knoten
	 */
	private List<Node> nodes;
	/**
	 * Liste der Verbindungen
	 */
	private Collection<Link> links;
	/**
	 * NodeID an der die Personen-IDs vergeben werden
	 */
	private int id = 100;
	/**
	 * Name des/r Interviewten
	 */
	private String ego_person = "";
	/**
	 * Alter des/r Interviewten
	 */
	private int alter = 0;
	/**
	 * Zusatzinfo zum/r Interviewten
	 */
	private String ego_person_info = "";
	/**
	 * Vergabe der NH-IDs
	 */
	private int nh_id = 1000;
	/**
	 * Zeiger auf das aktuelle NodeHandler
	 */
	private int pos = 0;
	/**
	 * Pfad der aktiven Version
	 */
	private String path = "";
	/**
	 * Liste der Positionen für alle Nodehandler
	 */
	private List<Position> positions = new LinkedList<Position>();
	/**
	 * Liste aller NodeHandler
	 */
	private List<NodeHandler> nhandler = new LinkedList<NodeHandler>();
	/**
	 * Abkürzungskatalog der Beziehungen
	 */
	private List<AbkKatalog> abkkat = new LinkedList<AbkKatalog>();
	/**
	 * Referenz auf Field
	 */
	private Field field;

	/**
	 * Konstruktor
	 * 
	 * @param parent
	 */
	public NodeMetaHandler(Field parent) {
		// Holds every node, position and link of all NodeHandlers. Entries are told apart by the
		// NodeHandler ID stored in each Position and Link, so most lookups filter by the ID of the
		// handler at index pos.
		field = parent;
		nh_id = 1000;

		// Exactly one NodeHandler exists after construction, and it gets ID 1000. Every method
		// that indexes nhandler with pos relies on the list not being empty.
		NodeHandler nh = new NodeHandler(this);
		nh.setNH_id(nh_id);
		nh_id++;
		nhandler.add(nh);

		nodes = new LinkedList<Node>();
		links = new HashSet<Link>(0);
		// The catalogue is filled only here, and clear() does not empty it, so it survives load().
		loadAbkKat();
	}

	/**
	 * Konstruktor mit Name und Alter des/r Interviewten
	 * 
	 * @param parent
	 * @param ego_person
	 * @param alter
	 */
	public NodeMetaHandler(Field parent, String ego_person, int alter) {
		// The delegated constructor must run first, because it creates the first NodeHandler and
		// the catalogue.
		this(parent);
		this.ego_person = ego_person;
		this.alter = alter;
	}

	/**
	 * Erzeugt ein neues NodeHandler, liefert das aktuelle NodeHandler
	 * 
	 * @return aktuelle NodeHandler
	 */
	public NodeHandler newNodeHandler() {
		// Appends a handler and makes it current. IDs keep rising and are never reused, even after
		// removeLastNodeHandler(). For example, 1000 and 1001 exist, the last is removed, and the
		// next new handler gets 1002.
		NodeHandler nh = new NodeHandler(this);
		nh.setNH_id(nh_id);
		nh_id++;
		nhandler.add(nh);
		pos = nhandler.size() - 1;
		return nh;
	}

	/**
	 * setzt das NodeHandler auf den nächsten Eintrag und liefert diesen zurück
	 * 
	 * @return NodeHandler
	 */
	public NodeHandler nextNodeHandler() {
		// Stops at the last handler. At the end of the list pos stays unchanged and the same
		// handler is returned again.
		if (pos + 1 == nhandler.size())
			return nhandler.get(pos);
		else {
			pos++;
			return (nhandler.get(pos));
		}
	}

	/**
	 * setzt das NodeHandler auf das vorherige
	 * 
	 * @return das vorherige NodeHandler
	 */
	public NodeHandler prevNodeHandler() {
		// Stops at the first handler. pos does not go below 0.
		if (pos - 1 < 0)
			return nhandler.get(0);
		else {
			pos--;
			return (nhandler.get(pos));
		}
	}

	/**
	 * setzt NodeHandler anhand der Nummer
	 * 
	 * @param number
	 * @return das gewünschte NodeHandler
	 */
	public NodeHandler setNodeHandler(int number) {
		// Out-of-range numbers are clamped to the nearest valid index instead of throwing. For
		// example, 7 with 3 handlers selects index 2.
		if (number < 0) {
			pos = 0;
			return nhandler.get(0);
		} else if (number >= nhandler.size()) {
			pos = nhandler.size() - 1;
			return nhandler.get(nhandler.size() - 1);
		} else {
			pos = number;
			return (nhandler.get(number));
		}
	}

	/**
	 * Liefert das erste NodeHandler
	 * 
	 * @return das erste NodeHandler
	 */
	public NodeHandler firstNodeHandler() {
		// Throws if nhandler is empty, which is the case after clear() until a handler is added
		// again.
		return (nhandler.get(0));
	}

	/**
	 * Liefert das letzte NodeHandler
	 * 
	 * @return das letzte NodeHandler
	 */
	public NodeHandler lastNodeHandler() {
		return (nhandler.get(nhandler.size() - 1));
	}

	/**
	 * Anzahl der NodeHandler
	 * 
	 * @return Anzahl
	 */
	public int numNodeHandler() {
		return nhandler.size();
	}

	/**
	 * Löscht das letzte NH
	 * 
	 */
	public void removeLastNodeHandler() {
		// Only the handler object is removed. Positions and links that carry its ID stay in
		// positions and links. Throws if the list is already empty.
		nhandler.remove(nhandler.size() - 1);
		// Pulls pos back when it pointed at the removed last entry. For example, size 3 with pos 2
		// becomes size 2 with pos 1.
		if (nhandler.size() <= pos) {
			pos--;
		}
	}

	/**
	 * Getter für das NH
	 * 
	 * @return das NodeHandler
	 */
	public NodeHandler getNodeHandler() {
		return (nhandler.get(pos));
	}

	/**
	 * Fügt ein neuer Knoten/Person im aktuellen NH ein
	 * 
	 * @param posX
	 *            X-Koordinate
	 * @param posY
	 *            Y-Koordinate.
	 * @param name
	 *            Name der Person
	 * @return neue Position des Knoten/der Person
	 */
	public Position add(double posX, double posY, String name) {
		// The node gets the running person ID and is then counted up, so IDs are unique as long as
		// id stays above every loaded ID.
		Node n = new Node(this.id, name);
		// The new position belongs to the current handler and always starts with a Kante value of
		// 1.
		Position p = new Position(this, nhandler.get(pos).getNh_id(), n, posX, posY, 1);
		nodes.add(n);
		positions.add(p);
		id++;
		return p;
	}

	/**
	 * Analysiert die Alnorio in Bezug auf Dichte, Brücken, etc. Schreibt
	 * alle Zahlen mit Angaben wie Geschlecht, Name, etc in eine csv-Datei
	 * 
	 * @param file
	 *            Datei in die das Analyseergebnis geschrieben wird
	 * @param anal_all
	 *            Alle Felder werden ausgewertet
	 * @throws IOException
	 *             Fehler beim Schreiben in die Datei
	 */
	public void analyse(File file, boolean anal_all) throws IOException {
		// A ".csv" suffix is appended if missing. The check ignores case, so "x.CSV" is kept
		// unchanged.
		if (!(file.getName().toUpperCase().endsWith(".CSV")))
			file = new File(file.getAbsolutePath() + ".csv");

		// The writer is closed only at the end. An exception thrown in between leaves the file
		// open.
		BufferedWriter bwrite = new BufferedWriter(new FileWriter(file));
		NetworkAnalysis[] netanal;

		// With anal_all there is one column per handler, in list order. Otherwise there is one
		// column for the current handler only.
		if (anal_all) {
			netanal = new NetworkAnalysis[nhandler.size()];
			for (int i = 0; i < nhandler.size(); i++) {
				// Each analysis receives the shared positions and links together with one handler
				// ID to filter by.
				netanal[i] = new NetworkAnalysis(positions, links, nhandler.get(i).getNh_id());
				netanal[i].analyse();
			}
		} else {
			netanal = new NetworkAnalysis[1];
			netanal[0] = new NetworkAnalysis(positions, links, getNodeHandler().getNh_id());
			netanal[0].analyse();
		}

		// The layout is semicolon separated. Each row is a label followed by one value per
		// analysed handler.
		bwrite.write("Analyse von:;" + getEgo_person());
		bwrite.newLine();
		bwrite.write("Erstelldatum:;");
		if (anal_all) {
			for (NodeHandler nh : nhandler) {
				// In this branch every date ends with ";". In the single-handler branch no ";"
				// follows.
				bwrite.write(nh.getErstelldatum() + ";");
			}
		} else {
			bwrite.write(getNodeHandler().getErstelldatum());
		}
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("Maennliche Kontakte;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getMale() + ";");
		}
		bwrite.newLine();
		bwrite.write("Weibliche Kontakte;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getFemale() + ";");
		}
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("Netzwerkgroeße gesamt:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNetwork_gesamt() + ";");
		}
		bwrite.newLine();
		bwrite.write("Netzwerkgroeße - Familie:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNetwork_familie() + ";");
		}
		bwrite.newLine();
		bwrite.write("Netzwerkgroeße - Prof. Beziehungen:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNetwork_prof_beziehung() + ";");
		}
		bwrite.newLine();
		bwrite.write("Netzwerkgroeße - KollegInnen:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNetwork_beruf() + ";");
		}
		bwrite.newLine();
		bwrite.write("Netzwerkgroeße - FreundInnen/Bekannte:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNetwork_freunde() + ";");
		}
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("Netzwerkgroeße - Kreis 3:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNetwork_kreis3() + ";");
		}
		bwrite.newLine();
		bwrite.write("Netzwerkgroeße - Kreis 3 + 2:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNetwork_kreis32() + ";");
		}
		bwrite.newLine();
		bwrite.write("Netzwerkgroeße - Kreis 3 + 2 + 1:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNetwork_kreis321() + ";");
		}
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("Beziehungsgewicht:");
		bwrite.newLine();
		bwrite.write("Beziehungsgewicht Familie:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNaehensumme_familie() + ";");
		}
		bwrite.newLine();
		bwrite.write("Beziehungsgewicht Prof. Beziehungen:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNaehensumme_prof_beziehung() + ";");
		}
		bwrite.newLine();
		bwrite.write("Beziehungsgewicht KollegInnen:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNaehensumme_beruf() + ";");
		}
		bwrite.newLine();
		bwrite.write("Beziehungsgewicht FreundInnen/Bekannte:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getNaehensumme_freunde() + ";");
		}
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("Dichte gesamt:;");
		for (NetworkAnalysis nal : netanal) {
			// %4.3f uses the default locale, so the decimal separator can be a comma, for example
			// "0,250". This fits the ";" separator.
			bwrite.write(String.format("%4.3f", nal.getDichte_gesamt()) + ";");
		}
		bwrite.newLine();
		bwrite.write("Dichte Kreis 3:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(String.format("%4.3f", nal.getDichte_kreis3()) + ";");
		}
		bwrite.newLine();
		bwrite.write("Dichte Kreis 3 + 2:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(String.format("%4.3f", nal.getDichte_kreis32()) + ";");
		}
		bwrite.newLine();
		bwrite.write("Dichte Kreis 3 + 2 + 1:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(String.format("%4.3f", nal.getDichte_kreis321()) + ";");
		}
		bwrite.newLine();
		bwrite.write("Dichte - Familie:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(String.format("%4.3f", nal.getDichte_familie()) + ";");
		}
		bwrite.newLine();
		bwrite.write("Dichte - Prof. Beziehungen:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(String.format("%4.3f", nal.getDichte_prof_beziehung()) + ";");
		}
		bwrite.newLine();
		bwrite.write("Dichte - KollegInnen:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(String.format("%4.3f", nal.getDichte_beruf()) + ";");
		}
		bwrite.newLine();
		bwrite.write("Dichte - FreundInnen/Bekannte:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(String.format("%4.3f", nal.getDichte_freunde()) + ";");
		}
		bwrite.newLine();
		bwrite.write("Bruecken:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getBruecken_num() + ";");
		}
		bwrite.newLine();
		bwrite.write("Brueckenpersonen:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getBruecken_num_personen() + ";");
		}
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("Personen mit keiner Kante:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getPerson_edge_zero() + ";");
		}
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("Zentralitätsberechnung:");
		bwrite.newLine();
		bwrite.write("Anzahl Personen ohne Beziehungen:;");
		for (NetworkAnalysis nal : netanal) {
			bwrite.write(nal.getPerson_without_links() + ";");
		}
		bwrite.newLine();
		bwrite.write("Star:;");

		// max is the longest central-person list among the analysed handlers. Shorter lists are
		// padded with empty cells so the columns stay aligned.
		int max = 0;
		for (NetworkAnalysis nal : netanal) {
			if (nal.getzentralpersons_list().size() > max) {
				max = nal.getzentralpersons_list().size();
			}
		}
		for (int i = 0; i < max; i++) {
			for (NetworkAnalysis nal : netanal) {
				if (nal.getzentralpersons_list().size() <= i) {
					bwrite.write(";");
				} else {
					bwrite.write(nal.getzentralpersons_list().get(i).getN().getName() + ";");
				}

			}
			bwrite.newLine();
			// Each following row starts with an empty first cell, so names line up under the
			// values rather than under the "Star:" label.
			bwrite.write(";");
		}

		bwrite.close();
	}
	

	/**
	 * Löscht alle Daten
	 */
	public void clear() {
		// Resets the counters to their starting values, 1000 and 100. nhandler is left empty, and
		// ego_person_info and abkkat are not reset.
		nodes.clear();
		links.clear();
		nh_id = 1000;
		pos = 0;
		nhandler.clear();
		id = 100;
		positions.clear();
		ego_person = "";
		alter = 0;
		path = "";
	}
	

	/**
	 * Löscht eine Verbindung zwischen 2 Knoten (nicht die Knoten/Personen)
	 * 
	 * @param pos_1
	 *            1. Knoten
	 * @param pos_2
	 *            2. Knoten
	 * @return true->Löschung erfolgreich
	 */
	public boolean deleteLink(Position pos_1, Position pos_2) {
		// Builds a comparison Link for the current handler. Whether removal succeeds depends on
		// Link's equals/hashCode, because links is a HashSet.
		Link link = new Link(nhandler.get(pos).getNh_id(), pos_1, pos_2);
		return links.remove(link);
	}

	/**
	 * Zeichnet die Alnorio
	 * 
	 * @param g
	 *            Grafikseite
	 * @param width
	 *            Breite
	 * @param height
	 *            Höhe
	 * @param anonym
	 *            true->NAmen werden nicht gezeichnet
	 */
	public void draw(Graphics g, int width, int height, boolean anonym) {
		Color color = g.getColor();
		g.setColor(Color.BLACK);
		// The heading is drawn only when an ego name is set. The font is restored afterwards.
		if (ego_person != null && !ego_person.equals("")) {
			Font f = g.getFont();
			g.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
			g.drawString("Netzwerk von ", (int) (0.52 * width), 14);
			g.drawString(ego_person + " (" + alter + "a), am " + nhandler.get(pos).getErstelldatum(),
					(int) (0.52 * width), 28);
			g.setFont(f);
		}
		// Node radius scales with the average side length. For example, 800x600 gives (1400/2)/120
		// = 5.
		int radius = ((width + height) / 2) / 120;
		Node.setRadius(radius);

		// Positionen zeichnen
		for (Position n : positions)
			if (n.getId_nhandler() == getNodeHandler().getNh_id())
				n.drawLine(g, width, height);
		// Links zeichnen
		for (Link l : links)
			if (l.getId_nhandler() == getNodeHandler().getNh_id())
				l.draw(g, width, height);
		// Namen zeichnen
		for (Position n : positions) {
			if (n.getId_nhandler() == getNodeHandler().getNh_id()) {
				n.drawCircle(g, width, height);
				n.drawString(g, width, height, anonym);
			}
		}
		g.setColor(color);
	}

	/**
	 * Zeichnet das Label auf die Grafikseite
	 * 
	 * @param g
	 *            Grafikseite
	 * @param width
	 *            Breite
	 * @param height
	 *            Höhe
	 * @param anonym
	 *            false. falls Namen gezeichnet werden sollen
	 * @param centerX
	 *            X-Koordinate in der Mitte
	 * @param centerY
	 *            Y-Koordinate in der Mitte
	 */
	public void drawOnLabel(Graphics g, int width, int height, boolean anonym, int centerX, int centerY) {
		// Positionen zeichnen
		for (Position n : positions)
			if (n.getId_nhandler() == getNodeHandler().getNh_id())
				n.drawLineOnLabel(g, width, height, centerX, centerY);
		// Links zeichnen
		for (Link l : links)
			if (l.getId_nhandler() == getNodeHandler().getNh_id())
				l.drawOnLabel(g, width, height, centerX, centerY);

		// Namen zeichnen
		for (Position n : positions) {
			if (n.getId_nhandler() == getNodeHandler().getNh_id()) {
				n.drawCircleOnLabel(g, width, height, centerX, centerY);
				n.drawStringOnLabel(g, width, height, anonym, centerX, centerY);
			}
		}
	}

	/**
	 * Getter des Erstelldatums
	 * 
	 * @return Erstelldatum
	 */
	public String getErstelldatum() {
		return nhandler.get(pos).getErstelldatum();
	}

	/**
	 * Liefert alle Links als Array
	 * 
	 * @return Linkarray
	 */
	public Link[] getLinkbyArray() {
		// Sorted by Link's natural order, because the HashSet has no fixed order.
		Link[] link_list = links.toArray(new Link[0]);
		Arrays.sort(link_list);
		return link_list;
	}

	/**
	 * Getter für Links
	 * 
	 * @return Liste mit Links
	 */
	public Collection<Link> getLinks() {
		return links;
	}

	/**
	 * Liefert alle Nodes/Personen als Array
	 * 
	 * @return Nodearray
	 */
	public Node[] getNodelistbyArray() {
		// Sorted copy. The internal list keeps insertion order.
		Node[] node_list = nodes.toArray(new Node[0]);
		Arrays.sort(node_list);
		return node_list;
	}

	/**
	 * liefert einen Knoten anhand seiner ID (nicht der Position)
	 * 
	 * @param id
	 * @return Node
	 */
	public Node getNodeByID(int id) {
		// Linear search. Returns null when the ID is unknown, and with duplicate IDs the first one
		// wins.
		for (Node n : nodes)
			if (n.getID() == id)
				return (n);
		return null;
	}
	

	/**
	 * Getter von allen Nodes/Personen
	 * 
	 * @return Liste mit NOdes
	 */
	public List<Node> getNodes() {
		return nodes;
	}

	/**
	 * Anzahl der Nodes in allen feldern
	 * 
	 * @return Anzahl der Nodes
	 */
	public int getNumNodes() {
		return nodes.size();
	}

	/**
	 * Pfad des aktuellen Netzwerks
	 * 
	 * @return Pfad
	 */
	public String getSavePath() {
		return path;
	}

	/**
	 * überprüft, ob Ego-Person existiert/ein Name angegeben wurde
	 * 
	 * @return ego_person included
	 */
	public boolean hasEgo_person() {
		// Both null and "" count as having no ego person.
		if (ego_person == null || ego_person.length() == 0)
			return false;
		return true;
	}

	/**
	 * Überprüft ob 2 Knoten verbunden
	 * 
	 * @param pos_1
	 *            Knoten1
	 * @param pos_2
	 *            Knoten2
	 * @return true-> sind verbunden
	 */
	public boolean hasLink(Position pos_1, Position pos_2) {
		if (pos_1 == null || pos_2 == null)
			return false;
		else {
			// The pair is ordered so the lower node ID comes first, since the search below only
			// checks node_1 < node_2. This works only if Link itself stores the lower ID as
			// node_1. The check ignores the handler, so a link in any handler counts.
			if (pos_1.getN().getID() > pos_2.getN().getID()) {
				Position n = pos_2;
				pos_2 = pos_1;
				pos_1 = n;
			}
			for (Link l : links) {
				if (l.getNode_1().getID() == pos_1.getN().getID() && l.getNode_2().getID() == pos_2.getN().getID())
					return true;
			}
		}
		return false;
	}

	/**
	 * Sucht den Kreis zur X/Y-Koordinate
	 * 
	 * @param posX
	 *            X-Koordinate
	 * @param posY
	 *            Y-Koordinate
	 * @return Position
	 */
	public Position intersect(double posX, double posY) {
		for (Position p : positions) {
			if (p.getId_nhandler() == nhandler.get(pos).getNh_id()) {
				// Hit test in relative coordinates. It uses a square of half-width 0.015 around
				// the centre, not a circle. The first match in list order wins.
				if (p.getPosX() + 0.015 >= posX && p.getPosX() - 0.015 <= posX && p.getPosY() + 0.015 >= posY
						&& p.getPosY() - 0.015 <= posY)
					return p;
			}
		}
		return null;
	}

	/**
	 * Darf der 2. Knoten den Relationtyp 2 (Kreis 2) haben?
	 * 
	 * @return true->erlaubt
	 */
	public boolean isKante2allowed() {
		// Counts Kante 2 positions in the current handler and stops at two. At most one is
		// allowed, so the answer is true for 0 or 1.
		int count = 0;
		int feld_id = nhandler.get(pos).getNh_id();
		for (Position p : positions) {
			if (p.getId_nhandler() == feld_id) {
				if (p.getKante() == 2) {
					count++;
					if (count == 2)
						break;
				}
			}
		}
		if (count < 2)
			return true;
		else
			return false;
	}

	/**
	 * Lädt ein gespeichertes Netzwerk
	 * 
	 * @param file
	 *            zu ladendes Netzwerk
	 * @throws FileNotFoundException
	 *             File wurde nicht gefunden oder konnte nicht gelesen werden
	 * @throws ParseIntException
	 *             Datei enthält einen Fehler
	 */
	public void load(File file) throws FileNotFoundException, ParseIntException {
		// Everything is cleared first, which also empties nhandler. For .nwk files the handlers
		// must come from "F" lines, or none will exist afterwards.
		clear();
		path = file.getAbsolutePath();
		BufferedReader bread = null;
		String info = "";
		Node node_1 = null;
		Link link = null;
		NodeHandler nh = null;
		Position po = null;
		Position po2 = null;
		boolean light = false;
		// The format depends only on whether the name ends in "TXT", ignoring case. Every other
		// name is read as .nwk.
		if (file.getName().toUpperCase().endsWith("TXT"))
			light = true;
		try {
			bread = new BufferedReader(new FileReader(file));
			if (!light) {
				// ############ load .nwk ##################
				while ((info = bread.readLine()) != null) {
					// Fields are separated by ";". Semicolons inside names and notes and line
					// breaks inside notes were saved as _sk_ and _lb_ and are turned back here.
					String[] infoarray = info.split(";");
					if (infoarray[0].equals("N")) {
						node_1 = new Node(Integer.parseInt(infoarray[1]), infoarray[2].replaceAll("_sk_", ";"));
						if (infoarray[3].equals("m"))
							node_1.setMaennlich();
						else
							node_1.setWeiblich();
						nodes.add(node_1);
						// Spezialbehandlung für Triggernotiz und Abkürzung
						if (infoarray.length > 4) {
							node_1.setAnonAbk(infoarray[4]);
							if (infoarray.length > 5) {
								String s = infoarray[5];
								s = s.replaceAll("_sk_", ";");
								s = s.replaceAll("_lb_", "\n");
								node_1.setNotiz(s);
							}
						} else
							node_1.setAnonAbk("U");
						// id follows the ID of the last N line read, not the highest one. With IDs
						// out of order, later add() calls can hand out an ID that already exists.
						id = Integer.parseInt(infoarray[1]) + 1;
					} else if (infoarray[0].equals("L")) {
						int feld_id = Integer.parseInt(infoarray[1]);
						// Links only resolve to positions that are already loaded. save() writes P
						// lines before L lines, and a missing position silently drops the link.
						po = getPositionByNodeInField(Integer.parseInt(infoarray[2]), feld_id);
						po2 = getPositionByNodeInField(Integer.parseInt(infoarray[3]), feld_id);
						if (po != null && po2 != null) {
							link = new Link(feld_id, po, po2);
							links.add(link);
						}
					} else if (infoarray[0].equals("E")) {
						ego_person = infoarray[1].replaceAll("_sk_", ";");
						alter = Integer.parseInt(infoarray[2]);
						// The info field is read only when exactly 4 fields are present. An E line
						// with an empty info field has 3 fields after split.
						if (infoarray.length == 4) {
							infoarray[3] = infoarray[3].replaceAll("_sk_", ";");
							ego_person_info = infoarray[3].replaceAll("_lb_", "\n");
						}
					} else if (infoarray[0].equals("F")) {
						nh = new NodeHandler(this);
						int feld_id = Integer.parseInt(infoarray[1]);
						nh.setNH_id(feld_id);
						nh.setErstelldatum(infoarray[2]);
						nhandler.add(nh);
						// nh_id is set to one past the highest loaded handler ID, so new handlers
						// do not collide. For example, loaded IDs 1000 and 1003 give 1004.
						if (feld_id >= nh_id)
							nh_id = ++feld_id;
					} else if (infoarray[0].equals("P")) {
						// The P line holds handler ID, node ID, x, y and Kante. The node must
						// already be loaded, otherwise the position gets a null node.
						po = new Position(this, Integer.parseInt(infoarray[1]),
								getNodeByID(Integer.parseInt(infoarray[2])), Double.parseDouble(infoarray[3]),
								Double.parseDouble(infoarray[4]), Integer.parseInt(infoarray[5]));
						positions.add(po);
					}
				}
			} else {
				// ################ load .txt ###################
				if (nhandler.size() == 0)
					newNodeHandler();
				// The .txt format holds a single handler. Every position and link goes into the
				// handler created just before this loop.
				while ((info = bread.readLine()) != null) {
					String[] infoarray = info.split(";");
					if (infoarray[0].equals("N")) {
						node_1 = new Node(Integer.parseInt(infoarray[1]), infoarray[2].replaceAll("_sk_", ";"));
						// N fields here are ID, name, Kante, x, y and an optional gender. Without
						// a gender field the person is marked male.
						if (infoarray.length >= 7) {
							if (infoarray[6].equals("m"))
								node_1.setMaennlich();
							else
								node_1.setWeiblich();
						} else
							node_1.setMaennlich();
						nodes.add(node_1);
						id = Integer.parseInt(infoarray[1]) + 1;
						po = new Position(this, getNodeHandler().getNh_id(), node_1, Double.parseDouble(infoarray[4]),
								Double.parseDouble(infoarray[5]), Integer.parseInt(infoarray[3]));
						positions.add(po);
					} else if (infoarray[0].equals("L")) {
						po = getPositionByNodeInField(Integer.parseInt(infoarray[1]));
						po2 = getPositionByNodeInField(Integer.parseInt(infoarray[2]));
						if (po != null && po2 != null) {
							link = new Link(getNodeHandler().getNh_id(), po, po2);
							links.add(link);
						}
					} else if (infoarray[0].equals("E")) {
						ego_person = infoarray[1].replaceAll("_sk_", ";");
						alter = Integer.parseInt(infoarray[2]);
					}
				}
			}
		} catch (IOException io) {
			throw new FileNotFoundException(io.getMessage());
		} catch (NumberFormatException nex) {
			throw new ParseIntException();
		} finally {
			try {
				if (bread != null)
					bread.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Erzeugt einen neuen Link zwischen 2 Knoten/Positionen
	 * 
	 * @param pos_1
	 *            Knoten1/Position1
	 * @param pos_2
	 *            Knoten2/Position2
	 */
	public void newLink(Position pos_1, Position pos_2) {
		// Links always belong to the current handler. Duplicate links collapse according to Link's
		// equals in the HashSet.
		Link link = new Link(nhandler.get(pos).getNh_id(), pos_1, pos_2);
		links.add(link);
	}

	/**
	 * Löscht einen Knoten/eine Person
	 * 
	 * @param id_node
	 *            ID des Knoten
	 * @param id_nhandler
	 *            NodeHandler der gelöscht werden soll
	 * @return die gelöschte Position
	 */
	public Position remove(int id_node, int id_nhandler) {
		Node n = null;
		Position posi = null;
		// Only the position in the given handler is removed. The Node stays in nodes, because
		// other handlers can use the same person.
		for (Position p : positions) {
			if (p.getId_nhandler() == id_nhandler && p.getN().getID() == id_node) {
				posi = p;
				n = p.getN();
				break;
			}
		}
		positions.remove(posi);
		if (posi != null) {
			// Matches are collected first and removed afterwards, because removing from links
			// while iterating over it would throw ConcurrentModificationException.
			Collection<Link> lin = new HashSet<Link>(0);
			for (Link l : links) {
				if (l.getId_nhandler() == id_nhandler
						&& (l.getNode_1().getID() == id_node || l.getNode_2().getID() == id_node))
					lin.add(l);
			}
			if (lin.size() > 0)
				for (Link li : lin)
					links.remove(li);
			return posi;
		} else {
			return null;
		}
	}

	/**
	 * Speichert das Netzwerk
	 * 
	 * @throws IOException
	 *             Ein Fehler beim Speichern ist aufgetreten
	 */
	public void save() throws IOException {
		// save() works only after a load or an earlier .nwk save has set path.
		if (path.equals(""))
			throw new IOException("Kein Speicherpfad angegeben.");
		save(new File(path));
	}

	/**
	 * Speichert das Netzwerk unter bestimmtem File
	 * 
	 * @param file
	 *            File unter dem das Netzwerk gespeichert werden soll
	 * @throws IOException
	 *             Fehler beim Speichern
	 */
	public void save(File file) throws IOException {
		boolean pro = false;
		// Names ending in neither NWK nor TXT get ".nwk" appended. A plain "TXT" suffix selects
		// the export format.
		if (!file.getName().toUpperCase().endsWith("NWK") && !file.getName().toUpperCase().endsWith("TXT"))
			file = new File(file.getAbsolutePath() + ".nwk");

		// Only a project save updates path, so a .txt export does not change the file that save()
		// writes to.
		if (file.getAbsolutePath().toUpperCase().endsWith("NWK")) {
			pro = true;
			path = file.getAbsolutePath();
		}
		BufferedWriter bwrite = new BufferedWriter(new FileWriter(file));
		String nodeinfo = "";
		if (pro) {
			// ###########################Projectsave###################################
			nodeinfo = ego_person_info;
			nodeinfo = nodeinfo.replaceAll("\n", "_lb_");
			nodeinfo = nodeinfo.replaceAll(";", "_sk_");
			// Escaping uses the reverse order of load: line breaks first, then ";". This keeps
			// _lb_ and _sk_ from mixing in the field layout.
			bwrite.write("E;" + ego_person.replaceAll(";", "_sk_") + ";" + alter + ";" + nodeinfo);
			bwrite.newLine();
			for (NodeHandler nh : nhandler) {
				// F lines must come before P and L lines. Positions and links refer to handlers,
				// and load resolves links against positions that are already loaded.
				bwrite.write("F;" + nh.getNh_id() + ";" + nh.getErstelldatum());
				bwrite.newLine();
			}
			for (Node n : nodes) {
				nodeinfo = n.getNotiz();
				nodeinfo = nodeinfo.replaceAll("\n", "_lb_");
				nodeinfo = nodeinfo.replaceAll(";", "_sk_");
				// In anonymous mode the anonymous name is written in place of the real one, and
				// that name is what gets read back later.
				if (field.getNetfield().isANONYM())
					bwrite.write("N;" + n.getID() + ";" + n.getAnonName() + ";" + (n.isMaennlich() ? "m;" : "w;")
							+ n.getAnonAbk() + ";" + nodeinfo);
				else
					bwrite.write("N;" + n.getID() + ";" + n.getName().replaceAll(";", "_sk_") + ";" + (n.isMaennlich() ? "m;" : "w;")
							+ n.getAnonAbk() + ";" + nodeinfo);
				bwrite.newLine();
			}
			for (Position p : positions) {
				bwrite.write("P;" + p.getId_nhandler() + ";" + p.getN().getID() + ";" + p.getPosX() + ";" + p.getPosY()
						+ ";" + p.getKante());
				bwrite.newLine();
			}
			for (Link l : links) {
				bwrite.write("L;" + l.getId_nhandler() + ";" + l.getNode_1().getID() + ";" + l.getNode_2().getID());
				bwrite.newLine();
			}
			bwrite.close();
		} else {
			// #################################Extra Save #########################
			bwrite.write("E;" + getEgo_person().replaceAll(";", "_sk_") + ";" + getAlter() + ";" + getNodeHandler().getErstelldatum());
			bwrite.newLine();
			for (Position p : positions)
				if (p.getId_nhandler() == getNodeHandler().getNh_id()) {
					if (field.getNetfield().isANONYM()) {
						bwrite.write("N;" + p.getN().getID() + ";" + p.getN().getAnonName() + ";" + p.getKante()
								+ ";" + p.getPosX() + ";" + p.getPosY() + ";");
					} else {
						bwrite.write("N;" + p.getN().getID() + ";" + p.getN().getName().replaceAll(";", "_sk_") + ";" + p.getKante()
								+ ";" + p.getPosX() + ";" + p.getPosY() + ";");
					}
					if (p.getN().isMaennlich())
						bwrite.write("m");
					else
						bwrite.write("w");
					bwrite.newLine();
				}
			for (Link l : links)
				if (l.getId_nhandler() == getNodeHandler().getNh_id()) {
					bwrite.write("L;" + l.getNode_1().getID() + ";" + l.getNode_2().getID());
					bwrite.newLine();
				}
			bwrite.close();
		}
	}

	/**
	 * Setter des Erstelldatums
	 * 
	 * @param erstelldatum
	 *            Zeitstring
	 */
	public void setErstelldatum(String erstelldatum) {
		nhandler.get(pos).setErstelldatum(erstelldatum);
	}

	/**
	 * Gibt die Position des Knotens anhand der Id und des Handlers zurück
	 * 
	 * @param node_id
	 *            Knoten-ID
	 * @param field_id
	 *            2D-Feld-ID/NodeHandler-ID
	 * @return den entsprechenden Position
	 */
	public Position getPositionByNodeInField(int node_id, int field_id) {
		for (Position p : positions) {
			if (p.getId_nhandler() == field_id && p.getN().getID() == node_id) {
				return p;
			}
		}
		// A failed lookup is logged to stdout and null is returned. Callers have to check for
		// null.
		System.out.println("BA3: null - " + node_id + " - " + field_id);
		return null;
	}

	/**
	 * Gibt die Position des Knotens anhand der Id im aktuellen Handler zurück
	 * 
	 * @param node_id
	 *            Knoten-ID
	 * @return die entsprechenden Position
	 */
	public Position getPositionByNodeInField(int node_id) {
		// Uses the current handler, so it must not be called while nhandler is empty.
		return getPositionByNodeInField(node_id, getNodeHandler().getNh_id());
	}

	/**
	 * Getter des Alters
	 * 
	 * @return Alter des/r Interviewten
	 */
	public int getAlter() {
		return alter;
	}

	/**
	 * Setter des Alters
	 * 
	 * @param alter
	 *            Alter des/r Interviewten
	 */
	public void setAlter(int alter) {
		this.alter = alter;
	}

	/**
	 * Getter der EgoPerson
	 * 
	 * @return Name des/r Interview
	 */
	public String getEgo_person() {
		return ego_person;
	}

	/**
	 * Setter des/r Interviewten
	 * 
	 * @param ego_person
	 *            Name des/r Interviewten
	 */
	public void setEgo_person(String ego_person) {
		this.ego_person = ego_person;
	}

	/**
	 * Gibt die Liste aller NodeHandler zurück
	 * 
	 * @return Liste der NodeHandler
	 */
	public List<NodeHandler> getNhandler() {
		return nhandler;
	}

	/**
	 * Setzt die Liste aller NodeHandler
	 * 
	 * @param nhandler
	 *            Liste der NodeHandler
	 */
	public void setNhandler(List<NodeHandler> nhandler) {
		this.nhandler = nhandler;
	}

	/**
	 * Gibt die nächste zu vergebende NodeHandler-ID zurück
	 * 
	 * @return nächste NodeHandler-ID
	 */
	public int getNh_id() {
		return nh_id;
	}

	/**
	 * setzt die nächste zu vergebende NodeHandler-ID
	 * 
	 * @param nh_id
	 *            ID des Nodehandlers
	 */
	public void setNh_id(int nh_id) {
		this.nh_id = nh_id;
	}

	/**
	 * Getter der Position
	 * 
	 * @return die aktuelle Position
	 */
	public int getPos() {
		return pos;
	}

	/**
	 * Setter der aktuellen Position
	 * 
	 * @param position
	 *            Position
	 */
	public void setPos(int position) {
		pos = position;
	}

	/**
	 * Getter aller Positionen
	 * 
	 * @return Liste der Postionen
	 */
	public List<Position> getPositions() {
		return positions;
	}

	/**
	 * Setter aller Positionen
	 * 
	 * @param positions
	 *            Liste der Positionen
	 */
	public void setPositions(List<Position> positions) {
		this.positions = positions;
	}

	/**
	 * Getter des Pfads
	 * 
	 * @return den aktuellen Pfad der Alnorio
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Setter des Pfads
	 * 
	 * @param path
	 *            Pfad der Alnorio
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Liste des Abkürzungskatalogs für die Trigger
	 * 
	 * @return Abkürzungskatalog Liste
	 */
	public List<AbkKatalog> getAbkkat() {
		return abkkat;
	}

	/**
	 * Setter des Abkürzungskatalogs für die Trigger
	 * 
	 * @param abkkat
	 *            Abkürzungskatalog Liste
	 */
	public void setAbkkat(List<AbkKatalog> abkkat) {
		this.abkkat = abkkat;
	}

	/**
	 * Getter für das Netzwerkfield
	 * 
	 * @return das Netzwerkfield in dem das NodeMetaField enthalten ist
	 */
	public Field getField() {
		return field;
	}

	/**
	 * Setter für das Netzwerkfield
	 * 
	 * @param field
	 *            das Netzwerkfield in dem das NodeMetaField enthalten ist
	 */
	public void setField(Field field) {
		this.field = field;
	}

	/**
	 * Info zum/r Interviewten. Wird bei Projektspeicherung mitgespeichert
	 * 
	 * @return die Info zum/r Interviewten
	 */
	public String getEgo_person_info() {
		return ego_person_info;
	}

	/**
	 * SETZT die Info zum/r Interviewten. Wird bei Projektspeicherung
	 * mitgespeichert
	 * 
	 * @param ego_person_info
	 *            Info zum/r Interviewten
	 */
	public void setEgo_person_info(String ego_person_info) {
		this.ego_person_info = ego_person_info;
	}

	/**
	 * Füllt den Abkürzungskatalog mit den Beziehungen für die Triggernotizen
	 */
	private void loadAbkKat() {

		// "U" is the fallback abbreviation load() gives when a node line has none.
		AbkKatalog k = new AbkKatalog("U", "Unbekannt");
		abkkat.add(k);
		k = new AbkKatalog("Fa", "Familie");
		abkkat.add(k);
		k = new AbkKatalog("Fr", "FreundIn");
		abkkat.add(k);
		k = new AbkKatalog("Ko", "KollegIn");
		abkkat.add(k);
		k = new AbkKatalog("He", "HelferIn");
		abkkat.add(k);
		k = new AbkKatalog("Pr", "Ehemann/Ehefrau");
		abkkat.add(k);
		k = new AbkKatalog("LGf", "LebensgefährtIn/FreundIn");
		abkkat.add(k);
		k = new AbkKatalog("M", "Mutter");
		abkkat.add(k);
		k = new AbkKatalog("V", "Vater");
		abkkat.add(k);
		k = new AbkKatalog("Br", "Bruder");
		abkkat.add(k);
		k = new AbkKatalog("Sr", "Schwester");
		abkkat.add(k);
		k = new AbkKatalog("S", "Sohn");
		abkkat.add(k);
		k = new AbkKatalog("T", "Tochter");
		abkkat.add(k);
		k = new AbkKatalog("GrV", "Großvater");
		abkkat.add(k);
		k = new AbkKatalog("GrM", "Großmutter");
		abkkat.add(k);
		k = new AbkKatalog("Sw", "Schwager/Schägerin");
		abkkat.add(k);
		k = new AbkKatalog("SwT", "Schwiergertochter");
		abkkat.add(k);
		k = new AbkKatalog("SwS", "Schwiegersohn");
		abkkat.add(k);
		k = new AbkKatalog("Ta", "Tante");
		abkkat.add(k);
		k = new AbkKatalog("aTa", "angeh. Tante");
		abkkat.add(k);
		k = new AbkKatalog("On", "Onkel");
		abkkat.add(k);
		k = new AbkKatalog("aOn", "angeh. Onkel");
		abkkat.add(k);
		k = new AbkKatalog("Ne", "Neffe");
		abkkat.add(k);
		k = new AbkKatalog("Ni", "Nichte");
		abkkat.add(k);
		k = new AbkKatalog("Ku", "CousinE");
		abkkat.add(k);
		k = new AbkKatalog("Nb", "NachbarIn");
		abkkat.add(k);
	}
}
