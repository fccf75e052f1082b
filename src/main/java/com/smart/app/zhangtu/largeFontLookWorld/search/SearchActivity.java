/*
 * Runs the search screen around one list and one adapter. items holds whatever is shown, either
 * HotInfo rows or SugWord rows, and show replaces its contents wholesale. Typing goes through
 * onInput, which either shows the cached hotList or starts a "sug" request. Network work runs on
 * plain threads through request and report, and the results come back through mainHandler, so
 * items and views change only on the main thread. A click on either row type ends in onItemClick,
 * which reports a suggestion's click once and opens the link in BrowserActivity.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.app.zhangtu.largeFontLookWorld.DebugLogUtil;
import com.smart.app.zhangtu.largeFontLookWorld.FontScaleSetting;
import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.network.BasePostService;
import com.smart.app.zhangtu.largeFontLookWorld.network.HttpClient;
import com.smart.app.zhangtu.largeFontLookWorld.network.NetException;
import com.smart.app.zhangtu.largeFontLookWorld.search.api.HotInfosGetResponse;
import com.smart.app.zhangtu.largeFontLookWorld.search.api.SearchRequest;
import com.smart.app.zhangtu.largeFontLookWorld.search.api.SuggestWordsResponse;
import com.smart.app.zhangtu.largeFontLookWorld.search.vh.BaseViewHolder;
import com.smart.app.zhangtu.largeFontLookWorld.search.vh.HotWordViewHolder;
import com.smart.app.zhangtu.largeFontLookWorld.search.vh.SugWordViewHolder;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.browser.BrowserActivity;
import com.smart.system.commonlib.browser.BrowserActivityParams;
import com.smart.system.infostream.search.data.SearchConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: the hot list (when the config has it on) while nothing is typed, else the
 * server's suggestions for the text; a chosen word opens its result page in the app's web page.
 */
public class SearchActivity extends AppCompatActivity implements OnItemClickListener<Object> {
    private static final String TAG = "SearchActivity";
    /** A word to search for at once, e.g. a hot-list widget's row. */
    public static final String EXTRA_WORD = "word";

    /**
     * Bound to the main looper, so background threads can post results to the UI thread through
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by the adapter and by submit. The element type decides the row layout: view type 1
     * for a SugWord and 0 otherwise.
     */
    private final List<Object> items = new ArrayList<>();
    private final RecyclerView.Adapter<BaseViewHolder<Object>> adapter = new Adapter();
    /**
     * Starts empty, so blank input before the hot response arrives shows an empty list. The field
     * is replaced, never changed in place, when the response lands.
     */
    private List<HotInfo> hotList = new ArrayList<>();
    private EditText input;

