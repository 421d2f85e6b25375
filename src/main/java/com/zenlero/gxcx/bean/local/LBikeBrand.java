/*
 * Represents a bike brand by its name and sorts brands by a cached first letter that
 * HeadLetterUtils computes from the name. The letter is filled lazily by getHeadLetter or eagerly
 * by setBrandName. compareTo orders brands by that letter alone and places '#' after every other
 * letter.
 */
package com.zenlero.gxcx.bean.local;

import android.support.annotation.NonNull;

import com.zenlero.gxcx.bean.BaseModelData;
import com.zenlero.gxcx.utils.HeadLetterUtils;

public class LBikeBrand extends BaseModelData implements Comparable {

    private String brandName;
    /**
     * Zero means the letter has not been computed yet. The constructor does not set it, so the
     * first getHeadLetter call fills it from the name.
     */
    private char headLetter;

    public LBikeBrand(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
        // Recomputed here so the cached letter stays in step with the new name.
        headLetter = HeadLetterUtils.getFirstLetter(brandName);
    }

    public char getHeadLetter() {
        // 构造或解析得到的品牌还没有首字母
        if (headLetter == 0) {
            headLetter = HeadLetterUtils.getFirstLetter(brandName);
        }
        return headLetter;
    }

    /**
     * Overrides the computed letter. getHeadLetter keeps any non-zero value set here, but a later
     * setBrandName replaces it.
     */
    public void setHeadLetter(char headLetter) {
        this.headLetter = headLetter;
    }

    /**
     * Orders only by head letter, so two brands with the same letter compare as 0 whatever their
     * full names. For example, 'A' against 'B' gives -1, 'B' against '#' gives -1, and '#' against
     * 'C' gives 1.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        // Anything other than an LBikeBrand, including null, fails the instanceof check and throws
        // ClassCastException.
        if (!(o instanceof LBikeBrand)) {
            throw new ClassCastException();
        }
        LBikeBrand bikeBrand = (LBikeBrand) o;
        if (getHeadLetter() == '#') {
            if (bikeBrand.getHeadLetter() == '#') {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (bikeBrand.getHeadLetter() == '#') {
                return -1;
            } else {
                if (bikeBrand.getHeadLetter() > getHeadLetter()) {
                    return -1;
                } else {
                    if (bikeBrand.getHeadLetter() == getHeadLetter()) {
                        return 0;
                    } else  {
                        return 1;
                    }
                }
            }
        }
    }
}
