import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.DefaultListModel;

public class NewsgroupJListReader
{
	private File				fSource;
	private BufferedReader		brSource;
	private DefaultListModel	dlmNewsgroups;
    
    // Costruttore - NewsgroupJListReader(DefaultListModel, String, String)
    // Crea l'oggetto che legge la lista dei newsgroup da file su disco
    public NewsgroupJListReader (DefaultListModel dlm, String sDir, String sServer)
    {
    	dlmNewsgroups = dlm;
    	fSource = new File(sDir, sServer + ".groups");
    }

    // load() - void
    // Carica le info sui newsgroup da file su disco alla lista specificata in precedenza
    public void load ()
    {
    	String sLine;
    			
    	if (!fSource.exists())
    		return;  		
    	try
    	{
    		brSource = new BufferedReader(new InputStreamReader(new FileInputStream(fSource)));
    	}
    	catch (FileNotFoundException e)
    	{
    		e.printStackTrace();
    		return;
    	}
    	try
    	{
    		while ((sLine = brSource.readLine()) != null)
    			dlmNewsgroups.addElement(sLine);
    	}
    	catch (IOException e2)
    	{
    		e2.printStackTrace();
    	}
    	finally
    	{
    		try
    		{
    			brSource.close();
    		}
    		catch (IOException e) {e.printStackTrace();}
    	}
    }
}
