/*
 * Gson target for the suggestion-word response: a message and a data object whose words list is
 * parsed straight into SugWord objects. Each SugWord's Expose-marked fields are filled from the
 * same JSON.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.zhangtu.largeFontLookWorld.search.SugWord;

import java.io.Serializable;
import java.util.List;

@Keep
public class SuggestWordsResponse implements Serializable {

    @Expose
    @SerializedName(value = "message")
    private String message;

    @Expose
    @SerializedName(value = "data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    @Keep
    public static class DataDTO {
        @Expose
        @SerializedName(value = "words")
        private List<SugWord> words;

        /**
         * Returns null when the response has no words key.
         */
        public List<SugWord> getWords() {
            return words;
        }
    }
}
