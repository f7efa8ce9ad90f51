/*
 * Checks that MyLog passes messages to Android's log only while it is switched on, by counting
 * what Robolectric captured for the tag.
 */
package com.fenvania.magandang;

import static org.junit.Assert.assertEquals;

import com.fenvania.magandang.utils.MyLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MyLogTest extends AppTest {

    @Test
    public void logsOnlyWhenSwitchedOn() {
        // level flags are off, and Robolectric's build is no emulator's
        MyLog.d("tag", "off");
        MyLog.setOn(true);
        // The test expects setOn(null) after setOn(true) to leave logging on, since the following
        // e call is the one message logged.
        MyLog.setOn(null);
        MyLog.e("tag", "on");
        MyLog.setOn(false);
        MyLog.w("tag", "off again");
        assertEquals(1, ShadowLog.getLogsForTag("tag").size());
        assertEquals("on", ShadowLog.getLogsForTag("tag").get(0).msg);
    }
}
