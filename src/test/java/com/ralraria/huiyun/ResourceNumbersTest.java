/*
 * Checks that fixed integer resource ids, which code uses in place of R fields, still resolve to
 * the resource type and entry names expected. Robolectric runs with the plain Application class,
 * so the app's own application does not start for a test that only reads resources.
 */
package com.ralraria.huiyun;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The numbers the code uses in place of resource names resolve to the resources they stand for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceNumbersTest {

    /**
     * Gives "type/entry", for example "id/top_bar"; an unknown number makes Resources throw,
     * failing the test.
     */
    private String name(int id) {
        Resources res = ApplicationProvider.getApplicationContext().getResources();
        return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
    }

    @Test
    public void pinnedNumbersKeepTheirResources() {
        // ids pinned from R$id.java, an app id and one that the video player library's layout uses
        assertEquals("id/top_bar", name(2131297368));
        assertEquals("id/back", name(2131296391));
        // The reverse direction: the generated R field still has the pinned number.
        assertEquals(2131297368, R.id.top_bar);
        // layouts, images and colours pinned in res/values/public.xml
        assertEquals("layout/activity_forget_pwd", name(2131492918));
        assertEquals("mipmap/ic_launcher", name(2131558473));
        assertEquals("color/month_arrow_disabled", name(2131099756));
    }
}
