package stat;

/** Reports what a page's ad rows show. */
public interface StatHelper {

    /**
     * TopicStatHelper sends these three unchanged as an "ad_show" event.
     */
    void reportAdShow(String scene, String adId, int position);
}
