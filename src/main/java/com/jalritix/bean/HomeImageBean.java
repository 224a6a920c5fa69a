/*
 * Holds a success flag and a list of strings, with a toString that prints both.
 */
package com.jalritix.bean;

import java.io.Serializable;
import java.util.List;

public class HomeImageBean implements Serializable {
    @Override
    public String toString() {
        // The list is printed through its own toString, so elements appear in square brackets and
        // an unset list prints as null.
        return "HomeImageBean{" +
                "success=" + success +
                ", adberList=" + adberList +
                '}';
    }

    private boolean success;
    private List<String> adberList;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setAdberList(List<String> adberList) {
        this.adberList = adberList;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<String> getAdberList() {
        return adberList;
    }
}
