/*
 * Wraps one socket to an NNTP server, sending each command as a text line and reading replies
 * through an ISO-8859-1 reader. connect must run before any command; connectTo and reconnectTo
 * also send GROUP and throw NoNewsgroupException unless the reply starts with "2".
 * getFollowsResponse sends a command and, on a 2xx status line, hands this connection to a
 * FollowsResponse, which reads further lines through getResponseNextLine; other status lines
 * become exceptions via NNTPExceptionFactory. The overload that takes a newsgroup reopens the
 * connection whenever the group differs from the one last recorded in sLastNewsgroup.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Class holding a connection with a <tt>NNTP</tt> server.
 * It is important to note that this class is never responsible of the exact
 * meaning of server responses.  Any response is returned to the callers,
 * except for situations where it is not possible to do so.<br>
 * This also implies that if something comes wrong (connection interrupted,
 * unenexpected response...) there's no way that this class is
 * able to handle it. It can only signal the application that an Error
 * condition occoured and to be on the safe side, the connection
 * should be disconnected and re-established, possibly
 * after some time used to see if there was a transient network error...
 */
public class NNTPConnection {

    // -- Instance variables -- /////////////////////////////////////////////

    private String sServer;

    /**
     * The empty string means no group yet, so the first group-aware getFollowsResponse always
     * reconnects; getCurrentNewsgroupName reports it as null.
     */
    private String sLastNewsgroup = "";

    private int nPort;

    private Socket sockNNTP = null;

    private OutputStream osNNTP;

    private InputStream isNNTP;

    private BufferedReader brNNTP;

    /**
     * Set by connect and cleared by disconnect; disconnect and reconnectTo read it to decide
     * whether to send QUIT.
     */
    private boolean bConnected = false;

    // -- Constructors -- ///////////////////////////////////////////////////

    public NNTPConnection(String sServer, int nPort) {
        this.sServer = sServer;
        this.nPort = nPort;
    }

    // -- Public methods -- /////////////////////////////////////////////////

    /**
     * Establishes connection with the server.
     * At this moment no real protocol exchange occurs, apart from getting the
     * initial connection message.
     */
    public void connect() throws IOException {
        sockNNTP = new Socket(sServer, nPort);
        osNNTP = sockNNTP.getOutputStream();
        isNNTP = sockNNTP.getInputStream();
        // ISO-8859-1 maps each byte to one char, so every byte sequence decodes.
        brNNTP = new BufferedReader(new InputStreamReader(isNNTP,
                                                          "ISO-8859-1"));
        // The greeting is consumed here so that the next readLine returns the reply to the first
        // command.
        try {
            brNNTP.readLine(); // Should be 200 service available, POST allowed...
        } catch (IOException e) {
            sockNNTP.close();
            throw e;
        }
        bConnected = true;
    }

    /**
     * Establishes connection with the server and sets the server in reading
     * mode for the newsgroup passed as parameter.
     * @param sGroupName The name of the newsgroup this client wants to access
     */
    public void connectTo(String sGroupName)
                                   throws IOException, NoNewsgroupException {
        connect();
        // sLastNewsgroup is not updated here, so a later group-aware getFollowsResponse for this
        // group still reconnects.
        String sAnswer = getCommandAnswer("GROUP "+sGroupName);
        if(!sAnswer.startsWith("2")) {
            throw new NoNewsgroupException(sAnswer);
        }
    }

    /**
     * Sets the connection to the specified newsgroup, closing and reopening
     * the connection first if it is open.
     * @param sGroupName The name of the newsgroup this client wants to access
     */
    public void reconnectTo(String sGroupName)
                                   throws IOException, NoNewsgroupException {
        if(bConnected) {
            // Sends QUIT and closes the old socket before connect replaces the streams.
            disconnect();
        }
        connect();
        String sAnswer = getCommandAnswer("GROUP "+sGroupName);
        if(!sAnswer.startsWith("2")) {
            throw new NoNewsgroupException(sAnswer);
        }
    }

    /**
     * Closes the connection with the server.
     */
    public void disconnect() throws IOException {
        if(!bConnected) {
            return;
        }
        // The QUIT reply is read and discarded; the socket is closed even if QUIT fails.
        try {
            getCommandAnswer("QUIT");
        } finally {
            sockNNTP.close();
            bConnected = false;
        }
    }

