/*
 * Works out packet geometry for hex-text packets from the CDTConstant widths and checks the head
 * and trailer markers, using one lazily created shared instance. getPackageLength reads the
 * four-character data-length field at offset 28, doubles its byte count and adds the 38-character
 * fixed part. For example, a field worth 3 bytes gives 38 + 6 = 44 characters.
 */
package com.wellador.myxutls.CDTdataAnalysis;

import com.wellador.myxutls.tcp.util.CharsetUtil;

public class CDTHelpers {
    public static CDTHelpers self;

    public static CDTHelpers getIntence() {
        if (self == null) {
            self = new CDTHelpers();
        }
        return self;
    }

    public int getPackageMinLength() {
        return
                CDTConstant.Length.PACKAGE_HEAD_LENGTH +
                        CDTConstant.Length.CONTROL_TYPE_LENGTH +
                        CDTConstant.Length.ADDRESS_LENGTH +
                        CDTConstant.Length.CONTROL_CODE_LENGTH +
                        CDTConstant.Length.DATA_LENGTH_LENGTH +
                        CDTConstant.Length.CRC_LENGTH +
                        CDTConstant.Length.PACKAGE_ENDING_LENGTH;
    }

    public int getDFLengthStartIndex() {
        return CDTConstant.Length.PACKAGE_HEAD_LENGTH +
                CDTConstant.Length.CONTROL_TYPE_LENGTH +
                CDTConstant.Length.ADDRESS_LENGTH +
                CDTConstant.Length.CONTROL_CODE_LENGTH;
    }

    /**
     * The input must be at least 32 characters long or substring throws. PackageReceiveAndCRC
     * checks the 38-character minimum before calling this.
     */
    public int getDFLength(String thePackage) {
        int theStart = getDFLengthStartIndex();
        return CharsetUtil.HexToInt(thePackage.substring(theStart, theStart + CDTConstant.Length.DATA_LENGTH_LENGTH)) * 2;//最后要得到字符串的长度
    }


    public int getPackageLength(String receiveMy) {
        int dfLength = getDFLength(receiveMy);//最后要得到字符串的长度
        int dfStart = getPackageMinLength();
        return dfStart + dfLength;
    }


    public boolean isOkLength(String receiveMy) {
        return receiveMy.length() == getPackageLength(receiveMy);
    }

    public boolean isHeadStart(String receiveMy) {
        return receiveMy.substring(CDTConstant.Index.PACKAGE_HEAD_INDEX, CDTConstant.Length.PACKAGE_HEAD_LENGTH).equals(CDTConstant.PACKAGE_HEAD);
    }

    /**
     * Throws on input shorter than two characters.
     */
    public boolean isTrailerEnd(String receiveMy) {
        return receiveMy.substring(receiveMy.length() - CDTConstant.Length.PACKAGE_ENDING_LENGTH, receiveMy.length()).equals(CDTConstant.PACKAGE_TRAILER);
    }


}
