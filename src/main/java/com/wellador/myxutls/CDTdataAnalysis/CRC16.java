package com.wellador.myxutls.CDTdataAnalysis;

import com.wellador.myxutls.tcp.util.CharsetUtil;

/**
 * CDT 帧校验：CRC-16/MODBUS（多项式 0x8005 反射即 0xA001，初值 0xFFFF，输入输出反射，结果不异或），
 * 覆盖从包头 68 到数据域末尾的字节，在包尾 16 之前以低字节在前的顺序发送。
 */
public class CRC16 {

    /** data[0, length) 的 CRC-16/MODBUS */
    public static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /**
     * hexFrame 为整帧的十六进制文本（大小写均可）：最后 6 个字符为 CRC 低字节、CRC 高字节、包尾。
     * 前面全部字节的 CRC 与之相同时返回 true；长度不合或非十六进制时返回 false
     */
    public static boolean isCrcOK(String hexFrame) {
        if (hexFrame == null || hexFrame.length() < 8 || hexFrame.length() % 2 != 0) return false;
        byte[] frame;
        try {
            frame = CharsetUtil.toByte(hexFrame);
        } catch (NumberFormatException e) {
            return false;
        }
        int n = frame.length - 3;
        int crc = crc16(frame, n);
        return (frame[n] & 0xFF) == (crc & 0xFF) && (frame[n + 1] & 0xFF) == (crc >>> 8);
    }
}
