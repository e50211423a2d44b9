/**
 * Receives the items of the article list one by one while the
 * local list is being loaded.
 */

public interface ArticleListListener {

    public void addArticle(ArticleListInfo ali);
}
