/**
 * The parameters of a hunt: server, port, newsgroups, filter and file extensions.
 */
public class NewsgroupParameters {
    public String sServer;
    public int iPort;
    public SingleNewsgroupParameters[] snpaSingleNewsgroup;
    public NewsFilter nfFilter;
    public String[] saExt;
}
