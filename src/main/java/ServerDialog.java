/*
 * Lets the user edit the server name and port kept in a JobParameters object shared with the
 * caller. The constructor resets that object's siServer to no name and port 119, then builds the
 * controls and fills them from it. Each show() centres the dialog and fills the fields again. OK
 * checks the name, parses the port, and only then puts a new ServerInfo into jpParams. The caller
 * holds the same object, so it sees the change without any return value. Cancel hides the dialog
 * and refills the fields, so unsaved edits are dropped.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//This class lets user set server parameters
public class ServerDialog extends JDialog {
    private JTextField jtfServer;
    private JTextField jtfPort;

    private JButton buOK;
    private JButton buCancel;

    //Used to store and retrieve previously saved parameter set
    private JobParameters jpParams = null;

    public ServerDialog(Frame owner, boolean bModal, JobParameters jpParams) {
        super(owner, bModal);
        // Closing the window only hides it and saves nothing; the dialog and its controls stay for
        // the next show().
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                we.getWindow().setVisible(false);
            }
        });
        // Any server already in this JobParameters is replaced by the default on the next line,
        // before any field is filled.
        this.jpParams = jpParams;
        //No server yet, standard NNTP port
        jpParams.siServer = new ServerInfo(null, 119);
        setupGUI();
        // pack() comes after setupGUI() so the size fits every control that was added.
        pack();
    }

    private void setupGUI() {
        Container cp = getContentPane();
        GridBagConstraints c = new GridBagConstraints();

        jtfServer = new JTextField(24);
        jtfServer.setToolTipText(StringTable.SD_TT_SERVER);
        jtfPort = new JTextField(6);
        jtfPort.setToolTipText(StringTable.SD_TT_PORT);
        buOK = new JButton(StringTable.DLG_OK);
        buCancel = new JButton(StringTable.DLG_CANCEL);

        //Fills the controls with fresh data
        setupFields();

        setTitle(StringTable.SD_TITLE);
        cp.setLayout(new GridBagLayout());
        // Each grid cell gets a 5-pixel margin on all sides.
        c.insets = new Insets(5,5,5,5);

        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        cp.add(new JLabel(StringTable.SD_SERVER),c);
        c.gridx = 1;
        // Only the server field stretches to fill spare width; the port row below turns fill and
        // weight back off so its field keeps its 6-column width.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        cp.add(jtfServer,c);

        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        cp.add(new JLabel(StringTable.SD_PORT),c);
        c.gridx = 1;
        cp.add(jtfPort,c);

        JPanel jp = new JPanel();
        jp.setLayout(new BoxLayout(jp,BoxLayout.X_AXIS));
        jp.add(buOK);
        jp.add(Box.createRigidArea(new Dimension(5,0)));
        jp.add(buCancel);

        c.gridx = 0;
        c.gridy = 2;
        // The button panel spans both grid columns and sits centred under the two rows.
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.CENTER;
        cp.add(jp,c);

        // The OK button takes Cancel's size so both buttons match.
        buOK.setPreferredSize(buCancel.getPreferredSize());
        buOK.setMaximumSize(buCancel.getMaximumSize());

        ButtonHandler buHandler = new ButtonHandler();
        buOK.addActionListener(buHandler);
        buCancel.addActionListener(buHandler);

        setResizable(false);
    }

    /**
     * Every time the dialog opens it is centred again and its fields are refilled from jpParams,
     * so they show any siServer set elsewhere since it last opened.
     */
    public void show() {
        //Centers ServerDialog on parent
        WindowPlacer.centerChildOverParent(this,this.getParent());

        //Fills the controls with fresh data
        setupFields();

        super.show();
    }

    private void setupFields() {
        // The default sServerName is null; JTextField.setText(null) just leaves the field empty.
        jtfServer.setText(jpParams.siServer.sServerName);
        jtfPort.setText(Integer.toString(jpParams.siServer.nServerPort));
    }

    //Inner class, that handles user click on buttons
    private class ButtonHandler implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            // Cancel leaves jpParams unchanged and refills the fields from it, which drops the
            // user's edits.
            if (ae.getSource() == buCancel) {
                setVisible(false);
                setupFields();
                return;
            }
            //Pressed OK button...
            String sServer = jtfServer.getText();
            // An empty name shows an error and keeps the dialog open with the typed port kept; a
            // name of only spaces passes this check.
            if (sServer == null || "".equals(sServer)) {
                JOptionPane.showMessageDialog(ServerDialog.this,StringTable.SD_ERR_SERVER,StringTable.SD_ERR_TITLE,JOptionPane.ERROR_MESSAGE);
                return;
            }
            int nPort;
            try {
                // Only parsing is checked: "11x9" or an empty field shows the port error, while
                // "0" or "70000" is stored as given.
                nPort = Integer.parseInt(jtfPort.getText());
            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog(ServerDialog.this,StringTable.SD_ERR_PORT,StringTable.SD_ERR_TITLE,JOptionPane.ERROR_MESSAGE);
                return;
            }
            //Save the new parameters
            jpParams.siServer = new ServerInfo(sServer,nPort);
            // The dialog hides only after a valid server has been saved.
            setVisible(false);
        }
    }
}
