/*
 * Fluent holder of where a page came from. create starts one, setFrom and setChannelId chain, and
 * the getters read the values back.
 */
package newsutil;

/** Where a page was opened from, handed on to the page it opens. */
public class PageInfo {
    private String from;
    private String channelId;
    /**
     * Starts at 1 and has no setter here, so every instance reports depth 1.
     */
    private int pageDepth = 1;
    /**
     * Has no setter here, so it stays null.
     */
    private String firstCpSrc;
    /**
     * Starts true, and nothing here changes it.
     */
    private boolean fav = true;

    public static PageInfo create() {
        return new PageInfo();
    }

    public PageInfo setFrom(String from) {
        this.from = from;
        return this;
    }

    public PageInfo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getPageDepth() {
        return pageDepth;
    }

    public String getFirstCpSrc() {
        return firstCpSrc;
    }

    public boolean getFav() {
        return fav;
    }
}
