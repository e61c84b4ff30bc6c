package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The version rules against the installed 2.0.39 (manifest) and the two store-page parsers.
@RunWith(RobolectricTestRunner.class)
public class AppVersionCheckerTest {

    static AppVersionChecker checker() {
        // the check the constructor starts goes to a closed local port and only logs its failure
        String old = System.getProperty("store_url_1");
        System.setProperty("store_url_1", "http://127.0.0.1:1/");
        try {
            return new AppVersionChecker(RuntimeEnvironment.getApplication(), AppVersionChecker.Platform.GOOGLE);
        } finally {
            // Restores the property so that later tests see the original setting.
            if (old == null) System.clearProperty("store_url_1");
            else System.setProperty("store_url_1", old);
        }
    }

    @Test
    public void onlyAStrictlyNewerVersionIsAnUpdate() {
        AppVersionChecker checker = checker();
        // Each part is worth two decimal digits: 2*10000 + 13*100 + 5 = 21305.
        assertEquals(21305, checker.parseVersionCode("2.13.5"));
        assertTrue(checker.isUpdateAvailable("2.0.40"));
        assertTrue(checker.isUpdateAvailable("2.1.0"));
        assertFalse(checker.isUpdateAvailable("2.0.39"));
        assertFalse(checker.isUpdateAvailable("1.9.99"));
        // A two-part version is not an update, even with a higher major, and neither is text that
        // is not a version.
        assertFalse(checker.isUpdateAvailable("3.0"));
        assertFalse(checker.isUpdateAvailable("new"));
    }

    @Test
    public void storePagesAreReadFromTheirMarkers() {
        AppVersionChecker checker = checker();
        // Tencent: the text after the marker up to the next closing div
        assertTrue(AppVersionChecker.parseTencentVersion(checker,
                "<div>top</div><div class=\"det-othinfo-data\">V2.1.0</div><div>end</div>"));
        // Found, but not newer than 2.0.39, so it is not an update.
        assertFalse(AppVersionChecker.parseTencentVersion(checker, "<div class=\"det-othinfo-data\">V1.0.0</div>"));
        // Without the marker, even a high version is not read.
        assertFalse(AppVersionChecker.parseTencentVersion(checker, "<div>V9.9.9</div>"));
        // Google: blocks that are not three items or hold no three-part version are passed over
        assertFalse(AppVersionChecker.parseGoogleVersion(checker, "key: 'ds:1', data:[\"a\",\"9.9.9\"]; "
                + "key: 'ds:2', data:[\"a\",\"9.9.9.9\",\"b\"]; key: 'ds:7', data:[\"app\",\"1.0.0\",\"store\"];"));
        // The malformed ds:3 block is passed over, and the later ds:7 block is still read.
        assertTrue(AppVersionChecker.parseGoogleVersion(checker,
                "key: 'ds:3', data:[{]; key: 'ds:7', data:[\"app\",\"2.1.0\",\"store\"];"));
        // A newer version under key ds:31 alone is not an update.
        assertFalse(AppVersionChecker.parseGoogleVersion(checker, "key: 'ds:31', data:[\"app\",\"9.0.0\",\"store\"];"));
    }
}
