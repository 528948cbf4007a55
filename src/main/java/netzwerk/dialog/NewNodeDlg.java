/*
 * Asks for the name of a new person and reports whether it was confirmed. OK accepts only a name
 * that is not blank after trimming; otherwise it shows a warning and keeps the dialog open.
 * Cancel, Escape or closing the window leave the result unconfirmed. After the dialog closes, the
 * caller checks isOK() and then reads the trimmed name from getName().
 */
package netzwerk.dialog;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

public class NewNodeDlg extends javax.swing.JDialog {
    
    /**
     * Starts false and is set true only by an accepted OK, so any other way of closing reports the
     * name as not confirmed.
     */
    private boolean ok;
    
    /**
     * Creates new form NewNodeDlg
     */
    public NewNodeDlg(java.awt.Frame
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

        jLName = new javax.swing.JLabel();
        jTFName = new javax.swing.JTextField();
        jBAbbrechen = new javax.swing.JButton();
        jBOK = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Neue Person");
        // Two-column grid: the label and text field fill the first row, and Cancel and OK fill the
        // second.
        getContentPane().setLayout(new java.awt.GridLayout(0, 2, 1, 1));

        jLName.setText("Name:");
        getContentPane().add(jLName);

        jTFName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTFNameKeyPressed(evt);
            }
        });
        getContentPane().add(jTFName);

        jBAbbrechen.setText("Abbrechen");
        jBAbbrechen.setToolTipText("");
        jBAbbrechen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAbbrechenActionPerformed(evt);
            }
        });
        getContentPane().add(jBAbbrechen);

        jBOK.setText("OK");
        jBOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBOKActionPerformed(evt);
            }
        });
        getContentPane().add(jBOK);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    private void jBOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBOKActionPerformed
        // Input made only of whitespace counts as empty, so "   " triggers the warning just like
        // an empty field.
        if (jTFName.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    "Bitte Name eingeben!", "Kein Name vorhanden",
                    JOptionPane.WARNING_MESSAGE);
        } else {
            ok = true;
            dispose();
        }
    }
    
    private void jBAbbrechenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBAbbrechenActionPerformed
        ok = false;
        dispose();
    }
    
    private void jTFNameKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTFNameKeyPressed
        // Enter and Escape in the text field reuse the button handlers. They pass null because
        // neither handler reads its event.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBOKActionPerformed(null);
        }
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }
    
    public boolean isOK() {
        return ok;
    }
    
    /**
     * Overrides Component.getName to return the field's text without leading and trailing spaces;
     * for example, "  abc " gives "abc".
     */
    @Override
    public String getName() {
        return jTFName.getText().trim();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBAbbrechen;
    private javax.swing.JButton jBOK;
    private javax.swing.JLabel jLName;
    private javax.swing.JTextField jTFName;
    // End of variables declaration//GEN-END:variables
}
