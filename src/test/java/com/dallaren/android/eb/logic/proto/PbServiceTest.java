/*
 * Checks the user-info API end to end through the RPC client's RxJava calls. A posted name and
 * level are read back, typed, by the get call. A post whose only field is level 42 comes back as
 * an ordinary response with a nonzero errNo and a message naming the level.
 */
package com.dallaren.android.eb.logic.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallaren.android.eb.StandInTest;
import com.dallaren.android.eb.launcher.Agreement;

import org.junit.Before;
import org.junit.Test;


/** The app's API through Pb_Service, the RPC client and TTNet, answered by the stand-in server. */
public class PbServiceTest extends StandInTest {
    /**
     * Accepting the agreement before each test lets the start-up tasks that wait on it run before
     * any request is sent.
     */
    @Before
    public void startNetwork() {
        Agreement.INSTANCE.accept();
    }

    @Test
    public void postedUserInfoIsReadBackTyped() {
        Pb_Service.PostUserInfoUpdateRequest update = new Pb_Service.PostUserInfoUpdateRequest();
        update.name = "Mia";
        update.level = 3;
        // blockingFirst waits for the first emission, so the test stays sequential; an error on
        // the stream would be thrown here instead.
        Pb_Service.PostUserInfoUpdateResponse posted = Pb_Service.postUserInfoUpdateRxJava(update).blockingFirst();
        assertEquals(0, posted.errNo);

        // The request sets no fields, so the name and level can only come from the earlier post,
        // and userId is filled in by the server.
        Pb_Service.GetUserInfoGetResponse got =
                Pb_Service.getUserInfoGetRxJava(new Pb_Service.GetUserInfoGetRequest()).blockingFirst();
        assertEquals(0, got.errNo);
        assertEquals("Mia", got.data.name);
        assertEquals(3, got.data.level);
        assertEquals("10001", got.data.userId);
    }

    @Test
    public void refusedUpdateComesBackAsErrNo() {
        Pb_Service.PostUserInfoUpdateRequest update = new Pb_Service.PostUserInfoUpdateRequest();
        update.level = 42;
        // The refusal arrives as a normal emission, so blockingFirst returns instead of throwing,
        // and errNo and errMsg carry the outcome.
        Pb_Service.PostUserInfoUpdateResponse posted = Pb_Service.postUserInfoUpdateRxJava(update).blockingFirst();
        assertTrue(posted.errNo != 0);
        assertTrue(posted.errMsg.contains("level"));
    }
}
