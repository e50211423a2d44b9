import javax.swing.JProgressBar;

//This listener updates the specified JProgressBar status
public class JProgressDownloadListener implements ProgressListener, StatusListener {
    private JProgressBar jpbProgress;
    private int nEventCount = 0;
    private boolean bStartup = true;
    private int nMaxEvents = 4;
    private String sToolTip = "<HTML>";
    private static final String BR = "<BR>";

    public JProgressDownloadListener(JProgressBar jpbProgress) {
        this.jpbProgress = jpbProgress;
    }

    public JProgressDownloadListener(JProgressBar jpbProgress, int nMaxEvents) {
        this.jpbProgress = jpbProgress;
        this.nMaxEvents = nMaxEvents;
    }

    public void notifyProgress(ProgressEvent evt) {
        //Resets progress bar max value if changed
        if (jpbProgress.getMaximum() != evt.getTotal())
            jpbProgress.setMaximum(evt.getTotal());
        //Updates progress bar
        jpbProgress.setValue(evt.getCurrent());
    }

    public void notifyStatus(StatusEvent evt) {
        if (!bStartup) {
            //Throws out the first line of sToolTip (the only one if nMaxEvents is 1)
            int nBR = sToolTip.indexOf(BR);
            sToolTip = "<HTML>" + (nBR < 0 ? "" : sToolTip.substring(nBR+BR.length()));
        } else {
            bStartup = (++nEventCount < nMaxEvents);
        }
        sToolTip += (nEventCount == 1 ? "" : BR)+evt.getStatus();
        jpbProgress.setToolTipText(sToolTip+"</HTML>");
    }
}
