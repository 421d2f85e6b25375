package com.galtavia.blelocker.library.protocol;

public interface IGetRecordResponse extends IProtocolResponse{
    /**
     *
     * @param phone 手机号码
     * @param bikeTradeNo 单车编号
     * @param timestamp 时间戳
     * @param transType 交易类型
     * @param mackey MAC密钥
     * @param index 交易序列号
     * @param cap 剩余电量
     * @param vol 电压
     */
    void onResponseSuccess(String phone, String bikeTradeNo, String timestamp, String transType, String mackey, String index, String cap, String vol);
    /**
     * Called instead of onResponseSuccess when the device returns a reply with no data bytes.
     */
    void onResponseSuccessEmpty();
}
