/**
 * This class is used for automatic detection and organization of non-automatic
 * binary posts
 */

public class SplitPost {
    /**
     * The -1 values are field defaults only; the one constructor sets both fields, and no setter
     * exists.
     */
    private int nCurrent = -1;

    private int nTotal = -1;

    String sFileName;

    /**
     * Parallel arrays: saOpen[i] pairs with saClose[i], so each bracket kind must be closed by its
     * own kind.
     */
    private static String[] saOpen = { "(", "[" };

    private static String[] saClose = { ")", "]" };

    /**
     * Tries bracket tags from right to left and returns the first that parses as a part counter,
     * or null if none does. Each pass takes the rightmost "(" or "[" at or before nSearchFrom,
     * then moves the start to just before it; a bracket at index 0 makes the next start -1, which
     * ends the loop.
     */
    public static SplitPost getSplitPost(String s) { // (Position 1/23)
        // "File" ou non
        SplitPost sp = null;
        int nLastOpIndex = -1;
        int nSearchFrom = s.length();
        int nLastOp = -1;
        boolean bExhausted = true;
        do {
            bExhausted = true;
            // find the rightmost opening bracket before the search position
            for (int i = 0; i < saOpen.length; i++) {
                int nPreviousOp = s.lastIndexOf(saOpen[i], nSearchFrom);
                if (nPreviousOp > nLastOp) {
                    nLastOpIndex = i;
                    nLastOp = nPreviousOp;
                    bExhausted = false;
                }
            }
            if (!bExhausted) {
                sp = getSplitPost(s, nLastOp, saOpen[nLastOpIndex],
                        saClose[nLastOpIndex]);
                nSearchFrom = nLastOp - 1;
                nLastOp = -1;
            }
        } while ((sp == null) && (!bExhausted));

        return sp;
    }

