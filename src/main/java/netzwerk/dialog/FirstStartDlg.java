/*
 * Shows a start-up choice between three buttons and records which one was pressed. Each button
 * handler sets exactly one of the three flags and then disposes the dialog. The caller reads the
 * flags through the getters once the dialog has closed; with a modal dialog, that is when
 * setVisible returns. Closing the window any other way sets no flag, so all three getters report
 * false and the caller must handle that case itself.
 */
package netzwerk.dialog;

public class FirstStartDlg extends javax.swing.JDialog {
    
    /**
     * Outcome flags. At most one becomes true per showing, because every handler that sets one
     * also disposes the dialog.
     */
    private boolean neu = false;
    private boolean laden = false;
    private boolean beenden = false;
    
    /**
     * Creates new form FirstStartDlg
     */
    public FirstStartDlg(java.awt.Frame
            parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setTitle("Willkommen");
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
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new
                javax.swing.JLabel();
        jBNeu = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jBLaden = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jBBeenden = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 15)); // NOI18N
        jLabel1.setText("Willkommen im easyNWK. Was wollen Sie?");
        // The greeting fills the centre of the default BorderLayout content pane, above the button
        // grid that is placed at SOUTH.
        getContentPane().add(jLabel1, java.awt.BorderLayout.CENTER);

        // Three columns with unlimited rows. The empty labels added around each button act as
        // spacers, so the rows are label, Neu, label, then label, Laden, label, then label,
        // Beenden, label, and each button sits in the middle column.
        jPanel1.setLayout(new java.awt.GridLayout(0, 3));

        jPanel1.add(jLabel2);

        jBNeu.setText("Neu");
        jBNeu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBNeuActionPerformed(evt);
            }
        });
        jPanel1.add(jBNeu);

        jPanel1.add(jLabel3);

        jPanel1.add(jLabel4);

        jBLaden.setText("Laden");
        jBLaden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBLadenActionPerformed(evt);
            }
        });
        jPanel1.add(jBLaden);

        jPanel1.add(jLabel5);

        jPanel1.add(jLabel6);

        jBBeenden.setText("Beenden");
        jBBeenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBBeendenActionPerformed(evt);
            }
        });
        jPanel1.add(jBBeenden);

        jPanel1.add(jLabel7);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        // Sizes the dialog to its components' preferred sizes; no explicit size is set anywhere.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    private void jBNeuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBNeuActionPerformed
        neu = true;
        dispose();
    }
    
    private void jBLadenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBLadenActionPerformed
        laden = true;
        dispose();
    }
    
    private void jBBeendenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBBeendenActionPerformed
        beenden = true;
        dispose();
    }
    
    /**
     * Only meaningful after the dialog has been closed; before that, every getter returns false.
     */
    public boolean isBeenden() {
        return beenden;
    }
    
    public boolean isLaden() {
        return laden;
    }
    
    public boolean isNeu() {
        return neu;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBBeenden;
    private javax.swing.JButton jBLaden;
    private javax.swing.JButton jBNeu;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}
