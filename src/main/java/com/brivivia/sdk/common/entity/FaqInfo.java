/*
 * A question and answer pair filled by Gson from a list entry; it is not Parcelable, so it stays
 * within the process.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 常见问题 (806 list entries)
 */
public class FaqInfo {

    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    public FaqInfo() {
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
