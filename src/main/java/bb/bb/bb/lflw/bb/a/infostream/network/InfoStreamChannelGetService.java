/*
 * Builds and parses one network request that fetches a list of info-stream channels. The
 * constructor puts two fixed query pairs into the inherited mUrlParams list. makeUrl joins a
 * domain from MakeUrlHelper with a path held in string resources. parserJson maps the response
 * body onto InfoStreamChannelResponse with Gson and runs that object's transformMultiChannel step
 * before handing it back, and an empty body or any failure in either step comes out as
 * NetException. Both hooks are protected overrides of JjApiService, which supplies mContext and
 * mUrlParams, and two package-visible constants hold channel lists written as JSON text.
 */
package bb.bb.bb.lflw.bb.a.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import bb.bb.bb.lflw.bb.a.infostream.common.debug.DebugLogUtil;
import bb.bb.bb.lflw.bb.a.infostream.common.network.NetException;
import bb.bb.bb.lflw.bb.a.infostream.common.network.request.RequestApi;
import bb.bb.bb.lflw.bb.a.infostream.entity.InfoStreamChannelResponse;
import bb.bb.bb.lflw.bb.infostream.R;

import com.google.gson.Gson;

import org.apache.http.message.BasicNameValuePair;

/**
 * The type argument ties the inherited request flow to InfoStreamChannelResponse, so the result
 * that flow yields is exactly what parserJson returns. Apart from constants, the class declares no
 * fields of its own. The context and the query list it works with are inherited, so everything an
 * instance carries beyond the base class is the two query pairs added in its constructor.
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {


    /**
     * Query key whose value the constructor sets to "1". The literal is what goes into the pair,
     * so renaming the constant changes nothing on the wire, but editing the string changes the
     * request.
     */
    private static final String SUPPORT_MULTI =  "sm" ;

    /**
     * Query key for the comma-separated list given in the constructor. The whole list travels as
     * one parameter value rather than as repeated keys, so adding or removing an entry means
     * editing that single string, commas included.
     */
    private static final String SUPPORT_SDK_TYPE = "sdks";

    /**
     * makeUrl and parserJson both read mContext, which this class never assigns, so the context
     * handed in here has to reach mContext through JjApiService. The only parameter is the
     * context; everything else the request needs is fixed in code or resources.
     */
    public InfoStreamChannelGetService( Context context) {
        // Java requires this call to come first. It is also what has to leave mUrlParams non-null,
        // because the two add calls right after it dereference that field with no check.
        super(context);
        // Added before the sm pair, so if mUrlParams keeps insertion order the sdks pair comes
        // first in whatever is built from it. The value is one literal string of ten
        // comma-separated numbers. Each instance adds it once, in its own constructor.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE,"14,33,34,41,42,43,45,44,60,64"));
        // The value is the string "1", not a number. BasicNameValuePair holds both name and value
        // as strings, so encoding them into a URL is left to whatever code reads mUrlParams.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI,"1"));
    }

    /**
     * Tag for both DebugLogUtil.d calls in parserJson. It repeats the class name as a literal, so
     * renaming the class leaves the tag unchanged.
     */
    private static final String LOG_TAG = "InfoStreamChannelGetService";
    /**
     * Builds the request address by plain string concatenation with no separator inserted. The
     * slash between domain and path therefore has to come from the end of getDomainUrl()'s result
     * or the start of the smart_info_api_channel_path resource. If neither carries one, the path
     * runs straight into the domain; if both do, the result has a double slash. The query pairs
     * from the constructor are not added here.
     */
    @Override
    protected String makeUrl( ) {
        // The resource is looked up through mContext on every call, so the path resolves against
        // the context's current resource configuration. A null mContext fails here, before any
        // body exists to parse.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_channel_path);
    }

    @Override
    protected InfoStreamChannelResponse parserJson( @NonNull RequestApi.RequestResult result) throws NetException {
        // Builds the log message from the whole body before any check, so an empty or malformed
        // response is still handed to the debug log. The concatenation runs whether or not
        // DebugLogUtil prints anything. For a list the size of the constants below, the message is
        // one very long line.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        // TextUtils.isEmpty is true for both null and "", so a missing body and an empty body take
        // the same path. A body made only of spaces is not empty by this test and goes on to Gson.
        if(TextUtils.isEmpty(result.resultJsonString)){
            // Thrown before the try, so the catch below does not catch and re-wrap it. It passes
            // the same first argument, 5, as the parse-failure exception but carries no cause.
            // Telling the two apart therefore needs the cause or the log line above.
            throw new NetException(5);
        }

        // The try covers both the parse and the transform, so an exception thrown inside
        // transformMultiChannel is reported the same way as malformed JSON.
        try {
            // A new Gson is built on each call with default settings. Fields are matched to JSON
            // keys by name or by any annotations on InfoStreamChannelResponse, unknown keys are
            // skipped, and keys missing from the text leave the matching fields at their Java
            // defaults.
            Gson gson = new Gson();
            // fromJson throws JsonSyntaxException for malformed text or a value of the wrong type,
            // and the catch turns that into NetException. For a body holding only whitespace or
            // the literal null, it returns null instead of throwing. The call on the next line
            // then raises NullPointerException, which ends in the same catch.
            InfoStreamChannelResponse channelResponse = gson.fromJson(result.resultJsonString, InfoStreamChannelResponse.class);
            // Runs after parsing and before the return, so callers only receive the object after
            // this step has run. Its return value, if any, is not used, so whatever it changes has
            // to live on channelResponse itself. It receives mContext, the same context makeUrl
            // reads its path from.
            channelResponse.transformMultiChannel(mContext);
            // The object returned is the one Gson created on this call. Both the Gson instance and
            // the result are made fresh per call, so nothing is carried over between parses.
            return channelResponse;
        } catch (Exception e) {
            // String concatenation puts the exception's toString first, so the line reads as the
            // exception class and message followed by the fixed text, with no space between them.
            DebugLogUtil.d(LOG_TAG,e +"parse json is error ");
            // Passes the original exception as the third argument, so its type and stack trace
            // stay reachable from the NetException. The first argument matches the empty-body
            // case; the middle 0 is passed as it stands.
            throw new NetException(5,0,e);
        }
    }


    /**
     * Pretty-printed JSON text whose top level holds a data array of 21 channel objects, a numeric
     * ver and code 0; the \n escapes and indentation are whitespace that a JSON parser skips.
     * Twenty objects form ten pairs that share n and s, with s running from 0 to 9 in array order,
     * and every pair except 影视 also shares i. The first object of each pair has a pms object, at
     * 1, w 100 and wc 98, while the second has no pms, at 0, w 0, wc 0, ac 63 and a different cp.
     * The last object stands alone with s 13, empty lar and acr, and a non-numeric sci.
     */
    static final String 广场舞_JSON = "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_BAIDU_APP_SID_1\",\n" +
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
            "        \"appName\": \"示例资讯A\",\n" +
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
     * Single-line JSON with the same top-level keys as the constant above, holding 13 channel
     * objects, each carrying a pms object. It has no bamw key anywhere, and its entries are not in
     * s order. Neither s nor n is unique: 14 appears on the first two entries, and 精选 appears at s
     * 11 and s 0, so keying channels by either field alone would merge entries. The first three
     * entries use vs 1 and lar 2,4,6,8,10, the rest use vs 2 and lar 1,3,5,7,9. Only the 精选 entry
     * with s 0 has a non-empty acr.
     */
    static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"TTAppId\":\"YOUR_TT_APP_ID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例资讯B_OPPO渠道\",\"appSid\":\"YOUR_BAIDU_APP_SID_2\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";
}
