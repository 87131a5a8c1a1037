package com.ixbetia.arsipdigital.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of lihatDataBerkas.php: status is false when the section has no folders.
 */
public class ResultFile {
    @SerializedName("status")
    private boolean status;

    @SerializedName("result")
    private List<ResultFileItem> result;

    public boolean isStatus() {
        return status;
    }

    public List<ResultFileItem> getResult() {
        return result;
    }
}
