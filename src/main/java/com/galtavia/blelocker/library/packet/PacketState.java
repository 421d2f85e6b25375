/*
 * States a packet transfer moves through, from idle and ready through writing, sync and reading.
 */
package com.galtavia.blelocker.library.packet;

public enum  PacketState{
    /**
     * 空闲，可以直接写数据
     */
    IDLE,
    /**
     * 空闲，但是下次写数据前需要重置READY状态标识
     */
    READY,
    /**
     * 写数据中
     */
    WRITING,
    /**
     * 同步完成
     */
    SYNC,
    /**
     * 读取中
     */
    READING
}
