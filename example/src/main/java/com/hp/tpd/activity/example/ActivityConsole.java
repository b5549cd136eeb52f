/*
 * Loads a JSON world file into the data store, session, registration and alert-text holders, then
 * drives the activity logic from a line-oriented script on standard input. Each line that is
 * neither blank nor a # line is split on whitespace and dispatched on its first word to one logic
 * call, made with the current session. The result is printed as JSON, or as a one-line error
 * carrying the HTTP status and code when the call throws BaseException. loadWorld must run before
 * run, because every command reads the loaded state. A "session" line should come before the
 * others, which otherwise pass a null session.
 */
package com.hp.tpd.activity.example;

import com.hp.tpd.activity.logic.interfaces.AtlasActivityLogic;
import com.hp.tpd.activity.logic.tpd.DeviceAtlasActivityLogicV1;
import com.hp.tpd.activity.logic.tpd.executors.RemoveAlertsExec;
import com.hp.tpd.activity.logic.tpd.executors.RemoveTasksExec;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertV1;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.registration.RegistrationUtil;
import com.hp.tpd.foundation.registration.model.RegisteredServerItemV1;
import com.hp.tpd.foundation.web.v1.model.session.SessionTokenV1;
import com.hp.tpd.notification.intercomm.AlertsLocalizationUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.TPDDataStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Example console: plays the console server's part for this module. It reads the world file named
 * on its command line, hands its parts to the stand-ins, creates DeviceAtlasActivityLogicV1, then
 * runs one command a line from standard input and prints each result as one line of JSON.
 */
public class ActivityConsole {

    /**
     * Every call gets this as its base URI, and removeActivities also takes it as its last
     * argument.
     */
    private static final URI BASE_URI = URI.create("http://localhost/");

    private final AtlasActivityLogic logic = new DeviceAtlasActivityLogicV1();
    /**
     * Dates are written as formatted text rather than as millisecond numbers, so printed times can
     * be read and compared in scripts.
     */
    private final ObjectMapper printer = new ObjectMapper()
            .configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
    /**
     * Set by a "session" line and kept for all later lines; null until the first one.
     */
    private String session;

    /** The world file: the array API's objects, the sessions, the other plug-ins' registrations and the alert texts. */
    static class World {
        /**
         * loadWorld sets field visibility to ANY, so Jackson fills these package-private fields
         * directly and no getters or setters are needed; a key missing from the file leaves its
         * field null.
         */
        List<TPDBaseObject> objects;
        List<SessionTokenV1> sessions;
        List<RegisteredServerItemV1> registrations;
        Map<String, String> alertMessages;
    }

    public static void main(String[] args) throws IOException {
        // The world file path must be the first argument; with none, args[0] throws before
        // anything is read. Standard input is decoded as UTF-8.
        loadWorld(new File(args[0]));
        new ActivityConsole().run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")), System.out);
    }

    /** Hands the parts of the world file to the stand-ins. */
    public static void loadWorld(File file) throws IOException {
        ObjectMapper reader = new ObjectMapper().setVisibility(JsonMethod.FIELD, Visibility.ANY);
        // Unreadable or malformed JSON throws an IOException subclass, which ends main before any
        // command runs.
        World world = reader.readValue(file, World.class);
        TPDDataStore.getInstance().load(world.objects);
        SessionCommunicator.load(world.sessions);
        RegistrationUtil.getInstance().load(world.registrations);
        AlertsLocalizationUtil.load(world.alertMessages);
    }

