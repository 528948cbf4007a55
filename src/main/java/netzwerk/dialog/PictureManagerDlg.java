/*
 * Provides a small toolbar for adjusting a picture shown on a Field: zoom in, zoom out, set the
 * centre, toggle moving, and finish. The dialog keeps the zoom factor itself. On each zoom step it
 * rebuilds the Field's icon from the stored copy, resizes the picture label to match, and
 * repaints. The other buttons only forward to Field setters or to its move action. Finishing, by
 * button or by closing the window, clears the picture and its flags on the Field before disposing.
 */
package netzwerk.dialog;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import alnorio.Field;

public class PictureManagerDlg extends javax.swing.JDialog {
    
    Field field;
    /**
     * Current scale relative to the stored copy of the picture. A value of 1 means original size,
     * and each zoom button changes it by 0.1.
     */
    double zoom = 1;
    
    /**
     * Creates new form PictureManagerDlg
     */
    public PictureManagerDlg(java.awt.Frame
            parent, boolean modal, Field field) {
        super(parent, modal);
        this.field = field;
        this.setFocusable(false);
        this.setDefaultCloseOperation(PictureManagerDlg.DO_NOTHING_ON_CLOSE);
        // Closing through the window frame runs the same cleanup as the finish button, so the
        // Field's picture state is reset either way.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                jB_FinishActionPerformed(null);
            }
        });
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

        jB_ZoomIn = new javax.swing.JButton();
        jB_ZoomOut = new javax.swing.JButton();
        jB_ZentrumSetzen = new javax.swing.JButton();
        jTB_Move = new javax.swing.JToggleButton();
        jB_Finish = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new java.awt.FlowLayout());

        jB_ZoomIn.setIcon(new
                javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/zoom_in_32x32.png"))); // NOI18N
        jB_ZoomIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_ZoomInActionPerformed(evt);
            }
        });
        getContentPane().add(jB_ZoomIn);

        jB_ZoomOut.setIcon(new
                javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/zoom_out_32x32.png"))); // NOI18N
        jB_ZoomOut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_ZoomOutActionPerformed(evt);
            }
        });
        getContentPane().add(jB_ZoomOut);

        jB_ZentrumSetzen.setIcon(new
                javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/push_pin_32x32.png"))); // NOI18N
        jB_ZentrumSetzen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_ZentrumSetzenActionPerformed(evt);
            }
        });
        getContentPane().add(jB_ZentrumSetzen);

        jTB_Move.setIcon(new
                javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/move_32x32.png"))); // NOI18N
        jTB_Move.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTB_MoveActionPerformed(evt);
            }
        });
        getContentPane().add(jTB_Move);

        jB_Finish.setIcon(new
                javax.swing.ImageIcon(getClass().getResource("/netzwerk/pics/check_mark_32x32.png"))); // NOI18N
        jB_Finish.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_FinishActionPerformed(evt);
            }
        });
        getContentPane().add(jB_Finish);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    private void jB_ZoomInActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_ZoomInActionPerformed
        // Upper bound: once the factor has reached 2, further zoom-in presses do nothing, so the
        // picture grows to about twice its stored size at most.
        if (zoom >= 2) {
            return;
        }
        zoom += .1;
        // Scales from the unchanged copy rather than the current image, so the result depends only
        // on the factor and steps do not compound. For example, a 400x300 copy at zoom 1.1 becomes
        // 440x330, with the int casts truncating any fraction.
        field.getIcon().setImage(field.getIcon_copy().getImage().getScaledInstance((int) (field.getIcon_copy().getIconWidth() * zoom), (int) (field.getIcon_copy().getIconHeight() * zoom), Image.SCALE_DEFAULT));
        // The label is resized to its icon's new dimensions so that its bounds follow the scaled
        // image.
        field.getjLPicture().setSize(field.getjLPicture().getIcon().getIconWidth(), field.getjLPicture().getIcon().getIconHeight());
        field.repaint();
    }
    
    private void jB_ZoomOutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_ZoomOutActionPerformed
        // Lower bound: the factor stops at 0.1, a tenth of the stored size. The steps add up with
        // a small error, so the bound lies between 0.1 and 0.2.
        if (zoom <= .15) {
            return;
        }
        zoom -= .1;
        field.getIcon().setImage(field.getIcon_copy().getImage().getScaledInstance((int) (field.getIcon_copy().getIconWidth() * zoom), (int) (field.getIcon_copy().getIconHeight() * zoom), Image.SCALE_DEFAULT));
        field.getjLPicture().setSize(field.getjLPicture().getIcon().getIconWidth(), field.getjLPicture().getIcon().getIconHeight());
        field.repaint();
    }
    
    private void jB_FinishActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_FinishActionPerformed
        // Removes the picture from the label and clears the move and has-picture flags on the
        // Field, so finishing drops the picture rather than keeping it.
        field.getjLPicture().setIcon(null);
        field.setMOVE_PICTURE(false);
        field.setHAS_PICTURE(false);
        dispose();
    }
    
    private void jTB_MoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTB_MoveActionPerformed
        // The toggle button's selected state is not read here; the Field's MoveActionPerformed
        // decides what toggling does.
        field.MoveActionPerformed();
    }
    
    private void jB_ZentrumSetzenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_ZentrumSetzenActionPerformed
        // Only sets the Field's SET_CENTER flag; the dialog does nothing further with the centre.
        field.setSET_CENTER(true);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jB_Finish;
    private javax.swing.JButton jB_ZentrumSetzen;
    private javax.swing.JButton jB_ZoomIn;
    private javax.swing.JButton jB_ZoomOut;
    private javax.swing.JToggleButton jTB_Move;
    // End of variables declaration//GEN-END:variables
}
