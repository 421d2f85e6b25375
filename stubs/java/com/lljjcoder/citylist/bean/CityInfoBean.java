// Stand-in for the lljjcoder city list's CityInfoBean (com.lljjcoder.citylist.bean),
// a library that isn't served: one city of the bundled city list.
package com.lljjcoder.citylist.bean;

import java.io.Serializable;

public class CityInfoBean implements Serializable {

    private String name;

    public CityInfoBean() {
    }

    public CityInfoBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
