/**
 * Receives the newsgroup names one by one while the list is being downloaded.
 */
public interface NewsgroupListListener {

    public void addNewsgroup(String sName);
}
