/*
 * Shows a server's newsgroup names in a searchable list inside a dialog. The list model is filled
 * either from a saved "<server>.groups" file in the working directory or by a list job that runs
 * on a new thread over an NNTP connection. show() picks the source each time the dialog opens,
 * using the server name and working dir from the owning NewsgroupDialog, and showDownloadList or
 * showLoadFromFile then sets which buttons are enabled. The bDownloading flag is read or written
 * by show(), the download's status listener, the Cancel handler and the connect-failure path, so
 * reopening mid-download shows the partial list instead of starting again. sOldServer stops a file
 * from being reloaded for the same server, and sOldSearch holds the lowercased text that both
 * search directions use.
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
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class NewsgroupListDialog extends JDialog {

	private JScrollPane jspNewsgroups;
	private NewsgroupListModel nlmNewsgroups;
	/**
	 * Set only by showDownloadList; the Cancel handler reads this field when clicked, so it
	 * freezes the job of the latest download.
	 */
	private NewsgroupList nl;
	private JList jlNewsgroups;
	private JButton buSearch, buSearchUp, buSearchDown, buCancel, buUpdate,
		buMove, buArticles, buOK;
	private NewsgroupDialog ngdNewsgroup;
	private ArticleListDialog aldArticle;
	/**
	 * Reference to the dialog for use as a parent inside anonymous listeners, where this would
	 * name the listener.
	 */
	private JDialog jdThis;
	/**
	 * Server whose file was last loaded into the model; null forces the next file load, and a
	 * failed connect resets it to null.
	 */
	private String sOldServer = null;
	/**
	 * Lowercased last search text; null until the first search, and Find up and Find down stay
	 * disabled until it is set.
	 */
	private String sOldSearch = null;
	/**
	 * True from the start of a download until an end or interrupt event, Cancel, or a failed
	 * connect; while true, show() loads nothing and displays the model as it stands.
	 */
	private boolean bDownloading = false;

	/**
	 * Creates a new NewsgroupListDialog object.
	 */
	public NewsgroupListDialog(
		Frame frame,
		boolean modal,
		NewsgroupDialog ngdNewsgroup) {
		super(frame, modal);
		this.ngdNewsgroup = ngdNewsgroup;
		// Closing only hides the window, so the same model, list and article dialog are reused on
		// the next show().
		this.addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
				}
			});
		setupGUI();
		aldArticle = new ArticleListDialog(frame, false, ngdNewsgroup);
		pack();
		jdThis = this;
	}

	protected void setupGUI() {
		Insets insets = new Insets(5, 5, 5, 5);
		Container contentPane = this.getContentPane();

		// The same model instance is handed to both the file reader and the download writer.
		nlmNewsgroups = new NewsgroupListModel();
		jlNewsgroups = new JList(nlmNewsgroups);
		// Several rows can be selected, but Move and Articles use getSelectedValue, which gives
		// only the first selected name.
		jlNewsgroups.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jlNewsgroups.setToolTipText("<HTML>Select newsgroup name from the list and press the button below to add it to the search list</HTML>");
		jspNewsgroups = new JScrollPane(jlNewsgroups);
		jlNewsgroups.setVisibleRowCount(12);
		buOK = new JButton("Done");
		buSearch = new JButton("Find...");
		buSearch.setToolTipText("<HTML>Click here to search for a string in the newsgroup list</HTML>");
		buSearchUp = new JButton("Find up");
		buSearchDown = new JButton("Find down");
		buCancel = new JButton("Cancel");
		buCancel.setToolTipText("<HTML>Click here to cancel</HTML>");
		buUpdate = new JButton("Update");
		buUpdate.setToolTipText("<HTML>Click here to retrieve newly added newsgroups from the server</HTML>");
		buMove =
			new JButton("Move to newsgroup search list");
		buMove.setToolTipText("<HTML>Click here to add the selected newsgroup to the search list</HTML>");
		buArticles =
			new JButton("View articles in the selected newsgroup");
		buArticles.setToolTipText("<HTML>Click here to view all the articles in the selected newsgroup</HTML>");

		GridBagConstraints gbc;

		// Preferred and maximum size are the Find button's width by three of its heights, e.g. a
		// 30-pixel-high button gives a 90-pixel-high list.
		jspNewsgroups.setPreferredSize(
			new Dimension(
				(int) buSearch.getPreferredSize().getWidth(),
				3
				* (int) buSearch.getPreferredSize().getHeight()));
		jspNewsgroups.setMaximumSize(
			new Dimension(
				(int) buSearch.getPreferredSize().getWidth(),
				3
				* (int) buSearch.getPreferredSize().getHeight()));
		buMove.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					Object oNewsgroup =
						jlNewsgroups.getSelectedValue();
					// With nothing selected the click does nothing.
					if (oNewsgroup != null)
						ngdNewsgroup.addNotPresent((String) oNewsgroup);
				}
			});

		// Column 0 stacks the three find buttons in rows 0 to 2, Cancel and Update share row 1,
		// the list spans three columns in row 3, Move and Articles take rows 4 and 5, and Done
		// sits in row 6.
		contentPane.setLayout(new GridBagLayout());
		setTitle("Newsgroup list");
		gbc = new GridBagConstraints();
		gbc.insets = insets;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		contentPane.add(buSearchUp, gbc);
		// Find up and Find down stay disabled until a search string exists, because searchUp and
		// searchDown read sOldSearch.
		buSearchUp.setEnabled(false);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		contentPane.add(buSearch, gbc);
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		contentPane.add(buSearchDown, gbc);
		buSearchDown.setEnabled(false);
		// Find up and Find copy Find down's sizes so the three stacked buttons have equal width.
		buSearchUp.setPreferredSize(buSearchDown.getPreferredSize());
		buSearchUp.setMaximumSize(buSearchDown.getMaximumSize());
		buSearch.setPreferredSize(buSearchDown.getPreferredSize());
		buSearch.setMaximumSize(buSearchDown.getMaximumSize());
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPane.add(buCancel, gbc);
		// Cancel is enabled only while a download runs.
		buCancel.setEnabled(false);
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.EAST;
		contentPane.add(buUpdate, gbc);
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		contentPane.add(jspNewsgroups, gbc);
		gbc.gridx = 0;
		gbc.gridy = 4;
		// weighty goes back to zero so only the list row takes spare height; gridwidth 3 carries
		// over to the Move and Articles rows.
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		contentPane.add(buMove, gbc);
		gbc.gridx = 0;
		gbc.gridy = 5;
		contentPane.add(buArticles, gbc);
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(buOK);
		// Fresh constraints, so the Done panel does not inherit the three-column span or the
		// horizontal fill.
		gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.gridwidth = 1;
		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(10, 10, 10, 10);
		contentPane.add(panel, gbc);

		buArticles.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object oNewsgroup =
						jlNewsgroups.getSelectedValue();
					if (oNewsgroup != null)
						aldArticle.show(
							(String) oNewsgroup,
							ArticleLocalList.ALL);
				}
			});

		buOK.addActionListener(new ButtonHandler());

		buUpdate.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					JOptionPane.showMessageDialog(
						jdThis,
						"Yet to be implemented... ;-)",
						"Update",
						JOptionPane.ERROR_MESSAGE);
				}
			});

		buSearch.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String sResult;
					// The first search shows an empty prompt; later ones prefill the previous text
					// through the overload that takes an initial value and returns Object.
					if (sOldSearch == null) {
						sResult =
							JOptionPane.showInputDialog(
								jdThis,
								"Enter the string to search:",
								"Search newsgroup names",
								JOptionPane.QUESTION_MESSAGE);
					} else {
						sResult =
							(String) JOptionPane.showInputDialog(
								jdThis,
								"Enter the string to search:",
								"Search newsgroup names",
								JOptionPane.QUESTION_MESSAGE,
								null,
								null,
								sOldSearch);
					}
					// Cancelling the prompt returns null and leaves the previous search and
					// buttons unchanged.
					if (sResult == null)
						return;
					// searchUp and searchDown lowercase each name too, so matching ignores case,
					// e.g. "Comp.Lang" matches "comp.lang.java".
					sResult = sResult.toLowerCase();
					sOldSearch = sResult;
					buSearchUp.setEnabled(true);
					buSearchUp.setToolTipText(
						"<HTML>Find up \"<I>"
							+ sResult
							+ "</I>\"</HTML>");
					buSearchDown.setEnabled(true);
					buSearchDown.setToolTipText(
						"<HTML>Find down \"<I>"
							+ sResult
							+ "</I>\"</HTML>");
					// A new search runs downward from the current selection.
					searchDown();
				}
			});

		buSearchUp.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					searchUp();
				}
			});

		buSearchDown.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					searchDown();
				}
			});
	}

	//Overrides the show in JDialog
	public void show() {
		String sServerName =
			ngdNewsgroup.getServerName();
		// Without a server name the dialog explains the problem and stays hidden.
		if (sServerName == null || "".equals(sServerName)) {
			JOptionPane.showMessageDialog(
				jdThis,
				"Please enter a server name using the Server button!",
				"Newsgroup list error!",
				JOptionPane.ERROR_MESSAGE);
		} else {
			// The cached list file is named after the server, e.g. server "news" maps to
			// "news.groups" in the working directory.
			File fTest =
				new File(ngdNewsgroup.getWorkingDir(), sServerName + ".groups");
			if (bDownloading) {
				// the list is still arriving: show it as it is
			} else if (fTest.exists()) {
				// A file load for the same server as last time keeps the current model.
				showLoadFromFile(
					ngdNewsgroup.getWorkingDir(),
					ngdNewsgroup.getServerName());
			} else {
				int nResult =
					JOptionPane.showConfirmDialog(
						jdThis,
						"A list of newsgroups hosted on "
							+ sServerName
							+ " could not be found.\nDo you wish to download it from the server now?\n(it could take a while...)",
						"Confirm download from server",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				// Declining the download leaves the dialog hidden.
				if (nResult != JOptionPane.YES_OPTION)
					return;
				// A failed connect returns false, so the dialog is not shown; on success it opens
				// at once while names arrive in the background.
				if (!showDownloadList(
					ngdNewsgroup.getWorkingDir(),
					ngdNewsgroup.getServerName()))
					return;
			}
			super.show();
		}
	}

	/**
	 * Connects to the owner's server and starts the list job on a new thread, with a writer for
	 * the same directory and server; returns false only when connecting throws an IOException.
	 */
	private boolean showDownloadList(String sDir, String sServerName) {

		NewsgroupJListWriter njlw =
			new NewsgroupJListWriter(
				nlmNewsgroups,
				sDir,
				sServerName);

		// Host and port come from the owner's ServerInfo; sServerName is only passed to the
		// writer.
		ServerInfo si = ngdNewsgroup.getServerInfo();
		NNTPConnection nc =
			new NNTPConnection(si.sServerName, si.nServerPort);
		nl = new NewsgroupList(nc, njlw);
		System.out.println("Showing download");
		setTitle("Newsgroup list - Downloading...");
		bDownloading = true;
		nlmNewsgroups.clear();
		System.out.println("1. Adding listener to NewsgroupList");
		nl.addStatusListener(
			new StatusListener() {
				public void notifyStatus(StatusEvent se) {
					System.out.println(se.getStatus());
					if (se instanceof JobEndEvent
						|| se instanceof JobInterruptedEvent) {
						// An end event closes the writer and an interrupt event aborts it; both
						// restore the controls and the title.
						if (se instanceof JobEndEvent)
							njlw.close();
						else
							njlw.abort();
						bDownloading = false;
						buSearch.setEnabled(true);
						buMove.setEnabled(true);
						buUpdate.setEnabled(true);
						buCancel.setEnabled(false);
						setTitle("Newsgroup list");
					}
				}
			});

		System.out.println("2. Configuring window");
		WindowPlacer.centerChildOverParent(
			jdThis,
			ngdNewsgroup);
		// Search, Move and Update are disabled while the list arrives, and Cancel is enabled.
		buSearch.setEnabled(false);
		buMove.setEnabled(false);
		buUpdate.setEnabled(false);
		buCancel.setEnabled(true);

		System.out.println("2.1. Adding listener to buCancel");
		// in place of the one of an earlier download
		for (ActionListener al : buCancel.getActionListeners())
			buCancel.removeActionListener(al);
		// Clicking freezes the current job and clears the flag; the status listener restores the
		// controls once the job sends its end or interrupt event.
		buCancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					nl.freeze();
					bDownloading = false;
				}
			});

		System.out.println("3. Connecting to server");
		try {
			nc.connect();
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(
				jdThis,
				"Error while connecting to server: "
					+ si.sServerName
					+ "\n",
				"Newsgroup list error!",
				JOptionPane.ERROR_MESSAGE);
			// Search, Move and Update stay disabled here until a later file load or download end
			// enables them again.
			setVisible(false);
			buCancel.setEnabled(false);
			setTitle("Newsgroup list");
			bDownloading = false;
			sOldServer = null;
			return false;
		}

		System.out.println("4. Starting thread");
		nlmNewsgroups.clear();
		// The job runs on its own thread, so this returns at once and show() opens the dialog
		// while names arrive.
		new Thread(nl).start();
		return true;
	}

	private void showLoadFromFile(String sDir, String sServer) {
		NewsgroupJListReader njlr =
			new NewsgroupJListReader(
				nlmNewsgroups,
				sDir,
				sServer);
		System.out.println("Showing load from file");
		// The file is read only when the server differs from the last one loaded, e.g. showing A,
		// A, then B loads A once and then clears and loads B.
		if (sOldServer == null || !sOldServer.equals(sServer)) {
			nlmNewsgroups.clear();
			njlr.load();
		}
		sOldServer = sServer;
		WindowPlacer.centerChildOverParent(
			jdThis,
			ngdNewsgroup);
		buSearch.setEnabled(true);
		buMove.setEnabled(true);
		buUpdate.setEnabled(true);
		buCancel.setEnabled(false);
	}

	/**
	 * Looks for sOldSearch below the selection, then wraps from the top to just above it; the
	 * selected row itself is never tested. E.g. with 10 rows and row 4 selected, rows 5 to 9 then
	 * 0 to 3 are checked; with no selection (index -1) the first loop covers every row.
	 */
	private void searchDown() {
		int nSelectedIndex = jlNewsgroups.getSelectedIndex();
		for (int i = nSelectedIndex + 1; i < nlmNewsgroups.size(); i++)
			if (((String) nlmNewsgroups.get(i)).toLowerCase().indexOf(
				sOldSearch)
				!= -1) {
				// Scrolling before selecting brings the match into view.
				jlNewsgroups.ensureIndexIsVisible(i);
				jlNewsgroups.setSelectedIndex(i);
				return;
			}
		for (int i = 0; i < nSelectedIndex; i++)
			if (((String) nlmNewsgroups.get(i)).toLowerCase().indexOf(
				sOldSearch)
				!= -1) {
				jlNewsgroups.ensureIndexIsVisible(i);
				jlNewsgroups.setSelectedIndex(i);
				return;

			}
		// Reached when no row other than the selected one contains the text.
		JOptionPane.showMessageDialog(
			jdThis,
			"String not found!",
			"Search terminated!",
			JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Mirror of searchDown: rows above the selection going up, then from the last row down to just
	 * below it. E.g. with 10 rows and row 4 selected, rows 3 to 0 then 9 to 5 are checked; with no
	 * selection the first loop is empty and the second covers every row.
	 */
	private void searchUp() {
		int nSelectedIndex = jlNewsgroups.getSelectedIndex();
		for (int i = nSelectedIndex - 1; i >= 0; i--)
			if (((String) nlmNewsgroups.get(i)).toLowerCase().indexOf(
				sOldSearch)
				!= -1) {
				jlNewsgroups.ensureIndexIsVisible(i);
				jlNewsgroups.setSelectedIndex(i);
				return;

			}
		for (int i = nlmNewsgroups.size() - 1; i > nSelectedIndex; i--)
			if (((String) nlmNewsgroups.get(i)).toLowerCase().indexOf(
				sOldSearch)
				!= -1) {
				jlNewsgroups.ensureIndexIsVisible(i);
				jlNewsgroups.setSelectedIndex(i);
				return;

			}
		JOptionPane.showMessageDialog(
			jdThis,
			"String not found!",
			"Search terminated!",
			JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Uses the article dialog's one-argument show, whereas the Articles button also passes
	 * ArticleLocalList.ALL.
	 */
	public void showArticles(String sNewsgroup) {
		System.out.println("About to show article list...");
		aldArticle.show(sNewsgroup);
	}

	/**
	 * Done only hides the dialog, so the loaded list is kept for the next show().
	 */
	class ButtonHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
		}
	}

}
