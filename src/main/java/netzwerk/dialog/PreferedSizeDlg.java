/*
 * Asks for a side length for graphic output through a number spinner and reports whether it was
 * confirmed. OK and Enter confirm the value, while Cancel, Escape or closing the window do not.
 * After the dialog closes, the caller checks isOk() and then reads the value with getsize().
 */
package netzwerk.dialog;

import java.awt.event.KeyEvent;

public class PreferedSizeDlg extends javax.swing.JDialog {
    
    /**
     * Stays false unless OK or Enter was used, so closing the window counts as cancelled.
     */
    private boolean ok = false;
    
    /**
     * Creates new form PreferedSizeDlg
     */
    public PreferedSizeDlg(java.awt.Frame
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

        jLInfo = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLBreite = new javax.swing.JLabel();
        jSBreite = new javax.swing.JSpinner();
        jBAbbrechen = new javax.swing.JButton();
        jBOK = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLInfo.setText("Bitte geben Sie die bevorzugte Größe für die Grafikausgabe ein:");
        getContentPane().add(jLInfo, java.awt.BorderLayout.PAGE_START);

        // Two-column grid: the label and spinner fill the first row, and Cancel and OK fill the
        // second.
        jPanel1.setLayout(new java.awt.GridLayout(0, 2));

        jLBreite.setText("Seitenlänge:");
        jPanel1.add(jLBreite);

        // Default 800, minimum 100, maximum 1600, step 1. The spinner's arrows cannot move the
        // value outside this range.
        jSBreite.setModel(new
                javax.swing.SpinnerNumberModel(800, 100, 1600, 1));
        // Enter and Escape typed in the spinner's text field reuse the OK and Cancel handlers,
        // passing null since neither handler reads its event.
        ((javax.swing.JSpinner.DefaultEditor) jSBreite.getEditor()).getTextField().addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jSBreiteKeyPressed(evt);
            }
        });
        jPanel1.add(jSBreite);

        jBAbbrechen.setText("Abbrechen");
        jBAbbrechen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAbbrechenActionPerformed(evt);
            }
        });
        jPanel1.add(jBAbbrechen);

        jBOK.setText("OK");
        jBOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBOKActionPerformed(evt);
            }
        });
        jPanel1.add(jBOK);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    private void jBAbbrechenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBAbbrechenActionPerformed
        ok = false;
        dispose();
    }
    
    private void jBOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBOKActionPerformed
        ok = true;
        dispose();
    }
    
    private void jSBreiteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jSBreiteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The typed size is taken over first, as leaving the field for OK does; an invalid
            // text keeps the last valid size.
            try {
                jSBreite.commitEdit();
            } catch (java.text.ParseException ex) {
            }
            jBOKActionPerformed(null);
        }
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }
    
    /**
     * Only meaningful after the dialog has been closed; before that it is false.
     */
    public boolean isOk() {
        return ok;
    }
    
    public int getsize() {
        // The model was built from int values, so its value is an Integer and the cast holds. The
        // result is the model value, for example 800 if the spinner was never changed.
        return (Integer)jSBreite.getModel().getValue();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBAbbrechen;
    private javax.swing.JButton jBOK;
    private javax.swing.JLabel jLBreite;
    private javax.swing.JLabel jLInfo;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSpinner jSBreite;
    // End of variables declaration//GEN-END:variables
}
