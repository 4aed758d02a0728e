// Stand-in for the app's REST server, for local runs and tests: its data, kept in a SQLite file
// with the schema of the offline data cache (ODC) that the app downloads from `api/odc`.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's data: a SQLite database holding the ODC tables (served as the cache file) and a few
 * private SRV_* tables (logins, attachment bytes, replayed offline transactions) that the served copy
 * leaves out. Every method is synchronized: one connection, one request at a time.
 */
final class ServerData {

    /** FlexWorkOrderStatus 1..6 as the app's JSON spells them ("In Progress" with a space). */
    static final String[] STATUS_NAMES = {null, "Open", "Closed", "Canceled", "Scheduled", "In Progress", "Complete"};
    /** LocationType ids 0..4 as the app's JSON spells them. */
    static final String[] LOCATION_TYPES = {"Undefined", "AssetLocationLookup", "Facility", "Area", "Lane"};
    /** Columns of ASSET_LOCATION for location types 0..4. */
    private static final String[] LOCATION_COLUMNS = {"CLM_UID_CON_LOCATION", "AEL_UID_LOCATION", "FAC_UID_FACILITY", "ARE_UID_AREA", "LAN_UID_LANE"};
    /** Lookup table and key of the locations of types 0..4. */
    private static final String[][] LOCATION_TABLES = {
            {"CON_LOCATION_MLKP", "CLM_UID"}, {"ASSET_LOCATION_LKP", "AEL_UID"}, {"FACILITY", "FAC_UID"},
            {"AREA_LKP", "ARE_UID"}, {"LANE", "LAN_UID"}};
    private static final String[] PRIVATE_TABLES = {"SRV_USER_LOGIN", "SRV_DOCUMENT_DATA", "SRV_OFFLINE_TXN"};
    private static final int NOTE_TYPE_NOTE = 1;
    private static final int NOTE_TYPE_PHOTO = 2;
    private static final int NOTE_TYPE_ESCALATION = 3;

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter ODC_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).withZone(ZoneId.of("GMT"));

    /** The schema: the ODC tables the app reads (names and columns as its resolvers use them) plus SRV_*. */
    private static final String[] SCHEMA = {
            "CREATE TABLE STAFF_RESOURCE_MLKP (STF_UID INTEGER PRIMARY KEY, STF_CODE TEXT, STF_DESCRIPTION TEXT, STF_IS_ACTIVE INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE ASSET_LOCATION_LKP (AEL_UID INTEGER PRIMARY KEY, AEL_DESCRIPTION TEXT, AEL_IS_ACTIVE INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE FACILITY (FAC_UID INTEGER PRIMARY KEY, FAC_DESCRIPTION TEXT, FAC_IS_ACTIVE INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE AREA_LKP (ARE_UID INTEGER PRIMARY KEY, ARE_DESCRIPTION TEXT, ARE_IS_ACTIVE INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE LANE (LAN_UID INTEGER PRIMARY KEY, LAN_DESCRIPTION TEXT)",
            "CREATE TABLE CON_LOCATION_MLKP (CLM_UID INTEGER PRIMARY KEY, CLM_DESCRIPTION TEXT, CLM_IS_ACTIVE INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE ASSET_CATEGORY_LKP (ASC_UID INTEGER PRIMARY KEY, ASC_IS_ACTIVE INTEGER NOT NULL DEFAULT 1, ASC_DESCRIPTION TEXT)",
            "CREATE TABLE ASSET_GROUP_LKP (AGL_UID INTEGER PRIMARY KEY, AGL_DESCRIPTION TEXT, AGL_IS_ACTIVE INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE ASSET_ZONE_LKP (AZN_UID INTEGER PRIMARY KEY, AZN_DESCRIPTION TEXT, AZN_IS_ACTIVE INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE ASSET_WORK_CATEGORY_LKP (WCT_UID INTEGER PRIMARY KEY, WCT_IS_ACTIVE INTEGER NOT NULL DEFAULT 1, WCT_DESCRIPTION TEXT)",
            "CREATE TABLE ASSET (AST_UID INTEGER PRIMARY KEY, ASC_UID_ASSET_CATEGORY INTEGER NOT NULL, AST_FULL_DESCRIPTION TEXT,"
                    + " AST_METER_NUMBER TEXT, AST_SERIAL_NUMBER TEXT, AGL_UID_ASSET_GROUP INTEGER NOT NULL DEFAULT 0,"
                    + " AZN_UID_ASSET_ZONE INTEGER NOT NULL DEFAULT 0, AST_MODIFY_DATE INTEGER NOT NULL DEFAULT 0, AST_LOCATION_DETAIL TEXT,"
                    + " AST_DATE_DEACTIVATED INTEGER, AST_NOTES TEXT)",
            "CREATE TABLE ASSET_LOCATION (ALN_UID INTEGER PRIMARY KEY, AST_UID_ASSET INTEGER NOT NULL UNIQUE,"
                    + " AEL_UID_LOCATION INTEGER NOT NULL DEFAULT 0, CLM_UID_CON_LOCATION INTEGER NOT NULL DEFAULT 0,"
                    + " ARE_UID_AREA INTEGER NOT NULL DEFAULT 0, LAN_UID_LANE INTEGER NOT NULL DEFAULT 0, FAC_UID_FACILITY INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE ASSET_REL (ASR_UID INTEGER PRIMARY KEY, AST_UID_PARENT_ASSET INTEGER NOT NULL, AST_UID_CHILD_ASSET INTEGER NOT NULL,"
                    + " ASR_START_DATE INTEGER NOT NULL, ASR_END_DATE INTEGER, ASR_MODIFY_DATE INTEGER)",
            "CREATE TABLE MAINT_REQUEST_STATUS_LKP (MRS_UID INTEGER PRIMARY KEY, MRS_CODE TEXT, MRS_DESCRIPTION TEXT)",
            "CREATE TABLE ASSET_MAINT_REQUEST (MRQ_UID INTEGER PRIMARY KEY, WCT_UID_WORK_CATEGORY INTEGER NOT NULL, AST_UID_ASSET INTEGER NOT NULL,"
                    + " MRQ_DESCRIPTION TEXT, STF_UID_ASSIGNED_RESOURCE INTEGER NOT NULL DEFAULT 0, STF_UID_REQUESTING_USER INTEGER NOT NULL DEFAULT 0,"
                    + " MRQ_START_DATE INTEGER NOT NULL DEFAULT 0, MRQ_REQUEST_DATE INTEGER NOT NULL DEFAULT 0, MRQ_MODIFY_DATE INTEGER NOT NULL DEFAULT 0,"
                    + " MRS_UID_REQUEST_STATUS INTEGER NOT NULL DEFAULT 1, MRQ_END_DATE INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE NOTE_TYPE_MLKP (NTL_UID INTEGER PRIMARY KEY, NTL_DESCRIPTION TEXT)",
            "CREATE TABLE DOCUMENT (DOC_UID INTEGER PRIMARY KEY, DOC_FILE_NAME TEXT, DOC_CONTENT_TYPE TEXT, DOC_SIZE INTEGER, DOC_MODIFY_DATE INTEGER)",
            "CREATE TABLE NOTE (NOT_UID INTEGER PRIMARY KEY, MRQ_UID_ASSET_MAINT_REQUEST INTEGER NOT NULL, NOT_DESCRIPTION TEXT,"
                    + " DOC_UID_DOCUMENT INTEGER, NOT_MODIFY_DATE INTEGER NOT NULL DEFAULT 0, NTL_UID_NOTE_TYPE INTEGER NOT NULL DEFAULT 1,"
                    + " STF_UID_AUTHOR INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE MOBILE_DEVICE_GROUP (MDG_UID INTEGER PRIMARY KEY, MDG_DESCRIPTION TEXT, MDG_CODE INTEGER, MDG_IS_ACTIVE INTEGER NOT NULL DEFAULT 1, MDA_UID_APP INTEGER)",
            "CREATE TABLE MOBILE_DEVICE (MDV_UID INTEGER PRIMARY KEY, MDV_UDID TEXT NOT NULL UNIQUE, MDG_UID_DEVICE_GROUP INTEGER NOT NULL DEFAULT 1,"
                    + " MDV_IS_ACTIVE INTEGER NOT NULL DEFAULT 1, MDV_NAME TEXT, MDV_MANUFACTURER TEXT, MDV_MODEL TEXT, MDV_OS_VERSION TEXT,"
                    + " MDV_PHONE_NUMBER TEXT, MDV_MODIFY_DATE INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE MOBILE_DEVICE_APP_DATA (MDD_UID INTEGER PRIMARY KEY, MDV_UID_MOBILE_DEVICE INTEGER NOT NULL UNIQUE, MDD_APPLICATION INTEGER,"
                    + " MDD_APP_VERSION TEXT, MDD_OPERATING_SYSTEM INTEGER, MDD_MODIFY_DATE INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IMAGE_RESOLUTION_MLKP (IRL_UID INTEGER PRIMARY KEY, IRL_DESCRIPTION TEXT, IRL_RES_HEIGHT INTEGER, IRL_RES_WIDTH INTEGER)",
            "CREATE TABLE MOBILE_CONFIG_MAM_ADDL (MAM_UID INTEGER PRIMARY KEY, MDG_UID_MAM_GRP INTEGER NOT NULL, IRL_UID_RESOLUTION INTEGER,"
                    + " MAM_DL_ODC_CELL INTEGER NOT NULL DEFAULT 0, MAM_IMG_COMPRESSION INTEGER, MAM_TOP_LOCATIONS INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE CONFIG_APPLICATION (CAP_UID INTEGER PRIMARY KEY, CAP_NAME TEXT, CAP_VALUE_DATA_TYPE TEXT, CAP_VALUE TEXT)",
            "CREATE TABLE ASSET_MRQ_ASSIGNMENT_VIEW (ZAW_UID INTEGER PRIMARY KEY, ZAW_MODIFY_DATE INTEGER, AST_UID_ASSET INTEGER NOT NULL,"
                    + " WCT_UID_WORK_CATEGORY INTEGER NOT NULL, STF_UID_GROUP_ASSIGNEE INTEGER NOT NULL DEFAULT 0, STF_UID_ZONE_ASSIGNEE INTEGER NOT NULL DEFAULT 0,"
                    + " STF_UID_ASSET_ASSIGNEE INTEGER NOT NULL DEFAULT 0, STF_UID_RESOURCE INTEGER NOT NULL DEFAULT 0, ZAW_RULE_LEVEL TEXT)",
            "CREATE TABLE SRV_USER_LOGIN (SUL_USERNAME TEXT PRIMARY KEY COLLATE NOCASE, SUL_STAFF_UID INTEGER NOT NULL, SUL_PASSWORD TEXT NOT NULL)",
            "CREATE TABLE SRV_DOCUMENT_DATA (SDD_DOC_UID INTEGER PRIMARY KEY, SDD_DATA BLOB NOT NULL)",
            "CREATE TABLE SRV_OFFLINE_TXN (SOT_GUID TEXT PRIMARY KEY, SOT_KIND TEXT NOT NULL, SOT_ENTITY_UID INTEGER NOT NULL)",
    };

    private static final String LOC_CASE = "CASE WHEN IFNULL(l.ARE_UID_AREA,0)<>0 THEN %s WHEN IFNULL(l.LAN_UID_LANE,0)<>0 THEN %s"
            + " WHEN IFNULL(l.FAC_UID_FACILITY,0)<>0 THEN %s WHEN IFNULL(l.AEL_UID_LOCATION,0)<>0 THEN %s ELSE %s END";

    /**
     * Assets with their lookups. The location follows the app's OdcAssetsGetResolver order (area, lane,
     * facility, asset location), with the citation location as type 0 (Undefined).
     */
    private static final String ASSET_VIEW = "(SELECT a.*, c.ASC_DESCRIPTION, g.AGL_DESCRIPTION, z.AZN_DESCRIPTION, "
            + String.format(LOC_CASE, "3", "4", "2", "1", "0") + " AS LOC_TYPE, "
            + String.format(LOC_CASE, "l.ARE_UID_AREA", "l.LAN_UID_LANE", "l.FAC_UID_FACILITY", "l.AEL_UID_LOCATION", "IFNULL(l.CLM_UID_CON_LOCATION,0)") + " AS LOC_ID, "
            + String.format(LOC_CASE, "ar.ARE_DESCRIPTION", "ln.LAN_DESCRIPTION", "fa.FAC_DESCRIPTION", "el.AEL_DESCRIPTION", "cl.CLM_DESCRIPTION") + " AS LOC_DESC, "
            + "(SELECT COUNT(*) FROM ASSET_MAINT_REQUEST m WHERE m.AST_UID_ASSET = a.AST_UID AND m.MRS_UID_REQUEST_STATUS IN (1,3,4,5)) AS WO_COUNT, "
            + "(SELECT r.AST_UID_PARENT_ASSET FROM ASSET_REL r WHERE r.AST_UID_CHILD_ASSET = a.AST_UID AND r.ASR_END_DATE IS NULL"
            + " ORDER BY r.ASR_START_DATE DESC LIMIT 1) AS PARENT_UID "
            + "FROM ASSET a LEFT JOIN ASSET_LOCATION l ON l.AST_UID_ASSET = a.AST_UID "
            + "LEFT JOIN AREA_LKP ar ON ar.ARE_UID = l.ARE_UID_AREA LEFT JOIN LANE ln ON ln.LAN_UID = l.LAN_UID_LANE "
            + "LEFT JOIN FACILITY fa ON fa.FAC_UID = l.FAC_UID_FACILITY LEFT JOIN ASSET_LOCATION_LKP el ON el.AEL_UID = l.AEL_UID_LOCATION "
            + "LEFT JOIN CON_LOCATION_MLKP cl ON cl.CLM_UID = l.CLM_UID_CON_LOCATION "
            + "LEFT JOIN ASSET_CATEGORY_LKP c ON c.ASC_UID = a.ASC_UID_ASSET_CATEGORY "
            + "LEFT JOIN ASSET_GROUP_LKP g ON g.AGL_UID = a.AGL_UID_ASSET_GROUP "
            + "LEFT JOIN ASSET_ZONE_LKP z ON z.AZN_UID = a.AZN_UID_ASSET_ZONE) AV";

    /** Work orders with the columns their sorting needs. */
    private static final String WORK_ORDER_VIEW = "(SELECT m.*, w.WCT_DESCRIPTION, s.STF_DESCRIPTION AS ASSIGNEE_NAME,"
            + " rq.STF_DESCRIPTION AS REQUESTOR_NAME, rq.STF_CODE AS REQUESTOR_CODE,"
            + " AV.LOC_TYPE, AV.LOC_ID, AV.LOC_DESC, AV.ASC_DESCRIPTION, AV.AST_FULL_DESCRIPTION"
            + " FROM ASSET_MAINT_REQUEST m LEFT JOIN ASSET_WORK_CATEGORY_LKP w ON w.WCT_UID = m.WCT_UID_WORK_CATEGORY"
            + " LEFT JOIN STAFF_RESOURCE_MLKP s ON s.STF_UID = m.STF_UID_ASSIGNED_RESOURCE"
            + " LEFT JOIN STAFF_RESOURCE_MLKP rq ON rq.STF_UID = m.STF_UID_REQUESTING_USER"
            + " LEFT JOIN " + ASSET_VIEW + " ON AV.AST_UID = m.AST_UID_ASSET) WV";

    private static final Map<String, String> ASSET_SORT = new HashMap<>();
    private static final Map<String, String> RELATION_SORT = new HashMap<>();
    private static final Map<String, String> WORK_ORDER_SORT = new HashMap<>();

    static {
        // keys: the app's sort enums, lower-cased (AssetSearchSortOrder, SearchSortOrder, ...)
        ASSET_SORT.put("location_type", "LOC_TYPE, LOC_DESC COLLATE NOCASE");
        ASSET_SORT.put("asset_category", "ASC_DESCRIPTION COLLATE NOCASE");
        ASSET_SORT.put("description", "AST_FULL_DESCRIPTION COLLATE NOCASE");
        ASSET_SORT.put("asset_description", "AST_FULL_DESCRIPTION COLLATE NOCASE");
        ASSET_SORT.put("wo", "WO_COUNT");
        ASSET_SORT.put("uid", "AST_UID");
        RELATION_SORT.putAll(ASSET_SORT);
        RELATION_SORT.put("start_date_sn", "ASR_START_DATE, AST_SERIAL_NUMBER COLLATE NOCASE");
        RELATION_SORT.put("end_date_sn", "ASR_END_DATE, AST_SERIAL_NUMBER COLLATE NOCASE");
        RELATION_SORT.put("relation_type", "AST_UID_PARENT_ASSET");
        WORK_ORDER_SORT.put("asset_category_location", "ASC_DESCRIPTION COLLATE NOCASE, LOC_DESC COLLATE NOCASE");
        WORK_ORDER_SORT.put("asset_description", "AST_FULL_DESCRIPTION COLLATE NOCASE");
        WORK_ORDER_SORT.put("work_category", "WCT_DESCRIPTION COLLATE NOCASE");
        WORK_ORDER_SORT.put("status", "MRS_UID_REQUEST_STATUS");
        WORK_ORDER_SORT.put("location_type", "LOC_TYPE, LOC_DESC COLLATE NOCASE");
        WORK_ORDER_SORT.put("asset_category", "ASC_DESCRIPTION COLLATE NOCASE");
        WORK_ORDER_SORT.put("description", "MRQ_DESCRIPTION COLLATE NOCASE");
        WORK_ORDER_SORT.put("wo", "MRQ_UID");
        WORK_ORDER_SORT.put("uid", "MRQ_UID");
        WORK_ORDER_SORT.put("start_date", "MRQ_START_DATE");
        WORK_ORDER_SORT.put("modify_date", "MRQ_MODIFY_DATE");
    }

    /** A logged-in session: who and from which device. */
    static final class Session {
        final long staffUid;
        final String udid;

        Session(long staffUid, String udid) {
            this.staffUid = staffUid;
            this.udid = udid;
        }
    }

    private final File dataDir;
    private final Connection db;
    private final Map<String, Session> sessions = new HashMap<>();
    /** Counts writes, so the cache file is rebuilt only after a change. */
    private long changes;
    private long cacheChanges = -1;
    private byte[] cacheBytes;
    private long cacheTime;
    private int cacheSeq;
    /** When true an unknown device gets 402 at login and at password change. */
    private boolean requireDeviceRegistration = true;

    ServerData(File dataDir, String seedSql) throws SQLException {
        this.dataDir = dataDir;
        File file = new File(dataDir, "server.db");
        file.delete();
        new File(dataDir, "server.db-journal").delete();
        db = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
        try (Statement st = db.createStatement()) {
            st.execute("PRAGMA foreign_keys = OFF");
            db.setAutoCommit(false);
            for (String sql : SCHEMA) st.executeUpdate(sql);
            for (String sql : splitSql(seedSql)) st.executeUpdate(sql);
            st.executeUpdate("PRAGMA user_version = 1");
            db.commit();
            db.setAutoCommit(true);
        }
    }

    synchronized void close() {
        try {
            db.close();
        } catch (SQLException ignored) {
            // closing anyway
        }
    }

    synchronized void setRequireDeviceRegistration(boolean value) {
        requireDeviceRegistration = value;
    }

    // region plumbing

    /** Splits a SQL script on the semicolons outside quotes, dropping "--" comments. */
    static List<String> splitSql(String sql) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quote = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (!quote && c == '-' && i + 1 < sql.length() && sql.charAt(i + 1) == '-') {
                while (i < sql.length() && sql.charAt(i) != '\n') i++;
                cur.append('\n');
                continue;
            }
            if (c == '\'') quote = !quote;
            if (!quote && c == ';') {
                if (!cur.toString().trim().isEmpty()) out.add(cur.toString().trim());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        if (!cur.toString().trim().isEmpty()) out.add(cur.toString().trim());
        return out;
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    private List<Map<String, Object>> rows(String sql, Object... args) {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            List<Map<String, Object>> out = new ArrayList<>();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnLabel(i), rs.getObject(i));
                out.add(row);
            }
            return out;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " in " + sql, e);
        }
    }

    private Map<String, Object> row(String sql, Object... args) {
        List<Map<String, Object>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    private int exec(String sql, Object... args) {
        try (PreparedStatement ps = prepare(sql, args)) {
            int n = ps.executeUpdate();
            changes++;
            return n;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " in " + sql, e);
        }
    }

    /** Runs an INSERT and gives the new row's id. */
    private long insert(String sql, Object... args) {
        exec(sql, args);
        return lng(row("SELECT last_insert_rowid() AS ID"), "ID");
    }

    private static long lng(Map<String, Object> r, String key) {
        Object v = r == null ? null : r.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String && !((String) v).isEmpty()) {
            try {
                return Long.parseLong((String) v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static String str(Map<String, Object> r, String key) {
        Object v = r.get(key);
        return v == null ? "" : v.toString();
    }

    private static String strOrNull(Map<String, Object> r, String key) {
        Object v = r.get(key);
        return v == null ? null : v.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String iso(long seconds) {
        return ISO.format(Instant.ofEpochSecond(seconds));
    }

    /** Parses the app's yyyy-MM-dd'T'HH:mm:ss (UTC), also with an offset or a dd/MM/yyyy date; null if not a date. */
    static Long parseDate(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        try {
            return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toEpochSecond(ZoneOffset.UTC);
        } catch (RuntimeException ignored) {
            // try the other forms
        }
        try {
            return OffsetDateTime.parse(s).toEpochSecond();
        } catch (RuntimeException ignored) {
            // try the other forms
        }
        try {
            return LocalDate.parse(s, DateTimeFormatter.ofPattern("dd/MM/yyyy")).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String order(String sortOrder, String direction, Map<String, String> map, String dflt, String tie) {
        String dir = "desc".equalsIgnoreCase(direction) ? "DESC" : "ASC";
        String cols = sortOrder == null ? null : map.get(sortOrder.toLowerCase(Locale.ROOT));
        if (cols == null) cols = dflt;
        StringBuilder sb = new StringBuilder(" ORDER BY ");
        for (String c : cols.split(",")) sb.append(c.trim()).append(' ').append(dir).append(", ");
        return sb.append(tie).toString();
    }

    private static String page(int page, int size, List<Object> args) {
        if (size <= 0) return "";
        args.add(size);
        args.add((long) Math.max(page, 0) * size);
        return " LIMIT ? OFFSET ?";
    }

    private static JsonObject ref(long uid, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("description", description == null ? "" : description);
        return o;
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String member(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue() == null || e.getValue().isJsonNull() ? null : e.getValue().getAsString();
            }
        }
        return null;
    }

    private static boolean has(JsonObject o, String key) {
        for (String k : o.keySet()) if (k.equalsIgnoreCase(key)) return true;
        return false;
    }

    private static Long memberLong(JsonObject o, String key) {
        String v = member(o, key);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " is not a number: " + v);
        }
    }

    // endregion

    // region sessions and devices

    /** GET api/auth: checks the password and the device, then hands out a token. */
    synchronized JsonObject login(String username, String password, String udid) {
        if (username == null || password == null) throw new ApiError(401, "User name and password are required");
        Map<String, Object> user = row("SELECT * FROM SRV_USER_LOGIN JOIN STAFF_RESOURCE_MLKP ON STF_UID = SUL_STAFF_UID"
                + " WHERE SUL_USERNAME = ?", username);
        if (user == null || !str(user, "SUL_PASSWORD").equals(password) || lng(user, "STF_IS_ACTIVE") != 1) {
            throw new ApiError(401, "Invalid user name or password");
        }
        Map<String, Object> device = udid == null ? null : row("SELECT * FROM MOBILE_DEVICE WHERE MDV_UDID = ?", udid);
        if (device != null && lng(device, "MDV_IS_ACTIVE") != 1) {
            throw new ApiError(401, "Device UDID " + udid + " is not authorised");
        }
        if (device == null && requireDeviceRegistration) {
            throw new ApiError(402, "This device is not registered; register it with api/device");
        }
        long group = device == null ? 1 : lng(device, "MDG_UID_DEVICE_GROUP");
        Map<String, Object> cfg = row("SELECT * FROM MOBILE_CONFIG_MAM_ADDL WHERE MDG_UID_MAM_GRP = ?", group);
        String token = UUID.randomUUID().toString().replace("-", "");
        long staffUid = lng(user, "STF_UID");
        sessions.put(token, new Session(staffUid, udid));
        JsonObject configuration = new JsonObject();
        configuration.addProperty("downloadOdcCellular", cfg != null && lng(cfg, "MAM_DL_ODC_CELL") == 1);
        configuration.addProperty("topLocations", cfg == null ? 0 : lng(cfg, "MAM_TOP_LOCATIONS"));
        JsonObject staff = new JsonObject();
        staff.addProperty("uid", staffUid);
        staff.addProperty("code", str(user, "STF_CODE"));
        staff.addProperty("description", str(user, "STF_DESCRIPTION"));
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.add("configuration", configuration);
        out.add("staff", staff);
        return out;
    }

    /** The session of a token, or null. */
    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    private void requireRegistered(Session s) {
        Map<String, Object> device = s.udid == null ? null : row("SELECT * FROM MOBILE_DEVICE WHERE MDV_UDID = ?", s.udid);
        if (device != null && lng(device, "MDV_IS_ACTIVE") != 1) {
            throw new ApiError(401, "Device UDID " + s.udid + " is not authorised");
        }
        if (device == null && requireDeviceRegistration) {
            throw new ApiError(402, "This device is not registered; register it with api/device");
        }
    }

    /** POST api/User/ChangePassword: gives the new password's hash. */
    synchronized String changePassword(Session s, JsonObject body) {
        requireRegistered(s);
        String oldPassword = member(body, "OldPassword");
        String newPassword = member(body, "NewPassword");
        String confirm = member(body, "ConfirmPassword");
        Map<String, Object> user = row("SELECT * FROM SRV_USER_LOGIN WHERE SUL_STAFF_UID = ?", s.staffUid);
        if (user == null || oldPassword == null || !str(user, "SUL_PASSWORD").equals(oldPassword)) {
            throw new ApiError(401, "The current password is wrong");
        }
        if (newPassword == null || newPassword.isEmpty()) throw new ApiError(500, "The new password must not be empty");
        if (!newPassword.equals(confirm)) throw new ApiError(500, "The new password and its confirmation differ");
        if (newPassword.equals(oldPassword)) throw new ApiError(500, "The new password must differ from the current one");
        exec("UPDATE SRV_USER_LOGIN SET SUL_PASSWORD = ? WHERE SUL_USERNAME = ?", newPassword, str(user, "SUL_USERNAME"));
        return sha256(newPassword);
    }

    /** POST api/device: registers (or updates) the device of the body after checking the user. */
    synchronized JsonObject registerDevice(String username, String password, JsonObject body) {
        Map<String, Object> user = username == null ? null : row("SELECT * FROM SRV_USER_LOGIN JOIN STAFF_RESOURCE_MLKP"
                + " ON STF_UID = SUL_STAFF_UID WHERE SUL_USERNAME = ?", username);
        if (user == null || password == null || !str(user, "SUL_PASSWORD").equals(password) || lng(user, "STF_IS_ACTIVE") != 1) {
            throw new ApiError(401, "Invalid user name or password");
        }
        String udid = member(body, "UDID");
        if (udid == null || udid.isEmpty()) throw new ApiError(400, "The device has no UDID");
        Map<String, Object> device = row("SELECT * FROM MOBILE_DEVICE WHERE MDV_UDID = ?", udid);
        if (device == null) {
            exec("INSERT INTO MOBILE_DEVICE (MDV_UDID, MDG_UID_DEVICE_GROUP, MDV_IS_ACTIVE) VALUES (?, 1, 1)", udid);
        }
        return writeDevice(udid, body);
    }

    /** PUT api/device: updates the details of a registered device. */
    synchronized JsonObject updateDevice(Session s, JsonObject body) {
        String udid = member(body, "UDID");
        if (udid == null || udid.isEmpty()) udid = s.udid;
        Map<String, Object> device = udid == null ? null : row("SELECT * FROM MOBILE_DEVICE WHERE MDV_UDID = ?", udid);
        if (device == null) throw new ApiError(402, "This device is not registered; register it with api/device");
        return writeDevice(udid, body);
    }

    private JsonObject writeDevice(String udid, JsonObject body) {
        long t = now();
        exec("UPDATE MOBILE_DEVICE SET MDV_NAME = ?, MDV_MANUFACTURER = ?, MDV_MODEL = ?, MDV_OS_VERSION = ?, MDV_PHONE_NUMBER = ?,"
                        + " MDV_MODIFY_DATE = ? WHERE MDV_UDID = ?", member(body, "Name"), member(body, "Manufacturer"),
                member(body, "Model"), member(body, "OSVersion"), member(body, "PhoneNumber"), t, udid);
        Map<String, Object> device = row("SELECT * FROM MOBILE_DEVICE WHERE MDV_UDID = ?", udid);
        long uid = lng(device, "MDV_UID");
        exec("INSERT OR IGNORE INTO MOBILE_DEVICE_APP_DATA (MDV_UID_MOBILE_DEVICE) VALUES (?)", uid);
        exec("UPDATE MOBILE_DEVICE_APP_DATA SET MDD_APPLICATION = ?, MDD_APP_VERSION = ?, MDD_OPERATING_SYSTEM = ?, MDD_MODIFY_DATE = ?"
                        + " WHERE MDV_UID_MOBILE_DEVICE = ?", memberLong(body, "Application"), member(body, "NativeApplicationVersion"),
                memberLong(body, "OperatingSystem"), t, uid);
        JsonObject out = new JsonObject();
        out.addProperty("uid", uid);
        out.addProperty("udid", udid);
        out.addProperty("isActive", lng(device, "MDV_IS_ACTIVE") == 1);
        return out;
    }

    // endregion

    // region assets

    private JsonObject assetJson(Map<String, Object> r) {
        JsonObject o = new JsonObject();
        long uid = lng(r, "AST_UID");
        o.addProperty("uid", uid);
        o.addProperty("activeWorkOrderCount", lng(r, "WO_COUNT"));
        o.add("assetCategory", ref(lng(r, "ASC_UID_ASSET_CATEGORY"), str(r, "ASC_DESCRIPTION")));
        long group = lng(r, "AGL_UID_ASSET_GROUP");
        o.add("assetGroup", group > 0 ? ref(group, str(r, "AGL_DESCRIPTION")) : JsonNull.INSTANCE);
        JsonArray locations = new JsonArray();
        if (lng(r, "LOC_ID") > 0) locations.add(ref(lng(r, "LOC_ID"), str(r, "LOC_DESC")));
        o.add("assetLocation", locations);
        long zone = lng(r, "AZN_UID_ASSET_ZONE");
        o.add("assetZone", zone > 0 ? ref(zone, str(r, "AZN_DESCRIPTION")) : JsonNull.INSTANCE);
        o.addProperty("meterNumber", strOrNull(r, "AST_METER_NUMBER"));
        o.addProperty("description", str(r, "AST_FULL_DESCRIPTION"));
        o.addProperty("assetLocationType", LOCATION_TYPES[(int) lng(r, "LOC_TYPE")]);
        o.addProperty("assetLocationDetail", strOrNull(r, "AST_LOCATION_DETAIL"));
        o.addProperty("serialNumber", str(r, "AST_SERIAL_NUMBER"));
        o.addProperty("modifyDate", iso(lng(r, "AST_MODIFY_DATE")));
        if (r.get("PARENT_UID") == null) o.add("parent", JsonNull.INSTANCE);
        else o.addProperty("parent", lng(r, "PARENT_UID"));
        JsonArray subAssets = new JsonArray();
        for (Map<String, Object> c : rows("SELECT AST_UID_CHILD_ASSET FROM ASSET_REL WHERE AST_UID_PARENT_ASSET = ?"
                + " AND ASR_END_DATE IS NULL ORDER BY AST_UID_CHILD_ASSET", uid)) {
            JsonObject sub = new JsonObject();
            sub.addProperty("uid", lng(c, "AST_UID_CHILD_ASSET"));
            subAssets.add(sub);
        }
        o.add("subAssets", subAssets);
        o.addProperty("notes", str(r, "AST_NOTES"));
        o.addProperty("transactionInErrorStatus", false);
        o.addProperty("isActive", r.get("AST_DATE_DEACTIVATED") == null);
        return o;
    }

    private Map<String, Object> assetRow(long uid) {
        Map<String, Object> r = row("SELECT * FROM " + ASSET_VIEW + " WHERE AST_UID = ?", uid);
        if (r == null) throw new ApiError(404, "Asset " + uid + " not found");
        return r;
    }

    synchronized JsonObject asset(long uid) {
        return assetJson(assetRow(uid));
    }

    /** Appends " AND column = ?" with its value when the parameter was given. */
    private static void eq(StringBuilder w, List<Object> args, String column, Long value) {
        if (value == null) return;
        w.append(" AND ").append(column).append(" = ?");
        args.add(value);
    }

    /** Appends " AND column IN (?, ...)" with its values when the parameter was given. */
    private static void in(StringBuilder w, List<Object> args, String column, List<Long> values) {
        if (values.isEmpty()) return;
        w.append(" AND ").append(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) w.append(i == 0 ? "?" : ", ?");
        w.append(")");
        args.addAll(values);
    }

    /** The WHERE clause of the asset filters shared by api/assets and availibleRelations. */
    private static String assetFilter(HttpParts.Params p, List<Object> args) {
        StringBuilder w = new StringBuilder(" WHERE 1 = 1");
        eq(w, args, "AST_UID", p.lng("uid"));
        in(w, args, "ASC_UID_ASSET_CATEGORY", p.longs("assetCategories"));
        eq(w, args, "LOC_TYPE", p.lng("locationTypeID"));
        eq(w, args, "LOC_ID", p.lng("locationID"));
        eq(w, args, "AGL_UID_ASSET_GROUP", p.lng("assetGroup"));
        String description = p.str("description");
        if (description != null && !description.trim().isEmpty()) {
            w.append(" AND AST_FULL_DESCRIPTION LIKE ? ESCAPE '\\'");
            args.add("%" + description.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
        }
        return w.toString();
    }

    /** GET api/assets. */
    synchronized JsonArray searchAssets(HttpParts.Params p) {
        List<Object> args = new ArrayList<>();
        String sql = "SELECT * FROM " + ASSET_VIEW + assetFilter(p, args)
                + order(p.str("sortOrder"), p.str("sortDirection"), ASSET_SORT, "AST_UID", "AST_UID ASC")
                + page(p.integer("page", 0), p.integer("size", 10), args);
        JsonArray out = new JsonArray();
        for (Map<String, Object> r : rows(sql, args.toArray())) out.add(assetJson(r));
        return out;
    }

    /** The current parents above an asset, nearest first. */
    private List<Long> ancestors(long uid) {
        List<Long> out = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        long cur = uid;
        while (seen.add(cur)) {
            Map<String, Object> r = row("SELECT AST_UID_PARENT_ASSET FROM ASSET_REL WHERE AST_UID_CHILD_ASSET = ? AND ASR_END_DATE IS NULL", cur);
            if (r == null) break;
            cur = lng(r, "AST_UID_PARENT_ASSET");
            out.add(cur);
        }
        return out;
    }

    /** GET api/assets/{uid}/availibleRelations: active assets that could become sub-assets of uid. */
    synchronized JsonArray availableRelations(long uid, HttpParts.Params p) {
        assetRow(uid);
        List<Object> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(assetFilter(p, args));
        where.append(" AND AST_UID <> ? AND PARENT_UID IS NULL AND AST_DATE_DEACTIVATED IS NULL");
        args.add(uid);
        for (Long a : ancestors(uid)) {
            where.append(" AND AST_UID <> ?");
            args.add(a);
        }
        String sql = "SELECT * FROM " + ASSET_VIEW + where
                + order(p.str("sortOrder"), p.str("sortDirection"), ASSET_SORT, "AST_UID", "AST_UID ASC")
                + page(p.integer("page", 0), p.integer("size", 10), args);
        JsonArray out = new JsonArray();
        for (Map<String, Object> r : rows(sql, args.toArray())) out.add(assetJson(r));
        return out;
    }

    private JsonArray relations(String where, List<Object> args, HttpParts.Params p, boolean paged) {
        String sql = "SELECT * FROM ASSET_REL JOIN " + ASSET_VIEW + " ON AV.AST_UID = AST_UID_CHILD_ASSET" + where
                + order(p.str("sortOrder"), p.str("sortDirection"), RELATION_SORT, "ASR_START_DATE", "ASR_UID ASC")
                + (paged ? page(p.integer("page", 0), p.integer("size", 10), args) : "");
        JsonArray out = new JsonArray();
        for (Map<String, Object> r : rows(sql, args.toArray())) {
            JsonObject o = new JsonObject();
            o.add("asset", assetJson(r));
            o.addProperty("startDate", iso(lng(r, "ASR_START_DATE")));
            if (r.get("ASR_END_DATE") == null) o.add("endDate", JsonNull.INSTANCE);
            else o.addProperty("endDate", iso(lng(r, "ASR_END_DATE")));
            out.add(o);
        }
        return out;
    }

    /** GET api/assets/{uid}/subAssets: the current sub-assets. */
    synchronized JsonArray subAssets(long uid, HttpParts.Params p) {
        assetRow(uid);
        List<Object> args = new ArrayList<>();
        args.add(uid);
        return relations(" WHERE AST_UID_PARENT_ASSET = ? AND ASR_END_DATE IS NULL", args, p, false);
    }

    /** GET api/assets/{uid}/history: the ended sub-asset relations. */
    synchronized JsonArray history(long uid, HttpParts.Params p) {
        assetRow(uid);
        List<Object> args = new ArrayList<>();
        args.add(uid);
        return relations(" WHERE AST_UID_PARENT_ASSET = ? AND ASR_END_DATE IS NOT NULL", args, p, true);
    }

    /** POST api/assets/{uid}/subAssets. */
    synchronized JsonObject addSubAsset(long parent, Long child) {
        assetRow(parent);
        if (child == null) throw new ApiError(400, "subAssetUid is required");
        assetRow(child);
        if (child == parent) throw new ApiError(409, "An asset cannot be its own sub-asset");
        Map<String, Object> current = row("SELECT * FROM ASSET_REL WHERE AST_UID_CHILD_ASSET = ? AND ASR_END_DATE IS NULL", child);
        if (current != null && lng(current, "AST_UID_PARENT_ASSET") != parent) {
            throw new ApiError(409, "Asset " + child + " is already a sub-asset of asset " + lng(current, "AST_UID_PARENT_ASSET"));
        }
        if (ancestors(parent).contains(child)) throw new ApiError(409, "Asset " + child + " is above asset " + parent);
        if (current == null) {
            long t = now();
            exec("INSERT INTO ASSET_REL (AST_UID_PARENT_ASSET, AST_UID_CHILD_ASSET, ASR_START_DATE, ASR_END_DATE, ASR_MODIFY_DATE)"
                    + " VALUES (?, ?, ?, NULL, ?)", parent, child, t, t);
        }
        return asset(parent);
    }

    /**
     * DELETE api/assets/{uid}/parentAsset: ends the relation uid -> subAssetUid, or without subAssetUid
     * the relation to uid's own parent. Gives the asset uid.
     */
    synchronized JsonObject removeSubAsset(long uid, Long child) {
        assetRow(uid);
        Map<String, Object> rel = child != null
                ? row("SELECT * FROM ASSET_REL WHERE AST_UID_PARENT_ASSET = ? AND AST_UID_CHILD_ASSET = ? AND ASR_END_DATE IS NULL", uid, child)
                : row("SELECT * FROM ASSET_REL WHERE AST_UID_CHILD_ASSET = ? AND ASR_END_DATE IS NULL", uid);
        if (rel == null) throw new ApiError(404, "No current relation to remove");
        long t = now();
        exec("UPDATE ASSET_REL SET ASR_END_DATE = ?, ASR_MODIFY_DATE = ? WHERE ASR_UID = ?", t, t, lng(rel, "ASR_UID"));
        return asset(uid);
    }

    /** PUT api/assets/{uid}/status. */
    synchronized JsonArray setAssetStatus(long uid, String statusValue) {
        assetRow(uid);
        if (statusValue == null) throw new ApiError(400, "statusValue is required");
        boolean active = Boolean.parseBoolean(statusValue.trim()) || statusValue.trim().equals("1");
        long t = now();
        exec("UPDATE ASSET SET AST_DATE_DEACTIVATED = " + (active ? "NULL" : "?") + ", AST_MODIFY_DATE = ? WHERE AST_UID = ?",
                active ? new Object[]{t, uid} : new Object[]{t, t, uid});
        JsonArray out = new JsonArray();
        out.add(asset(uid));
        return out;
    }

    /** PUT api/assets/{uid}/location with {"locationType","locationUid"}. */
    synchronized JsonObject setAssetLocation(long uid, JsonObject body) {
        assetRow(uid);
        String typeName = member(body, "locationType");
        int type = -1;
        for (int i = 0; i < LOCATION_TYPES.length; i++) if (LOCATION_TYPES[i].equalsIgnoreCase(typeName)) type = i;
        if (type < 0) throw new ApiError(400, "Unknown location type " + typeName);
        Long location = memberLong(body, "locationUid");
        if (location == null) throw new ApiError(400, "locationUid is required");
        String[] table = LOCATION_TABLES[type];
        if (row("SELECT 1 FROM " + table[0] + " WHERE " + table[1] + " = ?", location) == null) {
            throw new ApiError(404, typeName + " location " + location + " not found");
        }
        exec("INSERT OR IGNORE INTO ASSET_LOCATION (AST_UID_ASSET) VALUES (?)", uid);
        StringBuilder set = new StringBuilder();
        for (int i = 0; i < LOCATION_COLUMNS.length; i++) {
            set.append(i == 0 ? "" : ", ").append(LOCATION_COLUMNS[i]).append(i == type ? " = ?" : " = 0");
        }
        exec("UPDATE ASSET_LOCATION SET " + set + " WHERE AST_UID_ASSET = ?", location, uid);
        exec("UPDATE ASSET SET AST_MODIFY_DATE = ? WHERE AST_UID = ?", now(), uid);
        return asset(uid);
    }

    /** PUT api/assets/{uid} with {"LocationDetail", "Description" or "MeterNumber"}. */
    synchronized JsonObject updateAsset(long uid, JsonObject body) {
        assetRow(uid);
        if (has(body, "LocationDetail")) exec("UPDATE ASSET SET AST_LOCATION_DETAIL = ? WHERE AST_UID = ?", member(body, "LocationDetail"), uid);
        if (has(body, "Description")) {
            String d = member(body, "Description");
            if (d == null || d.trim().isEmpty()) throw new ApiError(400, "The description must not be empty");
            exec("UPDATE ASSET SET AST_FULL_DESCRIPTION = ? WHERE AST_UID = ?", d, uid);
        }
        if (has(body, "MeterNumber")) exec("UPDATE ASSET SET AST_METER_NUMBER = ? WHERE AST_UID = ?", member(body, "MeterNumber"), uid);
        exec("UPDATE ASSET SET AST_MODIFY_DATE = ? WHERE AST_UID = ?", now(), uid);
        return asset(uid);
    }

    // endregion

    // region work orders

    private JsonObject workOrderJson(Map<String, Object> r, Map<Long, JsonObject> assets) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", lng(r, "MRQ_UID"));
        o.add("category", ref(lng(r, "WCT_UID_WORK_CATEGORY"), str(r, "WCT_DESCRIPTION")));
        o.addProperty("description", str(r, "MRQ_DESCRIPTION"));
        int status = (int) lng(r, "MRS_UID_REQUEST_STATUS");
        o.addProperty("status", status >= 1 && status <= 6 ? STATUS_NAMES[status] : "Open");
        o.addProperty("workBegins", iso(lng(r, "MRQ_START_DATE")));
        o.addProperty("dateRequested", iso(lng(r, "MRQ_REQUEST_DATE")));
        o.addProperty("workEnds", iso(lng(r, "MRQ_END_DATE")));
        o.addProperty("modifyDate", iso(lng(r, "MRQ_MODIFY_DATE")));
        long requestor = lng(r, "STF_UID_REQUESTING_USER");
        if (requestor > 0) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", requestor);
            u.addProperty("workerCode", lng(r, "REQUESTOR_CODE"));
            u.addProperty("workerName", str(r, "REQUESTOR_NAME"));
            o.add("requestor", u);
        } else {
            o.add("requestor", JsonNull.INSTANCE);
        }
        o.add("assignedResource", ref(lng(r, "STF_UID_ASSIGNED_RESOURCE"), str(r, "ASSIGNEE_NAME")));
        // the app keeps this as its "performed by", read from STF_UID_REQUESTING_USER in the ODC as well
        o.addProperty("performedBy", requestor);
        o.addProperty("transactionInErrorStatus", false);
        long assetUid = lng(r, "AST_UID_ASSET");
        JsonObject asset = assets.get(assetUid);
        if (asset == null) {
            asset = asset(assetUid);
            assets.put(assetUid, asset);
        }
        o.add("asset", asset);
        return o;
    }

    private Map<String, Object> workOrderRow(long uid) {
        Map<String, Object> r = row("SELECT * FROM " + WORK_ORDER_VIEW + " WHERE MRQ_UID = ?", uid);
        if (r == null) throw new ApiError(404, "Work order " + uid + " not found");
        return r;
    }

    synchronized JsonObject workOrder(long uid) {
        return workOrderJson(workOrderRow(uid), new HashMap<>());
    }

    /** GET api/workOrders. */
    synchronized JsonArray searchWorkOrders(HttpParts.Params p) {
        List<Object> args = new ArrayList<>();
        StringBuilder w = new StringBuilder(" WHERE 1 = 1");
        eq(w, args, "MRQ_UID", p.lng("uid"));
        eq(w, args, "AST_UID_ASSET", p.lng("asset"));
        in(w, args, "MRS_UID_REQUEST_STATUS", p.longs("workOrderStatus"));
        eq(w, args, "WCT_UID_WORK_CATEGORY", p.lng("workOrderCategory"));
        eq(w, args, "LOC_TYPE", p.lng("locationTypeID"));
        eq(w, args, "LOC_ID", p.lng("locationID"));
        Long user = p.lng("userId");
        if (user != null && user != 0) {
            w.append(" AND STF_UID_ASSIGNED_RESOURCE = ?");
            args.add(user);
        }
        // like the app's own lists: completed orders only from the last N days, open ones always
        int days = p.integer("modifyDateRange", 0);
        if (days > 0) {
            w.append(" AND (MRS_UID_REQUEST_STATUS NOT IN (2, 6) OR MRQ_MODIFY_DATE >= ?)");
            args.add(now() - days * 86400L);
        }
        Long startBefore = p.lng("workOrderStartDate");
        if (startBefore != null) {
            w.append(" AND MRQ_START_DATE <= ?");
            args.add(startBefore);
        }
        String sql = "SELECT * FROM " + WORK_ORDER_VIEW + w
                + order(p.str("sortOrder"), p.str("sortDirection"), WORK_ORDER_SORT, "MRQ_UID", "MRQ_UID ASC")
                + page(p.integer("page", 0), p.integer("size", 10), args);
        JsonArray out = new JsonArray();
        Map<Long, JsonObject> assets = new HashMap<>();
        for (Map<String, Object> r : rows(sql, args.toArray())) out.add(workOrderJson(r, assets));
        return out;
    }

    /** A status given as a name ("In Progress", "InProgress", "Open", ...) or a number 1..6. */
    private static int parseStatus(String s) {
        if (s == null) return -1;
        String t = s.replace(" ", "").trim();
        for (int i = 1; i < STATUS_NAMES.length; i++) {
            if (STATUS_NAMES[i].replace(" ", "").equalsIgnoreCase(t)) return i;
        }
        try {
            int n = Integer.parseInt(t);
            if (n >= 1 && n <= 6) return n;
        } catch (NumberFormatException ignored) {
            // not a number either
        }
        throw new ApiError(400, "Unknown work order status " + s);
    }

    private static boolean completed(int status) {
        return status == 2 || status == 6;
    }

    private void requireStaff(long uid) {
        Map<String, Object> s = row("SELECT * FROM STAFF_RESOURCE_MLKP WHERE STF_UID = ?", uid);
        if (s == null || lng(s, "STF_IS_ACTIVE") != 1) throw new ApiError(400, "User " + uid + " does not exist or is inactive");
    }

    private void requireCategory(long uid) {
        if (row("SELECT 1 FROM ASSET_WORK_CATEGORY_LKP WHERE WCT_UID = ?", uid) == null) {
            throw new ApiError(400, "Work category " + uid + " not found");
        }
    }

    private void requireAsset(long uid) {
        if (row("SELECT 1 FROM ASSET WHERE AST_UID = ?", uid) == null) throw new ApiError(400, "Asset " + uid + " not found");
    }

    /** The entity a replayed offline transaction already made, or null. */
    private Long replayed(String guid, String kind) {
        if (guid == null || guid.isEmpty()) return null;
        Map<String, Object> r = row("SELECT SOT_ENTITY_UID FROM SRV_OFFLINE_TXN WHERE SOT_GUID = ? AND SOT_KIND = ?", guid, kind);
        return r == null ? null : lng(r, "SOT_ENTITY_UID");
    }

    private void recordReplay(String guid, String kind, long uid) {
        if (guid != null && !guid.isEmpty()) {
            exec("INSERT OR REPLACE INTO SRV_OFFLINE_TXN (SOT_GUID, SOT_KIND, SOT_ENTITY_UID) VALUES (?, ?, ?)", guid, kind, uid);
        }
    }

    /** POST api/workOrders. Without an assignee the asset's assignment rule, then the requestor, is used. */
    synchronized JsonObject addWorkOrder(Session s, JsonObject body) {
        String guid = member(body, "offlineTransactionGuid");
        Long done = replayed(guid, "workOrder");
        if (done != null) return workOrder(done);
        Long asset = memberLong(body, "assetUid");
        Long category = memberLong(body, "workOrderCategory");
        if (asset == null) throw new ApiError(400, "assetUid is required");
        if (category == null) throw new ApiError(400, "workOrderCategory is required");
        requireAsset(asset);
        requireCategory(category);
        Long requestor = memberLong(body, "requestor");
        if (requestor == null || requestor <= 0) requestor = s.staffUid;
        Long assignee = memberLong(body, "performedBy");
        if (assignee == null || assignee <= 0) {
            Map<String, Object> rule = row("SELECT * FROM ASSET_MRQ_ASSIGNMENT_VIEW WHERE AST_UID_ASSET = ? AND WCT_UID_WORK_CATEGORY = ?", asset, category);
            assignee = rule != null && lng(rule, "STF_UID_RESOURCE") > 0 ? lng(rule, "STF_UID_RESOURCE") : requestor;
        }
        requireStaff(assignee);
        String statusText = member(body, "status");
        int status = statusText == null || statusText.isEmpty() ? 1 : parseStatus(statusText);
        Long isComplete = memberLong(body, "isComplete");
        if (isComplete != null && isComplete == 1 && !completed(status)) status = 6;
        long t = now();
        long uid = insert("INSERT INTO ASSET_MAINT_REQUEST (WCT_UID_WORK_CATEGORY, AST_UID_ASSET, MRQ_DESCRIPTION, STF_UID_ASSIGNED_RESOURCE,"
                        + " STF_UID_REQUESTING_USER, MRQ_START_DATE, MRQ_REQUEST_DATE, MRQ_MODIFY_DATE, MRS_UID_REQUEST_STATUS, MRQ_END_DATE)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", category, asset, member(body, "description"), assignee, requestor,
                t, t, t, status, completed(status) ? t : 0);
        recordReplay(guid, "workOrder", uid);
        return workOrder(uid);
    }

    /** PUT api/workOrders/{uid}. */
    synchronized JsonObject updateWorkOrder(long uid, JsonObject body) {
        Map<String, Object> current = workOrderRow(uid);
        long t = now();
        String statusText = member(body, "workOrderStatus");
        if (statusText != null && !statusText.isEmpty()) {
            int status = parseStatus(statusText);
            long end = lng(current, "MRQ_END_DATE");
            if (completed(status) && end == 0) end = t;
            if (!completed(status)) end = 0;
            exec("UPDATE ASSET_MAINT_REQUEST SET MRS_UID_REQUEST_STATUS = ?, MRQ_END_DATE = ? WHERE MRQ_UID = ?", status, end, uid);
        }
        Long completedBy = memberLong(body, "workOrderCompletedBy");
        if (completedBy != null && completedBy > 0) {
            requireStaff(completedBy);
            exec("UPDATE ASSET_MAINT_REQUEST SET STF_UID_REQUESTING_USER = ? WHERE MRQ_UID = ?", completedBy, uid);
        }
        if (has(body, "description")) exec("UPDATE ASSET_MAINT_REQUEST SET MRQ_DESCRIPTION = ? WHERE MRQ_UID = ?", member(body, "description"), uid);
        Long asset = memberLong(body, "AssetUid");
        if (asset != null && asset > 0) {
            requireAsset(asset);
            exec("UPDATE ASSET_MAINT_REQUEST SET AST_UID_ASSET = ? WHERE MRQ_UID = ?", asset, uid);
        }
        Long category = memberLong(body, "WorkOrderCategoryId");
        if (category != null && category > 0) {
            requireCategory(category);
            exec("UPDATE ASSET_MAINT_REQUEST SET WCT_UID_WORK_CATEGORY = ? WHERE MRQ_UID = ?", category, uid);
        }
        exec("UPDATE ASSET_MAINT_REQUEST SET MRQ_MODIFY_DATE = ? WHERE MRQ_UID = ?", t, uid);
        return workOrder(uid);
    }

    /** PUT api/workOrders/{uid}/assignedResources: reassigns, keeping the reason as an escalation note. */
    synchronized JsonObject escalate(Session s, long uid, Long resource, String notes) {
        workOrderRow(uid);
        if (resource == null) throw new ApiError(400, "escalatedResourceUid is required");
        requireStaff(resource);
        long t = now();
        exec("UPDATE ASSET_MAINT_REQUEST SET STF_UID_ASSIGNED_RESOURCE = ?, MRQ_MODIFY_DATE = ? WHERE MRQ_UID = ?", resource, t, uid);
        if (notes != null && !notes.trim().isEmpty()) {
            exec("INSERT INTO NOTE (MRQ_UID_ASSET_MAINT_REQUEST, NOT_DESCRIPTION, DOC_UID_DOCUMENT, NOT_MODIFY_DATE, NTL_UID_NOTE_TYPE, STF_UID_AUTHOR)"
                    + " VALUES (?, ?, NULL, ?, ?, ?)", uid, notes, t, NOTE_TYPE_ESCALATION, s.staffUid);
        }
        return workOrder(uid);
    }

    // endregion

    // region notes

    private static JsonObject noteJson(Map<String, Object> r) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", lng(r, "NOT_UID"));
        o.addProperty("text", strOrNull(r, "NOT_DESCRIPTION"));
        JsonObject type = new JsonObject();
        type.addProperty("Uid", lng(r, "NTL_UID_NOTE_TYPE"));
        type.addProperty("LookupDescription", str(r, "NTL_DESCRIPTION"));
        o.add("type", type);
        o.addProperty("workOrderId", lng(r, "MRQ_UID_ASSET_MAINT_REQUEST"));
        o.addProperty("modifyDate", iso(lng(r, "NOT_MODIFY_DATE")));
        if (r.get("DOC_UID_DOCUMENT") == null) o.add("attachment", JsonNull.INSTANCE);
        else o.addProperty("attachment", lng(r, "DOC_UID_DOCUMENT"));
        return o;
    }

    private Map<String, Object> noteRow(long uid) {
        Map<String, Object> r = row("SELECT * FROM NOTE LEFT JOIN NOTE_TYPE_MLKP ON NTL_UID = NTL_UID_NOTE_TYPE WHERE NOT_UID = ?", uid);
        if (r == null) throw new ApiError(404, "Note " + uid + " not found");
        return r;
    }

    /** GET api/workOrders/{uid}/notes, newest first. */
    synchronized JsonArray notes(long workOrder) {
        workOrderRow(workOrder);
        JsonArray out = new JsonArray();
        for (Map<String, Object> r : rows("SELECT * FROM NOTE LEFT JOIN NOTE_TYPE_MLKP ON NTL_UID = NTL_UID_NOTE_TYPE"
                + " WHERE MRQ_UID_ASSET_MAINT_REQUEST = ? ORDER BY NOT_MODIFY_DATE DESC, NOT_UID DESC", workOrder)) {
            out.add(noteJson(r));
        }
        return out;
    }

    /** POST api/notes (multipart uid, noteDate, noteText, fileAttachment?, offlineTransactionGuid?). */
    synchronized JsonObject addNote(Session s, Map<String, HttpParts.Part> parts) {
        String guid = text(parts, "offlineTransactionGuid");
        Long done = replayed(guid, "note");
        if (done != null) return noteJson(noteRow(done));
        String woText = text(parts, "uid");
        long workOrder;
        try {
            workOrder = Long.parseLong(woText == null ? "" : woText.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "uid (the work order) is required");
        }
        workOrderRow(workOrder);
        Long date = parseDate(text(parts, "noteDate"));
        long t = date == null ? now() : date;
        HttpParts.Part file = parts.get("fileattachment");
        Long doc = null;
        if (file != null && file.data.length > 0) {
            doc = insert("INSERT INTO DOCUMENT (DOC_FILE_NAME, DOC_CONTENT_TYPE, DOC_SIZE, DOC_MODIFY_DATE) VALUES (?, ?, ?, ?)",
                    file.fileName == null ? "attachment" : file.fileName, imageType(file.data, file.contentType), file.data.length, now());
            exec("INSERT INTO SRV_DOCUMENT_DATA (SDD_DOC_UID, SDD_DATA) VALUES (?, ?)", doc, file.data);
        }
        long uid = insert("INSERT INTO NOTE (MRQ_UID_ASSET_MAINT_REQUEST, NOT_DESCRIPTION, DOC_UID_DOCUMENT, NOT_MODIFY_DATE, NTL_UID_NOTE_TYPE, STF_UID_AUTHOR)"
                + " VALUES (?, ?, ?, ?, ?, ?)", workOrder, text(parts, "noteText"), doc, t, doc == null ? NOTE_TYPE_NOTE : NOTE_TYPE_PHOTO, s.staffUid);
        exec("UPDATE ASSET_MAINT_REQUEST SET MRQ_MODIFY_DATE = ? WHERE MRQ_UID = ?", now(), workOrder);
        recordReplay(guid, "note", uid);
        return noteJson(noteRow(uid));
    }

    /** PUT api/notes/{uid} (multipart noteDate as dd/MM/yyyy, noteText): the edit time becomes the note's date. */
    synchronized JsonObject editNote(long uid, Map<String, HttpParts.Part> parts) {
        noteRow(uid);
        String text = text(parts, "noteText");
        if (text != null) exec("UPDATE NOTE SET NOT_DESCRIPTION = ? WHERE NOT_UID = ?", text, uid);
        exec("UPDATE NOTE SET NOT_MODIFY_DATE = ? WHERE NOT_UID = ?", now(), uid);
        return noteJson(noteRow(uid));
    }

    /** DELETE api/notes/{uid}, with its attachment. */
    synchronized void deleteNote(long uid) {
        Map<String, Object> r = noteRow(uid);
        if (r.get("DOC_UID_DOCUMENT") != null) {
            exec("DELETE FROM SRV_DOCUMENT_DATA WHERE SDD_DOC_UID = ?", lng(r, "DOC_UID_DOCUMENT"));
            exec("DELETE FROM DOCUMENT WHERE DOC_UID = ?", lng(r, "DOC_UID_DOCUMENT"));
        }
        exec("DELETE FROM NOTE WHERE NOT_UID = ?", uid);
    }

    /** GET api/notes/{uid}/attachments: {content type, bytes}. */
    synchronized Object[] attachment(long uid) {
        Map<String, Object> r = noteRow(uid);
        Map<String, Object> d = r.get("DOC_UID_DOCUMENT") == null ? null : row("SELECT * FROM DOCUMENT JOIN SRV_DOCUMENT_DATA"
                + " ON SDD_DOC_UID = DOC_UID WHERE DOC_UID = ?", lng(r, "DOC_UID_DOCUMENT"));
        if (d == null) throw new ApiError(404, "Note " + uid + " has no attachment");
        return new Object[]{str(d, "DOC_CONTENT_TYPE"), d.get("SDD_DATA")};
    }

    private static String text(Map<String, HttpParts.Part> parts, String name) {
        HttpParts.Part p = parts.get(name.toLowerCase(Locale.ROOT));
        return p == null ? null : p.text();
    }

    /** The app sends every part as multipart/form-data, so images are told by their first bytes. */
    private static String imageType(byte[] d, String declared) {
        if (d.length > 2 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "image/jpeg";
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (declared != null && declared.startsWith("image/")) return declared;
        return "application/octet-stream";
    }

    // endregion

    // region offline data cache

    /** Builds the cache file when the data changed since the last one. */
    private void refreshCache() {
        if (cacheBytes != null && cacheChanges == changes) return;
        File f = new File(dataDir, "odc-" + (++cacheSeq) + ".db3");
        f.delete();
        try {
            try (PreparedStatement ps = db.prepareStatement("VACUUM INTO ?")) {
                ps.setString(1, f.getAbsolutePath());
                ps.execute();
            }
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getAbsolutePath()); Statement st = c.createStatement()) {
                for (String t : PRIVATE_TABLES) st.executeUpdate("DROP TABLE " + t);
                st.executeUpdate("PRAGMA user_version = 1");
                st.execute("PRAGMA journal_mode = DELETE");
                st.executeUpdate("VACUUM");
            }
            cacheBytes = Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            throw new IllegalStateException("building the cache file failed: " + e.getMessage(), e);
        } finally {
            f.delete();
        }
        cacheChanges = changes;
        cacheTime = now();
    }

    /** GET api/odc: the current cache file. */
    synchronized byte[] cacheFile() {
        refreshCache();
        return cacheBytes;
    }

    /** GET api/odccreation: when the current cache file was made. */
    synchronized String cacheDate() {
        refreshCache();
        return ODC_DATE.format(Instant.ofEpochSecond(cacheTime));
    }

    // endregion
}
