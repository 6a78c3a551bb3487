package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's REST server (the "pharmaws" web service), which is not available here:
 * a JDK HttpServer on a loopback port under /pharmaws/, keeping records in memory, loaded from
 * data.json beside this file (one top-level key per resource path, e.g. "market" for market/...).
 * Paths:
 * - oauth/token: OAuth2 password and refresh_token grants, checked against the client credentials
 *   and the "user" records' UserName / Password;
 * - every other path wants a live bearer token (401 "invalid_token" otherwise);
 * - user/self, user/logout, actuator/info; user/changePassword (checks the old password),
 *   user/uploadProfileImage (keeps the image, answers its link utility/file/{id}, served to anyone),
 *   user/updateAttendanceLocation;
 *   noticeBoard/hasUpdate (true while an active notice is not seen);
 * - generic store by path pattern: res/add|create|save|request stores the posted record with a new
 *   Id (and its list entries without one theirs), res/edit|manage replaces it, res/list (and
 *   res/allXList) answers a filtered page, res/{id} answers {"Res": record}, res/approve sets IsApproved, utility/upload stores the posted file and answers its Id.
 * Answers use the envelope {StatusCode, StatusMessage, Error, Data}. A path needing more than the
 * generic store gets a handler through {@link #route}; a resource whose records carry the caller's
 * rights is named through {@link #rights}, a reference answered with the record it names through
 * {@link #reference} (a user by its reference). The doctors, chemists, seen prescriptions and
 * survey answers carry the caller's rights.
 * A record's creator (CreatedBy, stamped on add, filled in on output for the seed records) is the
 * user's reference: Id, Name, Code, UserType and UserRole, as RankPolicy reads them.
 */
public class StubServer {

    /** The value AuthHelper.credentials() sends: Basic auth of the app's client id and secret. */
    public static final String CLIENT_CREDENTIALS = "Basic "
            + Base64.getEncoder().encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(StandardCharsets.UTF_8));

    public static final String CONTEXT = "/pharmaws/";

    /** Answers one request: the path below /pharmaws/, the parsed body, the current user. */
    public interface Handler {
        Object handle(String path, JsonNode body, ObjectNode user) throws IOException;
    }

    private static final int TOKEN_LIFETIME_SECONDS = 3600;

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNodeFactory nodes = JsonNodeFactory.instance;
    private final Map<String, Map<Long, ObjectNode>> store = new HashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final Map<Long, byte[]> files = new HashMap<>();
    private final Map<String, Integer> refused = new HashMap<>();
    private final Map<String, Boolean> rights = new HashMap<>();
    private final Map<String, Map<String, String>> references = new HashMap<>();
    private final File dataFile;
    private HttpServer http;

    private static class Token {
        final long userId;
        long expiresAt;

        Token(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** Thrown by handlers to answer an HTTP error with the envelope. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer(File dataFile) {
        this.dataFile = dataFile;
        route("user/self", (path, body, user) -> {
            ObjectNode data = nodes.objectNode();
            data.set("User", withoutPassword(user));
            return data;
        });
        rights("doctor", true);
        rights("chemist", true);
        rights("synoRio", false);
        rights("surveyRespondent", false);
        ChamberRoute.install(this);
        UserRoleRoute.install(this);
        SiteRoute.install(this);
        LeaveRoute.install(this);
        VisitRoute.install(this);
        AttendanceRoute.install(this);
        LocationRoute.install(this);
        StockRoute.install(this);
        OrderRoute.install(this);
        PaymentRoute.install(this);
        DoctorVisitRoute.install(this);
        DoctorOrderRoute.install(this);
        DoctorVisitPlanRoute.install(this);
        SampleStockRoute.install(this);
        TrainingRoute.install(this);
        ClaimRoute.install(this);
        ZaltaRoRoute.install(this);
        ExamRoute.install(this);
        SalesDocumentRoute.install(this);
        TargetRoute.install(this);
        route("user/logout", (path, body, user) -> {
            accessTokens.values().removeIf(t -> t.userId == user.path("Id").asLong());
            refreshTokens.values().removeIf(id -> id == user.path("Id").asLong());
            return success();
        });
        route("user/changePassword", (path, body, user) -> {
            if (!user.path("Password").asText().equals(body.path("OldPassword").asText())) {
                throw new Failure(400, "The old password is wrong");
            }
            user.put("Password", body.path("NewPassword").asText());
            return success();
        });
        route("user/uploadProfileImage", (path, body, user) -> {
            long id = files.size() + 1;
            files.put(id, Base64.getMimeDecoder().decode(body.path("Image").asText()));
            user.put("Image", baseUrl() + "utility/file/" + id);
            ObjectNode data = nodes.objectNode();
            data.set("Image", user.get("Image"));
            return data;
        });
        route("user/updateAttendanceLocation", (path, body, user) -> {
            user.set("AttendanceLocation", body);
            return success();
        });
        route("noticeBoard/hasUpdate", (path, body, user) -> {
            ObjectNode data = nodes.objectNode();
            data.put("HasUpdate", records("noticeBoard").values().stream()
                    .anyMatch(n -> n.path("Active").asBoolean(true) && !n.path("Seen").asBoolean(false)));
            return data;
        });
        reference("surveyRespondent", "Chemist", "chemist");
        reference("surveyRespondent", "Site", "site");
        reference("surveyRespondent", "Doctor", "doctor");
        reference("surveyRespondent", "Employee", "user");
        reference("surveyRespondent", "Survey", "survey");
        ReturnRoute.install(this);
        DistributorRoute.install(this);
        PrescriptionRoute.install(this);
    }

    /** Lets a part answer a path (or every path below it) the generic store can't. */
    public synchronized void route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix, handler);
    }

    public synchronized StubServer start() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext(CONTEXT, this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is pointed at, ending with a slash. */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + CONTEXT;
    }

    /** Reloads the starting data and forgets tokens, files and refused paths. */
    public synchronized void reset() throws IOException {
        store.clear();
        refused.clear();
        accessTokens.clear();
        refreshTokens.clear();
        files.clear();
        JsonNode seed = mapper.readTree(dataFile);
        for (Iterator<Map.Entry<String, JsonNode>> it = seed.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            for (JsonNode record : entry.getValue()) {
                records(entry.getKey()).put(record.path("Id").asLong(), (ObjectNode) record);
            }
        }
    }

    /** Until the next reset, answers the path with the given HTTP error, as a server refusing it. */
    public synchronized void refuse(String path, int code) {
        refused.put(path, code);
    }

    /** Records stored under a resource path, by id (live map). */
    public synchronized Map<Long, ObjectNode> records(String resource) {
        return store.computeIfAbsent(resource, k -> new LinkedHashMap<>());
    }

    /** Makes every access token handed out so far expired, as if its lifetime had passed. */
    public synchronized void expireAccessTokens() {
        for (Token token : accessTokens.values()) {
            token.expiresAt = 0;
        }
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonNode answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (path.equals("oauth/token")) {
                answer = token(exchange, new String(raw, StandardCharsets.UTF_8));
                code = answer.has("error") ? (answer.path("error").asText().equals("invalid_client") ? 401 : 400) : 200;
            } else if (path.startsWith("utility/file/") && files.containsKey(Long.valueOf(path.substring(13)))) {
                byte[] file = files.get(Long.valueOf(path.substring(13)));
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            } else if (path.equals("actuator/info")) {
                ObjectNode info = nodes.objectNode();
                info.put("Name", "pharmaws stand-in");
                answer = envelope(info);
            } else {
                ObjectNode user = currentUser(exchange);
                if (user == null) {
                    ObjectNode error = nodes.objectNode();
                    error.put("error", "invalid_token");
                    error.put("error_description", "Access token expired or unknown");
                    send(exchange, 401, error);
                    return;
                }
                if (refused.containsKey(path)) {
                    throw new Failure(refused.get(path), "Access is denied");
                }
                if (path.startsWith("utility/upload")) {
                    answer = envelope(upload(raw));
                } else {
                    JsonNode body = raw.length == 0 ? nodes.nullNode() : mapper.readTree(raw);
                    answer = envelope(dispatch(path, body, user));
                }
            }
        } catch (Failure failure) {
            code = failure.code;
            answer = error(failure.code, failure.getMessage());
        } catch (RuntimeException | IOException ex) {
            code = 500;
            answer = error(500, ex.toString());
        }
        send(exchange, code, answer);
    }

    private void send(HttpExchange exchange, int code, JsonNode answer) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonNode dispatch(String path, JsonNode body, ObjectNode user) throws IOException {
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            if (path.equals(route.getKey()) || path.startsWith(route.getKey() + "/")) {
                return mapper.valueToTree(route.getValue().handle(path, body, user));
            }
        }
        return generic(path, body, user);
    }

    /** Answers a path from the generic store alone, as if no route were installed for it. */
    synchronized JsonNode generic(String path, JsonNode body, ObjectNode user) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 2) {
            throw new Failure(404, "No handler for " + path);
        }
        String resource = parts[0];
        String action = parts[1];
        if (action.matches("\\d+")) {
            ObjectNode record = records(resource).get(Long.valueOf(action));
            if (record == null) {
                throw new Failure(404, resource + " " + action + " not found");
            }
            ObjectNode data = nodes.objectNode();
            data.set(Character.toUpperCase(resource.charAt(0)) + resource.substring(1), output(resource, record, user));
            return data;
        }
        switch (action) {
            case "add":
            case "create":
            case "save":
            case "request":
                return idData(add(resource, (ObjectNode) body, user));
            case "edit":
            case "manage":
                return idData(replace(resource, (ObjectNode) body));
            case "approve":
                return approve(resource, body, user);
            default:
                if (action.equals("list") || action.matches("all\\w*List")) {
                    return list(resource, body, user);
                }
                throw new Failure(404, "No handler for " + path);
        }
    }

    /** Stores a new record: a new Id (and its list entries theirs), its creator and time of creation. */
    public synchronized long add(String resource, ObjectNode record, ObjectNode user) {
        Map<Long, ObjectNode> records = records(resource);
        long id = records.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
        record.put("Id", id);
        record.set("CreatedBy", reference(user));
        record.put("CreatedAt", now());
        if (!record.hasNonNull("User")) {
            record.set("User", reference(user));
        }
        entryIds(resource, record);
        records.put(id, record);
        return id;
    }

    private long replace(String resource, ObjectNode record) {
        long id = record.path("Id").asLong();
        ObjectNode old = records(resource).get(id);
        if (old == null) {
            throw new Failure(404, resource + " " + id + " not found");
        }
        for (String kept : new String[] {"CreatedBy", "CreatedAt", "User"}) {
            if (!record.hasNonNull(kept) && old.has(kept)) {
                record.set(kept, old.get(kept));
            }
        }
        record.put("UpdatedAt", now());
        entryIds(resource, record);
        records(resource).put(id, record);
        return id;
    }

    /**
     * Gives each entry of the record's lists that has no Id the next one of its kind (the list of
     * that name in any of the resource's records), as the server's database does; posted Ids stay.
     */
    private void entryIds(String resource, ObjectNode record) {
        record.fields().forEachRemaining(list -> {
            if (!list.getValue().isArray()) {
                return;
            }
            List<JsonNode> kind = new ArrayList<>();
            records(resource).values().forEach(stored -> stored.path(list.getKey()).forEach(kind::add));
            list.getValue().forEach(kind::add);
            long id = kind.stream().mapToLong(entry -> entry.path("Id").asLong()).max().orElse(0);
            for (JsonNode entry : list.getValue()) {
                if (entry.isObject() && !entry.hasNonNull("Id")) {
                    ((ObjectNode) entry).put("Id", ++id);
                }
            }
        });
    }

    /** Sets IsApproved (and the note, approver and time) on one record or on each of "List". */
    private JsonNode approve(String resource, JsonNode body, ObjectNode user) {
        List<JsonNode> decisions = new ArrayList<>();
        if (body.path("List").isArray() && body.path("List").size() > 0) {
            body.path("List").forEach(decisions::add);
        } else {
            decisions.add(body);
        }
        for (JsonNode decision : decisions) {
            ObjectNode record = records(resource).get(decision.path("Id").asLong());
            if (record == null) {
                throw new Failure(404, resource + " " + decision.path("Id").asText() + " not found");
            }
            record.set("IsApproved", decision.get("IsApproved"));
            if (decision.has("ApprovalNote")) {
                record.set("ApprovalNote", decision.get("ApprovalNote"));
            }
            record.set("ApprovedBy", reference(user));
            record.put("ApprovedAt", now());
        }
        return success();
    }

    /**
     * Filters by the criteria the records carry: Active, ApproveFilter, SubOrdinatesOnly (records
     * of users whose Supervisor is the caller), CustomerRequired / SiteRequired / DoctorRequired /
     * EmployeeRequired (records naming a Chemist / Site / Doctor / Employee, where the record holds
     * no such flag itself), FromDate/ToDate (or FromDateTime/ToDateTime) against the record's date, XId
     * against X.Id (or XId), XIdList against X.Id, and any other scalar the record holds under the
     * same name; then sorts by Id (SortOrder "desc" reverses) and pages with
     * PageNumber / RecordsPerPage.
     */
    private JsonNode list(String resource, JsonNode criteria, ObjectNode user) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode record : records(resource).values()) {
            if (matches(record, criteria, user)) {
                found.add(record);
            }
        }
        Comparator<ObjectNode> byId = Comparator.comparingLong(r -> r.path("Id").asLong());
        found.sort("desc".equalsIgnoreCase(criteria.path("SortOrder").asText()) ? byId.reversed() : byId);
        int size = criteria.path("RecordsPerPage").asInt(0) > 0 ? criteria.path("RecordsPerPage").asInt() : Math.max(found.size(), 1);
        int page = Math.max(criteria.path("PageNumber").asInt(0), 0);
        int from = Math.min(page * size, found.size());
        int to = Math.min(from + size, found.size());
        ArrayNode content = nodes.arrayNode();
        for (ObjectNode record : found.subList(from, to)) {
            content.add(output(resource, record, user));
        }
        ObjectNode data = nodes.objectNode();
        data.set("Content", content);
        data.put("TotalElements", found.size());
        data.put("NumberOfElements", to - from);
        data.put("TotalPages", (found.size() + size - 1) / size);
        data.put("Number", page);
        data.put("Size", size);
        data.put("First", page == 0);
        data.put("Last", to >= found.size());
        return data;
    }

    private static final List<String> DATE_FIELDS = List.of("Date", "VisitedAt", "ScheduledOn", "ScheduleDate", "OrderDate",
            "FromDate", "StartDate", "AttendanceDate", "AttendanceTime", "ClaimDate", "CreatedAt", "TargetDate");

    private boolean matches(ObjectNode record, JsonNode criteria, ObjectNode user) {
        if (record.path("Deleted").asBoolean(false)) {
            return false;
        }
        for (Iterator<Map.Entry<String, JsonNode>> it = criteria.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            String key = entry.getKey();
            JsonNode value = entry.getValue();
            if (value.isNull() || value.isMissingNode()) {
                continue;
            }
            switch (key) {
                case "PageNumber":
                case "RecordsPerPage":
                case "SortOrder":
                case "ResponseFields":
                    continue;
                case "SubOrdinatesOnly":
                    JsonNode owner = idOf(record, "User");
                    ObjectNode ownerRecord = owner == null ? null : records("user").get(owner.asLong());
                    if (value.asBoolean() && (ownerRecord == null
                            || ownerRecord.path("Supervisor").path("Id").asLong() != user.path("Id").asLong())) {
                        return false;
                    }
                    continue;
                case "CustomerRequired":
                case "SiteRequired":
                case "DoctorRequired":
                case "EmployeeRequired":
                    // a visit or survey answer: the chemist, site, doctor or employee it names
                    String named = key.equals("CustomerRequired") ? "Chemist" : key.replace("Required", "");
                    if (!record.has(key)) {
                        if (value.asBoolean() && idOf(record, named) == null) {
                            return false;
                        }
                        continue;
                    }
                    break;
                case "Active":
                    if (value.asBoolean() && !record.path("Active").asBoolean(true)) {
                        return false;
                    }
                    continue;
                case "ApproveFilter":
                    if (!approvalMatches(record.get("IsApproved"), value.asText())) {
                        return false;
                    }
                    continue;
                case "FromDate":
                case "ToDate":
                case "FromDateTime":
                case "ToDateTime":
                    String date = dateOf(record);
                    if (date != null && !value.asText().isEmpty()) {
                        String bound = value.asText().substring(0, Math.min(10, value.asText().length()));
                        if (key.startsWith("From") ? date.compareTo(bound) < 0 : date.compareTo(bound) > 0) {
                            return false;
                        }
                    }
                    continue;
                default:
            }
            if (key.endsWith("IdList") && value.isArray()) {
                JsonNode id = idOf(record, key.substring(0, key.length() - "IdList".length()));
                boolean listed = false;
                for (JsonNode wanted : value) {
                    listed |= id != null && wanted.asLong() == id.asLong();
                }
                if (id != null && !listed) {
                    return false;
                }
            } else if (key.endsWith("Id") && value.isNumber()) {
                JsonNode id = record.has(key) ? record.get(key) : idOf(record, key.substring(0, key.length() - 2));
                if (id != null && id.asLong() != value.asLong()) {
                    return false;
                }
            } else if (value.isValueNode() && record.has(key) && record.get(key).isValueNode()
                    && !record.get(key).asText().equals(value.asText())) {
                return false;
            }
        }
        return true;
    }

    private static boolean approvalMatches(JsonNode isApproved, String filter) {
        boolean decided = isApproved != null && !isApproved.isNull();
        switch (filter) {
            case "PENDING":
            case "WAITING_FOR_APPROVAL":
                return !decided;
            case "APPROVED":
                return decided && isApproved.asBoolean();
            case "REJECTED":
                return decided && !isApproved.asBoolean();
            case "APPROVED_AND_REJECTED":
                return decided;
            default:
                return true;
        }
    }

    /** The Id of the record's X reference, or null when it has none. */
    private static JsonNode idOf(ObjectNode record, String reference) {
        JsonNode node = record.get(reference);
        return node != null && node.hasNonNull("Id") ? node.get("Id") : null;
    }

    /** The record's date as yyyy-MM-dd (first date field it holds), or null. */
    private static String dateOf(ObjectNode record) {
        for (String field : DATE_FIELDS) {
            JsonNode value = record.get(field);
            if (value == null || value.isNull()) {
                continue;
            }
            return value.asText().substring(0, Math.min(10, value.asText().length()));
        }
        return null;
    }

    private JsonNode upload(byte[] raw) {
        long id = files.size() + 1;
        files.put(id, raw);
        ObjectNode data = nodes.objectNode();
        data.put("Id", id);
        return data;
    }

    private JsonNode token(HttpExchange exchange, String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        if (!CLIENT_CREDENTIALS.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return oauthError("invalid_client", "Bad client credentials");
        }
        ObjectNode user = null;
        if ("password".equals(fields.get("grant_type"))) {
            for (ObjectNode candidate : records("user").values()) {
                if (candidate.path("UserName").asText().equals(fields.get("username"))
                        && candidate.path("Password").asText().equals(fields.get("password"))
                        && candidate.path("Active").asBoolean(true)) {
                    user = candidate;
                }
            }
        } else if ("refresh_token".equals(fields.get("grant_type"))) {
            Long userId = refreshTokens.remove(fields.get("refresh_token"));
            user = userId == null ? null : records("user").get(userId);
        } else {
            return oauthError("unsupported_grant_type", "Unsupported grant type");
        }
        if (user == null) {
            return oauthError("invalid_grant", "Bad credentials");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        long userId = user.path("Id").asLong();
        accessTokens.put(access, new Token(userId, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000L));
        refreshTokens.put(refresh, userId);
        ObjectNode answer = nodes.objectNode();
        answer.put("access_token", access);
        answer.put("token_type", "bearer");
        answer.put("refresh_token", refresh);
        answer.put("expires_in", TOKEN_LIFETIME_SECONDS);
        answer.put("scope", "read write");
        return answer;
    }

    private ObjectNode oauthError(String error, String description) {
        ObjectNode answer = nodes.objectNode();
        answer.put("error", error);
        answer.put("error_description", description);
        return answer;
    }

    /** The user the request's bearer token belongs to, or null when it has no live token. */
    private ObjectNode currentUser(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        Token token = accessTokens.get(header.substring(7).trim());
        if (token == null || token.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return records("user").get(token.userId);
    }

    /**
     * Answers the resource's records (res/{id} and res/list) with the caller's rights on each:
     * CanApprove (the caller supervises the record's owner, User, and it is undecided) and CanEdit
     * (the caller owns it and it is undecided, or decided too when ownerEditsDecided: records such
     * as doctors and chemists, which their owner keeps up to date after approval).
     */
    public synchronized void rights(String resource, boolean ownerEditsDecided) {
        rights.put(resource, ownerEditsDecided);
    }

    private ObjectNode withRights(ObjectNode record, ObjectNode user, boolean ownerEditsDecided) {
        ObjectNode copy = record.deepCopy();
        boolean undecided = !copy.hasNonNull("IsApproved");
        long owner = copy.path("User").path("Id").asLong();
        ObjectNode ownerRecord = records("user").get(owner);
        long supervisor = ownerRecord == null ? -1 : ownerRecord.path("Supervisor").path("Id").asLong(-1);
        long caller = user.path("Id").asLong();
        copy.put("CanApprove", undecided && supervisor == caller);
        copy.put("CanEdit", (undecided || ownerEditsDecided) && owner == caller);
        return copy;
    }

    /**
     * Answers the resource's field (in res/{id} and res/list), where it names a record of the named
     * resource by its Id alone, with that record, as the server answers the references it keeps.
     */
    public synchronized void reference(String resource, String field, String named) {
        references.computeIfAbsent(resource, k -> new HashMap<>()).put(field, named);
    }

    private JsonNode output(String resource, ObjectNode record, ObjectNode user) {
        if (resource.equals("user")) {
            return withoutPassword(record);
        }
        ObjectNode answer = rights.containsKey(resource) ? withRights(record, user, rights.get(resource)) : record;
        JsonNode creatorId = idOf(answer, "CreatedBy");
        ObjectNode creator = creatorId == null ? null : records("user").get(creatorId.asLong());
        if (creator != null && !answer.path("CreatedBy").has("UserRole")) {
            answer = answer == record ? record.deepCopy() : answer;
            answer.set("CreatedBy", reference(creator));
        }
        for (Map.Entry<String, String> reference : references.getOrDefault(resource, Map.of()).entrySet()) {
            JsonNode id = idOf(answer, reference.getKey());
            ObjectNode named = id == null ? null : records(reference.getValue()).get(id.asLong());
            if (named != null && bare(answer.get(reference.getKey()))) {
                answer = answer == record ? record.deepCopy() : answer;
                answer.set(reference.getKey(), reference.getValue().equals("user") ? reference(named) : named.deepCopy());
            }
        }
        return answer;
    }

    /** A single page holding all of the content, as a route that works out its rows answers it. */
    static ObjectNode page(ArrayNode content) {
        ObjectNode data = JsonNodeFactory.instance.objectNode();
        data.set("Content", content);
        data.put("TotalElements", content.size());
        data.put("NumberOfElements", content.size());
        data.put("Last", true);
        return data;
    }

    /** Whether the reference holds nothing but its Id. */
    private static boolean bare(JsonNode reference) {
        for (Iterator<Map.Entry<String, JsonNode>> it = reference.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> field = it.next();
            if (!field.getKey().equals("Id") && !field.getValue().isNull()) {
                return false;
            }
        }
        return true;
    }

    private ObjectNode withoutPassword(ObjectNode user) {
        ObjectNode copy = user.deepCopy();
        copy.remove("Password");
        return copy;
    }

    private ObjectNode reference(ObjectNode user) {
        ObjectNode ref = nodes.objectNode();
        ref.set("Id", user.get("Id"));
        ref.set("Name", user.get("Name"));
        ref.set("Code", user.get("Code"));
        ref.set("UserType", user.get("UserType"));
        ref.set("UserRole", user.get("UserRole"));
        return ref;
    }

    /** The current time as the app's server writes date-times. */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    private ObjectNode idData(long id) {
        ObjectNode data = nodes.objectNode();
        data.put("Id", id);
        return data;
    }

    private ObjectNode success() {
        ObjectNode data = nodes.objectNode();
        data.put("Success", true);
        return data;
    }

    private ObjectNode envelope(JsonNode data) {
        ObjectNode answer = nodes.objectNode();
        answer.put("StatusCode", 200);
        answer.put("StatusMessage", "OK");
        answer.putNull("Error");
        answer.set("Data", data);
        return answer;
    }

    private ObjectNode error(int code, String message) {
        ObjectNode answer = envelope(nodes.nullNode());
        answer.put("StatusCode", code);
        answer.put("StatusMessage", message);
        return answer;
    }

    /** Runs the server alone: prints its base URL and serves until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(new File(args.length > 0 ? args[0] : "stubs/server/stubserver/data.json")).start();
        System.out.println(server.baseUrl());
    }
}
