/*
 * Declares the Retrofit endpoints of the info stream, built once into INSTANCE through
 * Utils.create; each method returns a Call that the caller must execute or enqueue. A topic news
 * request sends its fixed query fields and merges three query maps into the URL, one of which,
 * ApiParams, carries the API version.
 */
package api;

import com.smart.system.commonlib.network.RequestOptions;
import com.smart.system.infostream.entity.InfoStreamListResponse;
import com.smart.system.infostream.network.Utils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Tag;
import topic.TopicResponse;

/** The info stream's list requests: a topic's news by page, and a video card's extra videos. */
public interface InfoStreamApi {
    InfoStreamApi INSTANCE = Utils.create(InfoStreamApi.class);

    @GET("api/infostream/topic")
    Call<TopicResponse> getTopicNews(@Query("sourceId") String sourceId, @Query("topicId") String topicId,
                                     @Query("subChannelId") String subChannelId, @Query("page") int page, @Query("size") int size,
                                     @QueryMap Map<String, String> extParams, @QueryMap ApiParams apiParams,
                                     @QueryMap Map<String, String> commonParams);

    @GET("api/infostream/card/videos")
    Call<InfoStreamListResponse> getCardVideos(@Query("scene") String scene, @Query("cp") String cpId,
                                               @Query("sci") String channelKey, @Tag RequestOptions options);
}
