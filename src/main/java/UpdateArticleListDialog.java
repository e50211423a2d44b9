/*
 * Progress dialog that runs an article-list update for one newsgroup on a background thread.
 * show() opens a new connection, then initialises and starts the ArticleListUpdater built once in
 * completeGUI(). The updater reports back through notifyStatus(), which closes the dialog on an
 * end or error event. Cancel and window closing both freeze the updater. Cancel also sets
 * bCanceled, which stops notifyStatus() from telling the parent list dialog that the update
 * completed.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * <p>Title: DrNNTP Classes</p>
 * <p>Description: Dialog for the article list update</p>
 *
 */
public class UpdateArticleListDialog extends UpdateDialog {

  ArticleListUpdater alu = null;
  private NNTPConnection nntpc = null;
  private ArticleListDialog ald;

  public UpdateArticleListDialog(Frame owner, boolean modal, ArticleListDialog ald) {
    super(owner, modal);
    this.ald = ald;
    // stops the updater and conceals the dialog when the user closes it
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (alu != null) alu.freeze();
        UpdateArticleListDialog.this.setVisible(false);
      }
    });

    completeGUI();

    pack();
  }

  /**
   * Complete the GUI construction
   */
  private void completeGUI() {
    // One updater is built per dialog and reused by every show() call; jpdl drives the progress
    // bar.
    alu = new ArticleListUpdater(jpdl, jpdl);
    alu.addStatusListener(this);
    alu.addStatusListener(new ConsoleOut());
    this.setTitle("Updating article list...");
    // action listener for the Cancel button: stop the ArticleListUpdater and
    // conceals the dialog
    jbCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (alu != null) alu.freeze();
        // Set before hiding, so a later end event does not report completion to ald.
        bCanceled = true;
        hide();
      }
    });

  }

  /**
   * Connect to the specified server and port in order to download the newsgroup
   * @param sNewsgroup String : the newsgroup to be updated
   * @param fDir File : the directory holding the article list
   * @param sServer String : the server to connect to
   * @param iPort int : the port to connect to
   */
  public void show(String sNewsgroup, File fDir, String sServer, int iPort) {
    nntpc = new NNTPConnection(sServer, iPort);
    // A filter that rejects every item it is asked about.
    NewsFilter nf = new NewsFilter() {
      public boolean matches(XOVERItem item) {
    	return false;
      }
    };

    WindowPlacer.centerChildOverParent(this, ald);
    // The bar and the cancel flag are reset here because the dialog and its updater are reused
    // across calls.
    jpb.setValue(0);
    bCanceled = false;
    alu.init(nntpc, sNewsgroup, fDir, nf);
    // Started before super.show(), which for a modal dialog blocks until hide() is called.
    new Thread(alu).start();
    super.show();
  }

  public void notifyStatus(StatusEvent se) {
    System.out.println("UpdateArticleListDialog: " + se.getStatus());
    if (se instanceof JobEndEvent) {
      // Completion is passed on only for an update that was not cancelled; the dialog is hidden
      // either way.
      if (!bCanceled) ald.updateComplete();
      hide();
    } else if (se instanceof JobErrorEvent) {
      // The error text from the event is shown before the dialog closes.
      JOptionPane.showMessageDialog(this, se.getStatus(), "Error!", JOptionPane.ERROR_MESSAGE);
      hide();
    }
  }

}
