/*
 * Shows an about box with a logo image on top and a fixed, read-only descriptive text below, and
 * offers nothing else to interact with. Closing the window disposes it.
 */
package netzwerk.dialog;

public class InfoDlg extends javax.swing.JDialog {
    
    /**
     * Creates new form InfoDlg
     */
    public InfoDlg(java.awt.Frame
            parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    /**
     * This method is called from within the constructor to initialize
     * the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextArea1 = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The logo is loaded from the classpath, and getResource returns null if the image is not
        // packaged at that path, so the resource has to ship with the application.
        jLabel1.setIcon(new
                javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/logo_easyNWK_1.jpg"))); // NOI18N
        getContentPane().add(jLabel1, java.awt.BorderLayout.NORTH);

        jTextArea1.setSize(50, 50);
        jTextArea1.setBackground(new java.awt.Color(204, 204, 204));
        jTextArea1.setColumns(20);
        // Not editable, so the user can select the text but not change it.
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12)); // NOI18N
        // Line wrap together with word-style wrapping breaks long paragraphs at word boundaries
        // instead of mid-word.
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setText("easyNWK Version 1.4.3\n\nDie Alnorio ist ein diagnostisches Instrument, welches relativ einfach die soziale Umgebung einer Person visuell darstellt. Vorteil der Alnorio ist, dass sie leicht zu interpretieren und gut für kooperative Diagnostik ist.\nDie Ankerperson steht dabei im Zentrum. Die einzelnen Personen werden dann als Punkte im Feld aufgezeichnet - je näher der Knoten bei der Ankerperson ist, desto intensiver ist die Beziehung. Zwei Personen, die eine Beziehung zueinander haben, werden mit einer Linie verbunden – so entsteht mit der Zeit das Netzwerk.\n\nSiehe Homepage: www.alnorio.example");
        jTextArea1.setWrapStyleWord(true);
        // An empty 15-pixel border on every side pads the text away from the dialog edges.
        jTextArea1.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
        jTextArea1.setMinimumSize(new java.awt.Dimension(2, 2));
        // pack() uses this preferred size instead of one computed from the columns and rows. In
        // the PAGE_END slot the height stays 280, while the width stretches to the wider of 300
        // and the logo.
        jTextArea1.setPreferredSize(new java.awt.Dimension(300, 280));
        getContentPane().add(jTextArea1, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration//GEN-END:variables
}
