/*
 * Checks that UsrInfo writes the user ID and token to the conf file under Utils.getRootPath and
 * reads them back after the singleton is released. Before the write, a hidden marker file is
 * created with an old modification time; it is named from Utils.enF of the conf path and is
 * deleted again before the read.
 */
package com.rendara.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rendara.utils.Utils;
import com.utils.AppMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The user record file and its hidden markers. */
@RunWith(RobolectricTestRunner.class)
public class UsrInfoTest {
    @Test
    public void recordIsReadBackThroughItsModificationTimeMarker() throws Exception {
        Context ctx = AppMain.ctx();
        Dev.Ins().setConfFileName("conf");
        Dev.Ins().setDevType(17177180);
        UsrInfo.Ins().release();
        File conf = new File(Utils.getRootPath(ctx), "conf");
        // an older, non-empty path marker is kept by the write
        File pathMarker = new File(conf.getParent(), "." + Utils.enF(conf.getAbsolutePath()));
        Files.write(pathMarker.toPath(), new byte[]{1});
        // The modification time of 1,000,000 ms after the epoch makes the marker far older than
        // the write that follows.
        assertTrue(pathMarker.setLastModified(1_000_000L));

        UsrInfo u = UsrInfo.Ins();
        u.setUsrID("C7");
        u.setUsrPS("123456");
        u.setUsrMAC("AA:BB");
        u.setUsrSN("AA:BB");
        u.setUsrTOKEN("tk-1-C7-1-x");
        u.writeUserInfo(ctx);
        // Deleting the marker and releasing the singleton leave the read below only the conf file
        // and whatever the write produced to rebuild the record from.
        assertTrue(pathMarker.delete());
        u.release();

        UsrInfo.Ins().readUserInfo(ctx);
        assertEquals("C7", UsrInfo.Ins().getUsrID());
        assertEquals("tk-1-C7-1-x", UsrInfo.Ins().getUsrTOKEN());
    }
}
