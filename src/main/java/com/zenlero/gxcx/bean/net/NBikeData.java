/*
 * Carries a bike-lookup response: BaseData status plus an InnerNBikeData payload that pairs an int
 * cardData with a list of LPerBikeData entries. Only the two payload-taking constructors are
 * declared, so Java generates no no-argument constructor. Every instance therefore starts with a
 * payload reference, possibly null.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LPerBikeData;

import java.io.Serializable;
import java.util.List;

public class NBikeData extends BaseData {

    public NBikeData(int code, String msg, long time, NBikeData.InnerNBikeData data) {
        super(code, msg, time);
        this.data = data;
    }

    /**
     * Leaves the inherited status fields to BaseData's no-argument constructor, which must exist
     * for this line to compile.
     */
    public NBikeData(NBikeData.InnerNBikeData data) {
        this.data = data;
    }

    /**
     * data : {"cardData":"计价器ID","bicycleData":[{"id":"单车ID","name":"单车别称","status":"单车状态","distance":"单车距离","cardId":"计价器ID","lon":"经度","lat":"维度"}]}
     */

    private NBikeData.InnerNBikeData data;

    public NBikeData.InnerNBikeData getData() {
        return data;
    }

    public void setData(NBikeData.InnerNBikeData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one needs an outer NBikeData, as in bike.new
     * InnerNBikeData(3, list).
     */
    public class InnerNBikeData implements Serializable {

        /**
         * cardData : 计价器ID
         * bicycleData : [{"id":"单车ID","name":"单车别称","status":"单车状态","distance":"单车距离","cardId":"计价器ID","lon":"经度","lat":"维度"}]
         */

        private int cardData;
        private List<LPerBikeData> bicycleData;

        public int getCardData() {
            return cardData;
        }

        public void setCardData(int cardData) {
            this.cardData = cardData;
        }

        public List<LPerBikeData> getBicycleData() {
            return bicycleData;
        }

        public void setBicycleData(List<LPerBikeData> bicycleData) {
            this.bicycleData = bicycleData;
        }

        public InnerNBikeData(int cardData, List<LPerBikeData> bicycleData) {
            this.cardData = cardData;
            this.bicycleData = bicycleData;
        }
    }
}
