import java.io.File;
import java.io.FilenameFilter;

public class FileNameExtensionFilter implements FilenameFilter {
    private String sExt;

    public FileNameExtensionFilter(String ext) {
        sExt = ext.toLowerCase();
    }

    public boolean accept(File current, String name) {
        //Returns true if the lowercase version of the file name
        //ends with the sExt String provided at object creation time
        return (name.toLowerCase().endsWith("."+sExt));
    }
}
