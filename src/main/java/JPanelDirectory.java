/*
 * Lays out one directory choice in a titled, padded panel. The default radio button spans the
 * first row. The second row holds the user radio button, a text field that stretches, a 5-pixel
 * gap and the Browse button.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class JPanelDirectory extends JPanel {
    public JPanelDirectory(String sName, JRadioButton jrbDefault, JRadioButton jrbUser, JTextField jtfDir, JButton jbBrowse) {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(sName),BorderFactory.createEmptyBorder(5,5,5,5)));
        //First row
        c.gridwidth = 4;
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        add(jrbDefault,c);
        //Second row
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        add(jrbUser,c);
        // Only the text field fills its cell and takes the extra width (weightx 1), so when the
        // panel widens, the field alone grows.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 1;
        c.weightx = 1;
        add(jtfDir,c);
        c.fill = GridBagConstraints.NONE;
        c.gridx = 2;
        c.weightx = 0;
        add(Box.createRigidArea(new Dimension(5,0)),c);
        c.gridx = 3;
        c.weightx = 0;
        // Keeps the Browse button against the right edge of its cell.
        c.anchor = GridBagConstraints.EAST;
        add(jbBrowse,c);
    }
}
