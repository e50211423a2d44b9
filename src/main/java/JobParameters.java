/**
 * Bundles server, newsgroup and directory settings. DirectoryDialog reads diDir and replaces it,
 * so diDir must be non-null before that dialog opens.
 */
public class JobParameters {
    public ServerInfo siServer;
    public NewsgroupInfo niNewsgroup;
    public DirectoryInfo diDir;

    public JobParameters() {
        siServer = null;
        niNewsgroup = null;
        diDir = null;
    }

    public JobParameters(ServerInfo siServer, NewsgroupInfo niNewsgroup, DirectoryInfo diDir) {
        this.siServer = siServer;
        this.niNewsgroup = niNewsgroup;
        this.diDir = diDir;
    }
}
