import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

public class NewsgroupJListWriter implements NewsgroupListListener
{
	private File				fDest = null;
	private FileWriter			fwDest;
	private DefaultListModel	nlmNewsgroups;
	private String				sDir;
    private String				sServer;
    
    // Costruttore - NewsgroupJListWriter(NewsgroupListModel, String, String)
    // Crea l'oggetto che scrive la lista dei newsgroup
    // su una lista in memoria e un file su disco
    public NewsgroupJListWriter (NewsgroupListModel nlm, String sDir, String sServer)
    {
    	nlmNewsgroups = nlm;
    	this.sDir = sDir;
    	this.sServer = sServer;
    }

    public void addNewsgroup(String sName)
    {
    	if (fDest == null)
    	{
    		fDest = new File(sDir, sServer + ".groups");
    		if (fDest.exists())
    		{
    			fwDest = null;
    		}
    		else
    		{
	    		try
	    		{
	    			fwDest = new FileWriter(fDest);
	    		}
	    		catch (IOException e) {e.printStackTrace(); fwDest = null;}
    		}
    	}
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {nlmNewsgroups.addElement(sName);}
    	});
    	if (fwDest != null)
    	{
    		try
    		{
    			fwDest.write(sName + "\r\n");
    		}
	    	catch (IOException e) {e.printStackTrace(); try {fwDest.close();} catch (IOException e2) {e2.printStackTrace();} fwDest = null;}
    	}
    }
    
    // close() - void
    // Chiude il file su disco
    public void close ()
    {
    	if (fwDest != null)
    	{
    		try {fwDest.close();}
    		catch (IOException e) {e.printStackTrace();}
    		fwDest = null;
    	}
    }
    
    // abort() - void
    // Chiude il file su disco e lo cancella
    public void abort ()
    {
    	if (fDest != null && fDest.exists())
    	{
    		if (fwDest != null)
    			close();
    		fDest.delete();
    	}
    }
}