    /**
     * Sends a command to the server returning the associated answer.
     * It is absolutely necessary that the callers correctly report back the
     * state of the connection by catching all exceptions that could be returned
     * and checking for their type.
     * @param sCommand A <tt>String</tt> with the <tt>NNTP</tt> command
     * @return A <tt>String</tt> with the server response
     * @exception IOException Passed without any change if it is generated.
     *            If this exception occurs, the connection status is unknown.
     */
    private String getCommandAnswer(String sCommand) throws IOException {
        // Each command ends with CR LF as NNTP requires; getBytes uses the platform default
        // charset.
        osNNTP.write( (sCommand+"\r\n").getBytes());
        // Reads exactly one line, the status line; any multiline body stays in the reader for
        // getResponseNextLine.
        return getResponseNextLine();
    }

    /**
     * Returns the next line of the response from the server.
     * Needed for reading multiline responses...
     */
    public String getResponseNextLine() throws IOException {
        String sLine = brNNTP.readLine();
        // Once the server closes the stream there is no line to return.
        if(sLine == null) {
            throw new IOException("Connection closed by the server");
        }
        return sLine;
    }

    /**
     * Sends a command on the current connection and returns a
     * <tt>FollowsResponse</tt> to read its multiline answer.
     */
    public FollowsResponse getFollowsResponse(String sCommand)
                                           throws NNTPException, IOException {
        if(!bConnected) {
            throw new NoConnectionException();
        }
        String sAnswer = getCommandAnswer(sCommand);
        System.out.println("Response: "+sAnswer);
        if(!sAnswer.startsWith("2")) {
            throw NNTPExceptionFactory.getException(sAnswer);
        } else {
            return new FollowsResponse(this);
        }
    }

    /**
     * Sends a command in the given newsgroup and returns a
     * <tt>FollowsResponse</tt> to read its multiline answer.
     */
    public FollowsResponse getFollowsResponse(String sNewsgroup, String sCommand)
                                           throws NNTPException, IOException {
        // The name is recorded only once reconnectTo has selected the group, so a group the
        // server refused is asked for again by the next request.
        if(!sLastNewsgroup.equals(sNewsgroup)) {
            // Newsgroup changed: reconnect and select the new one
            System.out.println("Reconnecting in NNTPConnection...");
            System.out.println("Old: "+sLastNewsgroup+", new: "+sNewsgroup);
            // Switching groups opens a fresh socket instead of sending GROUP on the current one.
            reconnectTo(sNewsgroup);
            sLastNewsgroup = sNewsgroup;
            System.out.println("Old: "+sLastNewsgroup+", new: "+sNewsgroup);
        }

        // Unlike the one-argument form, no bConnected check is made here.
        String sAnswer = getCommandAnswer(sCommand);
        System.out.println("Response: "+sAnswer);
        if(!sAnswer.startsWith("2")) {
            throw NNTPExceptionFactory.getException(sAnswer);
        } else {
            return new FollowsResponse(this);
        }
    }

    /**
     * Returns a <tt>Newsgroup</tt> object representing the desired newsgroup.
     * It holds the newsgroup article number information read from the server.
     * It automatically sets the server to the desired newsgroup for
     * further article-retrieval requests.
     */
    public Newsgroup getNewsgroup(String sNewsgroupName)
                                           throws NoConnectionException,
                                           NoNewsgroupException,
                                           BadNNTPResponseException,
                                           IOException {
        if(!bConnected) {
            throw new NoConnectionException();
        }
        System.out.println("In NNTPConnection.getNewsgroup(...)");
        // The reply goes unchecked to the Newsgroup constructor, and the group name is recorded
        // only if the constructor accepts the reply.
        String sAnswer = getCommandAnswer("GROUP "+sNewsgroupName);
        Newsgroup ng = new Newsgroup(sAnswer, this);
        sLastNewsgroup = sNewsgroupName;
        return ng;
    }

    /**
     * Returns the name of the current newsgroup.
     * @return The name of the current newsgroup.
     */
    public String getCurrentNewsgroupName() {
        // Maps the empty-string default to null.
        if(!"".equals(sLastNewsgroup)) {
            return sLastNewsgroup;
        } else {
            return null;
        }
    }

    public String getServer() {
        return sServer;
    }

    public int getPort() {
        return nPort;
    }
}
