/*
 * Stand-in for the points (loyalty) system of the app: each user's balance and today's rewarded
 * behaviours, kept in memory from the balances, birthdays and points table of plugins.xml. A
 * behaviour earns its points once a day.
 */
package standin.content;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * GetUserInfo, QueryAccountInfo, QueryBehaviorLog, QueryBehaviorPointsTable and
 * RewardUserActivity, for the user of the request's mobile number.
 */
final class Points {

    /** Return codes: done, no such user or behaviour, already rewarded today. */
    private static final int OK = 0;
    private static final int UNKNOWN = -1;
    private static final int REPEATED = 1;

    private final Map<String, String> birthdays = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();
    private final Map<String, Integer> table = new LinkedHashMap<>();
    /** Per user: the days and behaviours rewarded, "yyyyMMdd behaviour". */
    private final Map<String, List<String>> rewarded = new HashMap<>();

    Points(Element data) {
        for (Element user : Catalogue.children(data, "users", "user")) {
            birthdays.put(user.getAttribute("name"), user.getAttribute("birthday"));
            balances.put(user.getAttribute("name"), Integer.parseInt(user.getAttribute("points")));
        }
        for (Element behavior : Catalogue.children(data, "points", "behavior")) {
            table.put(behavior.getAttribute("name"), Integer.parseInt(behavior.getAttribute("points")));
        }
    }

    void register(ContentServer server) {
        server.handle("GetUserInfo", r -> reply("GetUserInfo", user(r),
                ContentServer.el("birthday", birthdays.get(user(r)))));
        server.handle("QueryAccountInfo", r -> reply("QueryAccountInfo", user(r),
                ContentServer.el("pointsBalance", balances.get(user(r)))));
        server.handle("QueryBehaviorLog", this::log);
        server.handle("QueryBehaviorPointsTable", this::table);
        server.handle("RewardUserActivity", this::reward);
    }

    private String user(ContentServer.Request r) {
        String user = r.text("mobileNumber");
        return balances.containsKey(user) ? user : null;
    }

    /** The answer for a known user; for none, UNKNOWN. */
    private static String reply(String name, String user, String fields) {
        return reply(name, user == null ? UNKNOWN : OK, fields);
    }

    private static String reply(String name, int code, String fields) {
        return "<" + name + "Resp>" + ContentServer.el("returnCode", code) + (code == OK ? fields : "") + "</" + name + "Resp>";
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** Today's rewarded behaviours of the kind asked ("all": every kind). */
    private String log(ContentServer.Request r) {
        String user = user(r);
        String behavior = r.text("behavior");
        StringBuilder logs = new StringBuilder();
        for (String entry : rewarded.getOrDefault(user, new ArrayList<String>())) {
            String[] dayAndBehavior = entry.split(" ");
            if (dayAndBehavior[0].equals(today()) && ("all".equals(behavior) || dayAndBehavior[1].equals(behavior))) {
                logs.append("<behaviorLog>").append(ContentServer.el("behavior", dayAndBehavior[1])).append("</behaviorLog>");
            }
        }
        return reply("QueryBehaviorLog", user, "<logList>" + logs + "</logList>");
    }

    private String table(ContentServer.Request r) {
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, Integer> row : table.entrySet()) {
            rows.append("<behaviorPoints>").append(ContentServer.el("behavior", row.getKey()))
                    .append(ContentServer.el("points", row.getValue())).append("</behaviorPoints>");
        }
        return reply("QueryBehaviorPointsTable", user(r), "<mappingTable>" + rows + "</mappingTable>");
    }

    /** The behaviour's points go to the user's balance, once a day. */
    private String reward(ContentServer.Request r) {
        String user = user(r);
        String behavior = r.text("behavior");
        if (user == null || !table.containsKey(behavior)) {
            return reply("RewardUserActivity", UNKNOWN, "");
        }
        List<String> done = rewarded.computeIfAbsent(user, u -> new ArrayList<>());
        String entry = today() + " " + behavior;
        if (done.contains(entry)) {
            return reply("RewardUserActivity", REPEATED, "");
        }
        done.add(entry);
        balances.merge(user, table.get(behavior), Integer::sum);
        return reply("RewardUserActivity", OK, "");
    }
}