    public void run(BufferedReader in, PrintStream out) throws IOException {
        // Reads until end of input; each line is handled on its own apart from the session it may
        // set.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so scripts can carry comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                // Only BaseException is turned into an error line; anything else, such as a
                // missing word indexing past w, ends the whole run.
                out.println(printer.writeValueAsString(execute(line)));
            } catch (BaseException e) {
                // For example, an unknown word "foo" prints "error 400 Console.0001: Unknown
                // command: foo".
                out.println("error " + e.getHttpStatus() + " " + e.getExtendedErrorMessage().getCode() + ": "
                        + e.getMessage());
            }
        }
    }

    private Object execute(String line) throws BaseException {
        // The line was already trimmed, so w[0] is always the command word and never empty.
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "session":
                session = w[1];
                return session;
            case "getActivity":
                // Takes five true/false words in order and an optional sixth filter word, e.g.
                // "getActivity true true true true false modified"; with only five words the
                // filter is null.
                return logic.getActivity(BASE_URI, session, on(w[1]), on(w[2]), on(w[3]), on(w[4]), on(w[5]),
                        w.length > 6 ? w[6] : null);
            case "getTasks":
                return logic.getTasks(BASE_URI, session, on(w[1]));
            case "getAlerts":
                return logic.getAlerts(BASE_URI, session, on(w[1]), on(w[2]));
            case "getActivityTask":
                return logic.getActivityTask(BASE_URI, session, w[1], w[2]);
            case "getActivityTaskDetails":
                return logic.getActivityTaskDetails(BASE_URI, session, w[1], w[2]);
            case "removeActivityTask":
                logic.removeActivityTask(BASE_URI, session, w[1], w[2]);
                return "ok";
            case "modifyActivityTask":
                // The body is everything after the third word, so the JSON may itself contain
                // spaces.
                return logic.modifyActivityTask(BASE_URI, session, w[1], w[2], body(line, 3));
            case "modifyActivityTasks":
                return logic.modifyActivityTasks(BASE_URI, session, body(line, 1));
            case "getActivityAlert":
                return logic.getActivityAlert(BASE_URI, session, w[1], w[2]);
            case "removeActivityAlert":
                logic.removeActivityAlert(BASE_URI, session, w[1], w[2]);
                return "ok";
            case "modifyActivityAlert":
                return logic.modifyActivityAlert(BASE_URI, session, w[1], w[2], body(line, 3));
            case "modifyActivityAlerts":
                return logic.modifyActivityAlerts(BASE_URI, session, body(line, 1));
            case "removeActivities":
                // The uids are one comma-separated word with no spaces, e.g. "AT-DONE,AL-FIXED".
                logic.removeActivities(BASE_URI, session, list(w[1]), BASE_URI);
                return "ok";
            case "getDialogDataForActivityOperations":
                return logic.getDialogDataForActivityOperations(BASE_URI, session, list(w[1]), w[2]);
            case "localizeAlerts":
                // localizeAlerts works on a FilterableViewCollection, so the fetched list is
                // wrapped first; the same collection, changed in place, is what gets printed.
                FilterableViewCollection<AtlasAlertV1> alerts =
                        new FilterableViewCollection<>(logic.getAlerts(BASE_URI, session, on(w[1]), on(w[2])));
                logic.localizeAlerts(BASE_URI, session, alerts);
                return alerts;
            case "localizeAlert":
                AtlasAlertV1 alert = logic.getActivityAlert(BASE_URI, session, w[1], w[2]);
                logic.localizeAlert(BASE_URI, session, alert);
                return alert;
            case "removeTasks":
                return new RemoveTasksExec(BASE_URI, session, list(w[1])).execute();
            case "removeAlerts":
                return new RemoveAlertsExec(BASE_URI, session, list(w[1])).execute();
            default:
                // This BaseException goes to run's catch like any logic error, giving status 400
                // and code Console.0001.
                throw new BaseException("Unknown command: " + w[0], 400).setExtendedErrorMessage("Console.0001");
        }
    }

    private static boolean on(String word) {
        // Only "true", in any letter case, gives true; any other word, a typo included, reads as
        // false.
        return Boolean.parseBoolean(word);
    }

    private static List<String> list(String word) {
        // "A,B" gives [A, B]; Arrays.asList returns a fixed-size list backed by the split array.
        return Arrays.asList(word.split(","));
    }

    /** The JSON body: what follows the command and its first words. */
    private static <T> JsonActionParameters<T> body(String line, int words) throws BaseException {
        // The limit words + 1 stops the split after the leading words, so the last element holds
        // the rest intact: with words 3, "modifyActivityTask S T {'taskState': 'Paused'}" yields
        // "{'taskState': 'Paused'}". A line with too few words throws
        // ArrayIndexOutOfBoundsException.
        return new JsonActionParameters<>(line.split("\\s+", words + 1)[words]);
    }
}
