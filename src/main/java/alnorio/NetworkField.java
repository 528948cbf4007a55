package alnorio;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import netzwerk.dialog.BeziehungCheckDlg;
import netzwerk.dialog.EgoPersonDlg;
import netzwerk.dialog.FirstStartDlg;
import netzwerk.dialog.InfoDlg;
import netzwerk.dialog.PreferedSizeDlg;
import netzwerk.exception.ParseIntException;

import nodehandler.AbkKatalog;
import nodehandler.Link;
import nodehandler.Node;
import nodehandler.Position;

/**
 * Main GUI class.
 */
public class NetworkField extends JFrame {

    // <editor-fold defaultstate="collapsed" desc="Variablen">
    /**
     * Current version of easyNWK in String format.
     */
    public static final String VERSION = "1.4.3";
    // private object of class Field
    private Field field = null;
    // Marker variables
    private boolean HAS_NO_EGOPERS = true;
    private boolean SAVED = false;
    private boolean MAKE_ALL = false;
    private boolean ANONYM = false;
    List<Position> list_pos = new LinkedList<Position>();
    Collection<Link> list_link = new HashSet<Link>(0);
    int pos_copy_person = -1;
    // buttons and labels
    private JButton jBAdd;
    private JButton jB_Beziehungen;
    private JButton jB_Egoperson;
    private JButton jB_Neu;
    private JButton jB_Paketspeicherung;
    private JButton jB_Speichern;
    private JButton jB_VerkLoesch;
    private JButton jB_VernkErst;
    private JButton jBleft;
    private JButton jBright;
    private JButton jB_Laden;
    private JLabel jLFieldMax;
    private JLabel jLKarte;
    private JMenu jMAbout;
    private JMenu jMDatei;
    private JMenuItem jMIZeichne_Kreise;
    private JMenuItem jMI_About;
    private JMenuItem jMI_AnalyseAll;
    private JMenuItem jMI_AnalyseStarten;
    private JMenuItem jMI_Anonymisieren;
    private JMenuItem jMI_Beenden;
    private JMenuItem jMI_BeziehungCheck;
    private JMenuItem jMI_BildLaden;
    private JMenuItem jMI_Clusterverk_erstellen;
    private JMenuItem jMI_Clusterverk_loeschen;
    private JMenuItem jMI_DeleteField;
    private JMenuItem jMI_EgoPersonSetzen;
    private JMenuItem jMI_Info;
    private JMenuItem jMI_Laden;
    private JMenuItem jMI_Neu;
    private JMenuItem jMI_Paketspeicherung;
    private JMenuItem jMI_PersonenKopieren;
    private JMenuItem jMI_Speichern;
    private JMenuItem jMI_SpeichernUnter;
    private JMenuItem jMI_VektorgrafikExp;
    private JMenuItem jMI_VektorgrafikExpAlles;
    private JMenuItem jMI_jpgGrafikExp;
    private JMenuItem jMI_jpgGrafikExpAlles;
    private JMenu jMVerwalten;
    private JMenu jMAnalyse;
    private JMenu jMjpgGrafikExp;
    private JMenu jMVektorgrafikExp;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JPopupMenu.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JSeparator jSeparator6;
    private JTextField jTFFieldNr;
    private JToolBar jToolBar1;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methoden">
    /**
     * Initializes a {@code NetworkField} object.
     */
    public NetworkField() {
        field = new Field(this);
        // Setting up the frame
        this.setTitle("easyNWK PRO v" + NetworkField.VERSION);
        this.setSize(592, 550);
        initComponents();

        // Setting up the operation method if the user closes the frame
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // On Linux the frame is made square, with sides equal to the screen height minus 45
        // pixels. It also cannot be resized. Example: on a 1080-pixel-high screen the frame is
        // 1035 x 1035.
        if (System.getProperty("os.name").equals("Linux")) {
            int h = Toolkit.getDefaultToolkit().getScreenSize().getSize().height - 45;
            setSize(h, h);
            this.setResizable(false);
        } else {
            this.setSize(600, 600);
        }

        // Setting up the field
        field.setFIRST_START(true);
        setHAS_NO_EGOPERS(true);
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // The close button behaves exactly like the "Beenden" menu item. The event is null
                // because no ActionEvent exists here.
                jMI_BeendenActionPerformed(null);
            }

        });
        this.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent ce) {
            }
        });
        // The drawing area fills the center. The south panel and the west toolbar are added around
        // it by initComponents().
        this.add(field, BorderLayout.CENTER);
        // Key events reaching the frame are passed on to the field, which keeps track of whether
        // the Ctrl key (STRG) is held.
        this.addKeyListener(field);
        // Until a file is saved or loaded, the path points to the working directory.
        field.getNodeMetaHandler().setPath(new File(".").getPath());
        setVisible(true);

        // Creates a FirstStartDlg object to ask the user what
        // he wants to do and shows it
        FirstStartDlg fdlg = new FirstStartDlg(this, true);
        // The x coordinate is taken from the height and the y coordinate from the width. For the
        // square frame set above, both are half the side length.
        fdlg.setLocation(this.getHeight() / 2, this.getWidth() / 2);
        fdlg.setVisible(true);
        // Interprets the user's last choice
        if (fdlg.isNeu()) {
            jMI_NeuActionPerformed(null);
        }
        if (fdlg.isBeenden()) {
            jMI_BeendenActionPerformed(null);
        }
        if (fdlg.isLaden()) {
            jMI_LadenActionPerformed(null);
        }
        // Repaint
        repaint();
    }

    /**
     * Initializes the GUI and especially the MenuBar and Buttons.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLKarte = new javax.swing.JLabel();
        jBleft = new javax.swing.JButton();
        jTFFieldNr = new javax.swing.JTextField();
        jLFieldMax = new javax.swing.JLabel();
        jBright = new javax.swing.JButton();
        jBAdd = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        jB_Neu = new javax.swing.JButton();
        jB_Laden = new javax.swing.JButton();
        jB_Speichern = new javax.swing.JButton();
        jB_Paketspeicherung = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        jB_Egoperson = new javax.swing.JButton();
        jB_Beziehungen = new javax.swing.JButton();
        jB_VernkErst = new javax.swing.JButton();
        jB_VerkLoesch = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMDatei = new javax.swing.JMenu();
        jMI_Neu = new javax.swing.JMenuItem();
        jMI_Laden = new javax.swing.JMenuItem();
        jMI_Speichern = new javax.swing.JMenuItem();
        jMI_SpeichernUnter = new javax.swing.JMenuItem();
        jMI_Paketspeicherung = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        jMI_Beenden = new javax.swing.JMenuItem();
        jMVerwalten = new javax.swing.JMenu();
        jMI_EgoPersonSetzen = new javax.swing.JMenuItem();
        jMIZeichne_Kreise = new javax.swing.JMenuItem();
        jMI_Anonymisieren = new javax.swing.JMenuItem();
        jMI_BildLaden = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jMI_BeziehungCheck = new javax.swing.JMenuItem();
        jMI_Clusterverk_erstellen = new javax.swing.JMenuItem();
        jMI_Clusterverk_loeschen = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        jMjpgGrafikExp = new javax.swing.JMenu();
        jMI_jpgGrafikExp = new javax.swing.JMenuItem();
        jMI_jpgGrafikExpAlles = new javax.swing.JMenuItem();
        jMVektorgrafikExp = new javax.swing.JMenu();
        jMI_VektorgrafikExp = new javax.swing.JMenuItem();
        jMI_VektorgrafikExpAlles = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        jMI_PersonenKopieren = new javax.swing.JMenuItem();
        jMI_DeleteField = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        jMAnalyse = new javax.swing.JMenu();
        jMI_AnalyseStarten = new javax.swing.JMenuItem();
        jMI_AnalyseAll = new javax.swing.JMenuItem();
        jMAbout = new javax.swing.JMenu();
        jMI_Info = new javax.swing.JMenuItem();
        jMI_About = new javax.swing.JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jPanel1.setFocusable(false);
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jLKarte.setText("Karte:");
        jLKarte.setFocusable(false);
        jPanel1.add(jLKarte);

        jBleft.setText("<");
        jBleft.setFocusable(false);
        jBleft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBleftActionPerformed(evt);
            }
        });
        jPanel1.add(jBleft);

        jTFFieldNr.setText("1");
        jTFFieldNr.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTFFieldNrKeyTyped(evt);
            }

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTFFieldNrKeyPressed(evt);
            }
        });
        jPanel1.add(jTFFieldNr);

        jLFieldMax.setText("/1");
        jLFieldMax.setFocusable(false);
        jPanel1.add(jLFieldMax);

        jBright.setText(">");
        jBright.setFocusable(false);
        jBright.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBrightActionPerformed(evt);
            }
        });
        jPanel1.add(jBright);

        jBAdd.setText("+");
        jBAdd.setFocusable(false);
        jBAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAddActionPerformed(evt);
            }
        });
        jPanel1.add(jBAdd);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);

        jB_Neu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/add_32x32.png")));
        jB_Neu.setToolTipText("Neu");
        jB_Neu.setFocusable(false);
        jB_Neu.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Neu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_NeuActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Neu);

        jB_Laden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/document_32x32.png")));
        jB_Laden.setToolTipText("Öffnen");
        jB_Laden.setFocusable(false);
        jB_Laden.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Laden.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Laden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_LadenActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Laden);

        jB_Speichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/save_32x32.png")));
        jB_Speichern.setToolTipText("Speichern");
        jB_Speichern.setFocusable(false);
        jB_Speichern.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Speichern.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_SpeichernActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Speichern);

        jB_Paketspeicherung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/database_32x32.png")));
        jB_Paketspeicherung.setToolTipText("Paketspeicherung");
        jB_Paketspeicherung.setFocusable(false);
        jB_Paketspeicherung.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Paketspeicherung.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Paketspeicherung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_PaketspeicherungActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Paketspeicherung);
        jToolBar1.add(jSeparator5);

        jB_Egoperson.setIcon(new javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/user_32x32.png")));
        jB_Egoperson.setToolTipText("Ankerperson");
        jB_Egoperson.setFocusable(false);
        jB_Egoperson.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Egoperson.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Egoperson.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_EgopersonActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Egoperson);

        jB_Beziehungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/workflow_32x32.png")));
        jB_Beziehungen.setToolTipText("Beziehungen verwalten");
        jB_Beziehungen.setFocusable(false);
        jB_Beziehungen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Beziehungen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Beziehungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_BeziehungenActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Beziehungen);

        jB_VernkErst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/link_32x32.png")));
        jB_VernkErst.setToolTipText("Clusterverknüpfung erstellen");
        jB_VernkErst.setFocusable(false);
        jB_VernkErst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_VernkErst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_VernkErst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_VernkErstActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_VernkErst);

        jB_VerkLoesch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/delete_32x32.png")));
        jB_VerkLoesch.setToolTipText("Clusterverknüpfung löschen");
        jB_VerkLoesch.setFocusable(false);
        jB_VerkLoesch.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_VerkLoesch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_VerkLoesch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_VerkLoeschActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_VerkLoesch);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.WEST);

        jMDatei.setText("Datei");
        jMDatei.setMnemonic('M');

        jMI_Neu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK ));
        jMI_Neu.setText("Neu");
        jMI_Neu.setMnemonic('N');
        jMI_Neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_NeuActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Neu);

        jMI_Laden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK ));
        jMI_Laden.setText("Laden");
        jMI_Laden.setMnemonic('L');
        jMI_Laden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_LadenActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Laden);

        jMI_Speichern.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK ));
        jMI_Speichern.setText("Speichern");
        jMI_Speichern.setMnemonic('S');
        jMI_Speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_SpeichernActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Speichern);

        jMI_SpeichernUnter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK ));
        jMI_SpeichernUnter.setText("Speichern unter");
        jMI_SpeichernUnter.setMnemonic('u');
        jMI_SpeichernUnter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_SpeichernUnterActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_SpeichernUnter);

        jMI_Paketspeicherung.setText("Paketspeicherung");
        jMI_Paketspeicherung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_PaketspeicherungActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Paketspeicherung);
        jMDatei.add(jSeparator1);

        jMI_Beenden.setText("Beenden");
        jMI_Beenden.setMnemonic('d');
        jMI_Beenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_BeendenActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Beenden);

        jMenuBar1.add(jMDatei);

        jMVerwalten.setText("Verwalten");

        jMI_EgoPersonSetzen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK ));
        jMI_EgoPersonSetzen.setText("Ankerperson");
        jMI_EgoPersonSetzen.setMnemonic('E');
        jMI_EgoPersonSetzen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_EgoPersonSetzenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_EgoPersonSetzen);

        jMIZeichne_Kreise.setText("Horizonte ein-/ausblenden");
        jMIZeichne_Kreise.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMIZeichne_KreiseActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMIZeichne_Kreise);

        jMI_Anonymisieren.setText("Anonymisieren");
        jMI_Anonymisieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_AnonymisierenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_Anonymisieren);

        jMI_BildLaden.setText("Bild laden");
        jMI_BildLaden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_BildLadenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_BildLaden);
        jMVerwalten.add(jSeparator2);

        jMI_BeziehungCheck.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK ));
        jMI_BeziehungCheck.setText("Beziehungen verwalten");
        jMI_BeziehungCheck.setMnemonic('k');
        jMI_BeziehungCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_BeziehungCheckActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_BeziehungCheck);

        jMI_Clusterverk_erstellen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK ));
        jMI_Clusterverk_erstellen.setText("Clusterverknüpfungen erstellen");
        jMI_Clusterverk_erstellen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_Clusterverk_erstellenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_Clusterverk_erstellen);

        jMI_Clusterverk_loeschen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.ALT_MASK ));
        jMI_Clusterverk_loeschen.setText("Clusterverknüpfungen löschen");
        jMI_Clusterverk_loeschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_Clusterverk_loeschenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_Clusterverk_loeschen);
        jMVerwalten.add(jSeparator4);

        jMjpgGrafikExp.setText("jpg-Grafik exportieren");

        jMI_jpgGrafikExp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.CTRL_MASK ));
        jMI_jpgGrafikExp.setText("aktuelle Karte");
        jMI_jpgGrafikExp.setMnemonic('j');
        jMI_jpgGrafikExp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_jpgGrafikExpActionPerformed(evt);
            }
        });
        jMjpgGrafikExp.add(jMI_jpgGrafikExp);

        jMI_jpgGrafikExpAlles.setText("Alle Karten");
        jMI_jpgGrafikExpAlles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_jpgGrafikExpAllesActionPerformed(evt);
            }
        });
        jMjpgGrafikExp.add(jMI_jpgGrafikExpAlles);

        jMVerwalten.add(jMjpgGrafikExp);

        jMVektorgrafikExp.setText("Vektorgrafik exportieren");

        jMI_VektorgrafikExp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK ));
        jMI_VektorgrafikExp.setText("aktuelle Karte");
        jMI_VektorgrafikExp.setMnemonic('V');
        jMI_VektorgrafikExp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_VektorgrafikExpActionPerformed(evt);
            }
        });
        jMVektorgrafikExp.add(jMI_VektorgrafikExp);

        jMI_VektorgrafikExpAlles.setText("Alle Karten");
        jMI_VektorgrafikExpAlles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_VektorgrafikExpAllesActionPerformed(evt);
            }
        });
        jMVektorgrafikExp.add(jMI_VektorgrafikExpAlles);

        jMVerwalten.add(jMVektorgrafikExp);
        jMVerwalten.add(jSeparator3);

        jMI_PersonenKopieren.setText("Personen von der vorherigen Karte kopieren");
        jMI_PersonenKopieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_PersonenKopierenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_PersonenKopieren);

        jMI_DeleteField.setText("Letzte Karte löschen");
        jMI_DeleteField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_DeleteFieldActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_DeleteField);
        jMVerwalten.add(jSeparator6);

        jMAnalyse.setText("Analyse");

        jMI_AnalyseStarten.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK ));
        jMI_AnalyseStarten.setText("Aktuelle Karte");
        jMI_AnalyseStarten.setMnemonic('A');
        jMI_AnalyseStarten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_AnalyseStartenActionPerformed(evt);
            }
        });
        jMAnalyse.add(jMI_AnalyseStarten);

        jMI_AnalyseAll.setText("Alle Karten");
        jMI_AnalyseAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_AnalyseAllActionPerformed(evt);
            }
        });
        jMAnalyse.add(jMI_AnalyseAll);

        jMVerwalten.add(jMAnalyse);

        jMenuBar1.add(jMVerwalten);

        jMAbout.setText("About");

        jMI_Info.setText("Info");
        jMI_Info.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_InfoActionPerformed(evt);
            }
        });
        jMAbout.add(jMI_Info);

        jMI_About.setText("About");
        jMI_About.setMnemonic('t');
        jMI_About.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_AboutActionPerformed(evt);
            }
        });
        jMAbout.add(jMI_About);

        jMenuBar1.add(jMAbout);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * Asks whether the current field should be saved and closes this GUI.
     *
     * @param evt the event which activated this method
     */
    private void jMI_BeendenActionPerformed(ActionEvent evt) {
        Object[] objects = {"Ja", "Nein", "Abbrechen"};
        // An empty map has no nodes, no links and no anchor person. It is closed without asking,
        // because there is nothing to save.
        if (field.getNodeMetaHandler().getNumNodes() == 0
                && field.getNodeMetaHandler().getLinks().size() == 0
                && !field.getNodeMetaHandler().hasEgo_person()) {
            // if the field is empty it gets closed immediately
            this.dispose();
            return;
        }
        // if the field is not empty the user is asked
        int res = JOptionPane.showOptionDialog(null,
                "Wollen Sie die aktuelle Alnorio speichern, bevor Sie das das Programm beenden?",
                "Speichern bevor beenden?",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, objects, null);
        // If the user wants to save the field jMI_SpeichernActionPerformed
        // is called
        if (res == JOptionPane.YES_OPTION) {
            // SAVED is cleared first so that only a save that succeeds during this call counts.
            // The save methods set it to true only after save() returns without an IOException.
            SAVED = false;
            jMI_SpeichernActionPerformed(evt);
            // A failed or cancelled save is treated like "Abbrechen", so the window stays open and
            // no unsaved data is lost.
            if (!SAVED) {
                res = JOptionPane.CANCEL_OPTION;
            }
        }
        toFront();
        // res is CANCEL_OPTION for "Abbrechen" and also for a save that did not succeed. Closing
        // the option dialog returns CLOSED_OPTION and keeps the window open as well.
        if (res == JOptionPane.CANCEL_OPTION || res == JOptionPane.CLOSED_OPTION) {
            // Action of the cancel-button
            return;
        }
        this.dispose();
    }

    /**
     * Shows the about dialog.
     *
     * @param evt the event which activated this method
     */
    private void jMI_AboutActionPerformed(ActionEvent evt) {
        new InfoDlg(null, true).setVisible(true);
        toFront();
    }

    /**
     * Shows the info dialog.
     *
     * @param evt the event which activated this method
     */
    private void jMI_InfoActionPerformed(ActionEvent evt) {
        InfoDlg idlg = new InfoDlg(this, true);
        idlg.setVisible(true);
        toFront();
    }

    /**
     * Starts the analysis of the current field (or of all fields if MAKE_ALL
     * is set) and saves the result in a CSV-file at the chosen position. This
     * method is called out of the main GUI (jMI_...).
     *
     * @param evt the event which activated this method
     */
    private void jMI_AnalyseStartenActionPerformed(ActionEvent evt) {
        try {
            // Creates a JFileChooser and sets the available files to CSV
            JFileChooser chooser = new JFileChooser();
            FileNameExtensionFilter filter = new FileNameExtensionFilter("CSV File", "csv");

            // Sets the intended directory
            if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
                chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
            }

            // Shows the chooser and checks if the user approved (returnVal == 0)
            chooser.setFileFilter(filter);
            int returnVal = chooser.showSaveDialog(null);

            // If approved the user selected the path
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // Retrieve the selected path
                String path = chooser.getSelectedFile().getAbsolutePath();
                // The check ignores case, so "daten.CSV" is kept as it is and "daten" becomes
                // "daten.csv".
                if (!path.toUpperCase().endsWith(".CSV")) {
                    path = path + ".csv";
                }

                // Call the Analysis with the chosen File 'path'
                field.getNodeMetaHandler().analyse(new File(path), MAKE_ALL);
                JOptionPane.showMessageDialog(null, "Analyse ist beendet.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            doSaveError();
        }

        // Sets the variable STRG_PRESSED back to false because of the opened popup 
        // of the JFileChooser... so no one is holding the STRG button!
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }
        toFront();
    }

    /**
     * Starts the export of the current field (or of all fields if MAKE_ALL is
     * set) as SVG-File. The user chooses the size and the name of the
     * SVG-File.<br/>
     * This method is called out of the main GUI (jMI_...).
     *
     * @param evt the event which activated this method
     */
    private void jMI_VektorgrafikExpActionPerformed(ActionEvent evt) {
        // Create an object of SVGExport to render the field to a vector graphic
        SVGExport img = new SVGExport(field);
        // Sets the width of the intended SVGFile
        PreferedSizeDlg prefsize = new PreferedSizeDlg(null, true);
        prefsize.setVisible(true);
        if (prefsize.isOk()) {
            // Checks if the user pressed OK when he closed the PreferedSizeDlg

            int width = prefsize.getsize();
            // Retrieve the width of the PreferedSizeDlg

            try {
                JFileChooser chooser = new JFileChooser();
                FileNameExtensionFilter filter = new FileNameExtensionFilter("SVG File", "svg");

                if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
                    chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
                }

                chooser.setFileFilter(filter);
                int returnVal = chooser.showSaveDialog(null);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    String path = chooser.getSelectedFile().getAbsolutePath();
                    if (file.getName().toUpperCase().endsWith(".SVG")) {
                        String base = file.getAbsolutePath();
                        // The last four characters are removed so the numbered suffix is not
                        // placed after the extension. Example: "/x/karte.svg" becomes "/x/karte",
                        // then "/x/karte_1000.svg".
                        base = base.substring(0, base.length() - 4);
                        file = new File(base);
                        System.out.println(base);
                    }
                    if (MAKE_ALL) {
                        // Exporting every map switches the shown map. The current position is
                        // remembered so it can be restored after the loop.
                        int pos_aktuel = field.getNodeMetaHandler().getPos();
                        for (int i = 0; i < field.getNodeMetaHandler().getNhandler().size(); i++) {
                            field.getNodeMetaHandler().setNodeHandler(i);
                            // Each map gets a number of 1000 + its index, so all file names have
                            // the same width and sort in order. Example: base "karte", maps 0 and
                            // 11 give karte_1000.svg and karte_1011.svg.
                            img.store(file.getAbsolutePath() + "_" + (1000 + i) + ".svg", width, width);
                        }
                        field.getNodeMetaHandler().setPos(pos_aktuel);
                    } else {
                        // A single export uses the path as chosen. ".svg" is added only when it is
                        // missing, and the check ignores case.
                        if (!path.toUpperCase().endsWith(".SVG")) {
                            path = path + ".svg";
                        }
                        img.store(path, width, width);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                doSaveError();
            }
        }
        // Setting STRG_PRESSED back to false because of Popups of JFileChooser
        // and PreferedSizeDlg
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }
        toFront();
    }

    /**
     * Starts the export of the current field (or of all fields if MAKE_ALL is
     * set) as JPEG-File. The user chooses the size and the name of the
     * JPG-File.<br/>
     * This method is called out of the main GUI (jMI_...).
     *
     * @param evt the event which activated this method
     */
    private void jMI_jpgGrafikExpActionPerformed(ActionEvent evt) {
        // Create an object of ImageStore to render the field to a pixel graphic
        ImageStore img = new ImageStore(field);
        PreferedSizeDlg prefsize = new PreferedSizeDlg(null, true);
        // Sets the width of the intended JPGFile
        prefsize.setVisible(true);
        if (prefsize.isOk()) {
            // Checks if the user pressed OK when he closed the PreferedSizeDlg
            int width = prefsize.getsize();
            // Retrieve the width of the PreferedSizeDlg
            try {
                JFileChooser chooser = new JFileChooser();
                FileNameExtensionFilter filter = new FileNameExtensionFilter("JPG File", "jpg");

                if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
                    chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
                }

                chooser.setFileFilter(filter);
                int returnVal = chooser.showSaveDialog(null);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    String path = file.getAbsolutePath();
                    if (file.getName().toUpperCase().endsWith(".JPG")) {
                        String base = file.getAbsolutePath();
                        // The last four characters, ".jpg", are stripped so the numbered suffix
                        // comes before the extension. Example: "/x/karte.JPG" becomes
                        // "/x/karte_1000.jpg".
                        base = base.substring(0, base.length() - 4);
                        file = new File(base);
                        System.out.println(base);
                    }
                    if (MAKE_ALL) {
                        // The shown map is changed for every export. It is put back afterwards.
                        int pos_aktuel = field.getNodeMetaHandler().getPos();
                        for (int i = 0; i < field.getNodeMetaHandler().getNhandler().size(); i++) {
                            field.getNodeMetaHandler().setNodeHandler(i);
                            // The image is square, using the width from PreferedSizeDlg for both
                            // sides. Maps are numbered from 1000, for example _1000.jpg and
                            // _1001.jpg.
                            img.store(width, width, file.getAbsolutePath() + "_" + (1000 + i) + ".jpg");
                        }
                        field.getNodeMetaHandler().setPos(pos_aktuel);
                    } else {
                        // ".jpg" is added only when the chosen name does not already end with it,
                        // ignoring case.
                        if (!path.toUpperCase().endsWith(".JPG")) {
                            path = path + ".jpg";
                        }
                        img.store(width, width, path);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                doSaveError();
            }
        }
        // Setting STRG_PRESSED back to false because of Popups of JFileChooser
        // and PreferedSizeDlg
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }
        toFront();
    }

    /**
     * Deletes all links of the selected cluster.<br/>
     * This method is called out of the main GUI (jMI_...).
     *
     * @param evt the event which activated this method
     */
    private void jMI_Clusterverk_loeschenActionPerformed(ActionEvent evt) {
        // This acts on the current selection, removing links among the selected nodes.
        field.getSelNode().deleteAllLinks();
        toFront();
    }

    /**
     * Links all nodes of the selected cluster.<br/>
     * This method is called out of the main GUI (jMI_...).
     *
     * @param evt the event which activated this method
     */
    private void jMI_Clusterverk_erstellenActionPerformed(ActionEvent evt) {
        // This links the selected nodes to each other.
        field.getSelNode().linkAllNodes();

        toFront();
    }

    /**
     * Opens a dialog to manage the relations between the persons.
     *
     * @param evt the event which activated this method
     */
    private void jMI_BeziehungCheckActionPerformed(ActionEvent evt) {
        // Checks if there are at least two nodes on the current field
        int num = 0;
        for (Position p : field.getNodeMetaHandler().getPositions()) {
            if (p.getId_nhandler() == field.getNodeMetaHandler().getNodeHandler().getNh_id()) {
                num++;
            }
        }
        if (num <= 1) {
            doSaveError("Nicht genug Personen im Feld vorhanden.", "Zu wenige Personen");
            return;
        }
        // HAS_NO_EGOPERS and this frame are passed to the dialog, which receives the anchor-person
        // state.
        BeziehungCheckDlg bcdlg = new BeziehungCheckDlg(this, HAS_NO_EGOPERS, this);

        // If exactly one node is selected the dialog starts with it
        if (field.getSelNode().countSelected() == 1) {
            // When exactly one person is selected, the dialog opens with that person's relations.
            bcdlg.TableFromNode(field.getSelNode().getPositions().get(0).getN());
        }
        bcdlg.setVisible(true);

        // Setting STRG_PRESSED back to false because of the Popup of BeziehungCheckDlg
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }

    /**
     * Opens a dialog to set the name, the age and the info of the
     * Ankerperson.
     *
     * @param evt the event which activated this method
     */
    private void jMI_EgoPersonSetzenActionPerformed(ActionEvent evt) {
        // Initialize an EgoPersonDlg
        EgoPersonDlg egodlg = new EgoPersonDlg(null, true);
        // The existing anchor data is loaded only when a non-empty name is already set.
        if (field.getNodeMetaHandler().getEgo_person() != null && !field.getNodeMetaHandler().getEgo_person().equals("")) {
            // if there is a Ankerperson on the current field, its data is loaded
            // into the EgoPersonDlg
            egodlg.setAlter(field.getNodeMetaHandler().getAlter());
            egodlg.setEgoPersonName(field.getNodeMetaHandler().getEgo_person());
            egodlg.setInfo(field.getNodeMetaHandler().getEgo_person_info());
        }
        egodlg.setLocation(getHeight() / 2, getWidth() / 2);
        egodlg.setVisible(true);
        if (egodlg.getOK()) {
            // if the user wants to save the data the data is retrieved
            if (egodlg.getEgoPersonName().trim().equals("")) {
                // If the user does not fill in an egoperson, the dialog restarts
                JOptionPane.showMessageDialog(null, "Die Ankerperson darf nicht leer sein!", "Leeres Feld in der Egoperson", JOptionPane.ERROR_MESSAGE);
                // An empty name reopens the dialog recursively until the user enters a name or
                // cancels.
                jMI_EgoPersonSetzenActionPerformed(evt);
                return;
            } else {
                // Otherwise the field is filled with the new Egoperson information
                field.getNodeMetaHandler().setEgo_person(egodlg.getEgoPersonName());
                field.getNodeMetaHandler().setAlter(egodlg.getAlter());
                field.getNodeMetaHandler().setEgo_person_info(egodlg.getInfo());
                field.repaint();
            }
        }

        // Setting STRG_PRESSED back to false because of the Popup of EgoPersonDlg
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }
        toFront();
    }

    /**
     * Starts the save process of the data that the user currently worked on. It
     * lets the user choose the path and the file name.<br/>
     * This method is called out of the main GUI (jMI_...).
     *
     * @param evt the event which activated this method
     */
    private void jMI_SpeichernUnterActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        FileNameExtensionFilter filter2 = new FileNameExtensionFilter("Network-File", "nwk");
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Text File", "txt");
        if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
            chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
        }
        chooser.setFileFilter(filter);
        chooser.addChoosableFileFilter(filter2);

        int returnVal = chooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                File file = chooser.getSelectedFile();
                // Testing a dummy name against the active filter shows which filter the user
                // picked. The matching extension is added only when it is missing. Example: with
                // the nwk filter, "karte" becomes "karte.nwk".
                if ((chooser.getFileFilter().accept(new File("a.nwk"))) && (!file.getName().toUpperCase().endsWith("NWK"))) {
                    file = new File(chooser.getSelectedFile().getAbsolutePath() + ".nwk");
                } else if ((chooser.getFileFilter().accept(new File("a.txt"))) && (!file.getName().toUpperCase().endsWith("TXT"))) {
                    file = new File(chooser.getSelectedFile().getAbsolutePath() + ".txt");
                }
                field.getNodeMetaHandler().save(file);
                // This is the only place in this method where SAVED becomes true.
                // jMI_BeendenActionPerformed relies on it to know whether saving worked.
                SAVED = true;
            } catch (IOException ioex) {
                doSaveError();
            }
        }
        // Setting STRG_PRESSED back to false because of Popups of JFileChooser
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }
        toFront();
    }

    /**
     * Saves the data that the user currently worked on to its save path. If
     * no save path is set yet, the jMI_SpeichernUnterActionPerformed method is
     * called.<br/>
     * This method is called out of the main GUI (jMI_...).
     *
     * @param evt the event which activated this method
     */
    private void jMI_SpeichernActionPerformed(ActionEvent evt) {
        // An empty save path means the data was never saved. In that case the user is asked for a
        // file name first.
        if (!field.getNodeMetaHandler().getSavePath().equals("")) {
            try {
                field.getNodeMetaHandler().save();
                SAVED = true;
                // After a successful save the method returns here, so the STRG reset and toFront()
                // below run only on the error path or after "Speichern unter".
                return;
            } catch (IOException io) {
                doSaveError();
            }
        } else {
            // If the user has not chosen a name yet, it is referred to the jMI_SpeichernUnterActionPerformed method.
            jMI_SpeichernUnterActionPerformed(evt);
        }
        // Setting STRG_PRESSED back to false because of Popups of JFileChooser
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }
        toFront();
    }

    /**
     * Opens a saved file from a chosen position. This is done by starting
     * the loadField() method with an empty field or by asking the user if he
     * wants to discard the current field if it's not empty.<br/>
     * This method is called out of the main GUI (jMI_...).
     *
     * @param evt the event which activated this method
     */
    private void jMI_LadenActionPerformed(ActionEvent evt) {
        boolean loaded = false;
        // An empty map, with no nodes and no anchor person, is replaced without asking for
        // confirmation.
        if (field.getNodeMetaHandler().getNumNodes() == 0 && !field.getNodeMetaHandler().hasEgo_person()) {
            // the first start file has no information and is empty
            // if the first state is left and the loadField() is successful
            // we want to switch to no_has_egopers = false
            if (loadField()) {
                // After a successful load, the menus and buttons locked at first start are
                // enabled.
                setHAS_NO_EGOPERS(false);
            }
            field.repaint();
        } else {
            // project is not empty - the user must first verify before the
            // new project is loaded
            int res = JOptionPane.showConfirmDialog(null,
                    "Sind Sie sicher, dass Sie die aktuelle Alnorio verwerfen wollen?",
                    "Projekt wirklich laden?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (res == JOptionPane.YES_OPTION) {
                if (loadField()) {
                    setHAS_NO_EGOPERS(false);
                    // A loaded file is shown starting with its first map.
                    jTFFieldNr.setText("1");
                }
            }
        }

        // Setting STRG_PRESSED back to false because of Popups of JFileChooser
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }
        toFront();
    }

    /**
     * Actions to do if a new file is started by the user via the jMenuBar.
     * Lets the user choose an egoperson, creates a directory named after it
     * and saves the new file there, then repaints the field.
     *
     * @param evt the event which activated this method
     */
    private void jMI_NeuActionPerformed(ActionEvent evt) {
        // The same steps run in both branches. Only a non-empty map first asks for confirmation
        // before it is discarded.
        if (field.getNodeMetaHandler().getNumNodes() == 0 && !field.getNodeMetaHandler().hasEgo_person()) {
            field.newField();
            jMI_EgoPersonSetzenActionPerformed(evt);
            // The anchor dialog can be cancelled. checkEgo_person() decides from the stored name
            // whether the menus stay locked.
            checkEgo_person();
            if (!HAS_NO_EGOPERS) {
                // creates a new directory
                File file = new File(field.getNodeMetaHandler().getEgo_person());
                // The folder is created relative to the working directory and named after the
                // anchor person. If it already exists, mkdir() returns false and no initial file
                // is written.
                boolean mkdir = file.mkdir();
                if (mkdir) {
                    try {
                        // The first save goes to <name>/<name>.nwk. For example, anchor "Anna"
                        // gives Anna/Anna.nwk.
                        field.getNodeMetaHandler().save(new File(file.getAbsolutePath() + File.separatorChar + field.getNodeMetaHandler().getEgo_person() + ".nwk"));
                    } catch (IOException ex) {
                        System.out.println("Fehler beim speichern der Datei während dem Anlegen der neuen Karte.");
                        doSaveError();
                    }
                }
            }
            // A new project always starts with exactly one map.
            jLFieldMax.setText("/1");
            if (field.isSTRG_PRESSED()) {
                field.setSTRG_PRESSED(false);
            }
            field.repaint();
            toFront();
        } else {
            int res = JOptionPane.showConfirmDialog(null,
                    "Sind Sie sicher, dass Sie die aktuelle Alnorio verwerfen wollen?",
                    "Neues Projekt anlegen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (res == JOptionPane.YES_OPTION) {
                field.newField();
                jMI_EgoPersonSetzenActionPerformed(evt);
                checkEgo_person();
                if (!HAS_NO_EGOPERS) {
                    // creates a new directory
                    File file = new File(field.getNodeMetaHandler().getEgo_person());
                    boolean mkdir = file.mkdir();
                    if (mkdir) {
                        try {
                            field.getNodeMetaHandler().save(new File(file.getAbsolutePath() + File.separatorChar + field.getNodeMetaHandler().getEgo_person() + ".nwk"));
                        } catch (IOException ex) {
                            System.out.println("Fehler beim speichern der Datei während dem Anlegen der neuen Karte.");
                            doSaveError();
                        }
                    }
                }
                jLFieldMax.setText("/1");
                if (field.isSTRG_PRESSED()) {
                    field.setSTRG_PRESSED(false);
                }
                field.repaint();
                toFront();
            }
        }
    }

    /**
     * One field before is loaded into the JPanel.<br/>
     * This method is called out of the main GUI (jBleft_...).
     *
     * @param evt the event which activated this method
     */
    private void jBleftActionPerformed(ActionEvent evt) {
        // the previous nodehandler is now selected
        field.getNodeMetaHandler().prevNodeHandler();
        // Positions start at 0 and the label counts from 1, so position 0 is shown as "1".
        jTFFieldNr.setText(field.getNodeMetaHandler().getPos() + 1 + "");
        repaint();
    }

    /**
     * One field further is loaded into the JPanel.<br/>
     * This method is called out of the main GUI (jBright_...).
     *
     * @param evt the event which activated this method
     */
    private void jBrightActionPerformed(ActionEvent evt) {
        // the next nodehandler is now selected
        field.getNodeMetaHandler().nextNodeHandler();
        jTFFieldNr.setText(field.getNodeMetaHandler().getPos() + 1 + "");
        repaint();
    }

    /**
     * A new empty field is created and loaded.<br/>
     * This method is called out of the main GUI (jBAdd_...).
     *
     * @param evt the event which activated this method
     */
    private void jBAddActionPerformed(ActionEvent evt) {
        // a new nodehandler is created
        field.getNodeMetaHandler().newNodeHandler();
        jLFieldMax.setText("/" + field.getNodeMetaHandler().getNhandler().size());
        // The new map is appended at the end. Its number equals the new number of maps, for
        // example "3" when the count is "/3".
        jTFFieldNr.setText(field.getNodeMetaHandler().getNhandler().size() + "");
        repaint();
    }

    private void jMI_AnalyseAllActionPerformed(ActionEvent evt) {
        // Analyses all fields
        MAKE_ALL = true;
        jMI_AnalyseStartenActionPerformed(evt);
        MAKE_ALL = false;
    }

    private void jMI_jpgGrafikExpAllesActionPerformed(ActionEvent evt) {
        // This makes the JPG export write one file per map. The flag is cleared again so a later
        // "aktuelle Karte" export writes only the current map.
        MAKE_ALL = true;
        jMI_jpgGrafikExpActionPerformed(evt);
        MAKE_ALL = false;
    }

    private void jMI_VektorgrafikExpAllesActionPerformed(ActionEvent evt) {
        // This makes the SVG export write one file per map. The flag is cleared again so a later
        // single export is not affected.
        MAKE_ALL = true;
        jMI_VektorgrafikExpActionPerformed(evt);
        MAKE_ALL = false;
    }

    /**
     * Exports every field as SVG- and JPG-File and the analysis of all fields
     * as CSV-File into a chosen directory.
     *
     * @param evt the event which activated this method
     */
    private void jMI_PaketspeicherungActionPerformed(ActionEvent evt) {
        // The frame width is used for both sides of every exported image.
        int width = this.getWidth();
        JFileChooser chooser = new JFileChooser();
        if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
            chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
        }
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle("Bitte wählen Sie einen Zielordner aus.");
        // Nothing is exported when the chooser is cancelled.
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        ImageStore img_jpg = new ImageStore(field);
        SVGExport img_svg = new SVGExport(field);
        int pos_aktuel = field.getNodeMetaHandler().getPos();
        try {
            for (int i = 0; i < field.getNodeMetaHandler().getNhandler().size(); i++) {
                field.getNodeMetaHandler().setNodeHandler(i);
                // SVG names put the anchor name before the folder name, while JPG and CSV names
                // put the folder name first. Each map is numbered from 1000.
                img_svg.store(chooser.getSelectedFile().getAbsoluteFile() + "" + File.separatorChar
                        + field.getNodeMetaHandler().getEgo_person() + chooser.getSelectedFile().getName() + "_"
                        + (1000 + i) + ".svg", width, width);
                img_jpg.store(width, width,
                        chooser.getSelectedFile().getAbsoluteFile() + "" + File.separatorChar
                        + chooser.getSelectedFile().getName() + field.getNodeMetaHandler().getEgo_person() + "_"
                        + (1000 + i) + ".jpg");
            }
            // The analysis always covers all maps here, because true is passed regardless of
            // MAKE_ALL.
            field.getNodeMetaHandler().analyse(new File(chooser.getSelectedFile().getAbsoluteFile() + "" + File.separatorChar
                    + chooser.getSelectedFile().getName() + field.getNodeMetaHandler().getEgo_person() + ".csv"), true);
        } catch (IOException ex) {
            Logger.getLogger(NetworkField.class.getName()).log(Level.SEVERE, null, ex);
            doSaveError();
        } catch (Exception exc) {
            Logger.getLogger(NetworkField.class.getName()).log(Level.SEVERE, null, exc);
            doSaveError();
        }
        // restores the field that was shown before the export
        field.getNodeMetaHandler().setPos(pos_aktuel);
        toFront();
    }

    private void jMI_BildLadenActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();

        // Sets the intended directory
        if (!field.getNodeMetaHandler().getSavePath().equals("")) {
            chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
        }

        int returnVal = chooser.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The picture file is loaded directly from the chosen path. Its size gives the center
            // used below.
            ImageIcon icon = new ImageIcon(chooser.getSelectedFile().getAbsolutePath());
            field.loadPicture(icon);
            field.setHAS_PICTURE(true);
            // The picture's center is placed at half of its width and height. For example, an 800
            // x 600 image gives (400, 300).
            field.setCenter_picX(icon.getIconWidth() / 2);
            field.setCenter_picY(icon.getIconHeight() / 2);
        }
        toFront();
    }

    private void jB_SpeichernActionPerformed(ActionEvent evt) {
        jMI_SpeichernActionPerformed(evt);
    }

    private void jB_NeuActionPerformed(ActionEvent evt) {
        jMI_NeuActionPerformed(evt);
    }

    private void jB_EgopersonActionPerformed(ActionEvent evt) {
        jMI_EgoPersonSetzenActionPerformed(evt);
    }

    private void jB_BeziehungenActionPerformed(ActionEvent evt) {
        jMI_BeziehungCheckActionPerformed(evt);
    }

    private void jB_VernkErstActionPerformed(ActionEvent evt) {
        jMI_Clusterverk_erstellenActionPerformed(evt);
    }

    private void jB_VerkLoeschActionPerformed(ActionEvent evt) {
        jMI_Clusterverk_loeschenActionPerformed(evt);
    }

    private void jB_LadenActionPerformed(ActionEvent evt) {
        jMI_LadenActionPerformed(evt);
    }

    private void jB_PaketspeicherungActionPerformed(ActionEvent evt) {
        jMI_PaketspeicherungActionPerformed(evt);
    }

    private void jTFFieldNrKeyTyped(java.awt.event.KeyEvent evt) {
        // Läuft, wenn Enter gedrückt wurde
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String text = jTFFieldNr.getText();
            try {
                int number = Integer.parseInt(text);
                // The displayed number starts at 1 and positions start at 0. Typing "3" selects
                // position 2; a number past either end selects the first or last map.
                field.getNodeMetaHandler().setNodeHandler(number - 1);
                jTFFieldNr.setText(field.getNodeMetaHandler().getPos() + 1 + "");
                field.repaint();
            } catch (NumberFormatException nfe) {
                // Input that is not a number is replaced by the number of the current map.
                jTFFieldNr.setText(field.getNodeMetaHandler().getPos() + 1 + "");
            }
        }
    }

    private void jTFFieldNrKeyPressed(java.awt.event.KeyEvent evt) {
        jTFFieldNrKeyTyped(evt);
    }

    private void jMI_AnonymisierenActionPerformed(ActionEvent evt) {
        // ANONYM stays true during the save below, so isANONYM() reports anonymity mode while the
        // file is written.
        ANONYM = true;
        for (AbkKatalog k : field.getNodeMetaHandler().getAbkkat()) {
            // Every catalog counter starts again at 1, so each anonymisation numbers its names
            // from the beginning.
            k.setnumUsed(1);
        }
        for (Node n : field.getNodeMetaHandler().getNodes()) {
            for (AbkKatalog k : field.getNodeMetaHandler().getAbkkat()) {
                // Each node takes the next number of the first catalog entry whose abbreviation
                // matches its own. Two nodes with the same abbreviation become "<Ausdruck> 1" and
                // "<Ausdruck> 2".
                if (k.getAbk().equals(n.getAnonAbk().trim())) {
                    n.setAnonName(k.getAusdruck() + " " + k.getNumUsed());
                    k.setnumUsed(k.getNumUsed() + 1);
                    break;
                }
            }
        }
        // Anonymised data is written through "Speichern unter", so the user chooses a separate
        // file.
        jMI_SpeichernUnterActionPerformed(evt);
        ANONYM = false;

        toFront();
    }

    private void jMI_PersonenKopierenActionPerformed(java.awt.event.ActionEvent evt) {
        int kartennr = -1;
        int nh_id_cur = -1;
        int nh_id_prev = -1;
        list_pos = new LinkedList<Position>();
        list_link = new HashSet<Link>(0);
        boolean HAS_NODE_ON_FIELD = false;
        // The previous map is the one before the current position. On the first map this gives -1,
        // and nothing is copied.
        kartennr = (field.getNodeMetaHandler().getPos() - 1);
        if (kartennr < 0) {
            JOptionPane.showMessageDialog(this, "Keine vorherige Karte vorhanden.", "Keine Karte", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // kartennr + 1 is the current position, so these are the handler ids of the current and
        // previous maps.
        nh_id_cur = field.getNodeMetaHandler().getNhandler().get(kartennr + 1).getNh_id();
        nh_id_prev = field.getNodeMetaHandler().getNhandler().get(kartennr).getNh_id();

        // Kontrolle, ob bereits Positionen in aktuellem Feld vorhanden
        for (Position p : field.getNodeMetaHandler().getPositions()) {
            // Persons are copied only onto an empty map, so no person ends up on the same map
            // twice.
            if (p.getId_nhandler() == nh_id_cur) {
                HAS_NODE_ON_FIELD = true;
                System.out.println("No personen");
                break;
            }
        }
        if (HAS_NODE_ON_FIELD) {
            JOptionPane.showMessageDialog(this, "Personen sind auf der Karte vorhanden.",
                    "Vorhandene Personen", JOptionPane.ERROR_MESSAGE);
            return;
        }
        for (Position p : field.getNodeMetaHandler().getPositions()) {
            if (p.getId_nhandler() == nh_id_prev) {
                // Each copy keeps the node and its coordinates but belongs to the current map. The
                // copies are only collected in list_pos here.
                Position position = new Position(field.getNodeMetaHandler(), nh_id_cur, p.getN(), p.getPosX(), p.getPosY(), p.getKante());
                list_pos.add(position);
            }
        }
        if (list_pos.size() == 0) {
            JOptionPane.showMessageDialog(this, "Keine Personen aus dem vorherigen Feld vorhanden.",
                    "Personen nicht gefunden", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Verknüpfungen des vorherigen Felds kopieren
        for (Link l : field.getNodeMetaHandler().getLinks()) {
            Position p1 = null, p2 = null;
            if (l.getId_nhandler() == nh_id_prev) {
                for (Position p : list_pos) {
                    // Links are matched through node IDs, because the new Position objects differ
                    // from the ones a link refers to.
                    if (p.getN().getID() == l.getPos_1().getN().getID()) {
                        p1 = p;
                    }
                    if (p.getN().getID() == l.getPos_2().getN().getID()) {
                        p2 = p;
                    }
                }

                // A link is copied only when both of its ends were among the copied persons.
                if (p1 != null && p2 != null) {
                    Link link = new Link(nh_id_cur, p1, p2);
                    list_link.add(link);
                } else {
                    System.out.println("BAA02: found not a link");
                }
                p2 = null;
                p1 = null;
            }
        }
        // Copy mode locks most of the user interface. The collected positions and links are held
        // in list_pos and list_link, starting at index 0.
        setKOPY_FIELD(true);
        pos_copy_person = 0;
    }

    private void jMI_DeleteFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // The only map stays, since every part of the program relies on at least one map.
        if (field.getNodeMetaHandler().numNodeHandler() <= 1) {
            JOptionPane.showMessageDialog(this, "Die einzige Karte kann nicht gelöscht werden.", "Nur eine Karte", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // confirm dialog
        if (JOptionPane.showConfirmDialog(this, "Sind Sie sicher, dass sie die letzte Karte löschen wollen?",
                "Sicherheitsabfrage", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        List<Position> posi = new LinkedList<Position>();
        Collection<Link> linki = new HashSet<Link>(0);
        boolean CAN_DELETE = true;
        // The last map in the list is removed, whichever map is currently shown.
        int nh_IDfield_last = field.getNodeMetaHandler().getNhandler().get(field.getNodeMetaHandler().getNhandler().size() - 1).getNh_id();
        // Positionen auf dem letzten Feld sammeln
        for (Position p : field.getNodeMetaHandler().getPositions()) {
            if (p.getId_nhandler() == nh_IDfield_last) {
                posi.add(p);
            }
        }
        // Verknüpfungen auf dem letzten Feld sammeln
        for (Link l : field.getNodeMetaHandler().getLinks()) {
            if (l.getId_nhandler() == nh_IDfield_last) {
                linki.add(l);
            }
        }
        if (posi.size() > 0) {
            for (Position p : posi) {
                // jede Position im letzten Feld einzeln: Auf weiteren
                // Karten vorhanden?
                int id_node = p.getN().getID();
                // The position is taken out first, so the search below finds only other maps where
                // the same node is placed.
                field.getNodeMetaHandler().getPositions().remove(p);
                for (Position p2 : field.getNodeMetaHandler().getPositions()) {
                    if (p2.getN().getID() == id_node && p2.getId_nhandler() != nh_IDfield_last) {
                        CAN_DELETE = false;
                        break;
                    }
                }
                // A node is removed completely only when no other map still places it. CAN_DELETE
                // is reset for the next position.
                if (CAN_DELETE) {
                    field.getNodeMetaHandler().remove(id_node, nh_IDfield_last);
                }
                CAN_DELETE = true;
            }
        }
        // jede Verknüpfung des letzten Felds entfernen
        if (linki.size() > 0) {
            // Links are collected first and removed afterwards, so the link collection is not
            // changed while it is being iterated.
            for (Link l : linki) {
                field.getNodeMetaHandler().getLinks().remove(l);
            }
        }
        field.getNodeMetaHandler().removeLastNodeHandler();
        jLFieldMax.setText("/" + field.getNodeMetaHandler().numNodeHandler());
        // The map number shown after deletion comes from the position kept by the handler, plus
        // one.
        jTFFieldNr.setText((field.getNodeMetaHandler().getPos() + 1) + "");
        repaint();
    }

    private void jMIZeichne_KreiseActionPerformed(java.awt.event.ActionEvent evt) {
        field.setDRAW_CIRCLES(!field.isDRAW_CIRCLES());
        repaint();
    }

    /**
     * Main function for starting a field.
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        // The frame is built on the event dispatch thread. The constructor already shows the frame
        // and runs the start dialog.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new NetworkField();
            }
        });

    }

    /**
     * Creates a SaveError Dialog with generic text "Konnte File nicht speichern. Versuchen Sie es bitte erneut." with the header "Dateispeicherprobleme".
     */
    private void doSaveError() {
        doSaveError("Konnte File nicht speichern. Versuchen Sie es bitte erneut.", "Dateispeicherprobleme");
    }

    /**
     * Creates a SaveError Dialog.
     *
     * @param message message displayed by the Dialog
     * @param titel header of Dialog
     */
    private void doSaveError(String message, String titel) {
        JOptionPane.showMessageDialog(null, message, titel, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Loads a saved field from a chosen position.
     *
     * @return true if the loading process was successful otherwise it returns false.
     */
    private boolean loadField() {
        JFileChooser chooser = new JFileChooser();
        FileNameExtensionFilter filter2 = new FileNameExtensionFilter("Network-File", "nwk");
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Text File", "txt");
        if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
            chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
        }
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter2);

        int returnVal = chooser.showOpenDialog(null);
        // loadField() returns true only when the load succeeded. A cancelled chooser or a load
        // error returns false.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                field.getNodeMetaHandler().load(chooser.getSelectedFile());
                // The count label is updated from the number of maps in the loaded file.
                jLFieldMax.setText("/" + field.getNodeMetaHandler().getNhandler().size());
                return true;
            } catch (IOException ioex) {
                doSaveError();
            } catch (ParseIntException piex) {
                doSaveError();
            }
            // The failed load has already cleared the project, which starts again empty with
            // one map and the menus locked.
            field.newField();
            checkEgo_person();
        }
        return false;
    }

    /**
     * Returns the current field.
     *
     * @return field, the current field.
     */
    public Field getField() {
        return field;
    }

    /**
     * Setting the desired marker.
     *
     * @param value the new value of Marker HAS_NO_EGOPERS
     */
    private void setHAS_NO_EGOPERS(boolean value) {
        // FIRST_START in the field always mirrors HAS_NO_EGOPERS.
        HAS_NO_EGOPERS = value;
        field.setFIRST_START(value);
        if (value) {
            jMI_Speichern.setEnabled(false);
            jMI_SpeichernUnter.setEnabled(false);
            jMI_EgoPersonSetzen.setEnabled(false);
            jMI_jpgGrafikExp.setEnabled(false);
            jMI_VektorgrafikExp.setEnabled(false);
            jMI_AnalyseStarten.setEnabled(false);
            jMI_Clusterverk_erstellen.setEnabled(false);
            jMI_Clusterverk_loeschen.setEnabled(false);
            jMI_BeziehungCheck.setEnabled(false);
            jMI_Paketspeicherung.setEnabled(false);
            jMI_Beenden.setEnabled(false);
            jMI_Anonymisieren.setEnabled(false);
            jMI_BildLaden.setEnabled(false);
            jMI_PersonenKopieren.setEnabled(false);
            jMI_jpgGrafikExp.setEnabled(false);
            jMI_VektorgrafikExp.setEnabled(false);
            jMI_AnalyseStarten.setEnabled(false);
            jMAnalyse.setEnabled(false);
            jMjpgGrafikExp.setEnabled(false);
            jMVektorgrafikExp.setEnabled(false);
            // Without an anchor person the map navigation panel is hidden, and it is added back
            // below when one exists.
            this.remove(jPanel1);

            jB_Beziehungen.setEnabled(false);
            jB_Egoperson.setEnabled(false);
            jB_Paketspeicherung.setEnabled(false);
            jB_Speichern.setEnabled(false);
            jB_VerkLoesch.setEnabled(false);
            jB_VernkErst.setEnabled(false);
        } else {
            jMI_Speichern.setEnabled(true);
            jMI_SpeichernUnter.setEnabled(true);
            jMI_EgoPersonSetzen.setEnabled(true);
            jMI_jpgGrafikExp.setEnabled(true);
            jMI_VektorgrafikExp.setEnabled(true);
            jMI_AnalyseStarten.setEnabled(true);
            jMI_Clusterverk_erstellen.setEnabled(true);
            jMI_Clusterverk_loeschen.setEnabled(true);
            jMI_BeziehungCheck.setEnabled(true);
            jMI_Paketspeicherung.setEnabled(true);
            jMI_Beenden.setEnabled(true);
            jMI_Anonymisieren.setEnabled(true);
            jMI_BildLaden.setEnabled(true);
            jMI_PersonenKopieren.setEnabled(true);
            jMI_jpgGrafikExp.setEnabled(true);
            jMI_VektorgrafikExp.setEnabled(true);
            jMI_AnalyseStarten.setEnabled(true);
            jMAnalyse.setEnabled(true);
            jMjpgGrafikExp.setEnabled(true);
            jMVektorgrafikExp.setEnabled(true);
            this.add(jPanel1, BorderLayout.SOUTH);

            jB_Beziehungen.setEnabled(true);
            jB_Egoperson.setEnabled(true);
            jB_Paketspeicherung.setEnabled(true);
            jB_Speichern.setEnabled(true);
            jB_VerkLoesch.setEnabled(true);
            jB_VernkErst.setEnabled(true);
            // forces a relayout of the frame
            this.setSize(this.getWidth() + 1, this.getHeight() + 1);
            this.setSize(this.getWidth() - 1, this.getHeight() - 1);
        }
        field.repaint();

    }

    /**
     * If the internal method {@code hasEgo_person()} returns true this method
     * calls {@code setHAS_NO_EGOPERS(false)} otherwise
     * {@code setHAS_NO_EGOPERS(true)}.
     */
    private void checkEgo_person() {
        // The lock state follows only what the handler reports. A cancelled anchor dialog keeps
        // the menus locked.
        if (field.getNodeMetaHandler().hasEgo_person()) {
            setHAS_NO_EGOPERS(false);
        } else {
            setHAS_NO_EGOPERS(true);
        }
    }

    /**
     * Makes the frame square using its smaller side.
     */
    public void resize() {
        // The frame becomes a square using its shorter side. Example: 700 x 500 becomes 500 x 500,
        // and an already square frame is left as it is.
        int w = this.getWidth();
        int h = this.getHeight();
        if (w < h) {
            this.setSize(w, w);
        } else if (h < w) {
            this.setSize(h, h);
        }
    }

    /**
     * Returns the anonymity status.
     *
     * @return ANONYM, true if in anonymity mode otherwise false.
     */
    public boolean isANONYM() {
        return ANONYM;
    }

    public void setKOPY_FIELD(boolean value) {
        // Copy mode disables even "Neu", "Laden" and the About menu. The toolbar and navigation
        // panel are removed until the mode ends.
        field.setKOPY_FIELD(value);
        if (value) {
            jMI_Speichern.setEnabled(false);
            jMI_SpeichernUnter.setEnabled(false);
            jMI_EgoPersonSetzen.setEnabled(false);
            jMI_jpgGrafikExp.setEnabled(false);
            jMI_VektorgrafikExp.setEnabled(false);
            jMI_AnalyseStarten.setEnabled(false);
            jMI_Clusterverk_erstellen.setEnabled(false);
            jMI_Clusterverk_loeschen.setEnabled(false);
            jMI_BeziehungCheck.setEnabled(false);
            jMI_Neu.setEnabled(false);
            jMI_Laden.setEnabled(false);
            jMI_Paketspeicherung.setEnabled(false);
            jMI_Beenden.setEnabled(false);
            jMI_Anonymisieren.setEnabled(false);
            jMI_BildLaden.setEnabled(false);
            jMI_PersonenKopieren.setEnabled(false);
            jMI_jpgGrafikExp.setEnabled(false);
            jMI_VektorgrafikExp.setEnabled(false);
            jMI_AnalyseStarten.setEnabled(false);
            jMI_Info.setEnabled(false);
            jMI_About.setEnabled(false);
            jMAnalyse.setEnabled(false);
            jMjpgGrafikExp.setEnabled(false);
            jMVektorgrafikExp.setEnabled(false);
            this.remove(jPanel1);
            this.remove(jToolBar1);

            jB_Beziehungen.setEnabled(false);
            jB_Egoperson.setEnabled(false);
            jB_Paketspeicherung.setEnabled(false);
            jB_Speichern.setEnabled(false);
            jB_VerkLoesch.setEnabled(false);
            jB_VernkErst.setEnabled(false);
        } else {
            jMI_Speichern.setEnabled(true);
            jMI_SpeichernUnter.setEnabled(true);
            jMI_EgoPersonSetzen.setEnabled(true);
            jMI_jpgGrafikExp.setEnabled(true);
            jMI_VektorgrafikExp.setEnabled(true);
            jMI_AnalyseStarten.setEnabled(true);
            jMI_Clusterverk_erstellen.setEnabled(true);
            jMI_Clusterverk_loeschen.setEnabled(true);
            jMI_BeziehungCheck.setEnabled(true);
            jMI_Neu.setEnabled(true);
            jMI_Laden.setEnabled(true);
            jMI_Paketspeicherung.setEnabled(true);
            jMI_Beenden.setEnabled(true);
            jMI_Anonymisieren.setEnabled(true);
            jMI_BildLaden.setEnabled(true);
            jMI_PersonenKopieren.setEnabled(true);
            jMI_jpgGrafikExp.setEnabled(true);
            jMI_VektorgrafikExp.setEnabled(true);
            jMI_AnalyseStarten.setEnabled(true);
            jMI_Info.setEnabled(true);
            jMI_About.setEnabled(true);
            jMAnalyse.setEnabled(true);
            jMjpgGrafikExp.setEnabled(true);
            jMVektorgrafikExp.setEnabled(true);
            this.add(jPanel1, BorderLayout.SOUTH);
            this.add(jToolBar1, BorderLayout.WEST);
            this.validate();

            jB_Beziehungen.setEnabled(true);
            jB_Egoperson.setEnabled(true);
            jB_Paketspeicherung.setEnabled(true);
            jB_Speichern.setEnabled(true);
            jB_VerkLoesch.setEnabled(true);
            jB_VernkErst.setEnabled(true);
        }
        this.repaint();
    }

    public int getPos_copy_person() {
        return pos_copy_person;
    }

    public void setPos_copy_person(int pos_copy_person) {
        this.pos_copy_person = pos_copy_person;
    }

    public Collection<Link> getList_link() {
        return list_link;
    }

    public void setList_link(Collection<Link> list_link) {
        this.list_link = list_link;
    }

    public List<Position> getList_pos() {
        return list_pos;
    }

    public void setList_pos(List<Position> list_pos) {
        this.list_pos = list_pos;
    }
    // </editor-fold>

}
