/*
 * Gson model of one configured ball entry, with its link, images and optional scheduled periods.
 * setVailPeriod installs a period. While one is set, getImageUrl, getAnimUrl and getDeeplink
 * return that period's non-empty values and fall back to the bean's own otherwise. deeplinkEnable
 * and vailPeriod are runtime state without @Expose or @SerializedName.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui.ballwidget;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

@Keep
public class BallBean {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("animUrl")
    private String animUrl;
    @Expose
    @SerializedName("wxAppId")
    private String wxAppId;
    @Expose
    @SerializedName("wxCorpId")
    private String wxCorpId;
    @Expose
    @SerializedName("wxCustomerServiceUrl")
    private String wxCustomerServiceUrl;
    /**
     * Stays null until setDeeplinkEnable is called, so its getter can return null.
     */
    private Boolean deeplinkEnable;
    @Expose
    @SerializedName("periods")
    private List<BallPeriod> periods;
    /**
     * Period whose values override the bean's in the three URL getters; null means the bean's own
     * fields are used.
     */
    @Nullable
    private BallPeriod vailPeriod;

    public BallBean() {
    }

    /**
     * Sets only the four core fields; the others stay null.
     */
    public BallBean(String id, String name, int type, String deeplink) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.deeplink = deeplink;
    }

    public String getAnimUrl() {
        // A period with a null or empty animUrl does not mask the bean's value. For example, a
        // period value of "" and a bean value of "a.webp" gives "a.webp".
        if (vailPeriod != null && !TextUtils.isEmpty(vailPeriod.getAnimUrl())) {
            return vailPeriod.getAnimUrl();
        }
        return animUrl;
    }

    public String getDeeplink() {
        if (vailPeriod != null && !TextUtils.isEmpty(vailPeriod.getDeeplink())) {
            return vailPeriod.getDeeplink();
        }
        return deeplink;
    }

    public Boolean getDeeplinkEnable() {
        return deeplinkEnable;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        if (vailPeriod != null && !TextUtils.isEmpty(vailPeriod.getImageUrl())) {
            return vailPeriod.getImageUrl();
        }
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the JSON carries no periods.
     */
    @Nullable
    public List<BallPeriod> getPeriods() {
        return periods;
    }

    public int getType() {
        return type;
    }

    public BallPeriod getVailPeriod() {
        return vailPeriod;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxCorpId() {
        return wxCorpId;
    }

    public String getWxCustomerServiceUrl() {
        return wxCustomerServiceUrl;
    }

    /**
     * Takes a primitive, so once this has been called the stored Boolean is never null.
     */
    public void setDeeplinkEnable(boolean deeplinkEnable) {
        this.deeplinkEnable = deeplinkEnable;
    }

    public void setVailPeriod(BallPeriod vailPeriod) {
        this.vailPeriod = vailPeriod;
    }

    @Override
    public String toString() {
        return "BallBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", deeplink='" + deeplink + '\'' +
                ", periods=" + periods +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BallBean ballBean = (BallBean) o;
        // Compares the raw fields, not the period-aware getters, and leaves out deeplinkEnable and
        // vailPeriod. Two beans with different active periods can therefore still be equal.
        return type == ballBean.type && Objects.equals(id, ballBean.id) && Objects.equals(name, ballBean.name) && Objects.equals(deeplink, ballBean.deeplink) && Objects.equals(imageUrl, ballBean.imageUrl) && Objects.equals(animUrl, ballBean.animUrl) && Objects.equals(periods, ballBean.periods) && Objects.equals(wxAppId, ballBean.wxAppId) && Objects.equals(wxCorpId, ballBean.wxCorpId) && Objects.equals(wxCustomerServiceUrl, ballBean.wxCustomerServiceUrl);
    }
}
