/*
 * Builds the request for a channel list and turns the JSON reply into an
 * InfoStreamChannelResponse. The constructor adds two fixed query parameters to the inherited
 * mUrlParams list. makeUrl joins a domain from MakeUrlHelper with a path held in a string
 * resource. parserJson, which overrides a base-class hook, takes the raw reply text, rejects empty
 * text, deserializes it with Gson and lets the response object post-process itself with mContext;
 * every failure along that path surfaces as NetException. Two package-private constants hold
 * complete reply documents in the same top-level shape, with data, ver and code keys.
 */
package cc.cc.cc.lflw.cc.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cc.cc.cc.lflw.cc.infostream.R;
import cc.cc.cc.lflw.cc.infostream.common.debug.DebugLogUtil;
import cc.cc.cc.lflw.cc.infostream.common.network.NetException;
import cc.cc.cc.lflw.cc.infostream.common.network.request.RequestApi;
import cc.cc.cc.lflw.cc.infostream.entity.InfoStreamChannelResponse;

import com.google.gson.Gson;

import org.apache.http.message.BasicNameValuePair;

/**
 * 信息流频道服务
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {

    /**
     * Tag passed to both DebugLogUtil calls in parserJson. getSimpleName yields the bare class
     * name without the package, so filtering the debug log on it shows the raw reply text and any
     * parse failure of this service side by side. Because it is taken from the class object rather
     * than typed as a literal, it follows the class through a rename. Being static, it is computed
     * once when the class is initialized and shared by all instances.
     */
    private static final String LOG_TAG = InfoStreamChannelGetService.class.getSimpleName();

    /**
     * Query-string key that the constructor pairs with the value 1. Keeping the key in one
     * constant means the text sent to the server is defined in one place. The shown code never
     * reads it back, so changing it only changes what goes out on the request.
     */
    private static final String SUPPORT_MULTI = "sm";
    /**
     * Query-string key whose value, set in the constructor, is a single string of comma-separated
     * integers. All entries travel under this one key as one value, not as repeated keys. Adding
     * or removing an entry therefore means editing that one literal, keeping commas and no spaces
     * to match its present format.
     */
    private static final String SUPPORT_SDK_TYPE = "sdks";

    /**
     * 构造方法
     * <p>
     * 添加参数
     * </p>
     */
    public InfoStreamChannelGetService(Context context) {
        // super(context) must come first, as Java requires, and it is what leaves mContext and
        // mUrlParams ready: the two add calls below dereference mUrlParams, and makeUrl and
        // parserJson later read mContext. The parameters are added once per instance, in the
        // constructor, so each new service carries exactly these two extra entries on top of
        // whatever the base class placed in the list, and reusing one instance does not add them
        // again. The order of the calls fixes their order in the list: sdks first, then sm.
        super(context);
        // 支持哪些sdk
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, "14,33,34,41,42,43,45,44,60,64"));
        // 可支持多频道
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
    }

    /**
     * Builds the request address by plain string concatenation of two parts, with no separator
     * inserted and no check on either part. The slash between them must therefore come from one
     * side: a domain A and a path /b give A/b, while A and b give Ab. The domain is whatever
     * MakeUrlHelper.getDomainUrl returns at the moment of the call, so a domain change made before
     * a request is reflected in that request's URL. The path comes from the string resource
     * smart_info_api_channel_path.
     */
    @Override
    protected String makeUrl() {
        // mContext.getString resolves the resource against the current configuration on every
        // call, like any Android string resource, so nothing is cached here. Calling makeUrl twice
        // repeats both the lookup and the concatenation and yields two separate but equal strings.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_channel_path);
    }

    /**
     * Converts requestResult.resultJsonString into the response object or throws NetException, and
     * never returns null. There are three outcomes. Null or empty text throws NetException(5)
     * before any parsing. Text that Gson turns into a non-null object, and that
     * transformMultiChannel then processes without throwing, is returned. Anything thrown during
     * parsing or the transform is wrapped as NetException(5, 0, e). Only the resultJsonString
     * field of requestResult is read here.
     */
    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // Logs the whole reply before any check, so an empty or malformed body still appears in
        // the debug log ahead of the exception that follows. A null body is logged as the text
        // "parserJson: null". The concatenation runs whether or not DebugLogUtil prints it, since
        // Java evaluates the argument before the call, so a large channel list is copied into a
        // new string on every parse.
        DebugLogUtil.d(LOG_TAG,"parserJson: "+ requestResult.resultJsonString);
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case throws
        // here without reaching Gson. A string of only spaces is not empty by this test and goes
        // on to the try block. There Gson treats it as an empty document and returns null, so the
        // transformMultiChannel call fails with a NullPointerException, which the catch turns into
        // NetException(5, 0, e).
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            // Thrown with only the code 5 and no cause, while the parse-failure path passes the
            // same 5 plus 0 and the caught exception. Code that needs to tell a missing body from
            // a bad one cannot rely on the first argument alone.
            throw new NetException(5);
        }
        // The try covers both deserialization and the transform, so a failure in either is
        // reported the same way. Because the catch names Exception, it also takes unchecked
        // exceptions such as NullPointerException or IllegalStateException raised inside
        // transformMultiChannel, not only Gson's syntax errors. Errors such as OutOfMemoryError
        // are not Exceptions and pass through unchanged.
        try {
            // A new Gson instance with default settings is built on every call. With those
            // defaults, JSON keys that have no matching field in InfoStreamChannelResponse are
            // skipped, and fields absent from the JSON keep their Java defaults. The literal text
            // null yields a null result, which then fails on the next line. Keys map by the field
            // names or annotations declared on the response class, so renaming a field there
            // without an annotation silently stops that key from being read.
            InfoStreamChannelResponse result = new Gson().fromJson(requestResult.resultJsonString, InfoStreamChannelResponse.class);
            // Runs after deserialization and before the object is returned, so callers only ever
            // receive the transformed form. It is given mContext, and any value it returns is
            // discarded, so whatever it changes has to be on result itself or outside this method.
            // Its position inside the try is what converts its exceptions into NetException rather
            // than letting them escape unchecked.
            result.transformMultiChannel(mContext);
            // Reached only when fromJson produced a non-null object and the transform finished,
            // which is why this method cannot return null.
            return result;
        } catch (Exception e) {
            // The message places the exception's toString, which holds the class name and message,
            // directly in front of the fixed text with no space between them. It uses the same tag
            // and level as the raw-reply log above, so the failing body and its error appear next
            // to each other.
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Keeps the original exception as the cause, so its type and stack trace remain
            // reachable from the NetException. Apart from that cause, the added 0 is the only
            // argument that differs from the empty-body case.
            throw new NetException(5, 0, e);
        }
    }

    /**
     * A complete reply document, pretty-printed across many lines, with a top-level data array, a
     * numeric ver and a code of 0. Its twenty-one entries come as ten consecutive pairs that share
     * n, s, pid and la, with s running from 0 to 9, followed by one single entry whose s is 13 and
     * whose la and lar are empty. Within each pair, the first entry carries a pms object with at
     * 1, w 100 and wc 98. The second has no pms, and carries at 0, w 0, wc 0 and ac 63. The
     * constant is package-private: static final without a modifier, so only classes in this
     * package can reach it.
     */
    static final String 广场舞_JSON = "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下_OPPO渠道\",\n" +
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
            "        \"appName\": \"大眼观天下\",\n" +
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
     * A second complete reply document, written on one line, in the same data, ver and code shape.
     * Its thirteen entries are not paired. Two of them share s 14, n 精选 appears twice with
     * different pid, i and s, and the s values are not in ascending order. The first three entries
     * use lar [2,4,6,8,10], la E777 and vs 1, while the other ten use lar [1,3,5,7,9], la E605 and
     * vs 2. Only the first entry's pms holds a TTAppId key, and only the second 精选 entry has a
     * non-empty acr.
     */
    static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"TTAppId\":\"YOUR_TT_APP_ID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";
}
