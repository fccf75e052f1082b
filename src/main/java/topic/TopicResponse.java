/*
 * Holds one page of a topic's news together with the topic's title. There are no setters, so the
 * fields are filled only from outside this class.
 */
package topic;

import androidx.annotation.Keep;

import com.smart.system.infostream.entity.TopicNewsItem;

import java.util.List;

/** One page of a topic's news, with the topic's title. */
@Keep
public class TopicResponse {
    private int code;
    private String message;
    private String title;
    private boolean hasMore;
    private List<TopicNewsItem> data;

    public boolean isSuccess() {
        // Only code 0 counts as success, and the code itself has no getter.
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public List<TopicNewsItem> getData() {
        // Null unless a list was set.
        return data;
    }
}
