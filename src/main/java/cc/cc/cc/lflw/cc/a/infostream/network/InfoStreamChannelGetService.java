/*
 * Requests the information-stream channel list and turns the JSON reply into an
 * InfoStreamChannelResponse. The class plugs into the JjApiService base through two overrides.
 * makeUrl supplies the endpoint by joining a domain from MakeUrlHelper with a path string
 * resource. parserJson converts the raw RequestApi.RequestResult body with Gson and then calls
 * transformMultiChannel on the parsed object, passing mContext. The constructor seeds the
 * inherited mUrlParams list with two fixed name/value pairs, so each instance carries them, and
 * two static JSON strings hold sample replies in the shape parserJson reads.
 */
package cc.cc.cc.lflw.cc.a.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cc.cc.cc.lflw.cc.a.infostream.common.debug.DebugLogUtil;
import cc.cc.cc.lflw.cc.a.infostream.common.network.NetException;
import cc.cc.cc.lflw.cc.a.infostream.common.network.request.RequestApi;
import cc.cc.cc.lflw.cc.a.infostream.entity.InfoStreamChannelResponse;
import cc.cc.cc.lflw.cc.infostream.R;

import com.google.gson.Gson;

import org.apache.http.message.BasicNameValuePair;

/**
 * Nothing in this subclass sends a request itself. It contributes the endpoint, two fixed
 * parameters and the conversion of the body, and the generic argument fixes the return type of
 * parserJson as InfoStreamChannelResponse.
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {
    /**
     * Tag shared by both debug log calls in parserJson: the dump of the raw body and the
     * parse-failure message.
     */
    private static final String LOG_TAG = "InfoStreamChannelGetService";
    /**
     * Key "sm" for the second pair appended in the constructor, where it is given the value "1".
     * Only the key lives here, so changing the value means editing the constructor.
     */
    private static final String SUPPORT_MULTI = "sm";
    /**
     * Key "sdks" for the first pair appended in the constructor. Its value is one comma-joined
     * string rather than several pairs with the same key, so adding an entry means extending that
     * single string.
     */
    private static final String SUPPORT_SDK_TYPE = "sdks";

    /**
     * The constructor only forwards the Context and appends to mUrlParams. mContext, which makeUrl
     * and parserJson both read, is not assigned here, so it has to come from the base class.
     * mUrlParams must already exist when super returns.
     */
    public InfoStreamChannelGetService(Context context) {
        // Must stay first, as Java requires. Because it runs before the appends below, the two
        // pairs land after anything the base constructor already put into mUrlParams. If the list
        // were still null at this point, the next line would throw a NullPointerException.
        super(context);
        // The numbers are appended as one value under "sdks". Keep the format of bare integers
        // joined by commas with no spaces. For example, adding 70 would give
        // "14,33,34,41,42,43,45,44,60,64,70". The string is passed to BasicNameValuePair exactly
        // as written, with no splitting or trimming here.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE,"14,33,34,41,42,43,45,44,60,64"));
        // Appended after the "sdks" pair, so this class adds sdks first and then sm. Each pair is
        // added once per constructed instance, and a second instance builds its own copies in its
        // own inherited list.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI,"1"));
    }

    /**
     * Builds the endpoint by plain string concatenation with no separator inserted. If the domain
     * ended in a slash and the resource path began with one, the URL would hold a double slash. If
     * neither had one, host and path would run together. The two sources must agree on where the
     * slash goes.
     */
    @Override
    protected String makeUrl() {
        // Both parts are read on every call rather than cached. A change in what getDomainUrl
        // returns therefore shows up on the next call, and the path is resolved through mContext's
        // resources, so it follows the app's resource configuration.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_channel_path);
    }

    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // Logs before the emptiness check, so a missing body is still recorded; string
        // concatenation prints a null field as "null". The whole reply, however long, is passed in
        // this single debug call.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        // TextUtils.isEmpty is true for both null and the zero-length string, so both end here. A
        // body made only of spaces passes this check and is handled inside the try block instead.
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            // Uses the one-argument form with code 5. The catch below uses the same code but also
            // passes 0 and the caught exception, so the code alone does not tell an empty body
            // apart from one that failed to parse.
            throw new NetException(5);
        }
        // The try covers both parsing and transformMultiChannel. An exception from either is
        // reported in the same way as malformed JSON, including a NullPointerException when Gson
        // yields null.
        try {
            // A new Gson with default settings is built per call. fromJson throws a
            // JsonSyntaxException for text that is not valid JSON, and returns null for a
            // whitespace-only body or the literal null, which the next line then dereferences.
            // With default reflective binding, keys the response type does not declare are
            // ignored, and declared fields absent from the body keep their defaults. That is why
            // entries with differing key sets, as in the samples below, still parse.
            InfoStreamChannelResponse result = new Gson().fromJson(requestResult.resultJsonString, InfoStreamChannelResponse.class);
            // Runs after parsing and before the return, so a caller only receives an object that
            // has been through this step. Any return value it has is discarded, so its effect has
            // to fall on result itself or elsewhere. It receives mContext, the Context held by the
            // base class.
            result.transformMultiChannel(mContext);
            // Reached only when parsing and transformMultiChannel both completed without throwing.
            // The reference returned is the one Gson created.
            return result;
        } catch (Exception e) {
            // Concatenation puts the exception's toString first with no separator, so the
            // exception text runs straight into "parse json is error ". Only that text is logged
            // here, not the stack trace.
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Rethrows with code 5 and a second argument of 0, passing the caught exception as the
            // third argument so its details travel with the NetException. Because the catch takes
            // Exception, checked and unchecked failures from the try block both end up here.
            throw new NetException(5, 0, e);
        }
    }


    // Sample channel list responses in the format returned by the channel API.
    static final String 广场舞_JSON = "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"推荐\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"FpEbJrSp\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 0,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1081\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"推荐\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"FpEbJrSp\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 0,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"30282\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 1,\n" +
            "      \"cct\": \"\",\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"广场舞\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"NbMHEkRo\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 1,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1088\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"广场舞\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"NbMHEkRo\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 1,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"2552\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"影视\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"hnut443f\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-h5\",\n" +
            "      \"s\": 2,\n" +
            "      \"ac\": 64,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1022\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"影视\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"h123443f\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 2,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"2545\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"搞笑\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"HLvZKi1m\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 3,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1059\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"搞笑\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"HLvZKi1m\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 3,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"30281\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"小品\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"gKwgwrnN\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 4,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1062\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"小品\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"gKwgwrnN\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 4,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"2547\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"生活\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"BubvlWBZ\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 5,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1066\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"生活\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"BubvlWBZ\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 5,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"2550\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"社会\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YrebC1Ah\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 6,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1063\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"社会\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YrebC1Ah\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 6,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"2562\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"娱乐\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"95TvFwoo\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 7,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1061\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"娱乐\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"95TvFwoo\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 7,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"2543\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 1,\n" +
            "      \"cct\": \"\",\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"音乐\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"pKV0XR5Y\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 8,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1058\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"音乐\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"pKV0XR5Y\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 8,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"2541\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"159179\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"游戏\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"iP13nwDV\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 9,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"1067\",\n" +
            "      \"wc\": 98,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9,\n" +
            "        11,\n" +
            "        13,\n" +
            "        15\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"游戏\",\n" +
            "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"iP13nwDV\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"jijia_dygtx\",\n" +
            "      \"s\": 9,\n" +
            "      \"ac\": 63,\n" +
            "      \"la\": \"E944\",\n" +
            "      \"sci\": \"2557\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": [\n" +
            "        5\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯\",\n" +
            "        \"TTAppId\": \"YOUR_TT_APP_ID_1\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 1,\n" +
            "      \"cct\": \"\",\n" +
            "      \"bamw\": \"2\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"短剧\",\n" +
            "      \"pid\": \"cd10fa42a4af39488249eae2c8f28fbf\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"GRSdYtUG\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"chuanshanjia-drama\",\n" +
            "      \"s\": 13,\n" +
            "      \"ac\": 60,\n" +
            "      \"la\": \"\",\n" +
            "      \"sci\": \"only_drama\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    }\n" +
            "  ],\n" +
            "  \"ver\": 1701744098000,\n" +
            "  \"code\": 0\n" +
            "}";

    /**
     * A second sample in compact single-line form, with the same top-level keys as the multi-line
     * sample above: data, ver and code. Its entries differ in several fields. For example, lar is
     * [2,4,6,8,10] or [1,3,5,7,9] rather than the longer list, and acr is mostly empty, with one
     * entry holding [2,4]. Some names repeat with different i, pid and s values, such as 精选 with s
     * 11 and with s 0, and the key set varies between entries, with ccad and cct present only in
     * some. Being package-private, static and final, it can be read by code in the same package
     * without an instance.
     */
    static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"TTAppId\":\"YOUR_TT_APP_ID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"样例快报_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";
}
