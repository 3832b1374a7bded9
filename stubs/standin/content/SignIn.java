/*
 * Stand-in for the sign-in service of the user manager plug-in: it holds the users of
 * plugins.xml and their passwords, opens a content-server session for each sign-in (a guest's
 * too) and answers with the login parameters and the configuration the app reads. It also takes
 * password changes, and accepts profile changes without keeping them.
 */
package standin.content;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Login, ModifyPassword and ModifyProfile.
 */
final class SignIn {

    /** The answer code for an unknown user or a wrong password. */
    static final String WRONG_CREDENTIALS = "401";

    private static final String GUEST = "guest";

    private final ContentServer server;
    private final Element data;
    private final Map<String, String> passwords = new HashMap<>();

    SignIn(ContentServer server, Element data) {
        this.server = server;
        this.data = data;
        for (Element user : Catalogue.children(data, "users", "user")) {
            passwords.put(user.getAttribute("name"), user.getAttribute("password"));
        }
    }

    /** Whether the session's user signed in with a name (the content server calls others guest). */
    static boolean isUser(String user) {
        return !GUEST.equals(user);
    }

    void register(ContentServer contentServer) {
        contentServer.handle("Login", this::login);
        contentServer.handle("ModifyPassword", this::modifyPassword);
        contentServer.handle("ModifyProfile", this::modifyProfile);
    }

    /** A user with the right password, or (no user name) a guest, gets a session. */
    private String login(ContentServer.Request r) {
        String user = r.text("userName");
        if (user != null && !r.text("password").equals(passwords.get(user))) {
            return "<LoginResp>" + ContentServer.el("retcode", WRONG_CREDENTIALS) + "</LoginResp>";
        }
        String session = server.openSession(user == null ? GUEST : user);
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("j_session_id", "JSESSIONID=" + session);
        parameters.put("top_session_id", session);
        parameters.put("epg_url", "{base}/EPG/XML/");
        parameters.put("epg_https_url", "{base}/EPG/XML/");
        parameters.put("mobile_number", user == null ? "" : user);
        parameters.put("user_token", session);
        parameters.put("timezone", data.getAttribute("timezone"));
        parameters.put("is_new_register", "false");
        parameters.put("is_set_password", String.valueOf(user != null));
        parameters.put("ca_info", "{}");
        parameters.put("configurations", configurations());
        return "<LoginResp>" + ContentServer.el("retcode", "0") + "<parameters>" + namedParameters(parameters)
                + "</parameters><configs>" + namedParameters(entries("configs")) + "</configs></LoginResp>";
    }

    /** The configuration entries as the JSON of a Configuration: {"extensionInfo":[{key, value}...]}. */
    private String configurations() {
        List<Map<String, String>> extensionInfo = new ArrayList<>();
        for (Map.Entry<String, String> entry : entries("configuration").entrySet()) {
            Map<String, String> parameter = new LinkedHashMap<>();
            parameter.put("key", entry.getKey());
            parameter.put("value", entry.getValue());
            extensionInfo.add(parameter);
        }
        Map<String, Object> configuration = new HashMap<>();
        configuration.put("extensionInfo", extensionInfo);
        return new Gson().toJson(configuration);
    }

    /** The entries (key attribute, text) of a section of plugins.xml. */
    private Map<String, String> entries(String section) {
        Map<String, String> entries = new LinkedHashMap<>();
        for (Element entry : Catalogue.children(data, section, null)) {
            entries.put(entry.getAttribute("key"), entry.getTextContent().trim());
        }
        return entries;
    }

    private static String namedParameters(Map<String, String> parameters) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            out.append("<namedParameter>").append(ContentServer.el("key", parameter.getKey()))
                    .append(ContentServer.el("value", parameter.getValue())).append("</namedParameter>");
        }
        return out.toString();
    }

    /** A signed-in user sets a password, or changes it with the old one. */
    private String modifyPassword(ContentServer.Request r) {
        String old = passwords.get(r.user);
        boolean allowed = passwords.containsKey(r.user) && (old.isEmpty() || old.equals(r.text("oldPassword")));
        if (allowed) {
            passwords.put(r.user, r.text("newPassword"));
        }
        return "<ModifyPasswordResp>" + ContentServer.el("retcode", allowed ? "0" : WRONG_CREDENTIALS) + "</ModifyPasswordResp>";
    }

    /** The stand-in keeps no profile, so a change (the language) is only accepted. */
    private String modifyProfile(ContentServer.Request r) {
        return "<ModifyProfileResp/>";
    }
}
