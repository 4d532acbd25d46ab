/*
 * Holds the string and int constants for reading a packet written as hex text. These cover the
 * head and trailer markers, field offsets and widths counted in hex characters (two per byte),
 * verification codes, DF sequence flags, model codes and per-module item codes. CDTHelpers sums
 * the Length values to find where the data-length field sits and how long a whole packet is.
 * PackageReceiveAndCRC uses those sums to split a stream into packets and adds ERROR as its
 * failure marker. Under Module, six-character item codes key three parallel tables per group: an
 * ordered list, a unit map and a Chinese label map.
 */
package com.wellador.myxutls.CDTdataAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDTConstant {
    //包头
    public static final String PACKAGE_HEAD = "68";
    //包尾
    public static final String PACKAGE_TRAILER = "16";
    //解析错误
    public static final String ERROR = "error";

    //解析数据包 起始元素位置
    public class Index {
        //包头在数组的起始元素位置
        public static final int PACKAGE_HEAD_INDEX = 0;
        //长度位置 指包头到长度元素（包含）
        public static final int CONTROL_TYPE_INDEX = 2;
        //车（地址1）位置
        public static final int ADDRESS_INDEX = 4;
        //控制码位置
        public static final int CONTROL_CODE_INDEX = 26;
        //数据长度位置
        public static final int DATA_LENGTH_INDEX = 28;
        //数据包位置
        public static final int DATA_INDEX = 32;

        //DF解析位置 指DataIndex
        public class DFIndex {
            /**
             * These offsets are counted from DATA_INDEX, and each one is the previous offset plus
             * its DFLength width: SEQ starts at 0, DIDO at 0 + 2 = 2, and DATA_NUM at 2 + 4 = 6,
             * which is absolute character 32 + 6 = 38.
             */
            public static final int SEQ_INDEX = 0;
            public static final int DIDO_INDEX = 2;
            public static final int DATA_NUM_INDEX = 6;
        }

        //静态地址
        public class AddressIndex {
            //服务器（地址2）
            public static final int SERVER_ADD_INDEX = 8;
            //车（地址1）
            public static final int CAR_ADD_INDEX = 4;
            //地址3 控制器
            public static final int CONTROL_ADD_INDEX = 10;
        }
    }

    //解析包的 字段长度
    public class Length {
        //包头到数据起始位 最小长度
        public static final int PACKAGE_HEAD_LENGTH = 2;
        /**
         * Widths are in hex characters, two per byte. Added in field order starting from
         * PACKAGE_HEAD_LENGTH, they reproduce the Index offsets: 2, 2 + 2 = 4, 4 + 22 = 26, 26 + 2
         * = 28 and 28 + 4 = 32. With CRC_LENGTH and PACKAGE_ENDING_LENGTH added, the fixed part
         * totals 38, which is the shortest packet CDTHelpers accepts.
         */
        public static final int CONTROL_TYPE_LENGTH = 2;
        public static final int ADDRESS_LENGTH = 2 * 11;
        public static final int CONTROL_CODE_LENGTH = 2;
        /**
         * The field holds a byte count, which CDTHelpers doubles to get the data width in
         * characters.
         */
        public static final int DATA_LENGTH_LENGTH = 2 * 2;
        public static final int PACKAGE_ENDING_LENGTH = 2 * 1;

        //CRC 校验位
        public static final int CRC_LENGTH = 2 * 2;

        //地址长度
        public class AddressLength {
            /**
             * These widths match the AddressIndex offsets. CAR_ADD starts at 4 for 4 characters,
             * SERVER_ADD at 8 for 2, and CONTROL_ADD at 10 for 16, ending at 26, the control-code
             * offset. Together they make 4 + 2 + 16 = 22, which is ADDRESS_LENGTH.
             */
            public static final int SERVER_ADD_LENGTH = 1 * 2;
            public static final int CAR_ADD_LENGTH = 2 * 2;
            public static final int CONTROL_ADD_LENGTH = 8 * 2;
        }

        /**
         * Widths of fields inside the data section, in hex characters. SEQ and DIDO set the
         * DFIndex offsets 2 and 6.
         */
        public class DFLength {
            public static final int SEQ = 1 * 2;
            public static final int DIDO = 2 * 2;
            public static final int Len = 1 * 2;
            public static final int SISOSZ = 3 * 2;
            public static final int N = 1 * 2;
        }
    }

    /**
     * Each pair holds a key name and the two-character hex value it stands for. SIMHex and
     * SmartBandHex both hold "80", so a match on the value alone cannot tell those two apart.
     */
    public class VerifyItem {
        //ControlCodeOne
        public static final String CONTROLCODEONE = "ControlCodeOneHex";
        public static final String ControlCodeOneHex = "8C";
        //ControlCodeStream
        public static final String CONTROLCODESTREAM = "ControlCodeStreamHex";
        public static final String ControlCodeStreamHex = "84";
        //WIFI
        public static final String WIFI = "WifiHex";
        public static final String WifiHex = "81";
        //SIMHex
        public static final String SIM = "SIMHex";
        public static final String SIMHex = "80";
        //CDT
        public static final String CDT = "CdtHex";
        public static final String CdtHex = "40";
        //SMARTBand
        public static final String SMARTBAND = "SmartBand";
        public static final String SmartBandHex = "80";
    }

    public class DF {
        public class DIDO {
            /**
             * Four characters wide, matching DFLength.DIDO.
             */
            public static final String DIDOdown = "0A0E";
            public static final String DIDOup = "0C01";
        }

        /**
         * Two-character values, matching DFLength.SEQ. The first digit is 1 for StartF and
         * SingleF, and the second digit is 1 for EndF and SingleF, so SingleF carries both.
         */
        public class SEQ {
            public static final String MidF = "00";
            public static final String StartF = "10";
            public static final String EndF = "01";
            public static final String SingleF = "11";
        }
    }

    /**
     * Model codes are four hex characters. The first two are shared by every code in one nested
     * class (01, 02 or 03), and the last two number the model starting from 01. Each lowercase
     * code field has an uppercase display-name field beside it.
     */
    public class CarType {
        public class MB {
            //[0068车型] + [2位数（车型）] 0101
            public static final String actros = "0101";
            public static final String axor = "0102";
            public static final String atego = "0103";
            //车型
            public static final String ACTROS = "ACTROS";
            public static final String AXOR = "AXOR";
            public static final String ATEGO = "ATEGO";
        }

        public class MAN {
            //[0068车型] + [2位数（车型）] 0202
            public static final String tgx = "0201";
            public static final String tgs = "0202";
            public static final String tgl = "0203";
            public static final String tgm = "0204";
            //车型
            public static final String TGX = "TGX";
            public static final String TGS = "TGS";
            public static final String TGL = "TGL";
            public static final String TGM = "TGM";
        }

        public class VOLOV {
            //[0068车型] + [2位数（车型）] 0301
            public static final String hf = "0301";
            public static final String mf = "0302";
            //车型
            public static final String HF = "HF";
            public static final String MF = "MF";
        }
    }

    public class Module {
        public class Unit {
            /**
             * These unit strings are attached to item codes by the UnitMap methods.
             * activationStatus is a marker string rather than a measuring unit.
             */
            public static final String Nm = "Nm";
            public static final String REV = "min-1";
            public static final String temperature = "℃";
            public static final String pressure = "bar";
            public static final String activationStatus = "activationStatus";
        }

        /**
         * MR and FR are two-character module codes. The field MR and the nested class MR share a
         * name, so MB.MR used as an expression is the string "01", while MB.MR used as a type is
         * the class.
         */
        public class MB {
            public static final String MR = "01";
            public static final String FR = "02";

            /**
             * Item codes under MR are six characters: the module code "01", a two-character group,
             * and an item number. The groups are 01 NM, 02 REV, 03 temperature, 04 pressure and 05
             * start. For example, "010203" is module 01, group 02, item 03, which is nowLimitREV.
             */
            public class MR {
                /**
                 * start and its sibling classes are non-static inner classes. Their table methods
                 * therefore need an instance built through each enclosing class, as in new
                 * CDTConstant().new Module().new MB().new MR().new start(). The static code fields
                 * need no instance.
                 */
                public class start {
                    public static final String engineStatus = "010505";
                    public static final String engineStartBtn = "010503";
                    public static final String engineStopBtn = "010504";
                    public static final String motorLock = "010507";
                    public static final String motorControl = "010506";
                    public static final String moduleFR = "010501";
                    public static final String moduleMR = "010502";

                    /**
                     * Returns a new list on every call, so a caller can change it without
                     * affecting other callers. Use this list for display order, because the maps
                     * below are HashMaps with no fixed iteration order.
                     */
                    public List<String> getStartList() {
                        List<String> startList = new ArrayList<String>();
                        // Items are added in ascending code order, 010501 to 010507, not in the
                        // declaration order above.
                        startList.add(moduleFR);
                        startList.add(moduleMR);
                        startList.add(engineStartBtn);
                        startList.add(engineStopBtn);
                        startList.add(engineStatus);
                        startList.add(motorControl);
                        startList.add(motorLock);
                        return startList;
                    }

                    /**
                     * Every code maps to an empty string, so these items carry no unit. Keys must
                     * match getStartList and getStartMap.
                     */
                    public Map<String, String> getStartUnitMap() {
                        Map<String, String> startUnitMap = new HashMap<String, String>();
                        startUnitMap.put(moduleFR, "");
                        startUnitMap.put(moduleMR, "");
                        startUnitMap.put(engineStartBtn, "");
                        startUnitMap.put(engineStopBtn, "");
                        startUnitMap.put(engineStatus, "");
                        startUnitMap.put(motorControl, "");
                        startUnitMap.put(motorLock, "");
                        return startUnitMap;
                    }

                    /**
                     * Labels are keyed by the same seven codes as the list. get returns null for
                     * any code not put here.
                     */
                    public Map<String, String> getStartMap() {
                        Map<String, String> startMap = new HashMap<String, String>();
                        startMap.put(moduleFR, "控制模块FR（行驶控制单元）上端子50的状态");
                        startMap.put(moduleMR, "控制模块MR（发动机控制）上端子50的状态");
                        startMap.put(engineStartBtn, "发动机起动按钮");
                        startMap.put(engineStopBtn, "发动机关闭按钮");
                        startMap.put(engineStatus, "发动机状态");
                        startMap.put(motorControl, "起动马达操纵（ MR 发动机控制）");
                        startMap.put(motorLock, "起动马达锁止");
                        return startMap;
                    }
                }

                /**
                 * Group 01 holds seven items whose labels describe torque readings and torque
                 * limits.
                 */
                public class NM {

                    public static final String actual = "010101";
                    public static final String rated = "010102";
                    public static final String maxInstant = "010103";
                    public static final String limitProtect = "010104";
                    public static final String limitMax = "010105";
                    public static final String limitFast = "010106";
                    public static final String limitSmoke = "010107";

                    public List<String> getNMList() {
                        List<String> NMList = new ArrayList<String>();
                        NMList.add(actual);
                        NMList.add(rated);
                        NMList.add(maxInstant);
                        NMList.add(limitProtect);
                        NMList.add(limitMax);
                        NMList.add(limitFast);
                        NMList.add(limitSmoke);
                        return NMList;
                    }

                    /**
                     * The three numeric readings get Unit.Nm, and the four limit items get the
                     * activationStatus marker.
                     */
                    public Map<String, String> getNMUnitMap() {
                        Map<String, String> NMUnitMap = new HashMap<String, String>();
                        NMUnitMap.put(actual, Unit.Nm);
                        NMUnitMap.put(rated, Unit.Nm);
                        NMUnitMap.put(maxInstant, Unit.Nm);
                        NMUnitMap.put(limitProtect, Unit.activationStatus);
                        NMUnitMap.put(limitMax, Unit.activationStatus);
                        NMUnitMap.put(limitFast, Unit.activationStatus);
                        NMUnitMap.put(limitSmoke, Unit.activationStatus);
                        return NMUnitMap;
                    }

                    public Map<String, String> getNMMap() {
                        Map<String, String> NMMap = new HashMap<String, String>();
                        NMMap.put(actual, "发动机实际扭矩");
                        NMMap.put(rated, "发动机额定扭矩");
                        NMMap.put(maxInstant, "最大瞬时扭矩");
                        NMMap.put(limitProtect, "发动机保护功能对扭矩的限制");
                        NMMap.put(limitMax, "达到全负荷时对扭矩的限制");
                        NMMap.put(limitFast, "达到最高转速时对扭矩的限制");
                        NMMap.put(limitSmoke, "由于防排烟而对扭矩的限制");
                        return NMMap;
                    }
                }

                /**
                 * Group 02. Inside this class the simple name REV means the String field, so the
                 * unit is reached as Unit.REV, which is "min-1".
                 */
                public class REV {

                    public static final String REV = "010201";
                    public static final String redundancyREV = "010202";
                    public static final String nowLimitREV = "010203";
                    public static final String limitREV = "010204";
                    public static final String highREV = "010205";

                    public List<String> getREVList() {
                        List<String> REVList = new ArrayList<String>();
                        REVList.add(REV);
                        REVList.add(redundancyREV);
                        REVList.add(nowLimitREV);
                        REVList.add(limitREV);
                        REVList.add(highREV);
                        return REVList;
                    }

                    /**
                     * All five items share the unit "min-1".
                     */
                    public Map<String, String> getREVUnitMap() {
                        Map<String, String> REVUnitMap = new HashMap<String, String>();
                        REVUnitMap.put(REV, Unit.REV);
                        REVUnitMap.put(redundancyREV, Unit.REV);
                        REVUnitMap.put(nowLimitREV, Unit.REV);
                        REVUnitMap.put(limitREV, Unit.REV);
                        REVUnitMap.put(highREV, Unit.REV);
                        return REVUnitMap;
                    }

                    public Map<String, String> getREVMap() {
                        Map<String, String> REVMap = new HashMap<String, String>();
                        REVMap.put(REV, "发动机转速");
                        REVMap.put(redundancyREV, "通过控制单元FR（行驶控制单元）的端子W的冗余转速信号");
                        REVMap.put(nowLimitREV, "当前限定转速");
                        REVMap.put(limitREV, "通过控制单元FR（行驶控制单元）的额定转速值");
                        REVMap.put(highREV, "控制单元 FR（行驶控制单元） 最高额定转速");
                        return REVMap;
                    }
                }

                /**
                 * Group 03 has four items, and all of them use Unit.temperature.
                 */
                public class temperature {

                    public static final String codeT = "010301";
                    public static final String fuelT = "010302";
                    public static final String boostT = "010303";
                    public static final String engineT = "010304";

                    public List<String> getTemperatureList() {
                        List<String> temperatureList = new ArrayList<String>();
                        temperatureList.add(codeT);
                        temperatureList.add(fuelT);
                        temperatureList.add(boostT);
                        temperatureList.add(engineT);
                        return temperatureList;
                    }

                    public Map<String, String> getTemperatureUnitMap() {
                        Map<String, String> temperatureUnitMap = new HashMap<String, String>();
                        temperatureUnitMap.put(codeT, Unit.temperature);
                        temperatureUnitMap.put(fuelT, Unit.temperature);
                        temperatureUnitMap.put(boostT, Unit.temperature);
                        temperatureUnitMap.put(engineT, Unit.temperature);
                        return temperatureUnitMap;
                    }

                    public Map<String, String> getTemperatureMap() {
                        Map<String, String> temperatureMap = new HashMap<String, String>();
                        temperatureMap.put(codeT, "冷却液温度");
                        temperatureMap.put(fuelT, "燃油温度");
                        temperatureMap.put(boostT, "增压空气温度");
                        temperatureMap.put(engineT, "机油温度");
                        return temperatureMap;
                    }
                }

                /**
                 * Group 04. The codes are 010401, 010402 and 010404, so lookups must use these
                 * constants rather than counting item numbers.
                 */
                public class pressure {

                    public static final String pressurizeP = "010401";
                    public static final String barometricP = "010402";
                    public static final String engineP = "010404";

                    public List<String> getPressureList() {
                        List<String> pressureList = new ArrayList<String>();
                        pressureList.add(pressurizeP);
                        pressureList.add(barometricP);
                        pressureList.add(engineP);
                        return pressureList;
                    }

                    public Map<String, String> getPressureUnitMap() {
                        Map<String, String> pressureUnitMap = new HashMap<String, String>();
                        pressureUnitMap.put(pressurizeP, Unit.pressure);
                        pressureUnitMap.put(barometricP, Unit.pressure);
                        pressureUnitMap.put(engineP, Unit.pressure);
                        return pressureUnitMap;
                    }

                    public Map<String, String> getPressureMap() {
                        Map<String, String> pressureMap = new HashMap<String, String>();
                        pressureMap.put(pressurizeP, "增压压力");
                        pressureMap.put(barometricP, "大气压力");
                        pressureMap.put(engineP, "机油压力");
                        return pressureMap;
                    }

                }
            }
        }

        /**
         * These module codes reuse the values "01" and "02" that MB gives MR and FR, and this
         * class defines no item tables.
         */
        public class MAN {
            public static final String EDC = "01";
            public static final String FFR = "02";
        }
    }


}
