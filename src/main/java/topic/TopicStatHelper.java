/*
 * Sends each display of an ad row as an "ad_show" event carrying the scene, the ad id and the row
 * position.
 */
package topic;

import com.smart.system.infostream.stats.SmartInfoStatsUtils;

import stat.StatHelper;

/** The topic page's ad rows' reports. */
public class TopicStatHelper implements StatHelper {

    @Override
    public void reportAdShow(String scene, String adId, int position) {
        SmartInfoStatsUtils.reportEvent("ad_show", scene, adId, position);
    }
}
