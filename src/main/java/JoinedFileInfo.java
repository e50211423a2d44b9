/**
 * A small helper class used to track joined files
 */
public class JoinedFileInfo {

    // -- Instance variables -- /////////////////////////////////////////////

    private String sFileName;

    /**
     * Part of the key: the same name with another total is a different file.
     */
    private int nChuncks;

    // -- Constructors -- ///////////////////////////////////////////////////

    public JoinedFileInfo(String sFileName, int nChuncks) {
        this.sFileName = sFileName;
        this.nChuncks = nChuncks;
    }

    // -- Public methods -- /////////////////////////////////////////////////

    public String getFileName() {
        return sFileName;
    }

    public int getChuncks() {
        return nChuncks;
    }

    /**
     * Equal when both name and chunk count match. A null or foreign argument, or a null name,
     * throws inside the try and yields false.
     */
    public boolean equals(Object o) {
        try {
            JoinedFileInfo jfi = (JoinedFileInfo)o;
            return (jfi.getFileName().equals(sFileName) &&
                    nChuncks == jfi.getChuncks());
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * A constant value keeps equal keys in the same bucket, consistent with equals, but every key
     * shares that bucket, so each Hashtable lookup compares keys one by one.
     */
    public int hashCode() {
        // FIXME: This provides no help in speeding up lookups...
        return 1;
    }
}
