/*
 * Checks the associated resource that an alert view reports for each kind of object in the
 * resources world. resourceOf files an alert on array A about one object and fetches it with the
 * admin session. The cases then compare URI, UID, category and sometimes name, including objects
 * that resolve to another one, a schedule whose report is missing and an unmapped class.
 */
package com.hp.tpd.activity.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.tpd.activity.web.v1.model.activity.AssociatedResourceV1;

import org.junit.Test;

/**
 * The associated resource of an activity: its category, name and the URI built from the link
 * templates, for each way the module finds them.
 */
public class AssociatedResourceTest extends ActivityTestSupport {

    @Override
    protected String worldFile() {
        // Relative to the working directory, unlike the shipped example world.
        return "src/test/resources/resources-world.json";
    }

    /** The associated resource of an alert about that object. */
    private AssociatedResourceV1 resourceOf(String objectUID) throws Exception {
        // The alert's UID is the object's UID with AL- in front, so HOST-1 gets AL-HOST-1, and
        // relatedObjectUID names the object.
        add("{'@class': 'com.tpd.inform.data.event.TPDAlert', 'uid': 'AL-" + objectUID
                + "', 'arrayUID': 'A', 'lastTime': 0, 'relatedObjectUID': '" + objectUID + "'}");
        return logic.getActivityAlert(BASE, ADMIN, "A", "AL-" + objectUID).getAssociatedResource();
    }

    private static void assertResource(String uri, String uid, String category, AssociatedResourceV1 resource) {
        assertEquals(uri, resource.getResourceUri());
        assertEquals(uid, resource.getResourceUID());
        assertEquals(category, resource.getResourceCategory());
    }

    @Test
    public void objectsNamedByTheirOwnOrTheirArraysUID() throws Exception {
        AssociatedResourceV1 array = resourceOf("A");
        assertResource("/hw/A", "A", "hw-systems", array);
        assertEquals("array-a", array.getResourceName());
        assertResource("/st/A/hosts/HOST-1", "HOST-1", "hosts", resourceOf("HOST-1"));
    }

    @Test
    public void componentsPointAtTheirNode() throws Exception {
        AssociatedResourceV1 card = resourceOf("PCI-1");
        // The card's own UID is not reported: the URI, UID and name are those of its node, NODE-1.
        assertResource("/hw/A/nodes/NODE-1", "NODE-1", "hw-controller-nodes", card);
        assertEquals("node 1", card.getResourceName());
        assertResource("/hw/A/nodes/NODE-1", "NODE-1", "hw-controller-nodes", resourceOf("BAT-1"));
    }

    @Test
    public void remoteCopyGroupPointsAtItsGroupCombo() throws Exception {
        AssociatedResourceV1 group = resourceOf("RCG-1");
        // RCG-1 is reported as COMBO-1, under the path of RCC rather than array A.
        assertResource("/rc/RCC/combos/COMBO-1", "COMBO-1", "rc-groups", group);
        assertEquals("combo 1", group.getResourceName());
    }

    @Test
    public void objectSetsByTheirType() throws Exception {
        assertResource("/st/A/sets/HSET", "HSET", "host-sets", resourceOf("HSET"));
        // Both sets share the /sets/ path under array A; only the category differs between the
        // two.
        assertResource("/st/A/sets/VSET", "VSET", "vv-sets", resourceOf("VSET"));
    }

    @Test
    public void reportTemplateUsesItsOwnRegistration() throws Exception {
        assertResource("/reports/A/performance/REPORT", "REPORT", "sr-reports", resourceOf("REPORT"));
    }

    @Test
    public void reportScheduleWhoseReportIsGoneHasNoLink() throws Exception {
        add("{'@class': 'com.tpd.inform.data.sysreporter.schedule.TPDReportScheduleTask', 'uid': 'SCHED', 'arrayUID': 'A',"
                + " 'reportUID': 'GONE'}");
        // The URI falls back to "unknown", while the UID and category still come from the
        // schedule.
        assertResource("unknown", "SCHED", "sr-reports", resourceOf("SCHED"));
    }

    @Test
    public void unmappedClassHasNone() throws Exception {
        assertNull(resourceOf("OTHER"));
    }
}