    public static Intent newIntent(Context context, @Nullable String word) {
        return new Intent(context, SearchActivity.class).putExtra(EXTRA_WORD, word);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context here means every resource the activity inflates uses the
        // stored font scale.
        super.attachBaseContext(FontScaleSetting.createScaledContext(TAG, base, FontScaleSetting.getScale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lflw_activity_search);
        RecyclerView list = findViewById(R.id.rv_search);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        input = findViewById(R.id.et_search);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInput(s.toString());
            }
        });
        // submit returns true, so every editor action is consumed, including the keyboard's search
        // key.
        input.setOnEditorActionListener((v, actionId, event) -> submit());
        findViewById(R.id.tv_search_btn).setOnClickListener(v -> submit());
        if (SearchConfig.getInstance().isHotListEnabled()) {
            request(new SearchRequest<>("hot", null, HotInfosGetResponse.class), new FnRunnable<HotInfosGetResponse>() {
                @Override
                public void call(@Nullable HotInfosGetResponse response) {
                    // toHotList returns an empty list for a null or partial response, so a failed
                    // request leaves hotList empty.
                    hotList = toHotList(response);
                    // The hot list is shown only if the box is still blank; suggestions already on
                    // screen stay.
                    if (TextUtils.isEmpty(input.getText().toString().trim())) {
                        show(hotList);
                    }
                }
            });
        }
        // Set after the watcher is attached, so setText triggers onInput and the suggestions for
        // the word load at once.
        String word = getIntent().getStringExtra(EXTRA_WORD);
        if (word != null) {
            input.setText(word);
        }
    }

    /** Blank text shows the hot list; other text asks for its suggestions. */
    private void onInput(String text) {
        // Whitespace-only text counts as blank; for example "  " shows the hot list without
        // sending a request.
        if (TextUtils.isEmpty(text.trim())) {
            show(hotList);
            return;
        }
        request(new SearchRequest<>("sug", text, SuggestWordsResponse.class), new FnRunnable<SuggestWordsResponse>() {
            @Override
            public void call(@Nullable SuggestWordsResponse response) {
                // An answer for text that has changed since is dropped.
                if (!text.equals(input.getText().toString()) || response == null || response.getData() == null
                        || response.getData().getWords() == null) {
                    return;
                }
                for (SugWord word : response.getData().getWords()) {
                    word.setInputWord(text);
                    SpannableStringBuilder spannable = new SpannableStringBuilder(word.getText());
                    // Example: text "rain" in "rain today" gives at = 0, so characters 0 to 4 turn
                    // red. Only the first match is coloured, and the match is case-sensitive, so
                    // "Rain" stays plain.
                    int at = word.getText().indexOf(text);
                    if (at >= 0) {
                        spannable.setSpan(new ForegroundColorSpan(0xFFEA3636), at, at + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    word.setSpannable(spannable);
                }
                // Each word now carries its input word and its spannable; SugWordViewHolder shows
                // the spannable when one is set.
                show(response.getData().getWords());
            }
        });
    }

    /** The typed text goes to its first suggestion. */
    private boolean submit() {
        // Acts only when the list shows suggestions. With the hot list or an empty list,
        // submitting does nothing but still consumes the action.
        if (!items.isEmpty() && items.get(0) instanceof SugWord) {
            // view is null here, and onItemClick does not read it.
            onItemClick(null, items.get(0), 0);
        }
        return true;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        String link;
        if (item instanceof SugWord) {
            SugWord word = (SugWord) item;
            // The flag lives on the SugWord object, so the same word fetched again is a new object
            // and reports its click again.
            if (!word.hasReportedClick()) {
                word.setHasReportedClick(true);
                report(word.getClickEventUrl());
            }
            link = word.getLink();
        } else {
            // Any item that is not a SugWord is taken to be a HotInfo, because show is only ever
            // given these two types.
            link = ((HotInfo) item).getLink();
        }
        BrowserActivity.launch(this, BrowserActivityParams.obtain().setUrl(link));
    }

    private void show(List<?> list) {
        // The list passed in must not be items itself, because clearing first would leave nothing
        // to copy.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns the response's ordered title list into HotInfo rows and takes label, click count and
     * link from the info map keyed by title. A title with no entry in that map still yields a row
     * that holds only its title.
     */
    private static List<HotInfo> toHotList(@Nullable HotInfosGetResponse response) {
        List<HotInfo> hotInfos = new ArrayList<>();
        if (response == null || response.getData() == null || response.getData().getData() == null) {
            return hotInfos;
        }
        for (String title : response.getData().getData()) {
            HotInfo hotInfo = new HotInfo();
            hotInfo.setTitle(title);
            HotInfosGetResponse.Info info = response.getData().getInfo() == null ? null : response.getData().getInfo().get(title);
            if (info != null) {
                hotInfo.setLabel(info.getLabel());
                hotInfo.setClickCnt(info.getClickCnt());
                hotInfo.setLink(info.getLink());
            }
            hotInfos.add(hotInfo);
        }
        return hotInfos;
    }

    /** Runs the request off the main thread; its result (null on failure) comes back on it. */
    private <T> void request(BasePostService<T> request, FnRunnable<T> then) {
        // Each request gets its own thread, and its result posts to mainHandler whenever it
        // finishes, so answers can arrive out of order; onInput's text check relies on this.
        new Thread(() -> {
            T response = null;
            try {
                response = request.get();
            } catch (NetException e) {
                DebugLogUtil.debug(TAG, "request " + e);
            }
            // Exceptions other than NetException are not caught here, so they escape the worker
            // thread and nothing is posted.
            mainHandler.post(then.setArg(response));
        }).start();
    }

    /** Sends a show or click URL that a suggestion carries. */
    private static void report(String url) {
        // A null or empty URL means the suggestion carries nothing to send.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try {
                // The response is ignored and failures are only logged.
                HttpClient.getInstance().doGet(url, null);
            } catch (NetException e) {
                DebugLogUtil.debug(TAG, "report " + e);
            }
        }).start();
    }

    private class Adapter extends RecyclerView.Adapter<BaseViewHolder<Object>> {
        @Override
        public int getItemViewType(int position) {
            // 1 selects the suggestion row and 0 the hot row; onCreateViewHolder must use the same
            // mapping.
            return items.get(position) instanceof SugWord ? 1 : 0;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public BaseViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BaseViewHolder<?> holder = viewType == 1
                    ? new SugWordViewHolder((TextView) inflater.inflate(R.layout.lflw_sug_word_item, parent, false))
                    : new HotWordViewHolder(inflater.inflate(R.layout.lflw_hot_word_item, parent, false));
            ((BaseViewHolder<Object>) holder).setOnItemClickListener(SearchActivity.this);
            return (BaseViewHolder<Object>) holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<Object> holder, int position) {
            Object item = items.get(position);
            holder.onBindViewHolder(item, position);
            // Exposure is reported the first time a suggestion object is bound, not on later
            // rebinds from scrolling.
            if (item instanceof SugWord && !((SugWord) item).hasReportedExp()) {
                ((SugWord) item).setHasReportedExp(true);
                report(((SugWord) item).getShowEventUrl());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
