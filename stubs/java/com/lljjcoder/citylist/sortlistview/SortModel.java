// Stand-in for the lljjcoder city list's city bean SortModel (com.lljjcoder.citylist.sortlistview),
// a library that isn't served: a city name and the letter it is sorted under.
package com.lljjcoder.citylist.sortlistview;

import java.io.Serializable;

public class SortModel implements Serializable {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
