/*
 * Shows the text of each status event on a JLabel, replacing the text that was there, and also
 * prints it to the console.
 */
import javax.swing.JLabel;

//This listener displays infos about job status
public class JLabelStatusListener implements StatusListener {
    private JLabel jlLabel;

    public JLabelStatusListener(JLabel jlLabel) {
        this.jlLabel = jlLabel;
    }

    public void notifyStatus(StatusEvent evt) {
        jlLabel.setText(evt.getStatus());
        System.out.println(evt.getStatus());
    }
}
