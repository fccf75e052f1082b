package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One provider entry of the channel list, as the server sends it. Entries with the same name and
 * sort index are alternative providers of one tab (see MultiChannel).
 */
@Keep
public class ChannelBean {
    /**
     * Gson matches these short JSON keys, so fields may be renamed but the keys must stay.
     */
    @SerializedName("n")
    private String name;
    @SerializedName("i")
    private String id;
    @SerializedName("s")
    private int sort;
    /** The content provider, e.g. "baidu-yuansheng". */
    @SerializedName("cp")
    private String cpId;
    /** The provider's sub-channel. */
    @SerializedName("sci")
    private String channelKey;
    @SerializedName("ac")
    private int sdkType;
    @SerializedName("pid")
    private String posId;
    /** The provider's weight within its tab: the heaviest is shown. */
    @SerializedName("w")
    private int weight;
    /** The list positions (1-based, counting news rows) after which a feed ad goes. */
    @SerializedName("lar")
    private int[] listAdRows;
    /** The feed ad id of the list's ad rows. */
    @SerializedName("la")
    private String listAdId;
    @SerializedName("pms")
    private Map<String, String> params;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getCpId() {
        return cpId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getPosId() {
        return posId;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Never null: a missing "lar" gives a new empty array, and a present one is returned as
     * stored, not copied.
     */
    public int[] getListAdRows() {
        return listAdRows == null ? new int[0] : listAdRows;
    }

    public String getListAdId() {
        return listAdId;
    }
}
