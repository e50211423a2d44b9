import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class Newsgroup
{
	private NNTPConnection	nntpconn;
	private int				nMessages;
	private int				nFirst;
	private int				nLast;
	private String			sName;
	private String			sNewsgroup;

    // Costruttore - Newsgroup (String, NNTPConnection); lancia BadNNTPResponseException, NoNewsgroupException
    // Crea l'oggetto che rappresenta il newsgroup su cui si desidera operare
    public Newsgroup (String sResponse, NNTPConnection nc) throws NoNewsgroupException, BadNNTPResponseException
    {
    	StringTokenizer st;
    	
    	st = new StringTokenizer (sResponse, " ");
    	if (!sResponse.startsWith ("2"))
    		throw new NoNewsgroupException (sResponse);
    	nntpconn = nc;
    	try
    	{
    		st.nextToken ();
    		try
    		{
    			nMessages = Integer.parseInt (st.nextToken ());
    			nFirst    = Integer.parseInt (st.nextToken ());
    			nLast     = Integer.parseInt (st.nextToken ());
    		}
    		catch (NumberFormatException nfe)
    		{
    			throw new BadNNTPResponseException ();
    		}
    		sName     = st.nextToken ();
    		System.out.println ("Newsgroup name: " + sName);
    	}
    	catch (NoSuchElementException nsee)
    	{
    		throw new BadNNTPResponseException ();
    	}
        //Mi salvo il nome perche lo uso altrove...
        sNewsgroup = sName;
    }

    // getXOVERResponse() - FollowsResponse; lancia IOException, NNTPException
    // Utilizza il metodo con lo stesso nome della classe NNTPConnection per
    // ottenere un oggetto FollowsResponse contente le informazioni XOVER del newsgroup
    public FollowsResponse getXOVERResponse () throws NNTPException, IOException
    {
        System.out.println("sNewsgroup: " + sNewsgroup);
    	return nntpconn.getFollowsResponse (sNewsgroup, "XOVER");
    }

    // getXOVERResponse(int, int) - FollowsResponse; lancia IOException, NNTPException
    // Utilizza il metodo con lo stesso nome della classe NNTPConnection per
    // ottenere un oggetto FollowsResponse contente le informazioni XOVER del newsgroup
    // nell'intervallo specificato
    public FollowsResponse getXOVERResponse (int iMin, int iMax) throws NNTPException, IOException
    {
        System.out.println("sNewsgroup: " + sNewsgroup);
    	return nntpconn.getFollowsResponse (sNewsgroup, "XOVER " + iMin + "-" + iMax);
    }

    // getARTICLEResponse(int) - FollowsResponse; lancia IOException, NNTPException
    // Utilizza il metodo con lo stesso nome della classe NNTPConnection per
    // ottenere un oggetto FollowsResponse contente l'articolo specificato
    public FollowsResponse getARTICLEResponse(int number) throws NNTPException, IOException
    {
    	return nntpconn.getFollowsResponse (sNewsgroup, "ARTICLE " + number);
    }

    // getBODYResponse(int) - FollowsResponse; lancia IOException, NNTPException
    // Utilizza il metodo con lo stesso nome della classe NNTPConnection per
    // ottenere un oggetto FollowsResponse contente il body dell'articolo specificato
    public FollowsResponse getBODYResponse(int number) throws NNTPException, IOException
    {
    	return nntpconn.getFollowsResponse (sNewsgroup, "BODY " + number);
    }

    public FollowsResponse getARTICLEResponse(String ng, int number) throws NNTPException, IOException
    {
    	return nntpconn.getFollowsResponse (ng, "ARTICLE " + number);
    }

    public FollowsResponse getBODYResponse(String ng, int number) throws NNTPException, IOException
    {
    	return nntpconn.getFollowsResponse (ng, "BODY " + number);
    }

    // getMessages() - int
    // Restituisce il numero di messaggi contenuti nel newsgroup
    public int getMessages ()
    {
    	return nMessages;
    }

    // getFirst() - int
    // Restituisce il numero del primo messaggio contenuto nel newsgroup
    public int getFirst ()
    {
    	return nFirst;
    }

    // getLast() - int
    // Restituisce il numero dell'ultimo messaggio contenuto nel newsgroup
    public int getLast ()
    {
    	return nLast;
    }

    // getName() - String
    // Restituisce il nome del newsgroup
    public String getName ()
    {
    	return sName;
    }
    
    public void reconnect() throws IOException, NoNewsgroupException, BadNNTPResponseException
    {
    	NNTPConnection ncNew;
    	String sName;
    	
    	sName = nntpconn.getCurrentNewsgroupName();
    	try
    	{
    		nntpconn.disconnect();
    	}
    	catch (IOException e) {e.printStackTrace();}
    	ncNew = new NNTPConnection(nntpconn.getServer(), nntpconn.getPort());
    	ncNew.connect();
    	nntpconn = ncNew;
    	try
    	{
    		nntpconn.getNewsgroup(sName);
    	}
    	catch(NoConnectionException e) {e.printStackTrace();}
    }
}
