/*
 * Reassembles packets from arbitrary chunks of hex text, keeping unconsumed text in cachePackage
 * between calls on the shared instance. Each call appends the new chunk to the buffer. It waits
 * while the buffer is shorter than 38 characters, or shorter than the length its data-length field
 * declares. Otherwise it cuts off one packet and recurses on the rest, so each result element is
 * either a whole packet ending in the trailer or the ERROR marker.
 */
package com.wellador.myxutls.CDTdataAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * 包缓存：根据包头包尾，和包的长度，拆出合理的包
 * 使用步骤：
 * 收到包后，调用verifyPackage() 会将拆包的结果返回，其中字符串error 是错误信息
 */
public class PackageReceiveAndCRC {
    private String cachePackage = "";
    private int cachePackageLength;
    private String receivePackage;
    private String okPackage;

    public static PackageReceiveAndCRC self;

    public static PackageReceiveAndCRC getIntence() {
        if (self == null) {
            self = new PackageReceiveAndCRC();
        }
        return self;
    }

    /**
     * 输入包；或缓存，或整合完整包；检测头尾正确性；检测长度正确性；如果长度大于理论最小值/小于理论最小值，分别按逻辑执行
     * @param receiveNow
     */
    public List<String> verifyPackage(String receiveNow) {
        List<String> arrayList = new ArrayList<>();
        receivePackage = cachePackage + receiveNow;
        if (receivePackage.length() < getCdtHelpers().getPackageMinLength()) {
            cachePackage = receivePackage;
            cachePackageLength = receivePackage.length();
        } else if (!getCdtHelpers().isHeadStart(receivePackage)) {
            cachePackage = "";
            arrayList.add(CDTConstant.ERROR);
        } else {
            int packageLengthKnown = getCdtHelpers().getPackageLength(receivePackage);
            if (packageLengthKnown == receivePackage.length()) {
                cachePackage = "";
                okPackage = receivePackage;
                if (getCdtHelpers().isTrailerEnd(okPackage)) {
                    arrayList.add(okPackage);
                } else {
                    arrayList.add(CDTConstant.ERROR);
                }
            } else if (packageLengthKnown > receivePackage.length()) {
                cachePackage = receivePackage;
                cachePackageLength = receivePackage.length();
            } else if (packageLengthKnown < receivePackage.length()) {
                okPackage = receivePackage.substring(0, packageLengthKnown);
                if (getCdtHelpers().isTrailerEnd(okPackage)) {
                    arrayList.add(okPackage);
                } else {
                    arrayList.add(CDTConstant.ERROR);
                }

                // This must be cleared before recursing. The recursive call prefixes cachePackage,
                // which still holds text that is already inside receivePackage.
                cachePackage = "";
                String newPackage = receivePackage.substring(packageLengthKnown);
                arrayList.addAll(verifyPackage(newPackage));
            }
        }

        return arrayList;
    }
    private CDTHelpers getCdtHelpers() {
        return CDTHelpers.getIntence();
    }
}
