/*
 * Part of the backend stand-in: the toolbox (cars, CDT binding, maintenance plans, fault codes).
 * A record of Store.cars has the keys of the app's MyCarInfo bean (id, brandName, brandCode, model, plateNumber,
 * vin, engineNumber, password, serialNumber, organizationName, type) plus userId (the user that added it
 * first: its owner), userIds (the users that keep it in their list: the owner, and those who added the same plate
 * after the plate check), imgCode (the head image's upload code), cdtId and maintainList (the maintenance items,
 * MaintianInitializeInfo keys). organizationCode/organizationName are set by GroupRoutes (truck/addTruckOrg).
 * imgUrl, faultCount/faultFlag and maintainCount/maintainFlag are worked out when a car is answered. The CDT register (serials the maker sold, the car data each reads, the faults each
 * reported) and the fault catalogue are small data sets here, as the maker's would be.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ToolboxRoutes {
    /** The CDT register: serial, cdtId, brandName, model, vin, engineNumber, the fault codes reported (state 1 = current). */
    static final List<String[]> CDTS = new ArrayList<>(Arrays.asList(new String[][]{
            {"CDT2016000001", "cdt1", "解放 J6 J6P", "CA4250P66K24T1A1E5", "LFWSRXRJ5G1A00001", "CA6DM2-42E5", "00627:1,03114:0"},
            {"CDT2016000002", "cdt2", "东风 天龙 天龙KL", "DFH4250A", "LGAX4DG4XG1A00002", "DCi11-420", "01001:1"},
            {"CDT2016000003", "cdt3", "重汽 豪沃 豪沃T7H", "ZZ4257V324HD1", "LZZ5CLSB4GA000003", "MC11.44-50", ""}}));
    /** The fault catalogue: code, module, reason. */
    static final String[][] FAULTS = {
            {"00627", "EBS", "制动系统供电电压过低"},
            {"03114", "EDC", "共轨压力传感器信号不可信"},
            {"01001", "ACM", "尾气处理NOx传感器断路"}};
    private static final String[] HIDDEN = {"userId", "userIds", "imgCode", "cdtId", "maintainList", "organizationCode"};

    private ToolboxRoutes() {}

    static void install(Backend b) {
        Store s = b.store;
        b.route("truck/getTruckList", "获取成功", r -> {
            String user = s.loggedIn(r).getString("id");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject car : s.cars.values()) if (car.getJSONArray("userIds").contains(user)) mine.add(view(s, car));
            return page(mine, r);
        });
        b.route("truck/getTruckDetail", "获取成功", r -> view(s, own(s, r, r.param("id"))));
        b.route("truck/verifyPlateNo", "验证成功", r -> {
            String plate = plate(r);
            JSONObject car = byPlate(s, plate);
            JSONObject info = new JSONObject(true);
            if (car == null) {
                info.put("flag", false);
                info.put("type", r.params.getIntValue("type"));
                info.put("plateNumber", plate);
                return info;
            }
            if (car.getJSONArray("userIds").contains(s.loggedIn(r).getString("id"))) {
                throw new Backend.Reply(2, "您已添加过该车辆");
            }
            info.put("flag", true);
            for (String key : new String[]{"id", "type", "plateNumber", "brandName", "brandCode", "model"}) info.put(key, car.get(key));
            info.put("imgUrl", s.images.get(car.getString("imgCode")));
            return info;
        });
        b.route("truck/addTruck", "添加成功", r -> {
            String user = s.loggedIn(r).getString("id");
            JSONObject car;
            if (r.param("truckId") != null) {
                car = s.cars.get(r.param("truckId"));
                if (car == null) throw new Backend.Reply(2, "车辆不存在");
                if (!car.getJSONArray("userIds").contains(user)) car.getJSONArray("userIds").add(user);
            } else {
                String plate = plate(r);
                if (byPlate(s, plate) != null) throw new Backend.Reply(2, "该车牌号已存在");
                String brandName = brandName(s, r.param("brandCode"));
                if (brandName == null) throw new Backend.Reply(2, "请选择车辆品牌");
                car = new JSONObject(true);
                String id = b.nextId();
                car.put("id", id);
                car.put("type", r.params.getIntValue("type"));
                car.put("plateNumber", plate);
                car.put("brandCode", r.param("brandCode"));
                car.put("brandName", brandName);
                car.put("model", r.param("model"));
                car.put("userId", user);
                car.put("userIds", new JSONArray());
                car.getJSONArray("userIds").add(user);
                car.put("imgCode", "truckImg" + id);
                car.put("maintainList", new JSONArray());
                s.cars.put(id, car);
            }
            JSONObject result = new JSONObject(true);
            result.put("imgCode", car.getString("imgCode"));
            return result;
        });
        b.route("truck/verifyCDTSerialNo", "验证成功", r -> {
            s.loggedIn(r);
            String[] cdt = cdt(r.param("serialNumber"), 0);
            if (cdt == null) throw new Backend.Reply(2, "CDT序列号不存在");
            if (carOfCdt(s, cdt[1]) != null) throw new Backend.Reply(2, "该CDT已绑定车辆");
            JSONObject info = new JSONObject(true);
            String[] keys = {null, "cdtId", "brandName", "model", "vin", "engineNumber"};
            for (int i = 1; i < keys.length; i++) info.put(keys[i], cdt[i]);
            return info;
        });
        b.route("truck/bindCDT", "绑定成功", r -> {
            JSONObject car = own(s, r, r.param("truckId"));
            String[] cdt = cdt(r.param("cdtId"), 1);
            if (cdt == null) throw new Backend.Reply(2, "CDT不存在");
            JSONObject bound = carOfCdt(s, cdt[1]);
            if (bound != null && bound != car) throw new Backend.Reply(2, "该CDT已绑定车辆");
            car.put("cdtId", cdt[1]);
            car.put("serialNumber", cdt[0]);
            car.put("brandName", cdt[2]);
            car.put("model", cdt[3]);
            car.put("vin", cdt[4]);
            car.put("engineNumber", cdt[5]);
            return null;
        });
        b.route("truck/unbindCDT", "解绑成功", r -> {
            JSONObject car = own(s, r, r.param("truckId"));
            if (car.getString("cdtId") == null) throw new Backend.Reply(2, "该车辆未绑定CDT");
            car.remove("cdtId");
            car.remove("serialNumber");
            return null;
        });
        b.route("maintain/getMaintainInitList", "获取成功", r -> {
            String truckId = r.param("truckId");
            // the technician of an accepted maintenance order reads the truck's items for the bill
            JSONObject car = truckId != null && s.cars.containsKey(truckId)
                    && OrderRoutes.servicing(s, s.loggedIn(r).getString("id"), truckId) ? s.cars.get(truckId) : own(s, r, truckId);
            List<JSONObject> items = new ArrayList<>();
            int remind = 0;
            for (Object o : car.getJSONArray("maintainList")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("type", due(item));
                if (item.getIntValue("type") >= 0) remind++;
                items.add(item);
            }
            JSONObject info = new JSONObject(true);
            info.put("remindCount", remind);
            info.put("maintainList", page(items, r));
            return info;
        });
        b.route("maintain/getMaintainInit", "获取成功", r -> {
            // as in the list: the owners, and the technician of an accepted maintenance order of the truck
            JSONObject item = maintainItem(s, r, r.param("id"), true);
            if (item == null) throw new Backend.Reply(2, "保养项目不存在");
            return item;
        });
        b.route("maintain/addMaintainInit", "保存成功", r -> {
            JSONObject item = new JSONObject(true);
            item.put("id", b.nextId());
            own(s, r, r.param("truckId")).getJSONArray("maintainList").add(fill(item, r));
            return null;
        });
        b.route("maintain/modifyMaintainInit", "保存成功", r -> {
            JSONObject item = maintainItem(s, r, r.param("id"), false);
            if (item == null) throw new Backend.Reply(2, "保养项目不存在");
            fill(item, r);
            return null;
        });
        b.route("fault/getFaultList", "获取成功", r -> {
            List<JSONObject> faults = faults(own(s, r, r.param("truckId")).getString("cdtId"));
            JSONObject info = new JSONObject(true);
            info.put("faultCount", faults.size());
            info.put("faultList", page(faults, r));
            return info;
        });
        b.route("fault/getFaultDetail", "获取成功", r -> {
            String user = s.loggedIn(r).getString("id");
            for (JSONObject car : s.cars.values()) {
                if (!car.getJSONArray("userIds").contains(user)) continue;
                for (JSONObject fault : faults(car.getString("cdtId"))) {
                    if (fault.getString("id").equals(r.param("faultId"))) return fault;
                }
            }
            throw new Backend.Reply(2, "故障码不存在");
        });
    }

    /**
     * Back office: the maker registers a CDT it sold, fitted to a car of the brand, that has reported the faults
     * ("code:state,..."); answers its serial.
     */
    public static String sell(Backend b, String brandName, String faults) {
        synchronized (b.store) {
            String id = b.nextId();
            CDTS.add(new String[]{"CDT2017" + id, "cdt" + id, brandName, "CA4250", String.format("LFWSRXRJ5H1%06d", Integer.parseInt(id)), "CA6DM2", faults});
            return "CDT2017" + id;
        }
    }

    /** The register's id of the CDT with the serial (what truck/bindCDT takes). */
    public static String cdtIdOf(String serial) {
        String[] cdt = cdt(serial, 0);
        return cdt == null ? null : cdt[1];
    }

    /** The car as the app sees it. */
    static JSONObject view(Store s, JSONObject car) {
        JSONObject info = new JSONObject(true);
        info.putAll(car);
        for (String key : HIDDEN) info.remove(key);
        info.put("imgUrl", s.images.get(car.getString("imgCode")));
        int faults = faults(car.getString("cdtId")).size();
        info.put("faultCount", faults);
        info.put("faultFlag", faults > 0);
        int remind = 0;
        for (Object o : car.getJSONArray("maintainList")) if (due((JSONObject) o) >= 0) remind++;
        info.put("maintainCount", remind);
        info.put("maintainFlag", remind > 0);
        return info;
    }

    /** The faults that the CDT reported, with their catalogue data; id is serial/code. */
    static List<JSONObject> faults(String cdtId) {
        List<JSONObject> list = new ArrayList<>();
        String[] cdt = cdt(cdtId, 1);
        if (cdt == null || cdt[6].isEmpty()) return list;
        for (String reported : cdt[6].split(",")) {
            String[] codeState = reported.split(":");
            for (String[] f : FAULTS) {
                if (!f[0].equals(codeState[0])) continue;
                JSONObject fault = new JSONObject(true);
                fault.put("id", cdt[0] + "/" + f[0]);
                fault.put("faultCode", f[0]);
                fault.put("module", f[1]);
                fault.put("reason", f[2]);
                fault.put("state", Integer.parseInt(codeState[1]));
                list.add(fault);
            }
        }
        return list;
    }

    /** -1 可保养, 0 临近保养 (due within a month), 1 需保养: by the start date and the interval in months. */
    private static int due(JSONObject item) {
        long date = item.getLongValue("date");
        int months = item.getIntValue("intervalMonth");
        if (date == 0 || months == 0) return -1;
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(date);
        at.add(Calendar.MONTH, months);
        long now = System.currentTimeMillis();
        if (now >= at.getTimeInMillis()) return 1;
        return now >= at.getTimeInMillis() - 30L * 24 * 3600 * 1000 ? 0 : -1;
    }

    private static JSONObject fill(JSONObject item, Backend.Request r) {
        if (r.param("name") == null || r.param("name").isEmpty()) throw new Backend.Reply(2, "请填写保养项目名称");
        for (String key : new String[]{"date", "workHour", "ptoHour", "workKm", "intervalMonth", "intervalHour",
                "intervalPto", "intervalKm", "count"}) {
            item.remove(key);
            if (r.params.containsKey(key)) item.put(key, r.params.get(key));
        }
        item.put("name", r.param("name"));
        item.put("specification", r.param("specification"));
        item.put("truckId", r.param("truckId"));
        return item;
    }

    private static JSONObject maintainItem(Store s, Backend.Request r, String id, boolean servicing) {
        String user = s.loggedIn(r).getString("id");
        for (JSONObject car : s.cars.values()) {
            if (!car.getJSONArray("userIds").contains(user)
                    && !(servicing && OrderRoutes.servicing(s, user, car.getString("id")))) continue;
            for (Object o : car.getJSONArray("maintainList")) {
                if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
            }
        }
        return null;
    }

    /** The car of the request's user; refuses another's. */
    private static JSONObject own(Store s, Backend.Request r, String id) {
        String user = s.loggedIn(r).getString("id");
        JSONObject car = id == null ? null : s.cars.get(id);
        if (car == null || !car.getJSONArray("userIds").contains(user)) throw new Backend.Reply(2, "车辆不存在");
        return car;
    }

    private static String plate(Backend.Request r) {
        String plate = r.param("plateNumber");
        if (plate == null || plate.trim().isEmpty()) throw new Backend.Reply(2, "请填写车牌号");
        return plate.trim().toUpperCase();
    }

    private static JSONObject byPlate(Store s, String plate) {
        for (JSONObject car : s.cars.values()) if (plate.equals(car.getString("plateNumber"))) return car;
        return null;
    }

    private static JSONObject carOfCdt(Store s, String cdtId) {
        for (JSONObject car : s.cars.values()) if (cdtId.equals(car.getString("cdtId"))) return car;
        return null;
    }

    private static String[] cdt(String value, int column) {
        for (String[] cdt : CDTS) if (cdt[column].equals(value)) return cdt;
        return null;
    }

    /** The brand's full name from the dictionary ("解放 J6 J6P" for 010101), null for an unknown code. */
    static String brandName(Store s, String code) {
        if (code == null || code.length() < 2 || code.length() % 2 != 0) return null;
        Map<String, String> names = new LinkedHashMap<>();
        for (Dictionary.Row row : s.dictionary.tables().get("brandTop")) names.put(row.fields.getString("code"), row.fields.getString("nameCh"));
        for (Dictionary.Row row : s.dictionary.tables().get("brandSeries")) names.put(row.fields.getString("code"), row.fields.getString("name"));
        StringBuilder name = new StringBuilder();
        for (int end = 2; end <= code.length(); end += 2) {
            String part = names.get(code.substring(0, end));
            if (part == null) return null;
            name.append(end == 2 ? "" : " ").append(part);
        }
        return name.toString();
    }

    private static List<JSONObject> page(List<JSONObject> all, Backend.Request r) {
        int size = Math.max(1, r.params.getIntValue("pageSize"));
        int from = (Math.max(1, r.params.getIntValue("pageNo")) - 1) * size;
        return from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(all.size(), from + size));
    }
}
