import java.io.IOException;

public class NewsgroupList extends AbstractStatusReporter implements Runnable
{
	private NNTPConnection			nc;
	private NewsgroupListListener	nll;
    
    // Costruttore - NewsgroupList()
    // Crea l'oggetto che legge le informazioni concernenti i newsgroup da server NNTP
    public NewsgroupList (NNTPConnection nc, NewsgroupListListener nll)
    {
    	this.nc = nc;
    	this.nll = nll;
    	seEvent = new StatusEvent(this, "");
    }

    // Metodo run() definito nell'interfaccia Runnable
    public void run()
    {
    	FollowsResponse fResponse;
    	String sNewsgroup;
    	int iIndex;
    	
    	try
    	{
	    	fResponse = nc.getFollowsResponse ("LIST");
	    	while(fResponse.hasMoreLines() && (!bStopped))
	    	{
	    		sNewsgroup = fResponse.getNextLine();
	    		iIndex = sNewsgroup.indexOf(" ");
	    		if (iIndex > 0)
	    			nll.addNewsgroup(sNewsgroup.substring(0, iIndex));
	    	}
    	}
    	catch (EndOfResponseException eore) {}
		// A list cut short by an error ends as interrupted, so that it is not kept as the whole list
		catch (NNTPException e) {e.printStackTrace(); notifyStatusListeners("NNTP error!"); freeze();}
		catch (IOException e1) {e1.printStackTrace(); notifyStatusListeners("I/O error!"); freeze();}
		if (!bStopped)
			notifyStatusListeners(new JobEndEvent(this, "End of newsgroup list download!"));
		else
			notifyStatusListeners(new JobInterruptedEvent(this, "Newsgroup list download interrupted!"));
    }
}
