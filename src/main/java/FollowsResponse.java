import java.io.IOException;

public class FollowsResponse {
    //Provides the FollowsResponse with a NNTPConnection
    //to download lines from
    private NNTPConnection nntpconn;

    //This String stores the response headers
    private String sHeaders = null;

    //This String holds the next line that will be read from
    //the NNTPConnection (this is necessary to provide
    //methods hasMoreLines() and skip())
    private String sNextLine = "";

    //A boolean value to determine if response headers were
    //already downloaded
    private boolean bHeadersDownloaded = false;

    public FollowsResponse(NNTPConnection nntpconn) {
        this.nntpconn = nntpconn;
    }

    //Stores response headers
    public void downloadHeaders() throws IOException {
        if (bHeadersDownloaded)
            return;

        String sNext;
        int nPrevLine;
        sNext = nntpconn.getResponseNextLine();
        sHeaders = "";
        while (!sNext.equals("")) {
            if (Character.isWhitespace(sNext.charAt(0)) && (nPrevLine = sHeaders.lastIndexOf("\r\n")) > 0) {
                //Multiline response header: joins it to the previous line
                sHeaders = sHeaders.substring(0,nPrevLine)+" "+sNext.substring(1)+"\r\n";
            } else
                sHeaders += sNext+"\r\n";
            sNext = nntpconn.getResponseNextLine();
        }

        //Finds next not empty line
        do {
            sNextLine = nntpconn.getResponseNextLine();
        } while (sNextLine.equals(""));

        bHeadersDownloaded = true;
    }

    //Returns response headers as a String
    public String getHeaders() throws IOException {
        if (!bHeadersDownloaded)
            downloadHeaders();

        return(sHeaders);
    }

    //Skip empty lines and returns a number of skipped lines
    public int skipEmptyLines() throws IOException {
        int nSkippedLines = 0;

        while ("".equals(sNextLine)) {
            sNextLine = nntpconn.getResponseNextLine();
            nSkippedLines++;
        }

        return(nSkippedLines);
    }

    public String getNextLine() throws EndOfResponseException, IOException {
        String sLine;

        if (sNextLine.equals("."))
            throw new EndOfResponseException();

        //Retrieves "saved" line
        sLine = sNextLine;
        //...and reads a next one
        sNextLine = nntpconn.getResponseNextLine();

        //Checks for a dot-stuffed line
        if (sLine.startsWith("..")) {
            //Removes one of the dots
            sLine = sLine.substring(1);
            System.out.println(sLine);
        }

        return(sLine);
    }

    public boolean hasMoreLines() {
        return(!sNextLine.equals("."));
    }

    public void skip() throws IOException {
        while (hasMoreLines()) {
            try {
                getNextLine();
            } catch (EndOfResponseException e) {
                //Marks the end of response
                sNextLine = ".";
            }
        }
    }

    public String getHeader(String sHeader) throws IOException {
        int nHeaderIndex;
        String sReturnValue;

        if (sHeader == null || "".equals(sHeader))
            return (null);
        //Creates a lowercase version of the provided header,
        //ending with ":" (useful for locating it in sHeaders)
        sHeader = sHeader.toLowerCase() + ":";

        //Downloads headers if this hasn't been already done
        if (!bHeadersDownloaded)
            downloadHeaders();

        //Creates a lowercase version of headers
        String sLcHeaders = sHeaders.toLowerCase();

        //Looks for the provided header
        //NOTE: the first header is searched using startsWith method,
        //since it isn't preceded by a line break
        if (sLcHeaders.startsWith(sHeader))
            nHeaderIndex = -2;
        else
            nHeaderIndex = sLcHeaders.indexOf("\r\n"+sHeader);
        if (nHeaderIndex == -1)
            return (null);
        else {
            sReturnValue = sHeaders.substring(nHeaderIndex+2+sHeader.length()+1,sHeaders.indexOf("\r\n",nHeaderIndex+2));
            return (sReturnValue.trim());
        }
    }
}
