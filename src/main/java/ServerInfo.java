/**
 * Holds a server name and port as given, with no checks.
 */
public class ServerInfo {
    public String sServerName;
    public int nServerPort;

    public ServerInfo(String sServerName, int nServerPort) {
        this.sServerName = sServerName;
        this.nServerPort = nServerPort;
    }
}
