import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The main class for the <tt>NewsGreed</tt> application.<br>
 * Its purpose is to create an <tt>AbstractHunter</tt> object according to the
 * user instructions and wait for the job to finish.
 */
public class NewsGreed extends JFrame {

    // -- Instance variables -- /////////////////////////////////////////////

    private NewsgroupDialog ngd;

    private ServerDialog sd;

    private DirectoryDialog dd;

    private JButton jbServer;

    private JButton jbNewsgroup;

    private JButton jbStartStop;

    private JButton jbSettings;

    private JLabel jlOverall;

    private JLabel jlSingleFile;

    private JProgressBar jpbOverall;

    private JProgressBar jpbSingleFile;

    /** The parameters needed by the Hunter, filled by checkParameters() */
    private String sServer;
    private String sSearch;
    private String sFiles;
    private String[] saNewsgroup;
    private int nPort;

    AbstractHunter ah = null;

    /** <tt>true</tt> if a search (and possibly a download) is underway */
    boolean bRunning = false;

    /** A copy of <tt>this</tt> to use as a parent window for eventual
     *  dialogs */
    JFrame jfThis = this;

    /** The parameters for the job */
    private JobParameters jpParams = new JobParameters();

    // -- Constructors -- ///////////////////////////////////////////////////

    private NewsGreed(String sTitle) {
        super(sTitle);

        // This first to get the settings
        getProps();

        dd = new DirectoryDialog(this, true, jpParams);

        // These relies on current settings...
        sd = new ServerDialog(this, true, jpParams);
        ngd = new NewsgroupDialog(this, false, jpParams);

        // To allow for last-minute thinking...
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    if(!bRunning) {
                        saveProps();
                        System.exit(0);
                    }

                    int nConfirm = JOptionPane.showConfirmDialog(jfThis,
                            "A download job is in progress!\n"+
                            "If you choose to quit, it will be aborted.\n"+
                            "Are you sure you want to close NewsGreed?",
                            "Confirm exit", JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if(nConfirm == JOptionPane.YES_OPTION) {
                        if(!ah.isStopped()) {
                            ah.freeze();
                        }
                        saveProps();
                        System.exit(0);
                    }
                }
            }
        );

        // To setup the interface
        setupGUI();
    }

    private void getProps() {
        File fFile = new File(System.getProperty("user.dir"),
                "NewsGreed.properties");

        DirectoryInfo directoryInfo = new DirectoryInfo();
        if(!fFile.exists()) {
            System.out.println("No setting file found!");
            jpParams.diDir = directoryInfo;
            return;
        }

        Properties p = new Properties();
        try {
            FileInputStream fis = new FileInputStream(fFile);
            p.load(fis);
            String sDownloadDir = p.getProperty("DownloadDir");
            if(sDownloadDir != null && !"".equals(sDownloadDir)) {
                System.out.println("Download dir found!");
                directoryInfo.sDownloadDir = sDownloadDir;
            }
            String sWorkingDir = p.getProperty("WorkingDir");
            if(sWorkingDir != null && !"".equals(sWorkingDir)) {
                System.out.println("Working dir found!");
                directoryInfo.sWorkingDir = sWorkingDir;
            }
            try {
                fis.close();
            } catch(IOException e) {/* Who cares? */}
        } catch(IOException e) {
            System.out.println("Error while reading setting file!");
            directoryInfo.sDownloadDir = null;
            directoryInfo.sWorkingDir = null;
        }
        jpParams.diDir = directoryInfo;
    }

    final void saveProps() {
        DirectoryInfo diDirectory = dd.getDirectoryInfo();

        FileOutputStream fis;
        try {
            fis = new FileOutputStream("NewsGreed.properties");
        } catch(FileNotFoundException e2) {
            System.out.println("Unable to open setting file");
            e2.printStackTrace();
            return;
        }

        Properties p = new Properties();
        if(diDirectory.sDownloadDir != null) {
            p.put("DownloadDir", diDirectory.sDownloadDir);
        }
        if(diDirectory.sWorkingDir != null) {
            p.put("WorkingDir", diDirectory.sWorkingDir);
        }
        try {
            p.store(fis, "NewsGreed property file - do NOT edit!");
        } catch(IOException e2) {
            System.out.println("Unable to save settings");
            e2.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch(IOException e) {/* Who cares? */}
        }
    }

    private void setupGUI() {
        jbServer = new JButton("Server");
        jbNewsgroup = new JButton("Newsgroup");
        jbStartStop = new JButton("Start");
        jbSettings = new JButton("Settings");

        jlOverall = new JLabel("Just fill in parameters...");
        jlSingleFile = new JLabel("... and press Start to get started!");
        jpbOverall = new JProgressBar(JProgressBar.HORIZONTAL);
        jpbSingleFile = new JProgressBar(JProgressBar.HORIZONTAL);

        GridBagConstraints gbcConstraints = new GridBagConstraints();
        Insets insInsets = new Insets(5, 5, 5, 5);

        Container contentPane = this.getContentPane();

        // Setting listeners
        jbServer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                sd.setVisible(true);
            }
        });
        jbNewsgroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                ngd.setVisible(true);
            }
        });
        jbSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                dd.setVisible(true);
            }
        });
        jbStartStop.addActionListener(new ButtonHandler());

        // Setting up layout
        contentPane.setLayout(new GridBagLayout());

        // -- First row
        gbcConstraints.insets = insInsets;

        gbcConstraints.weightx = 1;
        gbcConstraints.fill = GridBagConstraints.HORIZONTAL;

        gbcConstraints.gridx = 0;
        gbcConstraints.gridy = 0;
        gbcConstraints.anchor = GridBagConstraints.CENTER;
        contentPane.add(jbServer, gbcConstraints);
        gbcConstraints.gridx = 1;
        gbcConstraints.gridy = 0;
        gbcConstraints.anchor = GridBagConstraints.CENTER;
        contentPane.add(jbNewsgroup, gbcConstraints);

        // -- Second row
        gbcConstraints.gridx = 0;
        gbcConstraints.gridy = 1;
        gbcConstraints.gridwidth = 2;
        gbcConstraints.anchor = GridBagConstraints.CENTER;
        contentPane.add(jbStartStop, gbcConstraints);

        // -- Third row
        gbcConstraints.gridy = 2;
        contentPane.add(Box.createRigidArea(new Dimension(0, 5)), gbcConstraints);

        // -- Fourth row
        gbcConstraints.gridy = 3;
        gbcConstraints.anchor = GridBagConstraints.WEST;
        contentPane.add(jlOverall, gbcConstraints);

        // -- Fifth row
        gbcConstraints.gridy = 4;
        gbcConstraints.anchor = GridBagConstraints.CENTER;
        jpbOverall.setMinimumSize(new Dimension(320, 24));
        jpbOverall.setPreferredSize(new Dimension(320, 24));
        contentPane.add(jpbOverall, gbcConstraints);

        // -- Sixth row
        gbcConstraints.gridy = 5;
        gbcConstraints.anchor = GridBagConstraints.WEST;
        contentPane.add(jlSingleFile, gbcConstraints);

        // -- Seventh row
        gbcConstraints.gridy = 6;
        gbcConstraints.anchor = GridBagConstraints.CENTER;
        jpbSingleFile.setMinimumSize(new Dimension(320, 24));
        jpbSingleFile.setPreferredSize(new Dimension(320, 24));
        contentPane.add(jpbSingleFile, gbcConstraints);

        // -- Eight row -- SPACER
        gbcConstraints.gridy = 7;
        contentPane.add(Box.createRigidArea(new Dimension(0, 5)), gbcConstraints);

        // -- Ninth row
        gbcConstraints.gridx = 0;
        gbcConstraints.gridy = 8;
        gbcConstraints.gridwidth = 2;
        gbcConstraints.anchor = GridBagConstraints.CENTER;
        contentPane.add(jbSettings, gbcConstraints);

        // Last fiddling...
        setResizable(false);
        pack();
    }

    // -- Main method -- ////////////////////////////////////////////////////

    /**
     * The entry point for the application.<p>
     * <p>It creates a JFrame to configure the application according to the
     * user's needs and launches appropriate threads.</p>
     * @param sArgs Not used
     */
    public static void main(String[] sArgs) {
        NewsGreed ng = new NewsGreed("NewsGreed v. 0.4.5");
        WindowPlacer.centerMainWindow(ng);
        ng.setVisible(true);
    }

    private int checkParameters() {
        sServer = jpParams.siServer.sServerName;
        if(sServer == null || "".equals(sServer)) {
            return StringTable.MAIN_NOSERVERERROR;
        }

        if(jpParams.niNewsgroup == null) {
            return StringTable.MAIN_NONEWSGROUPERROR;
        }
        saNewsgroup = jpParams.niNewsgroup.saNewsgroupName;
        if(saNewsgroup == null) {
            return StringTable.MAIN_NONEWSGROUPERROR;
        }
        sSearch = jpParams.niNewsgroup.sSearchString; // FIXME: it is possible to search the empty string, is it right?
        sFiles = jpParams.niNewsgroup.sFileTypes;
        nPort = jpParams.siServer.nServerPort;
        if(nPort <= 0) {
            return StringTable.MAIN_NOPORTERROR;
        } else {
            return 0;
        }
    }

    class ButtonHandler implements ActionListener, StatusListener {

        NewsFilter nf;

        public void actionPerformed(ActionEvent ae) {
            String sCommand = ae.getActionCommand();
            if(sCommand.equals("Start")) {
                int nError;
                //Check parameters before starting job
                if((nError = checkParameters()) != 0) {
                    JOptionPane.showMessageDialog(null,
                            StringTable.MAIN_ERROR[nError-1],
                            "Error in parameters!",
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    DirectoryInfo diDirectory = dd.getDirectoryInfo();

                    //Normal start
                    saveProps();

                    if(ngd.getNewsgroupInfo().bSplitFiles) {
                        nf = new SplitSubjectFilter(
                                getTerms(sSearch), SubjectFilter.OR);
                        ah = new SplitPostHunter(
                            sServer, nPort,
                            saNewsgroup, nf,
                            getTerms(sFiles));
                        ((SplitPostHunter)ah).setDownloadIncomplete(
                            ngd.getNewsgroupInfo().bDownloadFragments);
                            //Do you want to download incomplete (fragments of) files?
                    } else {
                        nf = new SubjectFilter(
                                getTerms(sSearch), SubjectFilter.OR);
                        ah = new BinArticleHunter(
                            sServer, nPort,
                            saNewsgroup, nf,
                            getTerms(sFiles));
                    }

                    JProgressDownloadListener pdlOverall =
                            new JProgressDownloadListener(jpbOverall);
                    JProgressDownloadListener pdlSingleFile =
                            new JProgressDownloadListener(jpbSingleFile);
                    ah.addStatusListener(new JLabelStatusListener(jlOverall));
                    ah.addStatusListener(pdlOverall);
                    ah.addDownloadListener(pdlOverall);
                    ah.addArticleStatusListener(
                            new JLabelStatusListener(jlSingleFile));
                    ah.addArticleStatusListener(pdlSingleFile);
                    ah.addArticleDownloadListener(pdlSingleFile);
                    ah.addStatusListener(this);
                    ah.setPercentInterval(1);
                    ah.setArticlePercentInterval(1);
                    ah.setDownloadDir(diDirectory.sDownloadDir);
                    ah.setWorkingDir(diDirectory.sWorkingDir);

                    // Resets situation
                    jlSingleFile.setText("Scanning newsgroup info...");
                    jpbSingleFile.setValue(jpbSingleFile.getMinimum());
                    jpbOverall.setValue(jpbOverall.getMinimum());
                    jbStartStop.setText("Stop");

                    // Starting Hunter!
                    new Thread(ah).start();

                    bRunning = true;
                }
            } else if(sCommand.equals("Stop")) {
                int nConfirm = JOptionPane.showConfirmDialog(jfThis,
                        "A download job is in progress!\n"+
                        "Are you sure you want to stop it?",
                        "Confirm stop", JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                if(nConfirm == JOptionPane.YES_OPTION) {
                    ah.freeze();
                    bRunning = false;
                    jbStartStop.setText("Start");
                }
            }
        }

        public void notifyStatus(StatusEvent se) {
            if(se instanceof JobEndEvent &&
               !(se.getSource() instanceof ArticleList)) {
                // The job's thread calls this: the window is changed on the event thread
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if(!ah.isStopped()) {
                            bRunning = false;
                        }
                        jbStartStop.setText("Start");
                    }
                });
            }
        }

        private String[] getTerms(String sString) {
            if(sString == null) {
                return null;
            }

            StringTokenizer st = new StringTokenizer(sString,",");
            int nTokens = st.countTokens();
            String[] saResult = new String[nTokens];
            try {
                for(int i=0; i<nTokens; i++) {
                    saResult[i] = st.nextToken();
                }
            } catch(NoSuchElementException e) {}

            return saResult;
        }
    }
}
