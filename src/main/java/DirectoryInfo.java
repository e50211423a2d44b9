/**
 * Holds the working and download directory paths; a null field means the default location is used
 * for that directory.
 */
public class DirectoryInfo {
    public String sWorkingDir;
    public String sDownloadDir;

    public DirectoryInfo(String sWorkingDir, String sDownloadDir) {
        this.sWorkingDir = sWorkingDir;
        this.sDownloadDir = sDownloadDir;
    }

    public DirectoryInfo() {
        sWorkingDir = null;
        sDownloadDir = null;
    }
}
