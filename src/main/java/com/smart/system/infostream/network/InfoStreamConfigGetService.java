/*
 * Fetches the info stream's remote config. The base class sends a GET to the domain plus the
 * config path, and this class parses the reply and accepts it only when its code is 0 and its data
 * is present.
 */
package com.smart.system.infostream.network;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.infostream.R;
import com.smart.system.infostream.common.network.NetException;
import com.smart.system.infostream.entity.InfoStreamConfigResponse;

/** Fetches the info stream's remote config. */
public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
    }

    @Override
    protected InfoStreamConfigResponse parserJson(RequestApi.RequestResult requestResult) throws NetException {
        try {
            InfoStreamConfigResponse response = new Gson().fromJson(requestResult.resultJsonString, InfoStreamConfigResponse.class);
            // A nonzero code or missing data counts as failure: code 3 throws "code 3". An empty
            // body makes Gson return null, and the getCode call then throws, which the catch also
            // takes.
            if (response.getCode() != 0 || response.getData() == null) {
                throw new IllegalStateException("code " + response.getCode());
            }
            return response;
        } catch (Exception e) {
            // Each failure, whether a parse error, null reply or rejected code, leaves as the same
            // NetException with its cause attached.
            throw new NetException(5, 0, e);
        }
    }
}
