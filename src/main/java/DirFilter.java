/*
 * Filename filter that accepts only those entries of the given directory which are directories
 * themselves.
 */
import java.io.File;
import java.io.FilenameFilter;

public class DirFilter implements FilenameFilter {

	/**
	 * Constructor for DirFilter.
	 */
	public DirFilter() {
		super();
	}

	/**
	 * @see java.io.FilenameFilter#accept(File, String)
	 */
	public boolean accept(File fDir, String s) {
		return (new File(fDir, s)).isDirectory();
	}

}
