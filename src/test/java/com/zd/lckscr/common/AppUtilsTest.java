/*
 * Checks how AppUtils turns API paths into full URLs and required hours into times. It runs under
 * Robolectric so the manifest's api_url meta-data can be read. Every URL is that base plus the
 * path, and a path goes through String.format only when arguments come with it.
 */
package com.zd.lckscr.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.pm.PackageManager;
import android.os.Bundle;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void urlsStartWithTheManifestSettingAndAreFormattedOnlyWithArguments() throws Exception {
        Bundle meta = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo("com.zd.lckscr", PackageManager.GET_META_DATA).metaData;
        String base = meta.getString("api_url");
        assertEquals("http://127.0.0.1:8765/", base);
        assertEquals(base + "index.php/api/user/login", AppUtils.getApiUrl("index.php/api/user/login"));
        // stored picture paths may hold '%': no String.format without arguments
        assertEquals(base + "upload/a%20b.jpg", AppUtils.format("upload/a%20b.jpg"));
        assertEquals(base + "page/3", AppUtils.buildUrl("page/%d", 3));
    }

    @Test
    public void requiredHoursBecomeMillisecondsAndRemainingTimeReadsAsHoursMinutesSeconds() {
        assertEquals(Long.valueOf(2 * 3600000L), AppUtils.parseTime(2));
        // 25 h is 90,000,000 ms, and adding 61,999 ms gives 1 min 1.999 s more, which reads as
        // 25:01:01. So hours are not wrapped at 24, and leftover milliseconds are dropped.
        assertEquals("25:01:01", AppUtils.formatTime(AppUtils.parseTime(25) + 61999));
        assertEquals("00:00:00", AppUtils.formatTime(0));
    }
}