    /**
     * Same right-to-left scan as getSplitPost, but answers only whether some bracket parses,
     * stopping at the first that does.
     */
    public static boolean isSplitPost(String s) { // (Position 1/23)
        // "File" ou non
        boolean bIsSplit = false;
        int nLastOpIndex = -1;
        int nSearchFrom = s.length();
        int nLastOp = -1;
        boolean bExhausted = true;
        do {
            bExhausted = true;
            // find the rightmost opening bracket before the search position
            for (int i = 0; i < saOpen.length; i++) {
                int nPreviousOp = s.lastIndexOf(saOpen[i], nSearchFrom);
                if (nPreviousOp > nLastOp) {
                    nLastOpIndex = i;
                    nLastOp = nPreviousOp;
                    bExhausted = false;
                }
            }
            if (!bExhausted) {
                bIsSplit = isSplitPost(s, nLastOp, saOpen[nLastOpIndex],
                        saClose[nLastOpIndex]);
                nSearchFrom = nLastOp - 1;
                nLastOp = -1;
            }
        } while ((!bIsSplit) && (!bExhausted));

        return bIsSplit;
    }

private static SplitPost getSplitPost(String s, int nPosition, String sOpen,
        String sClose) {
    int nAtIndex, nSlashIndex, nCurrent, nTotal;
    String sFileName;
    String sTag;

    // nPosition points at the opening bracket, so the tag runs from it to the first matching
    // close; a missing close makes substring throw, which is caught and gives null.
    sTag = s.substring(nPosition).trim();

    nAtIndex = sTag.indexOf(sOpen);
    if (nAtIndex == -1) {
        return null;
    }
    try {
        sTag = sTag.substring(nAtIndex + 1, sTag.indexOf(sClose));
        nSlashIndex = sTag.indexOf("/");
        // The slash must sit in the exact middle, so both numbers have equal digit counts: "01/12"
        // (length 5, middle 2) passes, "1/12" (length 4, slash at 1) is rejected.
        if (nSlashIndex != sTag.length() / 2) {
            return null;
        }
        nCurrent = Integer.parseInt(sTag.substring(0, nSlashIndex));
        nTotal = Integer.parseInt(sTag.substring(nSlashIndex + 1));
        // Part 0 and a part beyond the total are rejected; non-numeric text throws in parseInt and
        // gives null.
        if (nCurrent <= nTotal && nCurrent != 0) {
            // The file name is the text between the last " - " and the bracket, e.g. "Group -
            // pic.jpg (1/3)" gives "pic.jpg"; otherwise the first quoted text, as in "\"pic.jpg\"
            // (1/3)"; otherwise everything before the bracket, trimmed.
            nAtIndex = s.lastIndexOf(" - ", nPosition);
            if (nAtIndex == -1) {
                nAtIndex = s.indexOf("\"");
                nSlashIndex = s.indexOf("\"", nAtIndex + 1);
                if (nSlashIndex == -1) {
                    sFileName = s.substring(0, nPosition).trim();
                } else {
                    sFileName = s.substring(nAtIndex + 1, nSlashIndex);
                }
            } else {
                sFileName = s.substring(nAtIndex + 3, nPosition).trim();
            }
            return new SplitPost(nCurrent, nTotal, sFileName);
        }
    } catch (Exception e) {
        return null;
    }
    return null;
}

/**
 * Applies the same bracket, middle-slash and range checks as the private getSplitPost, returning a
 * flag instead of an object.
 */
private static boolean isSplitPost(String s, int nPosition, String sOpen,
        String sClose) {
    int nAtIndex, nSlashIndex, nCurrent, nTotal;
    String sFileName;
    String sTag;

    sTag = s.substring(nPosition).trim();

    nAtIndex = sTag.indexOf(sOpen);
    if (nAtIndex == -1) {
        return false;
    }
    try {
        sTag = sTag.substring(nAtIndex + 1, sTag.indexOf(sClose));
        nSlashIndex = sTag.indexOf("/");
        if (nSlashIndex != sTag.length() / 2) {
            return false;
        }
        nCurrent = Integer.parseInt(sTag.substring(0, nSlashIndex));
        nTotal = Integer.parseInt(sTag.substring(nSlashIndex + 1));
        if (nCurrent <= nTotal && nCurrent != 0) {
            nAtIndex = s.lastIndexOf(" - ", nPosition);
            if (nAtIndex == -1) {
                sFileName = s.substring(0, nPosition).trim();
            } else {
                sFileName = s.substring(nAtIndex + 3, nPosition).trim();
            }
            return true;
        }
    } catch (Exception e) {
        return false;
    }
    return false;
}

    /**
     * Creates a new SplitPost object.
     */
    private SplitPost(int nCurrent, int nTotal, String sFileName) {
        this.nCurrent = nCurrent;
        this.nTotal = nTotal;
        this.sFileName = sFileName;
    }

    public int getCurrent() {
        return nCurrent;
    }

    /**
     * Pads the part number with zeros to the digit count of the total, e.g. part 3 of 120 gives
     * "003".
     */
    public String getCurrentAsString() {
        String sTotal = Integer.toString(nTotal);
        String sCurrent = Integer.toString(nCurrent);
        while (sCurrent.length() < sTotal.length()) {
            sCurrent = "0" + sCurrent;
        }
        return sCurrent;
    }

    /**
     * Pads to nLength but never truncates, e.g. 1234 with length 2 stays "1234".
     */
    public String getCurrentAsString(int nLength) {
        String sCurrent = Integer.toString(nCurrent);
        while (sCurrent.length() < nLength) {
            sCurrent = "0" + sCurrent;
        }
        return sCurrent;
    }

    public int getTotal() {
        return nTotal;
    }

    public String getTotalAsString() {
        String sTotal = Integer.toString(nTotal);
        return sTotal;
    }

    public String getTotalAsString(int nLength) {
        String sTotal = Integer.toString(nTotal);
        while (sTotal.length() < nLength) {
            sTotal = "0" + sTotal;
        }
        return sTotal;
    }

    public String getFileName() {
        return sFileName;
    }

    /**
     * Only the part number is padded, e.g. "File: pic.jpg, [03/12]".
     */
    public String toString() {
        return "File: " + sFileName + ", [" + getCurrentAsString() + "/"
                + getTotalAsString() + "]";
    }

}
