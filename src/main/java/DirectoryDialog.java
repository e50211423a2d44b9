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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

//This class lets user set directory parameters
public class DirectoryDialog extends JDialog {
    private JRadioButton jrbWorkDefault;
    private JRadioButton jrbDLDefault;
    private JRadioButton jrbWorkUser;
    private JRadioButton jrbDLUser;
    private JButton jbWorkBrowse;
    private JButton jbDLBrowse;
    private JTextField jtfWorkDir;
    private JTextField jtfDLDir;
    private ButtonGroup bgWork;
    private ButtonGroup bgDL;

    private JButton buOK;
    private JButton buCancel;

    //Used to store and retrieve previously saved parameter set
    private JobParameters jpParams = null;
    private DirectoryDialog ddThis;

    //Used to keep track of directory parameters before dialog initialization
    private String sOldWorkDir;
    private String sOldDLDir;

    //Saves the initial set of parameters to track eventual changes in the working directory
    private String sInitialWorkDir;

    public DirectoryDialog(Frame owner, boolean bModal, JobParameters jpParams) {
        super(owner, bModal);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                we.getWindow().setVisible(false);
            }
        });
        this.jpParams = jpParams;
        setupGUI();
        pack();
        ddThis = this;
    }

    private void setupGUI() {
        Container cp = getContentPane();
        GridBagConstraints c = new GridBagConstraints();
        Insets in = new Insets(5,5,5,5);

        //Initializes the ButtonHandler
        ButtonHandler buHandler = new ButtonHandler();

        jrbWorkDefault = new JRadioButton("Use NewsGreed default for working dir");
        jrbWorkDefault.setToolTipText("<HTML>By default, NewsGreed uses the directory where it is placed as its working dir</HTML>");
        jrbDLDefault = new JRadioButton("Use NewsGreed default for download dir");
        jrbDLDefault.setToolTipText("<HTML>By default, every file is saved in a directory with the same name of the newsgroup from which it was downloaded</HTML>");
        jrbWorkUser = new JRadioButton("");
        jrbWorkUser.setToolTipText("<HTML>Set NewsGreed working directory</HTML>");
        jrbDLUser = new JRadioButton("");
        jrbDLUser.setToolTipText("<HTML>Set the directory where all downloaded files will be saved</HTML>");
        jbWorkBrowse = new JButton("Browse...");
        jbDLBrowse = new JButton("Browse...");
        jtfWorkDir = new JTextField(32);
        jtfWorkDir.setToolTipText("<HTML>Set NewsGreed working directory</HTML>");
        jtfDLDir = new JTextField(32);
        jtfDLDir.setToolTipText("<HTML>Set the directory where all downloaded files will be saved</HTML>");
        bgWork = new ButtonGroup();
        bgWork.add(jrbWorkDefault);
        bgWork.add(jrbWorkUser);
        bgDL = new ButtonGroup();
        bgDL.add(jrbDLDefault);
        bgDL.add(jrbDLUser);
        buOK = new JButton("OK");
        buCancel = new JButton("Cancel");

        //Fills the controls with fresh data
        setupFields();

        jbWorkBrowse.addActionListener(new BrowseButtonHandler(jtfWorkDir));
        jbDLBrowse.addActionListener(new BrowseButtonHandler(jtfDLDir));

        JPanelDirectory jpWork = new JPanelDirectory("Working directory",jrbWorkDefault,jrbWorkUser,jtfWorkDir,jbWorkBrowse);
        JPanelDirectory jpDL = new JPanelDirectory("Download directory",jrbDLDefault,jrbDLUser,jtfDLDir,jbDLBrowse);
        jpWork.setPreferredSize(jpDL.getPreferredSize());
        jpWork.setMaximumSize(jpDL.getMaximumSize());

        setTitle("Directory parameters");
        cp.setLayout(new GridBagLayout());
        c.insets = in;

        c.gridx = 0;
        c.gridy = 0;
        cp.add(jpWork,c);

        c.gridy = 1;
        cp.add(jpDL,c);

        JPanel jp = new JPanel();
        jp.setLayout(new BoxLayout(jp,BoxLayout.X_AXIS));
        jp.add(buOK);
        jp.add(Box.createRigidArea(new Dimension(5,0)));
        jp.add(buCancel);

        c.gridy = 2;
        c.anchor = GridBagConstraints.CENTER;
        cp.add(jp,c);

        buOK.setPreferredSize(buCancel.getPreferredSize());
        buOK.setMaximumSize(buCancel.getMaximumSize());

        buOK.addActionListener(buHandler);
        buCancel.addActionListener(buHandler);

        setResizable(false);
    }

    public void show() {
        //Centers DirectoryDialog on parent
        WindowPlacer.centerChildOverParent(this,this.getParent());

        //Fills the controls with fresh data
        setupFields();

        super.show();
    }

    private void setupFields() {
        if (jpParams.diDir.sWorkingDir != null) {
            jtfWorkDir.setText(jpParams.diDir.sWorkingDir);
            jrbWorkUser.setSelected(true);
        } else {
            jrbWorkDefault.setSelected(true);
        }
        if (jpParams.diDir.sDownloadDir != null) {
            jtfDLDir.setText(jpParams.diDir.sDownloadDir);
            jrbDLUser.setSelected(true);
        } else {
            jrbDLDefault.setSelected(true);
        }
        sOldWorkDir = jtfWorkDir.getText();
        sOldDLDir = jtfDLDir.getText();

        sInitialWorkDir = jpParams.diDir.sWorkingDir;
    }

    //If the user choose to cancel, restores initial parameters
    private void restore() {
        jtfDLDir.setText(sOldDLDir);
        jtfWorkDir.setText(sOldWorkDir);
    }

    public DirectoryInfo getDirectoryInfo() {
        return(jpParams.diDir);
    }

    //Inner class, that handles user click on buttons
    private class ButtonHandler implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == buCancel) {
                setVisible(false);
                restore();
                return;
            }
            //Pressed OK button...
            //String containing the working directory
            String sWorkDir;
            if (jrbWorkUser.isSelected()) {
                sWorkDir = jtfWorkDir.getText();
                //Checks if working directory is empty
                if (sWorkDir == null || "".equals(sWorkDir)) {
                    JOptionPane.showMessageDialog(ddThis,"Please select a working directory!","Missing directory!",JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } else {
                sWorkDir = null;
            }
            String sDLDir;
            if (jrbDLUser.isSelected()) {
                sDLDir = jtfDLDir.getText();
                //Checks if download directory is empty
                if (sDLDir == null || "".equals(sDLDir)) {
                    JOptionPane.showMessageDialog(ddThis,"Please select a download directory!","Missing directory!",JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } else {
                sDLDir = null;
            }
            //Checks if working directory was modified,
            //and eventually ask the user if he wants to copy older
            //configuration files to the new location
            checkDirMove(sWorkDir);
            //Save the new parameters
            jpParams.diDir = new DirectoryInfo(sWorkDir,sDLDir);
            setVisible(false);
        }
    }

    //Inner class, that provide response mechanisms for "Browse" button clicks
    private class BrowseButtonHandler implements ActionListener {
        private JTextField jtf;
        private JFileChooser jfc;

        public BrowseButtonHandler(JTextField jtf) {
            this.jtf = jtf;
            //Initializes JFileChooser and sets it to choose directories (not files)
            jfc = new JFileChooser();
            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        public void actionPerformed(ActionEvent ae) {
            //Sets actual directory, if any
            String sDir = jtf.getText();
            if (sDir != null && !"".equals(sDir))
                jfc.setCurrentDirectory(new File(sDir));
            //Shows up a "Browse" dialog...
            if (jfc.showDialog(ddThis,"Choose directory") == JFileChooser.APPROVE_OPTION) {
                //Updates the corresponding text field
                jtf.setText(jfc.getSelectedFile().getAbsolutePath());
            }
        }
    }

    //Checks if DirectoryDialog working directory was changed,
    //and eventually ask the user if he wants to copy older
    //configuration files to the new location
    private void checkDirMove(String sWorkDir) {
        //Returns if working directory wasn't modified
        if ((sWorkDir == null && sInitialWorkDir != null || sWorkDir != null && !sWorkDir.equals(sInitialWorkDir)) == false)
            return;

        if (JOptionPane.showConfirmDialog(ddThis,"You changed NewsGreed working dir.\nDo you wish to copy configuration files\nto the new location?","Confirm file move",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }

        DirFilter df = new DirFilter();
        FileNameExtensionFilter fef = new FileNameExtensionFilter("list");

        if (sWorkDir == null) {
            //Copies files from the old working directory back to the default one...
            File fOldLoc = new File(sInitialWorkDir);
            String sDirs[] = fOldLoc.list(df);
            //Nothing to copy if the old working directory is gone
            if (sDirs == null)
                return;
            for (int i=0; i<sDirs.length; i++) {
                //Searches for .list file in sDirs[i] directory
                File fInDir = new File(fOldLoc,sDirs[i]);
                //Reads all files with .list extension in fInDir
                String sFiles[] = fInDir.list(fef);
                //Creates a directory with the same name of the
                //currently examined server in the current working directory
                File fOutDir = new File(System.getProperty("user.dir"),sDirs[i]);
                fOutDir.mkdirs();
                for (int j=0; j<sFiles.length; j++) {
                    //Creates a directory with the same name of the
                    //currently examined newsgroup in fOutDir
                    File fCurrDir = new File(fOutDir,sFiles[j].substring(0,sFiles[j].length()-5));
                    fCurrDir.mkdirs();
                    //Copy sFiles[j] to fCurrDir directory
                    copy(new File(fInDir,sFiles[j]),new File(fCurrDir,sFiles[j]));
                }
                //Esamines if a .groups file exists for the current server
                File fgrp = new File(fOldLoc,sDirs[i]+".groups");
                if (fgrp.exists()) {
                    //Copies the .groups file to destination
                    copy(fgrp,new File(System.getProperty("user.dir"),sDirs[i]+".groups"));
                }
            }
            return;
        }

        File fBase;

        if (sInitialWorkDir == null)
            fBase = new File(System.getProperty("user.dir"));
        else
            fBase = new File(sInitialWorkDir);

        if (!fBase.exists())
            return;

        String sDirs[] = fBase.list(df);
        for (int i=0; i<sDirs.length; i++) {
            //Searches for .list file in sDirs[i] directory
            File fInDir = new File(fBase,sDirs[i]);
            //Reads all newsgroup directories (default location)
            //or all .list files (user location) in fInDir
            String sFiles[];
            if (sInitialWorkDir == null)
                sFiles = fInDir.list(df);
            else
                sFiles = fInDir.list(fef);
            //Creates a directory with the same name of the
            //currently examined server in the new working directory
            File fOutDir = new File(sWorkDir,sDirs[i]);
            fOutDir.mkdirs();
            for (int j=0; j<sFiles.length; j++) {
                if (sInitialWorkDir == null) {
                    //Directory of the currently examined newsgroup in fInDir
                    File fCurrDir = new File(fInDir,sFiles[j]);
                    fCurrDir.mkdirs();
                    //Copy the .list file from fCurrDir to fOutDir directory
                    copy(new File(fCurrDir,sFiles[j]+".list"),new File(fOutDir,sFiles[j]+".list"));
                } else {
                    copy(new File(fInDir,sFiles[j]),new File(fOutDir,sFiles[j]));
                }
            }
            //Esamines if a .groups file exists for the current server
            File fgrp = new File(fBase,sDirs[i]+".groups");
            if (fgrp.exists()) {
                //Copies the .groups file to destination
                copy(fgrp,new File(sWorkDir,sDirs[i]+".groups"));
            }
        }
    }

    private void copy(File fSrc, File fDest) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int nReadBytes = 0;
        byte[] btBuffer = new byte[1024];
        try {
            fis = new FileInputStream(fSrc);
            fos = new FileOutputStream(fDest);
            while ((nReadBytes = fis.read(btBuffer)) > 0) {
                fos.write(btBuffer,0,nReadBytes);
            }
        } catch(IOException ioe) {
            ioe.printStackTrace();
            System.out.println("Error while copying file: " + ioe.getMessage());
            JOptionPane.showMessageDialog(ddThis,"Error while copying file: " + ioe.getMessage(),"Error!",JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (fos != null)
                    fos.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }
}
