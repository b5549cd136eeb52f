/*
 * Base of the activity logic tests. Before every test it loads the world file that worldFile names
 * through ActivityConsole.loadWorld, and tests then call logic with BASE and a session token. The
 * static helpers share the TPDDataStore singleton: add puts extra objects in, stored and filed
 * read them back, and refused checks the BaseException a call must throw.
 */
package com.hp.tpd.activity.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hp.tpd.activity.example.ActivityConsole;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.datastore.TPDDataStore;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;

/**
 * Loads the shipped example world as the example console does, before each test.
 */
public abstract class ActivityTestSupport {

    protected static final URI BASE = URI.create("http://localhost/");
    protected static final String ARRAY_A = "2FF70002AC000101";
    protected static final String ARRAY_B = "2FF70002AC000202";
    protected static final String ADMIN = "admin-token";
    protected static final String BROWSE = "browse-token";

    /**
     * JUnit builds a new instance per test method, so each test gets its own logic.
     */
    protected final DeviceAtlasActivityLogicV1 logic = new DeviceAtlasActivityLogicV1();

    @Before
    public void loadWorld() throws IOException {
        // A subclass that overrides worldFile loads its own world here; a relative path resolves
        // against the working directory.
        ActivityConsole.loadWorld(new File(worldFile()));
    }

    protected String worldFile() {
        return "example/world.json";
    }

    /** Adds array API objects, given as JSON with single quotes, to the loaded world. */
    protected static void add(String... objects) throws IOException {
        ObjectMapper reader = new ObjectMapper().setVisibility(JsonMethod.FIELD, Visibility.ANY);
        for (String object : objects) {
            // Every single quote becomes a double quote, so {'uid': 'X'} reads as {"uid": "X"},
            // and no value can hold an apostrophe.
            TPDDataStore.getInstance().put(reader.readValue(object.replace('\'', '"'), TPDBaseObject.class));
        }
    }

    protected static <T> JsonActionParameters<T> body(String json) throws BaseException {
        return new JsonActionParameters<>(json.replace('\'', '"'));
    }

    protected static TPDBaseObject stored(String uid) {
        return TPDDataStore.getInstance().get(uid);
    }

    protected static TPDApplicationTask filed(ApplicationTaskResponse response) {
        // A stored object that is not an application task throws ClassCastException here.
        return (TPDApplicationTask) stored(response.getTaskUID());
    }

    protected static String details(TPDApplicationTask task) {
        return task.getDetailMessages().stream().map(m -> m.getRight()).collect(Collectors.joining("\n"));
    }

    protected static List<String> uids(List<? extends DeviceGet> views) {
        return views.stream().map(DeviceGet::getUID).collect(Collectors.toList());
    }

    protected static String json(Object view) throws IOException {
        return new ObjectMapper().writeValueAsString(view);
    }

    /**
     * Lets a test pass a lambda that throws checked exceptions, which Runnable does not allow.
     */
    protected interface Call {
        void run() throws Exception;
    }

    /** Asserts that the call is refused with that status and extended error code. */
    protected static BaseException refused(int status, String code, Call call) throws Exception {
        try {
            // Only BaseException is caught; any other exception propagates and fails the test.
            call.run();
        } catch (BaseException e) {
            assertEquals(e.getMessage(), status, e.getHttpStatus());
            assertEquals(e.getMessage(), code, e.getExtendedErrorMessage().getCode());
            return e;
        }
        fail("not refused");
        // fail always throws, so this return only satisfies the compiler.
        return null;
    }
}
