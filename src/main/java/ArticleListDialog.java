/*
 * Shows the article subjects of one newsgroup in a list, filtered by three radio-button modes: all
 * articles, split articles, and split articles with no part missing. The user can search the
 * subjects, update the list from the server, and download an item from a popup menu. Each mode
 * keeps its own cached ArticleListModel in almaArticles, and updateList reuses it when it already
 * belongs to the requested newsgroup. Otherwise updateList disables the controls and starts an
 * ArticleLocalList on a new thread, and notifyStatus re-enables them and shows the model once a
 * JobEndEvent arrives. updateComplete drops the current mode's cache and reloads it.
 */
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ArticleListDialog extends JDialog implements StatusListener {

    private JScrollPane jspArticles;
    /**
     * One cached model per show mode, indexed by the ArticleLocalList show codes; an entry stays
     * null until that mode is first loaded, and a stale entry is recognised by its newsgroup name.
     */
    private ArticleListModel[] almaArticles;
    /**
     * Empty model with no newsgroup name, put into the list while a load runs so the list shows
     * nothing until the JobEndEvent swaps in the loaded model.
     */
    private ArticleListModel almCurrent;
    /**
     * Loader created on the first load and reused afterwards, so this dialog is registered as its
     * status listener only once.
     */
    private ArticleLocalList all = null;
    JList jlArticles;
    private JButton buSearch;
    private JButton buSearchUp;
    private JButton buSearchDown;
    private JButton buUpdate;
    private JButton buAdd;
    private JButton buOK;
    private JRadioButton rbAll;
    private JRadioButton rbSplit;
    private JRadioButton rbSplitComplete;
    private JTextField jtfSelection;
    private ButtonGroup bgArticles;
    JPopupMenu jpmItem;
    private NewsgroupDialog ngdNewsgroup;

    private UpdateArticleListDialog uald;

    private Frame fParent;
    /**
     * Reference to the dialog for the anonymous listeners, where this would mean the listener
     * itself.
     */
    private ArticleListDialog jdThis;

    private String sOldServer = null;
    /**
     * Last search string in lower case, null until the first search; while it is null the Find up
     * and Find down buttons stay disabled.
     */
    private String sOldSearch = null;
    /**
     * Show code of the mode whose model is on screen; the searches, the radio handler and
     * updateComplete index almaArticles with it.
     */
    private int nCurrShow = 0;

    /**
     * Item under the last shift-click or popup-trigger click; the Download menu item acts on it
     * and does nothing while it is null.
     */
    ArticleListInfo ali = null;

    public ArticleListDialog(Frame fParent, boolean bModal, NewsgroupDialog ngdNewsgroup) {
        super(fParent, bModal);

        this.fParent = fParent;
        this.ngdNewsgroup = ngdNewsgroup;
        // The update dialog is built once here and reused by every Update click.
        uald = new UpdateArticleListDialog(fParent, true, this);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing only hides the dialog, so its cached models survive until the next show
                // call.
                setVisible(false);
            }
        });

        setupGUI();

        pack();
        jdThis = this;
    }

    protected void setupGUI() {
        GridBagConstraints gbc1 = null;

        Insets iSpacer = new Insets(5, 5, 5, 5);

        Container c = getContentPane();
        RadioButtonHandler rbhRBHandler = new RadioButtonHandler();

        // Sized so that the largest show code, SPLITCOMPLETE, is a valid index; ALL and SPLIT
        // index the same array.
        almaArticles = new ArticleListModel[ArticleLocalList.SPLITCOMPLETE + 1];
        almaArticles[ArticleLocalList.ALL] = null;
        almaArticles[ArticleLocalList.SPLIT] = null;
        almaArticles[ArticleLocalList.SPLITCOMPLETE] = null;
        almCurrent = new ArticleListModel(null);
        jlArticles = new JList<>(almCurrent);
        jlArticles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jlArticles.setToolTipText("<HTML>Use this list to select articles</HTML>");
	// Copies the chosen subject into the text field, where Add to search string picks it up; a
	// cleared selection leaves the text as it was.
	jlArticles.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent lse) {
		    if(jlArticles.getSelectedValue() != null) {
			jtfSelection.setText(jlArticles.getSelectedValue().toString());
		    }
		}
	    });
	jspArticles = new JScrollPane(jlArticles);
	jlArticles.setVisibleRowCount(12);

        jpmItem = new JPopupMenu();
        JMenuItem jmiDownload = new JMenuItem("Download this item");
        // Builds a JoinedFile from the article numbers of the clicked item and passes it to a
        // DownloadItemDialog; every check below returns quietly except the two validity checks,
        // which show an error.
        jmiDownload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                DownloadItemDialog did = new DownloadItemDialog(jdThis);
                String newsgroup = almaArticles[getShowCode()].getNewsgroupName();
                JoinedFile jf = null;

                ServerInfo si = ngdNewsgroup.getServerInfo();
                String server = ngdNewsgroup.getServerName();

                if(ali == null) {
                    return; //nothing to be done
                }
                if(server == null) {
                    return; //nothing to be done
                }

                // Same directory rule as Update and updateList: server s and group g give
                // workingDir/s, with g added as a further subdirectory only for the default
                // working dir, giving workingDir/s/g.
                File wd = new File(ngdNewsgroup.getWorkingDir(), server);


                if(ngdNewsgroup.isDefaultWorkingDir()) {
                    wd = new File(wd, newsgroup);
                }

                // The download needs this directory to exist already and does not create it.
                if(!wd.exists()) {
                    return; //nothing to be done
                }

                if(!ali.isValid()) {
                    JOptionPane.showMessageDialog(jdThis,
                                                  "This item is not downloadable!",
                                                  "Item download error!",
                                                  JOptionPane.ERROR_MESSAGE);
                    return; // not valid
                }
                // Parts are numbered from 1 and only part 1 carries the item's line count, e.g.
                // three articles become parts 1, 2, 3 with lines L, 0, 0.
                int[] na = ali.getArticles();
                jf = new JoinedFile(almaArticles[getShowCode()].getNewsgroupName(), na.length);

                for(int i = 0; i < na.length; i++) {
                    jf.setArticle(i + 1,
                                  na[i],
                                  almaArticles[getShowCode()].getNewsgroupName(),
                                  (i == 0) ? ali.getLines() : 0);
                }
                // Checked after the loop, so an item whose parts leave the JoinedFile incomplete
                // is refused with the same message as an invalid one.
                if(!jf.isComplete()) {
                    JOptionPane.showMessageDialog(jdThis,
                                                  "This item is not downloadable!",
                                                  "Item download error!",
                                                  JOptionPane.ERROR_MESSAGE);
                    return; // not valid
                }


                try {
                    // Without server info the download dialog is not shown and nothing is
                    // reported.
                    if(si != null) {
                        did.show(wd.getCanonicalPath(), jf, newsgroup,
                                 si.sServerName, si.nServerPort);
                    }
                } catch(IOException ioe) {
                    System.out.println("This is gross!");
                }
            }
        });
        jpmItem.add(jmiDownload);
        // A shift-click or the platform popup gesture stores the row under the pointer in ali and
        // opens the menu there; locationToIndex gives -1 only for an empty list.
        jlArticles.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                if(me.isShiftDown() || me.isPopupTrigger()) {
                    System.out.println("Popup trigger!");
                    int index = jlArticles.locationToIndex(me.getPoint());
                    if(index >= 0) {
                        System.out.println("Index of article list: " + index);
                        ali = (ArticleListInfo)(jlArticles.getModel().getElementAt(index));
                        System.out.println("Selected: " + ali);
                        System.out.println("X: " + me.getX() + ", Y: " + me.getY());
                        jpmItem.show(jlArticles, me.getX(), me.getY());
                    }
                } else {
                    System.out.println("No popup trigger!");
                }
            }
            // The platform's popup trigger comes with a press or a release, never with a click.
            public void mousePressed(MouseEvent me) {
                if(me.isPopupTrigger())
                    mouseClicked(me);
            }
            public void mouseReleased(MouseEvent me) {
                // mousePressed does the isPopupTrigger test, so a plain release does nothing.
                mousePressed(me);
            }
        });

        // Create buttons and set the tooltips
        buOK = new JButton("Done");
        buSearch = new JButton("Find...");
        buSearch.setToolTipText("<HTML>Click here to search for a string in the article list</HTML>");
        buSearchUp = new JButton("Find up");
        buSearchDown = new JButton("Find down");
        buAdd = new JButton("Add to search string");
        buAdd.setToolTipText("<HTML>Click here to add the string in the text field above<BR>to the list of search strings</HTML>");

        rbAll = new JRadioButton("Show all articles", true);
        rbSplit = new JRadioButton("Show split articles only", false);
        rbSplitComplete = new JRadioButton("Show split articles with no part missing", false);

        jtfSelection = new JTextField();

        bgArticles = new ButtonGroup();
        bgArticles.add(rbAll);
        bgArticles.add(rbSplit);
        bgArticles.add(rbSplitComplete);

        buUpdate = new JButton("Update");
        buUpdate.setToolTipText("<HTML>Click here to retrieve newly posted articles</HTML>");

        //Add some hinting to make everything look nice

        jspArticles.setPreferredSize(new Dimension((int)buSearch.getPreferredSize().getWidth(), 3 * (int)buSearch.getPreferredSize().getHeight()));
        // The scroll pane is held to the Find button's width and three of its heights; the GridBag
        // fill below still stretches it with the window.
        jspArticles.setMaximumSize(new Dimension((int)buSearch.getPreferredSize().getWidth(), 3 * (int)buSearch.getPreferredSize().getHeight()));



        //set up the listeners and layout the components
        c.setLayout(new GridBagLayout());
        setTitle("Article list");

        gbc1 = new GridBagConstraints();
        gbc1.insets = iSpacer;

        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        c.add(buSearchUp, gbc1);
        // Find up and Find down stay disabled until the first search sets sOldSearch.
        buSearchUp.setEnabled(false);

        gbc1.gridx = 0;
        gbc1.gridy = 1;
        gbc1.anchor = GridBagConstraints.WEST;
        c.add(buSearch, gbc1);


        gbc1.gridx = 0;
        gbc1.gridy = 2;
        gbc1.anchor = GridBagConstraints.WEST;
        c.add(buSearchDown, gbc1);
        buSearchDown.setEnabled(false);

        // Find up and Find take the size of Find down, so the three stacked buttons line up.
        buSearchUp.setPreferredSize(buSearchDown.getPreferredSize());
        buSearchUp.setMaximumSize(buSearchDown.getMaximumSize());
        buSearch.setPreferredSize(buSearchDown.getPreferredSize());
        buSearch.setMaximumSize(buSearchDown.getMaximumSize());

        gbc1.gridx = 2;
        gbc1.gridy = 1;
        gbc1.anchor = GridBagConstraints.EAST;
        c.add(buUpdate, gbc1);

        // The list spans all three columns and takes all spare space; the shared constraints are
        // reset right after, or every later component would inherit the span, fill and weights.
        gbc1.gridx = 0;
        gbc1.gridy = 3;
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.anchor = GridBagConstraints.CENTER;
        gbc1.gridwidth = 3;
        gbc1.weightx = 1.0;
        gbc1.weighty = 1.0;

        c.add(jspArticles, gbc1);

        gbc1.gridwidth = 1;
        gbc1.weightx = 0.0;
        gbc1.weighty = 0.0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.fill = GridBagConstraints.NONE;


        gbc1.gridx = 0;
        gbc1.gridy = 4;
        c.add(rbAll, gbc1);

        gbc1.gridx = 0;
        gbc1.gridy = 5;
        c.add(rbSplit, gbc1);

        gbc1.gridx = 0;
        gbc1.gridy = 6;
        c.add(rbSplitComplete, gbc1);

        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.weightx = 1.0;
        gbc1.gridwidth = 3;

        gbc1.gridx = 0;
        gbc1.gridy = 7;
        c.add(jtfSelection, gbc1);

        gbc1.gridx = 0;
        gbc1.gridy = 8;
        c.add(buAdd, gbc1);

        JPanel jpButtons = new JPanel();
        jpButtons.setLayout(new BoxLayout(jpButtons, BoxLayout.X_AXIS));
        jpButtons.add(buOK);
        // Fresh constraints for the button row, dropping the fill and insets set above.
        gbc1 = new GridBagConstraints();
        gbc1.weightx = 1.0;
        gbc1.gridwidth = 3;
        gbc1.gridx = 0;
        gbc1.gridy = 9;
        gbc1.anchor = GridBagConstraints.CENTER;
        gbc1.insets = new Insets(10, 10, 10, 10);

        c.add(jpButtons, gbc1);


        buOK.addActionListener(new ButtonHandler());

        // Opens the update dialog for the current mode's newsgroup and directory; nothing happens
        // without a server name or server info.
        buUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                ServerInfo si = ngdNewsgroup.getServerInfo();
                String server = ngdNewsgroup.getServerName();
                String newsgroup = almaArticles[getShowCode()].getNewsgroupName();
                File wd;

                if(server == null) {
                    return; // nothing to do
                }
                wd = new File(ngdNewsgroup.getWorkingDir(), server);
                // Use a per-newsgroup subdirectory only with the default working dir
                if(ngdNewsgroup.isDefaultWorkingDir()) {
                    wd = new File(wd, newsgroup);
                }
                if(si != null) {
                    uald.show(newsgroup, wd, si.sServerName, si.nServerPort);
                }
            }
        });

        buSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                String sNew;
                // The first search opens an empty input box; later ones prefill it with the last
                // string.
                if(sOldSearch == null) {
                    sNew = JOptionPane.showInputDialog(jdThis,
                                                       "Enter the string to search:",
                                                       "Search article subjects",
                                                       JOptionPane.QUESTION_MESSAGE);
                } else {
                    sNew = (String)JOptionPane.showInputDialog(jdThis,
                                                               "Enter the string to search:",
                                                               "Search article subjects",
                                                               JOptionPane.QUESTION_MESSAGE,
                                                               null,
                                                               null,
                                                               sOldSearch);
                }
                // Cancel returns null and leaves the previous search and the buttons unchanged.
                if(sNew == null) {
                    return;
                }
                // Lower-casing here, together with lower-casing each subject in searchUp and
                // searchDown, makes matching case-insensitive.
                sNew = sNew.toLowerCase();
                sOldSearch = sNew;
                buSearchUp.setEnabled(true);
                buSearchUp.setToolTipText("<HTML>Find up \"<I>" + sOldSearch + "</I>\"</HTML>");
                buSearchDown.setEnabled(true);
                buSearchDown.setToolTipText("<HTML>Find down \"<I>" + sOldSearch + "</I>\"</HTML>");
                // A new search starts right away, downwards from the current selection.
                searchDown();
            }
        });

        buSearchUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                searchUp();
            }
        });

        buSearchDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                searchDown();
            }
        });

        buAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Hands the text field content to the newsgroup dialog as a search term and
                // selects this list's newsgroup there.
                ngdNewsgroup.addSearchTerm(jtfSelection.getText());
                ngdNewsgroup.addAndSelect(almaArticles[getShowCode()].getNewsgroupName());
            }
        });

        rbAll.addActionListener(rbhRBHandler);
        rbSplit.addActionListener(rbhRBHandler);
        rbSplitComplete.addActionListener(rbhRBHandler);

        // rbAll starts selected, so this records ALL.
        nCurrShow = getShowCode();
    }

    public void show(String sNewsgroup) {
        System.out.println("In show(String)");
        // Uses whichever mode the radio buttons currently show.
        show(sNewsgroup, getShowCode());
    }

    public void show(String sNewsgroup, int nShowCode) {
        System.out.println("NG: " + sNewsgroup + ", ShowCode: " + nShowCode);
        // Selects the radio button and records nCurrShow before loading, so the searches read the
        // same mode the loader fills.
        setShowCode(nShowCode);
        WindowPlacer.centerChildOverParent(jdThis, ngdNewsgroup);
        // Loading starts before super.show because, for a modal dialog, show blocks until the
        // dialog is hidden.
        updateList(sNewsgroup, nShowCode);
        super.show();
    }

    private void updateList(String sNewsgroup) {
        updateList(sNewsgroup, getShowCode());
    }

    private void updateList(String sNewsgroup, int nShowCode) {
        // A model is reused only when it exists and belongs to the same newsgroup, e.g. switching
        // from Show all back to Split for the same group reuses Split's model without reloading.
        if(almaArticles[nShowCode] == null || !almaArticles[nShowCode].getNewsgroupName().equals(sNewsgroup)) {
            setupBeforeLoading();
            // Only this mode's old model is discarded; the other modes keep theirs.
            almaArticles[nShowCode] = new ArticleListModel(sNewsgroup);
            updateJList(almCurrent);

            System.out.println("Yet to load..." + nShowCode);
            File wd = new File(ngdNewsgroup.getWorkingDir(),
                               ngdNewsgroup.getServerName());

            // Check the newsgroup working dir flag
            if(ngdNewsgroup.isDefaultWorkingDir()) {
                wd = new File(wd, sNewsgroup);
            }
            if(all == null) {
                all = new ArticleLocalList();
                all.addStatusListener(this);
            }
            setTitle("Article list - " + sNewsgroup);
            // The loader gets this mode's fresh model and runs on its own thread, so the load does
            // not run on the calling thread; completion comes back through notifyStatus.
            all.setParameters(sNewsgroup, wd, nShowCode, almaArticles[nShowCode]);
            (new Thread(all)).start();
        } else {
            System.out.println("Already loaded...");
            // The cached model is shown directly; the controls are left as they are because
            // setupBeforeLoading was not called.
            jlArticles.setModel(almaArticles[nShowCode]);
        }
    }

    private void updateJList(ListModel lm) {
        jlArticles.setModel(lm);
    }

    /**
     * Searches forward from the row after the selection to the end, then wraps from the top to the
     * row before it, so the selected row itself is never tested. For example, five rows with row 2
     * selected test 3, 4, 0, 1; with no selection the index is -1 and rows 0 to 4 are tested.
     */
    private void searchDown() {
        int nSelectedIndex = jlArticles.getSelectedIndex();
        for(int i = nSelectedIndex + 1; i < almaArticles[nCurrShow].size(); i++) {
            if(almaArticles[nCurrShow].get(i).toString().toLowerCase().indexOf(sOldSearch) != -1) {
                jlArticles.ensureIndexIsVisible(i);
                jlArticles.setSelectedIndex(i);
                return;
            }
        }
        for(int i = 0; i < nSelectedIndex; i++) {
            if(almaArticles[nCurrShow].get(i).toString().toLowerCase().indexOf(sOldSearch) != -1) {
                jlArticles.ensureIndexIsVisible(i);
                jlArticles.setSelectedIndex(i);
                return;
            }
        }
        // Reached only when no other row contains the string.
        JOptionPane.showMessageDialog(jdThis, "String not found!", "Search terminated!", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Mirror of searchDown: with row 2 of five selected it tests 1, 0, 4, 3; with no selection
     * (-1) the first loop is empty and the second tests 4 down to 0.
     */
    private void searchUp() {
        int nSelectedIndex = jlArticles.getSelectedIndex();
        for(int i = nSelectedIndex - 1; i >= 0; i--) {
            if(almaArticles[nCurrShow].get(i).toString().toLowerCase().indexOf(sOldSearch) != -1) {
                jlArticles.ensureIndexIsVisible(i);
                jlArticles.setSelectedIndex(i);
                return;
            }
        }
        for(int i = almaArticles[nCurrShow].size() - 1; i > nSelectedIndex; i--) {
            if(almaArticles[nCurrShow].get(i).toString().toLowerCase().indexOf(sOldSearch) != -1) {
                jlArticles.ensureIndexIsVisible(i);
                jlArticles.setSelectedIndex(i);
                return;
            }
        }
        JOptionPane.showMessageDialog(jdThis, "String not found!", "Search terminated!", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Maps the selected radio button to a show code, falling back to ALL; the ButtonGroup lets at
     * most one button be selected.
     */
    private int getShowCode() {
        if(rbSplitComplete.isSelected()) {
            return ArticleLocalList.SPLITCOMPLETE;
        } else if(rbSplit.isSelected()) {
            return ArticleLocalList.SPLIT;
        } else { // inherently, if(rbAll.isSelected())
            return ArticleLocalList.ALL;
        }
    }

    /**
     * Any code other than SPLITCOMPLETE or SPLIT selects Show all, yet nCurrShow keeps the code as
     * passed.
     */
    private void setShowCode(int nShowCode) {
        if(nShowCode == ArticleLocalList.SPLITCOMPLETE) {
            rbSplitComplete.setSelected(true);
        } else if(nShowCode == ArticleLocalList.SPLIT) {
            rbSplit.setSelected(true);
        } else { //nShowCode = ArticleLocalList.ALL
            rbAll.setSelected(true);
        }
        nCurrShow = nShowCode;
    }

    private void setAllRadioButtonsEnabled(boolean bVal) {
        rbAll.setEnabled(bVal);
        rbSplit.setEnabled(bVal);
        rbSplitComplete.setEnabled(bVal);
    }

    /**
     * Locks the mode buttons, search, update and add while a load runs and shows the wait cursor
     * until setupAfterLoading.
     */
    private void setupBeforeLoading() {
        setAllRadioButtonsEnabled(false);
        buSearch.setEnabled(false);
        buSearchDown.setEnabled(false);
        buSearchUp.setEnabled(false);
        buUpdate.setEnabled(false);
        buAdd.setEnabled(false);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    private void setupAfterLoading() {
        setAllRadioButtonsEnabled(true);
        buSearch.setEnabled(true);
        // Find up and Find down come back only if a search string exists, matching their state
        // before the load.
        if(sOldSearch != null) {
            buSearchDown.setEnabled(true);
            buSearchUp.setEnabled(true);
        }
        buUpdate.setEnabled(true);
        buAdd.setEnabled(true);
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Receives events from the ArticleLocalList this dialog registered with; a NothingToDoEvent
     * only marks the title, and a JobEndEvent re-enables the controls and replaces the placeholder
     * with the loaded model.
     */
    public void notifyStatus(StatusEvent se) {
        System.out.println("In ArticleListDialog.notifyStatus... " + se.getStatus());
        if(se instanceof NothingToDoEvent) {
            setTitle("Article list - " + almaArticles[getShowCode()].getNewsgroupName() + " " + "[NO INFO!]");
        }
        if(se instanceof JobEndEvent) {
            setupAfterLoading();
            System.out.println("JobEndEvent... " + se.getStatus());
            jlArticles.setModel(almaArticles[getShowCode()]); // show the freshly loaded items
        }
    }

    /**
     * Drops only the current mode's cached model and reloads it through updateList; the other
     * modes keep their cached lists.
     */
    public void updateComplete() {
        // Just clear the current list and restart!
        String newsgroup = almaArticles[nCurrShow].getNewsgroupName();
        System.out.println("Update terminated!");
        almaArticles[nCurrShow] = null;
        updateList(newsgroup);
    }

    class ButtonHandler implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            // Done only hides the dialog, as closing the window does.
            setVisible(false);
        }
    }

    class RadioButtonHandler implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            // The newsgroup is read from the previous mode's model and loaded into the newly
            // selected mode; reselecting the current mode does nothing.
            int show = getShowCode();
            System.out.println("In rb handler: " + almaArticles[nCurrShow].getNewsgroupName());
            if(nCurrShow == show) {
                return;
            }
            updateList(almaArticles[nCurrShow].getNewsgroupName());

            // nCurrShow changes only after the newsgroup name has been read from the old mode's
            // model.
            nCurrShow = show;
        }
    }

}
