package com.ixbetia.arsipdigital.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of lihatDataIsiBerkas.php: status is false when the folder has no contents.
 */
public class ResultContent {
    @SerializedName("status")
    private boolean status;

    @SerializedName("result")
    private List<ResultContentItem> result;

    public boolean isStatus() {
        return status;
    }

    public List<ResultContentItem> getResult() {
        return result;
    }
}
