import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

//This class shows a dialog to download a single item
public class DownloadItemDialog extends UpdateFrame {
    SingleDownloader sd = null;
    private NNTPConnection nntpc = null;
    private ArticleListDialog ald;

    public DownloadItemDialog(ArticleListDialog ald) {
        this.ald = ald;
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                //Freezes the SingleDownloader
                if (sd != null)
                    sd.freeze();
                setVisible(false);
            }
        });
        completeGUI();
        pack();
    }

    private void completeGUI() {
        sd = new SingleDownloader(jpdl,jpdl);
        sd.addStatusListener(this);

        //Adds a ConsoleOut class to the SingleDownloader
        //listeners, so jobs messages are displayed on the
        //system console
        sd.addStatusListener(new ConsoleOut());

        setTitle("Single item download");

        //Registers a listener for the Cancel button
        jbCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                //Freezes the SingleDownloader
                if (sd != null)
                    sd.freeze();
                bCanceled = true;
                //Hide the DownloadItemDialog
                DownloadItemDialog.this.hide();
            }
        });
    }

    //Calls the SingleDownloader with the given parameters,
    //and then shows up the dialog
    public void show(String sDestDir, JoinedFile jf, String sNewsgroup, String sServer, int nPort) {
        nntpc = new NNTPConnection(sServer,nPort);

        //Centers DownloadItemDialog on top of ArticleListDialog
        WindowPlacer.centerChildOverParent(this,ald);

        //First of all, sets the progress bar still
        jpb.setValue(0);
        //Resets bCanceled, the button and the title of an earlier download
        bCanceled = false;
        jbCancel.setText("Cancel");
        setTitle("Single item download");

        //Sets SingleDownloader parameters
        sd.init(sDestDir,nntpc,sNewsgroup,jf);

        //Starts the download of the single item
        new Thread(sd).start();

        //At last, call show method for this dialog
        super.show();
    }

    //Notifies dialog for StatusEvent's
    public void notifyStatus(StatusEvent evt) {
        System.out.println("DownloadItemDialog: " + evt.getStatus());
        if (evt instanceof NothingToDoEvent) {
            System.out.println("Nothing to be done...");
            //Sets "Cancel" button text to "Close"
            jbCancel.setText("Close");
            setTitle("Single item download - File exists!");
        } else if (evt instanceof JobEndEvent) {
            System.out.println("End of single download job...");
            //Sets "Cancel" button text to "Close"
            jbCancel.setText("Close");
            setTitle("Single item download - Completed!");
        } else if (evt instanceof JobErrorEvent) {
            //Shows the error, then sets "Cancel" button text to "Close"
            JOptionPane.showMessageDialog(this,evt.getStatus(),"Error!",JOptionPane.ERROR_MESSAGE);
            jbCancel.setText("Close");
            setTitle("Single item download - Error!");
        }
    }
}
