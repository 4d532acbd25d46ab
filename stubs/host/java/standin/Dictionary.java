/*
 * Part of the backend stand-in: the dictionary that only the server knows (car types, skills, areas, truck
 * brands and series), a small data set. Each row keeps the time it changed; the sync answers the rows changed
 * since the time the app sends. The bundled src/main/assets/CEP_db holds the same starting rows.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Dictionary {
    static final String START = "2017-01-01 00:00:00";

    static class Row {
        final String time;
        final JSONObject fields;

        Row(String time, JSONObject fields) {
            this.time = time;
            this.fields = fields;
        }
    }

    private final Map<String, List<Row>> tables = new LinkedHashMap<>();

    Dictionary() {
        for (String table : new String[]{"dictionary", "brandTop", "brandSeries", "area", "dataItem",
                "dataItemStatus", "moduleBranch"}) {
            tables.put(table, new ArrayList<Row>());
        }
        String[][] dictionary = {{"1", "truck_type", "牵引车"}, {"2", "truck_type", "载货车"}, {"3", "truck_type", "自卸车"},
                {"1", "major", "发动机维修"}, {"2", "major", "电路维修"}, {"3", "major", "变速箱维修"}};
        for (String[] d : dictionary) add(START, "dictionary", d[1] + "_" + d[0], d[0], d[1], d[2]);
        String[][] areas = {{"110000", "100000", "北京市"}, {"110100", "110000", "北京市"}, {"110105", "110100", "朝阳区"},
                {"440000", "100000", "广东省"}, {"440100", "440000", "广州市"}, {"440106", "440100", "天河区"},
                {"440300", "440000", "深圳市"}, {"440305", "440300", "南山区"}};
        for (String[] a : areas) add(START, "area", a[0], a[0], a[1], a[2]);
        String[][] tops = {{"01", "解放"}, {"02", "东风"}, {"03", "重汽"}};
        for (String[] t : tops) add(START, "brandTop", "top" + t[0], t[0], null, t[1]);
        String[][] series = {{"0101", "01", "J6"}, {"010101", "0101", "J6P"}, {"0201", "02", "天龙"},
                {"020101", "0201", "天龙KL"}, {"0301", "03", "豪沃"}, {"030101", "0301", "豪沃T7H"}};
        for (String[] s : series) add(START, "brandSeries", "series" + s[0], s[0], s[1], s[2]);
    }

    /** Adds or changes a row now, as the back office would. */
    public void add(String table, String id, String code, String parentCode, String name) {
        add(now(), table, id, code, parentCode, name);
    }

    private void add(String time, String table, String id, String code, String parentCode, String name) {
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("code", code);
        if ("brandTop".equals(table)) {
            row.put("nameCh", name);
        } else {
            row.put("parentCode", parentCode);
            row.put("name", name);
        }
        tables.get(table).removeIf(old -> id.equals(old.fields.getString("id")));
        tables.get(table).add(new Row(time, row));
    }

    Map<String, Row[]> tables() {
        Map<String, Row[]> all = new LinkedHashMap<>();
        for (Map.Entry<String, List<Row>> e : tables.entrySet()) all.put(e.getKey(), e.getValue().toArray(new Row[0]));
        return all;
    }

    List<JSONObject> changedAfter(String table, String after) {
        List<JSONObject> rows = new ArrayList<>();
        for (Row row : tables.get(table)) {
            if (after == null || after.isEmpty() || row.time.compareTo(after) >= 0) rows.add(row.fields);
        }
        return rows;
    }

    String latestTime() {
        return now();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
